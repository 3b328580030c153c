// Stand-in for the iFlytek speech SDK (no registry serves it): the dictation engine takes its
// parameters and does nothing with them; the recognition itself is done by the stand-in
// ui.RecognizerDialog.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}
}
