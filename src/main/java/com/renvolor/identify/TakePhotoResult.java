/*
 * Holder for one recognition result. It starts with timestamp -1, score 0, result "N/A" and code
 * "0", and label stays null.
 */
package com.renvolor.identify;

class TakePhotoResult {
	final TakePhotoActivity activity;
	public Long timestamp;
	public Double score;
	public String result;
	public String code;
	public String label;

	TakePhotoResult(TakePhotoActivity activity) {
		this.activity = activity;
		timestamp = -1l;
		score = 0d;
		result = "N/A";
		code="0";
	}
}
