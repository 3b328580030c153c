/*
 * Square button handler: it stops any running square player, parses the field as a frequency and
 * starts a new player. It passes no volume, so the seek bar has no effect here. Bad input shows a
 * toast.
 */
package com.renvolor.test;

import android.view.View;
import android.widget.Toast;

class SquareClickListener implements View.OnClickListener {

	final AudioTestActivity activity;

	SquareClickListener(AudioTestActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View arg0) {
		if (activity.squarePlayer != null) {
			activity.squarePlayer.stop();
		}
		if (activity.squareInput.getText() != null
				&& activity.squareInput.getText().toString() != "") {
			try {
				double frequency = Double.parseDouble(activity.squareInput
						.getText().toString());
				activity.squarePlayer = new SquareWavePlayer(frequency);
				activity.squarePlayer.play();
			} catch (Exception e) {
				Toast.makeText(activity, "请输入数据", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
