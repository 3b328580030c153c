/*
 * Holds the signed-in user's state in static fields and wraps the account calls of ApiClient. Each
 * call lowercases and trims the server reply, keeps it for the matching get...Result method, and
 * treats only "success" as success. After a login it resets the local device store when the stored
 * user id differs from lastUserId, then syncs it, then writes lastUserId back as the stored id.
 * Credentials and the auto-login flag persist in PreferenceStore, and autoLogin replays them.
 */
package com.renvolor.user;

import android.annotation.SuppressLint;

import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.api.ApiClient;
import com.renvolor.util.PreferenceStore;

/**
 * The DefaultLocale suppression covers the toLowerCase calls made without a Locale.
 */
@SuppressLint("DefaultLocale") public class UserManager {
	/**
	 * Normalized replies from the last call of each kind, kept for the get...Result methods so
	 * callers can inspect a reply after a false return.
	 */
	private static String profileResult;
	private static String registerResult;
	private static String loginResult;
	private static String verifyResult;
	
	private static String lastUserId = null;
	private static String userName = null;
	private static String sessionToken = null;
	private static String avatarUrl = null;
	private static String phone = null;
	private static boolean loggedIn = false;
	
	/**
	 * Both are built when the class is first loaded, so the ServiceProvider and RemoteApp
	 * instances must exist before any UserManager use.
	 */
	private static DeviceManager session = ServiceProvider.getInstance().getLocalStore();
	private static PreferenceStore prefs = new PreferenceStore();
		
	public static boolean login(String name, String pwd) {
		// Cleared first so that a failed attempt leaves the user logged out, even after an earlier
		// success.
		loggedIn = false;
		ApiClient client = new ApiClient();
		loginResult = client.login(name, pwd);
		loginResult = loginResult.toLowerCase ().trim ();
		if (loginResult.equals("success")) {
			UserManager.userName = name;
			loggedIn = true;
			String userId = UserManager.getUserId();
			// getUserId reads preferences, which return an empty string when no id is stored. In
			// that case, or when the id equals lastUserId, only a sync runs. A different non-empty
			// id means the store holds another user's data, so it is reset before syncing.
			if (userId != null && !userId.trim().isEmpty() && !userId.equals(UserManager.lastUserId)){
				session.reset();
				session.syncAll();
			}
			else {
				session.syncAll();
			}
			UserManager.saveUserId(UserManager.lastUserId);
		}
		return loggedIn;
	}
	
	/**
	 * Same flow as login, but the server identifies the user by openId and platform, and userName
	 * is not set here.
	 */
	public static boolean loginThirdParty(String openId, String platform, String usrName, String avatar) {
		loggedIn = false;
		ApiClient client = new ApiClient();
		loginResult = client.loginBy(openId, platform, usrName, avatar);
		loginResult = loginResult.toLowerCase ().trim ();
		if (loginResult.equals("success")) {
			loggedIn = true;
			String userId = UserManager.getUserId();
			if (userId != null && !userId.trim().isEmpty() && !userId.equals(UserManager.lastUserId)){
				session.reset();
				session.syncAll();
			}
			else {
				session.syncAll();
			}
			UserManager.saveUserId(UserManager.lastUserId);
		}
		return loggedIn;
	}
		
	public static boolean register(String name, String pwd, String phone) {
		ApiClient client = new ApiClient();
		registerResult = client.register(name, pwd, phone);
		registerResult = registerResult.toLowerCase ().trim ();
		return registerResult.equals("success");
	}
	
	/**
	 * The in-memory token, avatar and phone change only after the server accepts the update; name
	 * is sent but not stored.
	 */
	public static boolean updateProfile(String name, String token, String avatar, String phone) {
		ApiClient client = new ApiClient();
		profileResult = client.updateUserInfo(name, token, avatar, phone);

		profileResult = profileResult.toLowerCase ().trim ();
		if (profileResult.equals("success")) {
			UserManager.sessionToken = token;
			UserManager.avatarUrl = avatar;
			UserManager.phone = phone;
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Sends a password reset request for the email; true only means the server answered "success".
	 */
	public static boolean verify(String email) {
		ApiClient client = new ApiClient();
		verifyResult = client.requestPasswordReset(email);
		verifyResult = verifyResult.toLowerCase ().trim ();
		return verifyResult.equals("success");
	}

	public static void saveUserId(String userId) {
		prefs.putString("UserId", userId);
	}
	
	public static void saveUserName(String userName) {
		prefs.putString("UserName", userName);
	}
	
	/**
	 * Both values go into preferences, where autoLogin reads them back.
	 */
	public static void saveCredentials(String userName, String pass) {
		prefs.putString("UserName", userName);
		prefs.putString("Password", pass);			
	}
	
	public static void setAutoLogin(boolean value) {
		prefs.putBoolean("AutoLogin", value);
	}
		
	public static String getUserId() {
		return prefs.getString("UserId");
	}
	
	public static String getSavedUserName() {
		return prefs.getString("UserName");
	}
	
	public static String getSavedPassword() {
		return prefs.getString("Password");
	}
	
	public static boolean isLoggedIn() {
		return loggedIn;
	}
					
	public static String getLoginResult() {
		return loginResult;
	}
	
	public static String getRegisterResult() {
		return registerResult;
	}
	
	public static String getProfileResult() {
		return profileResult;
	}
	
	public static String getVerifyResult() {
		return verifyResult;
	}
	
	/**
	 * Any reply other than "online" also clears the in-memory logged-in flag; saved credentials
	 * are untouched.
	 */
	public static boolean isOnline() {
		ApiClient client = new ApiClient();
		String ret = client.getUserInfo();
		ret = ret.toLowerCase ().trim ();
		if (ret.equals("online"))		
			return true;
		else {
			UserManager.loggedIn = false;
			return false;
		}
	}
	
	public static void savePassword(String password) {
		prefs.putString("Password", password);			
	}
	
	/**
	 * Clears only in-memory state. The saved user name, password, user id and AutoLogin flag stay
	 * in preferences, so autoLogin can still log back in.
	 */
	public static void clearSession() {
		UserManager.lastUserId = null;
		UserManager.userName = null;
		UserManager.sessionToken = null;
		UserManager.avatarUrl = null;
		UserManager.phone = null;
		UserManager.loggedIn = false;
	}
	
	public static void setSessionToken(String sessionToken) {
		UserManager.sessionToken = sessionToken;
	}
	
	public static String getSessionToken() {
		return UserManager.sessionToken;
	}
	
	public static void setLastUserId(String userId) {
		UserManager.lastUserId = userId;
	}
	
	public static void setCurrentUserName(String userName) {
		UserManager.userName = userName;
	}
	
	public static String getCurrentUserName() {
		return UserManager.userName;
	}
	
	public static String getAvatarUrl() {
		return UserManager.avatarUrl;
	}
	
	public static void setAvatarUrl(String avatarUrl) {
		UserManager.avatarUrl = avatarUrl;
	}
	
	public static String getPhone() {
		return UserManager.phone;
	}
	
	public static void setPhone(String phone) {
		UserManager.phone = phone;
	}
		
	/**
	 * Runs only when AutoLogin was saved as true; otherwise it returns the current flag unchanged.
	 * Missing saved values come back as empty strings and are passed to login as they are.
	 */
	public static boolean autoLogin() {
		if (prefs.getBoolean("AutoLogin", false)) {
			String userName = UserManager.getSavedUserName();
			String password = UserManager.getSavedPassword();
			if (userName != null && password != null) {		
				login(userName, password);
			}
		}
		return loggedIn;
	}
}
