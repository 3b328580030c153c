// Stand-in for the app's server (see StubServer): what phones report about themselves.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * phone.do: action=checkIn stores the phone's details and answers its stored settings
 * ({"Settings": "Volume:NN,..."}); action=uploadSettings stores "Key:value,..." settings;
 * action=uploadTrace stores a trace line. device.do?action=uploadSettings stores a remote's
 * settings. A phone is known by its "from" address, else by brand, manufacturer and name.
 */
public class Phones {
	/** Per phone: its details as last sent. */
	public final Map<String, Map<String, String>> details = new LinkedHashMap<String, Map<String, String>>();
	/** Per phone: its settings, key → value. */
	public final Map<String, Map<String, String>> settings = new LinkedHashMap<String, Map<String, String>>();
	public final Map<String, List<String>> traces = new LinkedHashMap<String, List<String>>();
	/** Per "type/brand/model" of a remote: the settings string each phone sent. */
	public final Map<String, Map<String, String>> deviceSettings = new LinkedHashMap<String, Map<String, String>>();

	Phones(StubServer server) {
		server.handle("phone.do", "checkIn", this::checkIn);
		server.handle("phone.do", "uploadSettings", this::uploadSettings);
		server.handle("phone.do", "uploadTrace", this::uploadTrace);
		server.handle("device.do", "uploadSettings", this::uploadDeviceSettings);
	}

	private static String phone(Request request) {
		String from = request.text("from");
		return from.isEmpty() ? request.text("brand") + "/" + request.text("manufacture") + "/" + request.text("name") : from;
	}

	private String checkIn(Request request) {
		Map<String, String> sent = new LinkedHashMap<String, String>(request.params);
		sent.remove("action");
		details.computeIfAbsent(phone(request), k -> new LinkedHashMap<String, String>()).putAll(sent);
		StringBuilder stored = new StringBuilder();
		for (Map.Entry<String, String> entry : settings.getOrDefault(phone(request), Map.of()).entrySet()) {
			stored.append(stored.length() > 0 ? "," : "").append(entry.getKey()).append(':').append(entry.getValue());
		}
		return Json.write(Map.of("Settings", stored.toString()));
	}

	private String uploadSettings(Request request) {
		Map<String, String> stored = settings.computeIfAbsent(phone(request), k -> new LinkedHashMap<String, String>());
		for (String entry : request.text("settings").split(",")) {
			String[] pair = entry.split(":");
			if (pair.length == 2) {
				stored.put(pair[0], pair[1]);
			}
		}
		return "success";
	}

	private String uploadTrace(Request request) {
		traces.computeIfAbsent(phone(request), k -> new ArrayList<String>())
				.add(request.text("traceBegin") + " " + request.text("trace"));
		return "success";
	}

	private String uploadDeviceSettings(Request request) {
		String remote = request.text("type") + "/" + request.text("brand") + "/" + request.text("model");
		deviceSettings.computeIfAbsent(remote, k -> new LinkedHashMap<String, String>())
				.put(phone(request), request.text("settings"));
		return "success";
	}
}
