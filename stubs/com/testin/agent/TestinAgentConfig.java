// Stand-in for the Testin crash-report SDK's configuration (a reporting service this build can't
// reach): it does nothing with what it is given.
package com.testin.agent;

import android.content.Context;

public class TestinAgentConfig {
	public void setAppChannel(String channel) {}

	public static class Builder {
		private final TestinAgentConfig config = new TestinAgentConfig();

		public Builder(Context context) {}

		public Builder withAppKey(String key) { return this; }
		public Builder withUserInfo(String info) { return this; }
		public Builder withDebugModel(boolean on) { return this; }
		public Builder withErrorActivity(boolean on) { return this; }
		public Builder withCollectNDKCrash(boolean on) { return this; }
		public Builder withOpenCrash(boolean on) { return this; }
		public Builder withReportOnlyWifi(boolean on) { return this; }
		public Builder withReportOnBack(boolean on) { return this; }
		public TestinAgentConfig build() { return config; }
	}
}
