/*
 * OK button listener: closes the update dialog, passes the stored updateInfo, two true flags and
 * the no-op updateListener to ad.a, then shows a toast.
 */
package com.renvolor.util;

import android.view.View;

import com.qihoo.appstore.updatelib.ad;
import com.renvolor.RemoteRegistry;
import com.renvolor.toast.ToastUtil;

class UpdateOkClickListener implements View.OnClickListener {

	final UpdateDialogHandler handler;

	UpdateOkClickListener(UpdateDialogHandler updatedialoghandler) {
		handler = updatedialoghandler;
	}

	@Override
	public void onClick(View view) {
		UpdateManager.updateDialog.cancel();
		ad.a(RemoteRegistry.appContext, UpdateManager.updateInfo, true, true,
				UpdateManager.updateListener);
		ToastUtil.showToast(RemoteRegistry.appContext, "进入后台下载中，请稍后");
	}
}
