package com.hzy.tvmao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;

/**
 * The layer's preferences, kept in one SharedPreferences file of the SDK's context. A string
 * array is stored as its items joined by ",".
 */
public class DataStoreUtil {
	private static final String PREFS_NAME = "kookong_sdk";
	private static final String ARRAY_SEPARATOR = ",";
	private static DataStoreUtil sInstance;

	public static DataStoreUtil i() {
		if (sInstance == null) {
			sInstance = new DataStoreUtil();
		}
		return sInstance;
	}

	private SharedPreferences prefs() {
		return KookongSDK.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public boolean putString(String key, String value) {
		return prefs().edit().putString(key, value).commit();
	}

	public boolean remove(String key) {
		return prefs().edit().remove(key).commit();
	}

	/**
	 * Never null: a key that was never saved gives one empty item.
	 */
	public String[] getStringArray(String key) {
		return getString(key, "").split(ARRAY_SEPARATOR, -1);
	}

	public boolean putStringArray(String key, String[] values) {
		return putString(key, TextUtils.join(ARRAY_SEPARATOR, values));
	}
}
