/*
 * ListView that draws a SectionScroller index strip over itself and routes touches to it. The
 * scroller is created when an adapter is set or fast scroll is enabled. It gets its bounds from
 * onSizeChanged, draws after the list in draw, and takes touches inside the strip before the list
 * handles them. Other touches go to the list and to a fling detector that shows the strip again.
 */
package com.renvolor.widget.indexlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {
	SectionScroller scroller = null;
	private boolean fastScrollEnabled = false;
	private GestureDetector gestureDetector = null;

	public IndexableListView(final Context paramContext, final AttributeSet paramAttributeSet, final int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public IndexableListView(final Context paramContext, final AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public IndexableListView(final Context paramContext) {
		super(paramContext);
	}

	@Override
	public void draw(final Canvas paramCanvas) {
		super.draw(paramCanvas);
		if (scroller != null) {
			scroller.drawIndex(paramCanvas);
		}
	}

	public SectionScroller getScroller() {
		return this.scroller;
	}

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent paramMotionEvent) {
		boolean f = false;
		// Intercepting here sends the whole gesture inside the strip to onTouchEvent, so child
		// rows never get it.
		if (scroller != null && scroller.isInside(paramMotionEvent.getX(), paramMotionEvent.getY())) {
			f = true;
		} else {
			f = super.onInterceptTouchEvent(paramMotionEvent);
		}
		return f;
	}

	@Override
	protected void onSizeChanged(final int paramInt1, final int paramInt2, final int paramInt3,
			final int paramInt4) {
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
		if (scroller != null) {
			// The scroller's bounds stay unset until the first size change, and its hit tests and
			// drawing use them.
			scroller.updateBounds(paramInt1, paramInt2, paramInt3, paramInt4);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean f = false;
		// When the scroller consumes the event, neither the gesture detector nor the list sees it.
		if ((scroller != null) && (scroller.handleTouch(event))) {
			f = true;
		} else {
			// Created on first touch because getContext() is needed to build the detector.
			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(getContext(), new FlingListener(this));
			}
			gestureDetector.onTouchEvent(event);
			f = super.onTouchEvent(event);
		}
		return f;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(adapter);
		// The scroller's constructor already reads the new adapter; the following call repeats
		// that for a scroller that existed before.
		if (scroller == null) {
			scroller = new SectionScroller(getContext(), this);
		}
		if (scroller != null) {
			scroller.setIndexAdapter(adapter);
		}
	}

	@Override
	public void setFastScrollEnabled(final boolean paramBoolean) {
		this.fastScrollEnabled = paramBoolean;
		// Disabling fast scroll only clears the flag; an existing scroller keeps being drawn.
		if ((this.fastScrollEnabled) && (scroller == null)) {
			scroller = new SectionScroller(getContext(), this);
		}
	}

}
