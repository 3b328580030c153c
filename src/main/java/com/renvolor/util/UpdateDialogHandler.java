/*
 * Builds and shows the update prompt when UpdateResultCallback posts a message, reading the result
 * it stored in UpdateManager.updateInfo. The dialog goes into the static
 * UpdateManager.updateDialog so the OK and Cancel listeners can close it; OK hands updateInfo on
 * to ad.a, while Cancel only closes the dialog.
 */
package com.renvolor.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;

import org.normelor.lib.util.AppUtil;

final class UpdateDialogHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {

		// The message content is ignored; no dialog appears unless stored info exists and its a
		// field is true.
		if (UpdateManager.updateInfo == null || !(UpdateManager.updateInfo.a)) {
			return;
		}
		
		UpdateManager.updateDialog = new Dialog(RemoteRegistry.appContext);

		UpdateManager.updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		UpdateManager.updateDialog.getWindow().setWindowAnimations(
				R.style.dialog_headset_animstyle);
		UpdateManager.updateDialog.setContentView(R.layout.dialog_choose_dialog);
		UpdateManager.updateDialog.show();

		// Window attributes are read and changed after show(): full screen width, pinned to the
		// top, with no decor padding.
		WindowManager.LayoutParams lp = UpdateManager.updateDialog.getWindow()
				.getAttributes();
		lp.width = AppUtil.getScreenWidth(RemoteRegistry.appContext);
		lp.gravity = Gravity.TOP;
		UpdateManager.updateDialog.getWindow().getDecorView()
				.setPadding(0, 0, 0, 0);
		UpdateManager.updateDialog.getWindow().setAttributes(lp);
		// Neither the back key nor an outside touch closes it, so the user must press OK or
		// Cancel.
		UpdateManager.updateDialog.setCanceledOnTouchOutside(false);
		UpdateManager.updateDialog.setCancelable(false);

		UpdateManager.updateDialog
				.setOnDismissListener(new UpdateDialogDismissListener(this));

		// Both branches set the same message: the found_update text, then field c, then the
		// download_now text.
		if (UpdateManager.updateInfo.h != null
				&& !TextUtils.isEmpty(UpdateManager.updateInfo.h)) {

			String text = RemoteRegistry.appContext
					.getString(R.string.found_update)
					+ UpdateManager.updateInfo.c
					+ RemoteRegistry.appContext
							.getString(R.string.download_now);
			TextView message = (TextView) UpdateManager.updateDialog
					.findViewById(R.id.message);
			message.setText(text);
		}

		else if (UpdateManager.updateInfo != null) {

			String text = RemoteRegistry.appContext
					.getString(R.string.found_update)
					+ UpdateManager.updateInfo.c
					+ RemoteRegistry.appContext
							.getString(R.string.download_now);
			TextView message = (TextView) UpdateManager.updateDialog
					.findViewById(R.id.message);
			message.setText(text);
		}

		UpdateManager.updateDialog.findViewById(R.id.ok_btn)
				.setOnClickListener(new UpdateOkClickListener(this));

		UpdateManager.updateDialog.findViewById(R.id.cancel_btn)
				.setOnClickListener(new UpdateCancelClickListener(this));

	}
}
