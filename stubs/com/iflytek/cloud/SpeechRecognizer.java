// Stand-in for the iFlytek speech SDK (no registry serves it): the dictation engine only keeps its
// parameters; the recognition itself is done by the stand-in ui.RecognizerDialog.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private final Map<String, String> parameters = new HashMap<String, String>();

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return recognizer;
	}

	/** PARAMS with a null value clears every parameter set before. */
	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			parameters.clear();
		} else {
			parameters.put(key, value);
		}
		return true;
	}
}
