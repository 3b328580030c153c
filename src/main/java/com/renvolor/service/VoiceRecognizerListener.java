/*
 * Receives the speech recognizer's callbacks for a VoiceService. Speech start, speech end and
 * errors appear as short toasts on the service. Volume callbacks only log the length of the audio
 * chunk. Each result is logged and then handed to the service's accumulateResult.
 */
package com.renvolor.service;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class VoiceRecognizerListener implements RecognizerListener {

	final VoiceService service;

    VoiceRecognizerListener(VoiceService service) {
        super();
        this.service = service;
    }

    public void onBeginOfSpeech() {
        Toast.makeText(service, "开始说话", Toast.LENGTH_SHORT).show();
    }

    public void onEndOfSpeech() {
        Toast.makeText(service, "结束说话", Toast.LENGTH_SHORT).show();
    }

    public void onError(SpeechError error) {
        Toast.makeText(service, error.getPlainDescription(true),
                Toast.LENGTH_SHORT).show();
    }

    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }

    /**
     * isLast is not checked, so accumulateResult gets every partial result as well as the final
     * one.
     */
    public void onResult(RecognizerResult result, boolean isLast) {
        Log.d("VoiceService", result.getResultString());
        service.accumulateResult(result);
    }

    public void onVolumeChanged(int volume, byte[] data) {
        Log.d("VoiceService", "返回音频数据：" + data.length);
    }
	
}
