// Stand-in for the app's server (see StubServer): the per-user store of devices and scenes.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * client/device.do and client/activity.do for the session's user: action=save stores the fields
 * sent (a save of a known key changes only the fields sent), action=delete removes the record,
 * get*Headers lists every record with its header fields, get* (the key fields as filters) answers
 * the matching records in full. Devices are keyed by scene, type, brand and model, scenes by scene
 * and type; updateTimes is kept as the client sends it.
 */
public class CloudSync {
	/** Form field → reply field; the first ones are the key, then the header fields. */
	private static final String[][] DEVICE_FIELDS = {
			{"scene", "Scene"}, {"type", "Device"}, {"brand", "Brand"}, {"model", "Model"},
			{"updateTimes", "UpdateTimes"}, {"name", "Name"}, {"settings", "Settings"},
			{"btnCount", "ButtonCount"}, {"btnNames", "ButtonNames"}, {"btnCustomNames", "ButtonCustomNames"},
			{"btnEncodings", "ButtonEncodings"}, {"btnCodings", "ButtonCodings"}, {"btnPulses", "ButtonPulses"}};
	private static final String[][] ACTIVITY_FIELDS = {
			{"scene", "Scene"}, {"type", "Type"},
			{"updateTimes", "UpdateTimes"}, {"name", "Name"}, {"settings", "Settings"},
			{"deviceTypes", "DeviceTypes"}, {"deviceBrands", "DeviceBrands"}, {"deviceModels", "DeviceModels"},
			{"btnCount", "ButtonCount"}, {"btnNames", "ButtonNames"}, {"btnCustomNames", "ButtonCustomNames"},
			{"deviceUseds", "DeviceUseds"}};

	private final String kind;
	private final String[][] fields;
	private final int keyCount;
	/** Fields that the client reads together: when the first is stored, all are sent. */
	private final String[][] groups;

	CloudSync(StubServer server, String path, String kind, String[][] fields, int keyCount, String[][] groups,
			String headersAction, String recordsAction) {
		this.kind = kind;
		this.fields = fields;
		this.keyCount = keyCount;
		this.groups = groups;
		server.handle(path, "save", this::save);
		server.handle(path, "delete", this::delete);
		server.handle(path, headersAction, request -> list(request, false));
		server.handle(path, recordsAction, request -> list(request, true));
	}

	static void register(StubServer server) {
		new CloudSync(server, "client/device.do", "device", DEVICE_FIELDS, 4,
				new String[][] {{"btnCount", "btnNames", "btnCustomNames", "btnEncodings", "btnCodings"}},
				"getDeviceHeaders", "getDevices");
		new CloudSync(server, "client/activity.do", "activity", ACTIVITY_FIELDS, 2,
				new String[][] {{"deviceTypes", "deviceBrands", "deviceModels"}, {"btnCount", "btnNames", "btnCustomNames", "deviceUseds"}},
				"getActivityHeaders", "getActivities");
	}

	private String key(Map<String, String> values) {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < keyCount; i++) {
			String value = values.get(fields[i][0]);
			key.append(value == null ? "" : value).append('/');
		}
		return key.toString();
	}

	private String save(Request request) {
		User user = request.user();
		if (user == null) {
			return "offline";
		}
		Map<String, String> sent = new LinkedHashMap<String, String>(request.params);
		sent.remove("action");
		user.records(kind).computeIfAbsent(key(sent), k -> new LinkedHashMap<String, String>()).putAll(sent);
		return "success";
	}

	private String delete(Request request) {
		User user = request.user();
		if (user == null) {
			return "offline";
		}
		return user.records(kind).remove(key(request.params)) != null ? "success" : "not found";
	}

	private String list(Request request, boolean full) {
		User user = request.user();
		if (user == null) {
			return "offline";
		}
		List<Map<String, Object>> reply = new ArrayList<Map<String, Object>>();
		for (Map<String, String> record : user.records(kind).values()) {
			if (matches(record, request)) {
				reply.add(toJson(record, full));
			}
		}
		return Json.write(reply);
	}

	private boolean matches(Map<String, String> record, Request request) {
		for (int i = 0; i < keyCount; i++) {
			String wanted = request.param(fields[i][0]);
			if (wanted != null && !wanted.equals(record.get(fields[i][0]))) {
				return false;
			}
		}
		return true;
	}

	private Map<String, Object> toJson(Map<String, String> record, boolean full) {
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fields.length && (full || i < keyCount + 3); i++) {
			String name = fields[i][0];
			String value = record.get(name);
			if (name.equals("updateTimes")) {
				entry.put(fields[i][1], number(value));
			} else if (value != null && !(isGroupHead(name) && value.isEmpty())) {
				entry.put(fields[i][1], name.equals("btnCount") ? (Object) number(value) : value);
				for (String[] group : groups) {
					if (group[0].equals(name)) {
						for (String member : group) {
							String memberValue = record.get(member);
							entry.putIfAbsent(replyName(member), memberValue == null ? "" : memberValue);
						}
					}
				}
			}
		}
		return entry;
	}

	private boolean isGroupHead(String name) {
		for (String[] group : groups) {
			if (group[0].equals(name)) {
				return true;
			}
		}
		return false;
	}

	private String replyName(String name) {
		for (String[] field : fields) {
			if (field[0].equals(name)) {
				return field[1];
			}
		}
		return name;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
