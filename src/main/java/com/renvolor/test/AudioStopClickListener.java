/*
 * Stop button handler for the audio test screen: it stops whichever sine and square players exist,
 * and the null checks cover players not yet created.
 */
package com.renvolor.test;

import android.view.View;

class AudioStopClickListener implements View.OnClickListener {

	final AudioTestActivity activity;

	AudioStopClickListener(AudioTestActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View arg0) {
		if (activity.sinePlayer != null) {
			activity.sinePlayer.stop();
		}
		if (activity.squarePlayer != null) {
			activity.squarePlayer.stop();
		}
	}

}
