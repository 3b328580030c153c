/*
 * Logs the speech recognizer's init code and shows a toast with the code when init did not
 * succeed.
 */
package com.renvolor.service;

import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class VoiceInitListener implements InitListener {

	private final VoiceService service;

	VoiceInitListener(VoiceService service) {
		this.service = service;
	}

	@Override
	public void onInit(int code) {
		Log.d("VoiceService", "SpeechRecognizer init() code = " + code);
		if (code != ErrorCode.SUCCESS) {
			Toast.makeText(service,"初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
		}
	}
}
