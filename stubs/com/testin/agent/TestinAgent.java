// Stand-in for the Testin crash-report SDK: there is no report service here, so a reported
// exception is written to the log.
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
	public static void init(TestinAgentConfig agentConfig) {}

	public static void setLocalDebug(boolean on) {}

	public static void uploadException(Context context, String message, Throwable throwable) {
		Log.e("TestinAgent", message, throwable);
	}
}
