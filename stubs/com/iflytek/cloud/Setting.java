// Stand-in for the iFlytek speech SDK's log setting; there is no SDK log, so it does nothing.
package com.iflytek.cloud;

public class Setting {
	public static void setShowLog(boolean show) {
	}
}
