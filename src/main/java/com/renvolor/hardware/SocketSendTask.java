/*
 * Delivers one byte payload over a fresh TCP connection to the owner's host and port, read when
 * the task runs rather than when it is built. It writes and flushes the whole payload, shuts down
 * the output side so the peer sees end of data, and closes the socket in finally. Unknown hosts
 * and I/O errors are printed and swallowed, so the caller never learns whether the send worked.
 */
package com.renvolor.hardware;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class SocketSendTask implements Runnable {

    final byte[] payload;
    final TcpKeySender owner;

    SocketSendTask(TcpKeySender owner, byte[] payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        Socket socket = null;

        try {
            socket = new Socket(InetAddress.getByName(this.owner.host), this.owner.port);
            if (socket.isConnected()) {
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(this.payload);
                outputStream.flush();
                socket.shutdownOutput();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

}
