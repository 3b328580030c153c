// Stand-in for the app-store update SDK's entry points. There is no app store here: a check
// answers "no update" unless a test's own call to setAvailable gave one; a download reports that
// it ended without a file.
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.os.Bundle;

public class ad {
	private static a_2 available;

	public static void setAvailable(a_2 info) {
		available = info;
	}

	public static void a(Context context, boolean flag1, boolean flag2, String packageName, ae callback) {
		Bundle result = new Bundle();
		if (available != null) {
			result.putParcelable("UpdateInfo", available);
		}
		callback.onResult(available != null, result);
	}

	public static void a(Context context, a_2 info, boolean flag1, boolean flag2, ag listener) {
		listener.a(info);
		listener.a(info, false, new Bundle());
	}
}
