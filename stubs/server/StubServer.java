// Stand-in for the app's server (ApiClient.serverUrl): a small HTTP server on 127.0.0.1 that keeps
// what clients send, in memory, and answers from it. Seed data files live beside this file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each area is a class of this package whose constructor registers its endpoints with
 * handle(path, action, endpoint); the constructor below creates one of each. path is relative to
 * the base URL ("client/device.do"), action the value of the "action" parameter (null: requests
 * without one, or with one that has no endpoint of its own). Requests are answered one at a time.
 *
 * Seed files are read from the folder of the system property "stubserver.dir" (default
 * "stubs/server", the project's folder when run from it), else from the class path (package server).
 *
 * Start: java -cp target/classes server.StubServer [port]  (port 0 or none: any free port).
 */
public class StubServer {
	public static final String SESSION_COOKIE = "session";

	public final Accounts accounts;
	public final Phones phones;
	public final Catalogue catalogue;
	public final Photos photos;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private HttpServer httpServer;
	private ExecutorService executor;

	public StubServer() {
		accounts = new Accounts(this);
		CloudSync.register(this);
		phones = new Phones(this);
		EpgData epgData = new EpgData(this);
		new EpgListings(this, epgData);
		new EpgDetails(this, epgData);
		new ChannelGuide(this);
		new Areas(this);
		catalogue = new Catalogue(this);
		photos = new Photos(this, catalogue);
	}

	public void handle(String path, String action, Endpoint endpoint) {
		endpoints.put(path + "?" + (action == null ? "" : action), endpoint);
	}

	/** The non-empty lines of a seed file that don't start with '#'; none if there is no such file. */
	public List<String> seed(String name) {
		List<String> lines = new ArrayList<String>();
		try {
			Path file = Paths.get(System.getProperty("stubserver.dir", "stubs/server"), name);
			InputStream in = Files.exists(file) ? Files.newInputStream(file) : StubServer.class.getResourceAsStream(name);
			if (in == null) {
				return lines;
			}
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					if (!line.trim().isEmpty() && !line.startsWith("#")) {
						lines.add(line);
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("seed file " + name, e);
		}
		return lines;
	}

	public void start(int port) throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		httpServer.createContext("/", this::dispatch);
		executor = Executors.newCachedThreadPool();
		httpServer.setExecutor(executor);
		httpServer.start();
	}

	public void stop() {
		if (httpServer != null) {
			httpServer.stop(0);
			executor.shutdownNow();
			httpServer = null;
		}
	}

	/** http://127.0.0.1:PORT, without a trailing slash. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + httpServer.getAddress().getPort();
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		Request request = null;
		try {
			request = new Request(this, exchange);
			Endpoint endpoint = endpoints.get(request.path + "?" + (request.action() == null ? "" : request.action()));
			if (endpoint == null) {
				endpoint = endpoints.get(request.path + "?");
			}
			if (endpoint == null) {
				status = 404;
				body = "not found";
			} else {
				synchronized (this) {
					body = endpoint.handle(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = "error: " + e;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		boolean json = body.startsWith("{") || body.startsWith("[");
		exchange.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=UTF-8");
		if (request != null) {
			for (String cookie : request.setCookies) {
				exchange.getResponseHeaders().add("Set-Cookie", cookie);
			}
		}
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stub server listening on " + server.getBaseUrl());
	}
}
