// Stand-in for the Getui push SDK: there is no push service here, so a test hands the payload
// to deliver, and it is broadcast to the app's receiver as the SDK would (extras "action" 10001
// with "payload", "taskid", "messageid").
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
	/** The action the app's receiver listens for (its manifest entry). */
	public static final String ACTION = "com.igexin.sdk.action.local";

	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/** Acknowledges a delivered message; there is nobody to tell, so it always succeeds. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return true;
	}

	public void deliverPayload(Context context, String taskId, String messageId, byte[] payload) {
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", 10001);
		intent.putExtra("taskid", taskId);
		intent.putExtra("messageid", messageId);
		intent.putExtra("payload", payload);
		context.sendBroadcast(intent);
	}
}
