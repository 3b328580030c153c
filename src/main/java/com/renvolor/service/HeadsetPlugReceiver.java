/*
 * Turns headset plug broadcasts into screens. It ignores one named headset and the replayed sticky
 * state, then opens the plug-out activity for state 0 or the plug-in activity for any other state,
 * passing on the same intent.
 */
package com.renvolor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvolor.hardware.HeadsetPlugInActivity;
import com.renvolor.hardware.HeadsetPlugOutActivity;

public class HeadsetPlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final String HEADSET_NAME = "klick-headset";
		
		// A missing state extra reads as 0 and is treated as unplugged.
		final int state = intent.getIntExtra("state", 0);

		final String sName = intent.getStringExtra("name");

		int iMicroPhone = intent.getIntExtra("microphone", 0);//是否带麦，1 带麦
		
		// 忽略 klick-headset 耳机
		if (HEADSET_NAME.equals(sName)) {
			return;
		}

		// The last plug state, delivered again on each registration, is no plug event.
		if (isInitialStickyBroadcast()) {
			return;
		}
		
		if (state == 0) {
			// The received intent is retargeted rather than copied, so the state, name and
			// microphone extras reach the activity.
			intent.setClass(context, HeadsetPlugOutActivity.class);
		} else {
			intent.setClass(context, HeadsetPlugInActivity.class);
		}

		// A new task is needed because the receiver context is not an activity; single top reuses
		// the activity if it is already on top instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		context.startActivity(intent);
	}
}
