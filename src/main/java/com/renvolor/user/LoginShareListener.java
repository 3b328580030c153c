/*
 * Receives the user profile fetched from a social login platform and reads the nickname and avatar
 * URL under that platform's own key names. It then logs the user in through
 * UserManager.loginThirdParty, sending the avatar as base64 text. On success it opens
 * EditUserInfoActivity. On a failed login or a non-200 status it shows a toast and dismisses the
 * activity's progress dialog.
 */
package com.renvolor.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.renvolor.util.ImageUtils;

import java.util.Map;

class LoginShareListener implements UMDataListener {
	final LoginActivity activity;
	final SHARE_MEDIA media;
	/**
	 * The platform account id, passed unchanged to loginThirdParty.
	 */
	final String openId;
	LoginShareListener (LoginActivity activity, SHARE_MEDIA media, String openId) {
		this.activity = activity;
		this.media = media;
		this.openId = openId;
	}
	@Override
	public void onComplete(int status, Map<String, Object> info) {
		String nickName = null;
		String avatarUrl = null;		
		String platform = null;
		
		// Only status 200 counts as a successful profile fetch. QQ and Sina use the same key names
		// and WeChat uses its own. For any other platform, platform, nickName and avatarUrl all
		// stay null.
		if (status == 200) {
			if (media == SHARE_MEDIA.QQ) {
				// The platform labels sent to the server are "qq", "weixin" and "weibo".
				platform = "qq";
				if (info.get("screen_name") != null) 
					nickName = info.get("screen_name").toString();
				if (info.get("profile_image_url") != null) 
					avatarUrl = info.get("profile_image_url").toString();
			}
			else if (media == SHARE_MEDIA.WEIXIN) {
				platform = "weixin";
				if (info.get("nickname") != null) 
					nickName = info.get("nickname").toString();
				if (info.get("headimgurl") != null) 
					avatarUrl = info.get("headimgurl").toString();
			}
			else if (media == SHARE_MEDIA.SINA) {
				platform = "weibo";
				if (info.get("screen_name") != null) 
					nickName = info.get("screen_name").toString();
				if (info.get("profile_image_url") != null) 
					avatarUrl = info.get("profile_image_url").toString();
			}
			
			String base64Avatar = null;
			// The download blocks this callback until the image arrives. The image is scaled so
			// its longer side is 150 px, then JPEG-encoded to base64. A failed download gives a
			// null bitmap and so a null avatar.
			if (avatarUrl != null) {
				Bitmap bit = ImageUtils.loadScaledBitmap(avatarUrl, 150);
				base64Avatar = ImageUtils.encodeBitmapToBase64(bit);
			}
			boolean success = UserManager.loginThirdParty(openId, platform, nickName, base64Avatar);
			if (success) {
				Intent i = new Intent(activity, EditUserInfoActivity.class);
				activity.startActivity(i);
			}
			else {
				Toast.makeText(activity.getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
				// Only the failure paths close the progress dialog; the isShowing check skips a
				// dialog that is already closed.
				if (activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
			}
		}
		else {
			Toast.makeText(activity.getActivity(), "获取用户信息失败...", Toast.LENGTH_SHORT).show();
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onStart() {}
}
