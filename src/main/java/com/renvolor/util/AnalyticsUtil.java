/*
 * Reports events to the analytics agent, attaching any parameters queued since the last event;
 * onPause and onResume pass lifecycle calls straight through.
 */
package com.renvolor.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsUtil {
	/**
	 * A repeated key keeps only its last value; the map is emptied once an event sends it.
	 */
	private static HashMap<String, String> eventParams = new HashMap<String, String>();

	public static void addEventParam(String param, String value) {
		eventParams.put(param, value);
	}

	public static void onEvent(Context ctx, String event) {
		if (eventParams.isEmpty()) {
			MobclickAgent.onEvent(ctx, event);
		} else {
			MobclickAgent.onEvent(ctx, event, eventParams);
			eventParams.clear();
		}
	}

	public static void onPause(Context ctx) {
		MobclickAgent.onPause(ctx);
	}

	public static void onResume(Context ctx) {
		MobclickAgent.onResume(ctx);
	}
}
