// Stand-in for the app's server (see StubServer): writes the JSON of its replies.
package server;

import java.util.Collection;
import java.util.Map;

/**
 * Writes strings, numbers, booleans, maps (as objects, in their order) and collections (as arrays).
 */
public final class Json {
	private Json() {
	}

	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	private static void write(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map) {
			out.append('{');
			String separator = "";
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(separator);
				write(out, String.valueOf(entry.getKey()));
				out.append(':');
				write(out, entry.getValue());
				separator = ",";
			}
			out.append('}');
		} else if (value instanceof Collection) {
			out.append('[');
			String separator = "";
			for (Object item : (Collection<?>) value) {
				out.append(separator);
				write(out, item);
				separator = ",";
			}
			out.append(']');
		} else {
			out.append('"');
			for (char c : value.toString().toCharArray()) {
				switch (c) {
				case '"': out.append("\\\""); break;
				case '\\': out.append("\\\\"); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '\t': out.append("\\t"); break;
				default:
					if (c < 0x20) {
						out.append(String.format("\\u%04x", (int) c));
					} else {
						out.append(c);
					}
				}
			}
			out.append('"');
		}
	}
}
