/*
 * Shared state for the update flow: checkUpdate hands ad.a an UpdateResultCallback, which fills
 * updateInfo and messages updateHandler to show updateDialog.
 */
package com.renvolor.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.qihoo.appstore.updatelib.ad;
import com.qihoo.appstore.updatelib.ag;

public class UpdateManager {

	public static com.qihoo.appstore.updatelib.a_2 updateInfo;
	public static Handler updateHandler;
	static Dialog updateDialog = null;
	static ag updateListener;

	static {
		updateInfo = null;
		// The no-argument Handler binds to the looper of whichever thread first loads this class.
		updateHandler = new UpdateDialogHandler();
		updateListener = new EmptyUpdateListener();
	}

	public static void checkUpdate(Context context, boolean update) {
		ad.a(context, true, false, context.getPackageName(),
				new UpdateResultCallback());
	}

}
