package com.renvolor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;

/**
 * A message with an OK button and, when a cancel listener is given, a cancel button. A click
 * dismisses the dialog first and then calls the button's listener, which may be null.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private final View.OnClickListener okListener;
	private final View.OnClickListener cancelListener;

	ConfirmDialog(Context context, int layoutId, View.OnClickListener ok,
			View.OnClickListener cancel) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		this.okListener = ok;
		this.cancelListener = cancel;
		findViewById(R.id.ok_btn).setOnClickListener(this);
		View cancelButton = findViewById(R.id.cancel_btn);
		if (cancelButton != null) {
			if (cancel == null) {
				cancelButton.setVisibility(View.GONE);
			} else {
				cancelButton.setOnClickListener(this);
			}
		}
	}

	public static ConfirmDialog show(Context context, String message,
			View.OnClickListener ok) {
		return show(context, message, ok, null);
	}

	public static ConfirmDialog show(Context context, String message,
			View.OnClickListener ok, View.OnClickListener cancel) {
		ConfirmDialog dialog = new ConfirmDialog(context,
				R.layout.dialog_confirm_dialog, ok, cancel);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows the given layout (a guide) under a title; its ok_btn closes it.
	 */
	public static ConfirmDialog show(Context context, int layoutId, String title,
			View.OnClickListener ok) {
		ConfirmDialog dialog = new ConfirmDialog(context, layoutId, ok, null);
		((TextView) dialog.findViewById(R.id.title)).setText(title);
		dialog.show();
		return dialog;
	}

	public static ConfirmDialog showConfirm(Context context, String message,
			View.OnClickListener ok, View.OnClickListener cancel) {
		return show(context, message, ok, cancel);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		View.OnClickListener listener = v.getId() == R.id.ok_btn ? okListener
				: cancelListener;
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
