package com.renvolor.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog of a remote's number pad and "more" keys; the activity sets its content.
 */
public class ControlDialog extends Dialog {

	public ControlDialog(Context context) {
		super(context);
	}
}
