/*
 * Sends key presses over TCP to one host on port 6091. sendKey replaces the code with a fixed hex
 * message for ten exact button names and otherwise keeps the caller's code. It then turns the hex
 * text into bytes with hexToBytes and starts a new thread running SocketSendTask for each key. The
 * host and port fields are package-visible because that task reads them.
 */
package com.renvolor.hardware;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.Socket;

public  class TcpKeySender
{
     String host = null;
     int port = 6091;

     private Socket socket = null;
     private BufferedReader reader = null;
     private PrintWriter writer = null;

    public TcpKeySender(String hostname)
    {
        host = hostname;
    }

    /**
     * Converts two hex characters per byte, case-insensitive: "0a" becomes 0x0A (10) and "c7"
     * becomes 0xC7, stored as -57 in a Java byte. An odd trailing character is dropped, since len
     * rounds down.
     */
    public static byte[] hexToBytes(String hex) {
        hex = hex.toUpperCase();
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            int tmp = (hexCharToByte(chars[pos]) << 4 | hexCharToByte(chars[pos + 1]));
            result[i] = (byte) (tmp);
        }
        return result;
    }

    private static byte hexCharToByte(char c) {
        // Returns the digit's position in the table, or -1 for any character outside it.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Button names match exactly and case-sensitively, e.g. "Home" keeps the caller's code. With
     * an unlisted name the code must be non-null hex text, since hexToBytes calls toUpperCase on
     * it.
     */
    public boolean sendKey(String button, String code){
        if(button.equals("HOME")){
            code = "04004101000000c7003a0100000000020000000003000000030400000066050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("RETURN")){
            code = "04004101000000d3003a010000000002000000000300000004040000009e050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("OK")){
            code = "04004101000000f5003a010000000002000000000300000042040000001c050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("UP")){
            code = "04004101000000dd003a0100000000020000000003000000130400000067050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("DOWN")){
            code = "04004101000000df003a010000000002000000000300000014040000006c050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("LEFT")){
            code = "04004101000000e1003a0100000000020000000003000000150400000069050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("RIGHT")){
            code = "04004101000000e3003a010000000002000000000300000016040000006a050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("VOL+")){
            code = "040041010000010b003a0100000000020000000003000000180400000073050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("VOL-")){
            code = "0400410100000111003a0100000000020000000003000000190400000072050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }
        else if(button.equals("POWER")){
            code = "0400410100000113003a01000000000200000000030000001a0400000074050000000006000000080700000000000000000800000000000000000a000000020b00000301";
        }

        byte[] bytes = hexToBytes(code);
        // Each key gets its own thread, so quick successive presses may reach the host in either
        // order.
        new Thread(new SocketSendTask(this, bytes)).start();
        // Returns before the send happens, always with false; pressButton and repeatButton ignore
        // the value.
        return false;
    }

}
