/*
 * Draws and drives the letter index strip on the right edge of a ListView. It takes its sections
 * from an adapter that implements SectionIndexer, maps touch y to a section, and jumps the list to
 * that section's position. A large bubble letter is drawn in the centre while a finger is down.
 * Visibility is a four-state machine (hidden, showing, shown, hiding) advanced by ScrollHandler
 * ticks. updateBounds must run before drawing or hit testing, because bounds starts unset.
 */
package com.renvolor.widget.indexlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SectionScroller {
	private RectF bounds;

	/**
	 * -1 means no finger on the strip, so no bubble is drawn.
	 */
	private int selectedIndex = -1;

	private boolean touchActive = false;

	private Handler handler = null;

	ListView listView = null;

	private int viewWidth, viewHeight;

	private float density, scaledDensity, indexWidth, verticalPadding, bubblePadding;

	private Paint backgroundPaint, bubblePaint, letterPaint, indexPaint;

	private SectionIndexer sectionIndexer = null;

	private String[] sections = null;
	private static final int STATE_HIDDEN = 0;
	private static final int STATE_SHOWING = 1;
	private static final int STATE_SHOWN = 2;
	private static final int STATE_HIDING = 3;
	private static final int TOP_OFFSET = 0;
	private static final int SCROLLER_WIDTH = 20;

	/**
	 * Fade progress from 0 to 1, changed only by ScrollHandler ticks and reset to 0 when showing
	 * starts.
	 */
	float scrollProgress;

	/**
	 * Read by ScrollHandler to choose the tick action; values are the STATE_ constants 0 to 3.
	 */
	int state = STATE_HIDDEN;

	public SectionScroller(final Context context, final ListView listView) {
		handler = new ScrollHandler(this);

		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		this.listView = listView;
		this.setIndexAdapter(this.listView.getAdapter());
		// Sizes are given in dp and sp and multiplied by density: at density 2 the strip is 40 px
		// wide and the bubble padding 10 px.
		this.indexWidth = SCROLLER_WIDTH * density;
		this.verticalPadding = TOP_OFFSET;
		this.bubblePadding = 5 * density;

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.TRANSPARENT);
		backgroundPaint.setAntiAlias(true);

		bubblePaint = new Paint();
		bubblePaint.setColor(Color.BLACK);
		bubblePaint.setAlpha(96);
		bubblePaint.setAntiAlias(true);
		bubblePaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

		letterPaint = new Paint();
		letterPaint.setColor(Color.WHITE);
		letterPaint.setAntiAlias(true);
		letterPaint.setTextSize(50 * scaledDensity);

		indexPaint = new Paint();
		indexPaint.setColor(Color.BLACK);
		indexPaint.setAlpha(96);
		indexPaint.setAntiAlias(true);
		indexPaint.setTextSize(12 * scaledDensity);
	}
	
	private int indexAt(final float y) {
		int index = 0;
		if (sections != null && sections.length != 0) {
			if (!(y < bounds.top + verticalPadding)) {
				if (y >= bounds.top + bounds.height() - verticalPadding) {
					index = sections.length - 1;
				} else {
					// Splits the strip height evenly: a 540 px strip with 27 sections and no
					// padding gives 20 px each, so y = top + 45 maps to index 2. Values above the
					// strip give 0 and values at or below its bottom give the last index.
					index = (int) ((y - bounds.top - verticalPadding) / ((bounds.height() - 2 * verticalPadding) / sections.length));
				}
			}
		}
		return index;
	}

	void setState(final int state) {
		// Values outside 0 to 3 are ignored.
		if ((state >= STATE_HIDDEN) && (state <= STATE_HIDING)) {
			this.state = state;
			switch (this.state) {
				case STATE_SHOWING:
					scrollProgress = 0;
					// Showing restarts from progress 0 and posts an immediate tick to begin the
					// fade.
					sendDelayedMessage(0);
					break;
				case STATE_SHOWN:
					handler.removeMessages(0);
					break;
				default:
					break;
			}
		}
	}
	
	void sendDelayedMessage(final long delay) {
		// Clearing the pending message first keeps at most one tick queued.
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}

	public void show() {
		if (this.state == STATE_HIDDEN) {
			setState(STATE_SHOWING);
		} else if (this.state == STATE_HIDING) {
			setState(STATE_HIDING);
		}
	}

	public void updateBounds(final int width, final int height, final int oldw, final int oldh) {
		viewWidth = width;
		viewHeight = height;
		// The strip spans the full height at the right edge, inset by verticalPadding, which is 0
		// here.
		this.bounds = new RectF(width - verticalPadding - indexWidth, verticalPadding, width - verticalPadding, height
				- verticalPadding);
	}

	public void drawIndex(final Canvas canvas) {
		Paint paint;
		if (state != STATE_HIDDEN) {
			paint = indexPaint;
			canvas.drawRoundRect(this.bounds, 5 * density, 5 * density, backgroundPaint);
			if (sections != null && sections.length > 0) {
				if (selectedIndex >= 0) {
					// Draw letter over the center in a bubble
					final float width = letterPaint.measureText(sections[selectedIndex]);
					final float textSize = letterPaint.descent() - letterPaint.ascent();
					final float bubbleSize = textSize + bubblePadding * 2;
					// The bubble is a square of text height plus padding on each side, centred in
					// the whole view.
					RectF bubble = new RectF((viewWidth - bubbleSize) / 2, (viewHeight - bubbleSize) / 2,
							(viewWidth - bubbleSize) / 2 + bubbleSize, (viewHeight - bubbleSize) / 2 + bubbleSize);
					
					
					canvas.drawRoundRect(bubble, 5 * density, 5 * density, bubblePaint);
					canvas.drawText(sections[selectedIndex], bubble.left + (bubbleSize - width) / 2 - 1, bubble.top + bubblePadding
							- letterPaint.ascent() + 1, letterPaint);
				}

				// Draw index
				final float sectheight = (this.bounds.height() - 2 * verticalPadding) / sections.length;
				// Each section cell has the strip height divided by the section count, and each
				// letter is centred vertically and horizontally within its cell.
				final float paddingTop = (sectheight - (paint.descent() - paint.ascent())) / 2;
				for (int i = 0; i < sections.length; i++) {
					final float paddingLeft = (indexWidth - paint.measureText(sections[i])) / 2;
					canvas.drawText(
							sections[i],
							paddingLeft + bounds.left,
							bounds.top + verticalPadding + i * sectheight + paddingTop
									- paint.ascent(), paint);
				}
			}
		}
	}

	public void setIndexAdapter(final Adapter adapter) {
		if (adapter instanceof SectionIndexer) {
			this.sectionIndexer = (SectionIndexer) adapter;
			// The cast requires getSections to return a String array; adapters that are not
			// SectionIndexers leave the sections unchanged.
			this.sections = (String[]) this.sectionIndexer.getSections();
			this.show();
		}
	}

	public boolean isInside(final float x, final float y) {
		// Only the left, top and bottom edges are tested.
		return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
	}

	public boolean handleTouch(final MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press counts only while the strip is not hidden; the press pins it in the
				// shown state, which cancels pending ticks.
				if (state != STATE_HIDDEN && isInside(event.getX(), event.getY())) {
					result = true;
					setState(STATE_SHOWN);
					touchActive = true;
					selectedIndex = indexAt(event.getY());
					// The list jumps to the adapter's position for the touched section, using the
					// same indexAt mapping as drawing.
					listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchActive) {
					result = true;
					// While dragging, moves outside the strip are still consumed but do not change
					// the selection.
					if (isInside(event.getX(), event.getY())) {
						selectedIndex = indexAt(event.getY());
						listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
					}
				}
				
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (touchActive) {
					touchActive = false;
					selectedIndex = -1;
				}
				// Lifting the finger clears the bubble, and a shown strip moves to hiding.
				if (state == STATE_SHOWN) {
					setState(STATE_HIDING);
				}
				break;
			default:
				break;
		}
		return result;
	}

	public Paint getBackgroundPaint() {
		return this.backgroundPaint;
	}

	public Paint getIndexPaint() {
		return this.indexPaint;
	}
}
