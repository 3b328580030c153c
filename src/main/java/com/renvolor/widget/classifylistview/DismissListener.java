/*
 * Dismiss callback for the clock dialog; onDismiss does nothing, so closing the dialog leaves the
 * owner's fields unchanged.
 */
package com.renvolor.widget.classifylistview;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	
	final ClassifyListView owner;
	
	DismissListener(final ClassifyListView owner){
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
