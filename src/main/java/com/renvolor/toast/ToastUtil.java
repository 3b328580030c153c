/*
 * Shows a short toast, silently skipping a null context or text and any activity that is already
 * finishing.
 */
package com.renvolor.toast;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil extends Toast {
	public static void showToast(Context context, String content) {
		if (null == context || null == content)
			return;

		if ((context instanceof Activity)
				&& (((Activity) context).isFinishing()))
			return;
		else {
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		}
	}
	protected ToastUtil() {
		super(null);
	}

}
