// Stand-in for the app's server (see StubServer): one account and the data synced to it.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class User {
	public final String id;
	public String username;
	public String password;
	public String email;
	public String nickName;
	public String headIcon;
	/** uidType + ":" + uid of a third-party login, or null. */
	public String thirdPartyId;
	/** Synced records by kind ("device", "activity"), then by key: the fields as the client sent them. */
	public final Map<String, Map<String, Map<String, String>>> records = new LinkedHashMap<String, Map<String, Map<String, String>>>();

	User(String id) {
		this.id = id;
	}

	public Map<String, Map<String, String>> records(String kind) {
		return records.computeIfAbsent(kind, k -> new LinkedHashMap<String, Map<String, String>>());
	}
}
