/*
 * Supplies a device identifier, package and version metadata, the channel value, the screen size,
 * soft-keyboard control and a launcher-shortcut check. Most members read through
 * KookongSDK.getContext(). getDeviceId and getIMEI cache their values in DataStoreUtil under
 * SpKeys keys, so once stored, the same value is returned on later calls. getDeviceId falls back
 * from the IMEI to Build.SERIAL to a random UUID. PackageInfo is cached in sPackageInfo, and the
 * version getters read from that cache.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.common.SpKeys;

import java.util.UUID;

public class SystemUtil {

	private static PackageInfo sPackageInfo;

	/**
	 * 获取ANDROID_ID
	 */
	private String getAndroidId(){
		return Settings.Secure.getString(KookongSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * 获取SERIAL
	 */
	private String getDevice_Id(){
		return Build.SERIAL;
	}
	
	/**
	 * 过滤掉全部为相同字符或为unknown的无效标识
	 */
	private static boolean filter(String deviceId) {
		// "unknown" is matched exactly, case-sensitively.
		return isSameChar(deviceId) || deviceId.equals("unknown");
	}

	/**
	 * Expects a non-empty string, because charAt(0) throws on an empty one; callers check
	 * TextUtils.isEmpty first. For example, "000000000000000" or a one-character string returns
	 * true, so the value is rejected.
	 */
	private static boolean isSameChar(String deviceId) {
		char first = deviceId.charAt(0);
		for (int i = 1; i < deviceId.length(); i++) {
			if (deviceId.charAt(i) != first) {
				return false;
			}
		}
		return true;
	}

	public static String getDeviceId() {
		// A stored id is returned as it is, without being filtered again.
		String deviceId = DataStoreUtil.i().getString(SpKeys.KEY_DEVICE_ID, null);
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = getIMEI();
			if (TextUtils.isEmpty(deviceId) || filter(deviceId)) {
				deviceId = Build.SERIAL;
				
				if (TextUtils.isEmpty(deviceId) || filter(deviceId)) {
					deviceId = UUID.randomUUID().toString();
				}

			}
			// Persisting even a random UUID keeps the id stable across calls until the stored
			// value is cleared.
			DataStoreUtil.i().putString(SpKeys.KEY_DEVICE_ID, deviceId);
		}
		return deviceId;
	}

	public static String getIMEI() {
		String imei = DataStoreUtil.i().getString(SpKeys.KEY_IMEI, null);
		if (TextUtils.isEmpty(imei)) {
			// A null or empty result is still stored, so the next call finds it empty and queries
			// TelephonyManager again.
			imei = ((TelephonyManager) KookongSDK.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			DataStoreUtil.i().putString(SpKeys.KEY_IMEI, imei);
		}
		return imei;
	}

	public static PackageInfo getPackageInfo() {
		// If the lookup fails, the field stays null and the lookup is retried on the next call.
		if (sPackageInfo == null) {
			try {
				sPackageInfo = KookongSDK.getContext().getPackageManager()
						.getPackageInfo(KookongSDK.getContext().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return sPackageInfo;
	}

	public static String getPackageName() {
		return KookongSDK.getContext().getPackageName();
	}

	public static int getVersionCode() {
		if (getPackageInfo() != null) {
			// getPackageInfo has just filled sPackageInfo. When the lookup fails, the fallback is
			// 0 here and null in getVersionName.
			return sPackageInfo.versionCode;
		}
		return 0;
	}

	public static String getVersionName() {
		if (getPackageInfo() != null) {
			return sPackageInfo.versionName;
		}

		return null;
	}

	public static String getChannelId() {
		try {
			ApplicationInfo appi = KookongSDK.getContext().getPackageManager()
					.getApplicationInfo(KookongSDK.getContext().getPackageName(), PackageManager.GET_META_DATA);
			// A non-string meta-data value, such as a number, is returned through toString.
			Object stores = appi.metaData == null ? null : appi.metaData.get("UMENG_CHANNEL");
			if (stores != null) {
				return stores.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1008";// 找不到时默认为1008
	}

	public static int[] getScreenWH() {
		DisplayMetrics dm = KookongSDK.getContext().getResources().getDisplayMetrics();
		// Reports the size in pixels for the current orientation, with width first.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 获取编译时间
	 */
	public static String getBuildTime() {
		// "yyyyMMddHHmm"
		return "201504141143";
	}

	public static void showInputMethod(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput runs only when isActive() reports false.
		if (!imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 隐藏键盘，如果键盘是显示状态，就隐藏
	 * 
	 * @param context
	 * @param view
	 */
	public static void hideInputMethod(Context context, View view) {
		// A null argument makes the call do nothing, with no error.
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * 判断是否有快捷方式
	 */
	public static boolean hasShortcut(Context con) {
		boolean hasShortcut = false;
		String appName = null;
		try {
			PackageManager pm = con.getPackageManager();
			appName = pm.getApplicationLabel(
					pm.getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA))
					.toString();
		} catch (Exception e) {
			// 获取失败时appName保持为null
		}
		// The launcher provider authority is chosen by SDK level, using the older authority below
		// FROYO.
		final Uri CONTENT_URI = Uri.parse(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO
				? "content://com.android.launcher.settings/favorites?notify=true"
				: "content://com.android.launcher2.settings/favorites?notify=true");
		Cursor c = null;
		try {
			// Rows are matched by a title equal to the app label, and any matching row counts. If
			// the label could not be read or the query throws, the result stays false.
			c = con.getContentResolver().query(CONTENT_URI, new String[]{"title", "iconResource"},
					"title=?", new String[]{appName}, null);
			if (c != null && c.getCount() > 0) {
				hasShortcut = true;
			}
		} catch (Exception e) {
			// 查询失败时返回false
		} finally {
			// The cursor is closed whether the query succeeds or fails.
			if (c != null) {
				c.close();
			}
		}
		return hasShortcut;
	}

	
}
