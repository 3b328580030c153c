// Stand-in for the Umeng feedback SDK's FeedbackAgent (not served by any registry). Neither the
// SDK's own feedback screen nor its feedback service is rebuilt: the base agent opens nothing (the
// app's subclass opens its own screen); it keeps the messages that it is handed and delivers the
// replies that a run or test gives it with reply().
package com.umeng.fb;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAgent {
	private static final List<String> sent = new ArrayList<String>();
	private static final List<String> replies = new ArrayList<String>();

	public FeedbackAgent(Context context) {}

	public void startFeedbackActivity() {}

	/** Hands the user's message on to the feedback service. */
	public void sendUserReply(String message) {
		synchronized (sent) {
			sent.add(message);
		}
	}

	/** The feedback service's replies that arrived since the last call. */
	public List<String> takeDevReplies() {
		synchronized (replies) {
			List<String> arrived = new ArrayList<String>(replies);
			replies.clear();
			return arrived;
		}
	}

	/** A reply of the feedback service, given by a run or test. */
	public static void reply(String message) {
		synchronized (replies) {
			replies.add(message);
		}
	}

	/** The messages that the feedback service was handed. */
	public static List<String> sentMessages() {
		synchronized (sent) {
			return new ArrayList<String>(sent);
		}
	}
}
