// Stand-in for the Umeng feedback SDK's FeedbackAgent (not served by any registry). The SDK's own
// feedback screen is not rebuilt: the base agent opens nothing; the app's subclass opens its own.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {}

	public void startFeedbackActivity() {}
}
