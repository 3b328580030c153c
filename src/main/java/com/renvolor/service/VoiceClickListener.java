/*
 * Starts a voice listening session when the floating voice button is clicked.
 */
package com.renvolor.service;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {

	private final VoiceService service;

	VoiceClickListener(VoiceService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		// Runs only when the touch listener did not consume the gesture, so a drag of the button
		// does not start listening.
		service.startListening();
	}
}
