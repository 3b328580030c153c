// Stand-in for the Wi-Fi IR box that network mode sends keys to (hardware.TcpKeySender): a device
// that can't be had here, so it only listens on 127.0.0.1 at the box's port and records, for each
// connection, the bytes that arrive.
package wifibox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class IrBox {
	public static final int PORT = 6091;

	private final List<byte[]> received = new ArrayList<byte[]>();
	private ServerSocket serverSocket;

	public void start() throws IOException {
		serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverSocket.isClosed()) {
					try (Socket socket = serverSocket.accept(); InputStream in = socket.getInputStream()) {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						in.transferTo(bytes);
						if (bytes.size() > 0) {
							synchronized (received) {
								received.add(bytes.toByteArray());
								received.notifyAll();
							}
						}
					} catch (IOException e) {
						// closed, or a peer that went away
					}
				}
			}
		}, "IrBox");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	/** Waits up to timeoutMs for the count-th message (from 1) and returns it, or null. */
	public byte[] awaitMessage(int count, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (received) {
			while (received.size() < count && System.currentTimeMillis() < end) {
				received.wait(Math.max(1, end - System.currentTimeMillis()));
			}
			return received.size() >= count ? received.get(count - 1) : null;
		}
	}
}
