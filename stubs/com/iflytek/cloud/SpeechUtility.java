// Stand-in for the iFlytek speech SDK's SpeechUtility (the SDK is not served by any registry):
// it does nothing with the app id it is created with.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
