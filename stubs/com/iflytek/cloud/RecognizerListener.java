// Stand-in for the iFlytek speech SDK (no registry serves it): callbacks of a dictation session without its dialog.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onResult(RecognizerResult result, boolean isLast);

	void onVolumeChanged(int volume, byte[] data);
}
