// Stand-in for the iFlytek speech SDK (no registry serves it): one dictation result as the SDK's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
