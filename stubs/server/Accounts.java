// Stand-in for the app's server (see StubServer): accounts, sessions and the user profile.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * login.do (also action=loginBy), register.do, findPwd.do and client/info.do (also action=update).
 * A login sets the session cookie; client/* requests act for the user of that cookie. Accounts
 * of the seed file users.txt ("username,password,email" a line) exist from the start.
 */
public class Accounts {
	private final List<User> users = new ArrayList<User>();
	private final Map<String, User> sessions = new LinkedHashMap<String, User>();

	Accounts(StubServer server) {
		for (String line : server.seed("users.txt")) {
			String[] fields = line.split(",", -1);
			User user = newUser();
			user.username = fields[0].trim();
			user.password = fields[1].trim();
			user.email = fields.length > 2 ? fields[2].trim() : "";
		}
		server.handle("login.do", null, this::login);
		server.handle("login.do", "loginBy", this::loginBy);
		server.handle("register.do", null, this::register);
		server.handle("findPwd.do", null, this::findPassword);
		server.handle("client/info.do", null, this::info);
		server.handle("client/info.do", "update", this::update);
	}

	User sessionUser(String token) {
		return sessions.get(token);
	}

	private User newUser() {
		User user = new User(String.valueOf(users.size() + 1));
		users.add(user);
		return user;
	}

	private User find(String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (User user : users) {
			String own = field.equals("username") ? user.username : field.equals("email") ? user.email : user.thirdPartyId;
			if (value.equalsIgnoreCase(own)) {
				return user;
			}
		}
		return null;
	}

	private Map<String, Object> startSession(Request request, User user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, user);
		request.setCookie(StubServer.SESSION_COOKIE, token);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("Status", "success");
		reply.put("UserId", user.id);
		if (user.username != null) {
			reply.put("Username", user.username);
		}
		return reply;
	}

	/** The user name or the e-mail address, with the password. */
	private String login(Request request) {
		User user = find("username", request.text("username"));
		if (user == null) {
			user = find("email", request.text("username"));
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (user == null || user.password == null) {
			reply.put("Status", "user does not exist");
		} else if (!user.password.equals(request.text("password"))) {
			reply.put("Status", "wrong password");
		} else {
			reply = startSession(request, user);
		}
		return Json.write(reply);
	}

	/** A third-party account: made on its first login. */
	private String loginBy(Request request) {
		if (request.text("uid").isEmpty()) {
			return Json.write(Map.of("Status", "uid is required"));
		}
		String thirdPartyId = request.text("uidType") + ":" + request.text("uid");
		User user = find("thirdPartyId", thirdPartyId);
		if (user == null) {
			user = newUser();
			user.thirdPartyId = thirdPartyId;
			user.nickName = request.param("nickName");
			user.headIcon = request.param("headIcon");
		}
		return Json.write(startSession(request, user));
	}

	private String register(Request request) {
		String username = request.text("username");
		if (username.isEmpty() || request.text("password").isEmpty()) {
			return "username and password are required";
		}
		if (find("username", username) != null) {
			return "username was already registrated";
		}
		if (find("email", request.param("email")) != null) {
			return "email was already registrated";
		}
		User user = newUser();
		user.username = username;
		user.password = request.text("password");
		user.email = request.text("email");
		return "success";
	}

	/** Succeeds for a registered e-mail address; no mail is sent. */
	private String findPassword(Request request) {
		return find("email", request.param("email")) != null ? "success" : "email was not registrated";
	}

	private String info(Request request) {
		User user = request.user();
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (user == null) {
			reply.put("Status", "offline");
			return Json.write(reply);
		}
		reply.put("Status", "online");
		putIfSet(reply, "Username", user.username);
		putIfSet(reply, "NickName", user.nickName);
		putIfSet(reply, "HeadIcon", user.headIcon);
		putIfSet(reply, "Email", user.email);
		return Json.write(reply);
	}

	/** Changes the fields that are sent. */
	private String update(Request request) {
		User user = request.user();
		if (user == null) {
			return "offline";
		}
		User other = find("username", request.param("username"));
		if (other != null && other != user) {
			return "username was already registrated";
		}
		other = find("email", request.param("email"));
		if (other != null && other != user) {
			return "email was already registrated";
		}
		if (request.param("username") != null) {
			user.username = request.param("username");
		}
		if (request.param("nickName") != null) {
			user.nickName = request.param("nickName");
		}
		if (request.param("email") != null) {
			user.email = request.param("email");
		}
		if (request.param("headIcon") != null) {
			user.headIcon = request.param("headIcon");
		}
		return "success";
	}

	private static void putIfSet(Map<String, Object> reply, String name, String value) {
		if (value != null) {
			reply.put(name, value);
		}
	}
}
