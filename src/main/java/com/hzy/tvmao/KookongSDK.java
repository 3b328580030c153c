package com.hzy.tvmao;

import android.content.Context;

/**
 * Entry of the programme-data layer: holds the application context that its helpers
 * (preferences, device and network lookups) work with. The host calls init once before the
 * first request.
 */
public class KookongSDK {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}
}
