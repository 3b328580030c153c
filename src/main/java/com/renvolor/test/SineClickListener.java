/*
 * Sine button handler: it stops any current sine player, parses the field as a frequency in hertz
 * and starts a new player at the activity's current volume. A parse failure, such as empty or
 * non-numeric text, shows a toast instead.
 */
package com.renvolor.test;

import android.view.View;
import android.widget.Toast;

class SineClickListener implements View.OnClickListener {

	final AudioTestActivity activity;

	SineClickListener(AudioTestActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View arg0) {
		if (activity.sinePlayer != null) {
			activity.sinePlayer.stop();
		}
		if (activity.sineInput.getText() != null
				&& activity.sineInput.getText().toString() != "") {
			try {
				double frequency = Double.parseDouble(activity.sineInput
						.getText().toString());
				activity.sinePlayer = new SineWavePlayer(frequency,
						activity.volume);
				activity.sinePlayer.play();
			} catch (Exception e) {
				Toast.makeText(activity, "请输入数据", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
