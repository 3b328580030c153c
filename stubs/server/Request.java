// Stand-in for the app's server (see StubServer): one request as the endpoints see it.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The query string, a url-encoded form and the text fields of a multipart body all land in
 * params; the files of a multipart body in files. The session is the last "session" cookie that
 * the server knows.
 */
public class Request {
	public final StubServer server;
	public final String method;
	/** Path relative to the base URL, e.g. "client/device.do". */
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	final List<String> setCookies = new ArrayList<String>();
	private final List<String> cookies = new ArrayList<String>();

	Request(StubServer server, HttpExchange exchange) throws IOException {
		this.server = server;
		this.method = exchange.getRequestMethod();
		this.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		parseForm(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			parseMultipart(body, contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
			for (String cookie : header.split(";")) {
				cookies.add(cookie.trim());
			}
		}
	}

	public String param(String name) {
		return params.get(name);
	}

	/** The value of a parameter, or "" when it was not sent. */
	public String text(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The action parameter, or null. */
	public String action() {
		return params.get("action");
	}

	/** The logged-in user of this request's session cookie, or null. */
	public User user() {
		User user = null;
		for (String cookie : cookies) {
			if (cookie.startsWith(StubServer.SESSION_COOKIE + "=")) {
				User found = server.accounts.sessionUser(cookie.substring(StubServer.SESSION_COOKIE.length() + 1));
				if (found != null) {
					user = found;
				}
			}
		}
		return user;
	}

	/** Sends a Set-Cookie header with the reply. */
	public void setCookie(String name, String value) {
		setCookies.add(name + "=" + value + "; Path=/");
	}

	private void parseForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		// ISO-8859-1 maps each byte to one char, so part offsets are byte offsets.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int start = text.indexOf(delimiter);
		while (start >= 0) {
			int headersStart = start + delimiter.length() + 2;
			int next = text.indexOf("\r\n" + delimiter, headersStart);
			int headersEnd = text.indexOf("\r\n\r\n", headersStart);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = text.substring(headersStart, headersEnd);
			byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			String name = headers.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (headers.matches("(?is).*\\bfilename=.*")) {
				files.put(name, content);
			} else {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next + 2;
		}
	}
}
