/*
 * Gesture callback used by IndexableListView. On a fling it makes the section index strip visible,
 * if one exists, then returns the default result so the list's normal scrolling is unaffected.
 */
package com.renvolor.widget.indexlistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
	
	final IndexableListView view;
	
	FlingListener(final IndexableListView view){
		this.view = view;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		if (view.scroller != null) {
			view.scroller.show();
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
