// Stand-in for the Umeng social SDK's sign-in service (not served by any registry). Third-party
// sign-in is not rebuilt: every platform answers with the account that a run gives with the system
// properties "umeng.social.uid" and "umeng.social.nickname", or a test with setAccount; with none
// (the default) authorisation fails.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	private static String uid = System.getProperty("umeng.social.uid");
	private static String nickName = System.getProperty("umeng.social.nickname");

	public static void setAccount(String uid, String nickName) {
		UMSocialService.uid = uid;
		UMSocialService.nickName = nickName;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		Bundle value = new Bundle();
		if (uid != null && !uid.isEmpty()) {
			value.putString("uid", uid);
		}
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
		listener.onStart();
		Map<String, Object> info = new HashMap<String, Object>();
		if (uid == null || uid.isEmpty()) {
			listener.onComplete(40000, info);
			return;
		}
		if (nickName != null) {
			info.put(platform == SHARE_MEDIA.WEIXIN ? "nickname" : "screen_name", nickName);
		}
		listener.onComplete(200, info);
	}
}
