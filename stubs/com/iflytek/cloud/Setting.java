// Stand-in for the iFlytek speech SDK's log setting.
package com.iflytek.cloud;

public class Setting {
	private static boolean showLog = true;

	public static void setShowLog(boolean show) {
		showLog = show;
	}
}
