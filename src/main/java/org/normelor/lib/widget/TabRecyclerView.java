/*
 * A RecyclerView that intercepts a touch event only when its own interception claims it and a
 * gesture detector judges the scroll mostly vertical. The detector is built in the two-argument
 * constructor, or lazily on the first interception for the other constructors.
 */
package org.normelor.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

@SuppressLint(value = "InlinedApi")
public class TabRecyclerView extends RecyclerView {

	private GestureDetector mGestureDetector;
	public TabRecyclerView(Context context) {
		super(context);
	}

	public TabRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new YScrollDetector());
		setFadingEdgeLength(0);
	}

	public TabRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(new YScrollDetector());
		}
		// The && short-circuits, so when super returns false the detector never sees this event.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	private class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// For example, distanceY=12 and distanceX=5 gives true. Equal distances give false.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}


}
