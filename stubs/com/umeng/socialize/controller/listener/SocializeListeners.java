// Stand-in for the Umeng social SDK's listener interfaces (the SDK is not served by any registry).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SocializeListeners {
	/** Authorisation with a platform; value holds "uid" when it succeeded. */
	public interface UMAuthListener {
		void onComplete(Bundle value, SHARE_MEDIA platform);
	}

	/** The platform's profile of the signed-in user; status 200 when it was read. */
	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}
}
