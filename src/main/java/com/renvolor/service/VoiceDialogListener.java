/*
 * Gets the recognizer dialog's output: errors show as a toast, and each partial result is merged
 * in the service, with the full text shown and run as a command only on the last one.
 */
package com.renvolor.service;

import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class VoiceDialogListener implements RecognizerDialogListener {

	private final VoiceService service;

	VoiceDialogListener(VoiceService service) {
		this.service = service;
	}

	@Override
	public void onError(SpeechError error) {
		Toast.makeText(service, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		// Every partial result is merged, even ones that are not last, so the final string holds
		// all segments in order.
		String resultString = service.accumulateResult(results);

		if (isLast) {
			Toast.makeText(service, resultString, Toast.LENGTH_SHORT).show();

			// The command gets the joined text of the whole session, not just the last segment.
			service.handleCommand(resultString);
		}
	}
}
