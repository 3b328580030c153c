/*
 * Stores the Parcelable under key "UpdateInfo" in UpdateManager.updateInfo and ignores flag, then
 * posts an empty message so UpdateDialogHandler builds the dialog on its own thread.
 */
package com.renvolor.util;

import android.os.Bundle;
import android.os.Message;

import com.qihoo.appstore.updatelib.a_2;
import com.qihoo.appstore.updatelib.ae;

class UpdateResultCallback implements ae {
	@Override
	public void onResult(boolean flag, Bundle bundle) {

		UpdateManager.updateInfo = (a_2) bundle
				.getParcelable("UpdateInfo");

		Message msg = new Message();

		UpdateManager.updateHandler.sendMessage(msg);
	}
}
