/*
 * Handles touches on the floating voice button: highlights it while pressed, drags the overlay
 * window with the finger, and consumes the release after a drag so that no click follows.
 */
package com.renvolor.service;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.yidiwpaizhao.remote.R;

class VoiceTouchListener implements View.OnTouchListener {

	private final VoiceService service;

	/**
	 * Set true by any move after a press; its value decides whether the release is consumed.
	 */
	boolean moved;

	VoiceTouchListener(VoiceService service) {
		this.service = service;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			service.voiceButton.setBackgroundResource(R.drawable.voice_highlight);
			moved = false;
			// Returning false on press lets the view go on tracking the gesture as a possible
			// click.
			return false;
		case MotionEvent.ACTION_UP:
			service.voiceButton.setBackgroundResource(R.drawable.voice);
			// True after a drag consumes the release so the click listener does not start
			// listening; false lets the tap become a click.
			return moved;
		case MotionEvent.ACTION_MOVE:
			moved = true;
			// Centres the button under the finger; a raw x of 300 and a width of 100 give x 250,
			// and y is also raised by 75 pixels.
			service.layoutParams.x = (int) event.getRawX() - service.voiceButton.getMeasuredWidth() / 2;
			service.layoutParams.y = (int) event.getRawY() - service.voiceButton.getMeasuredHeight() / 2 - 75;
			service.windowManager.updateViewLayout(service.floatView, service.layoutParams);
			return true;
		default:
			return false;
		}
	}
}
