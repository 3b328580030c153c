/*
 * Measures and draws a centred row of round page dots. setPointCount and setPointMarge change the
 * row's width, so they request a layout as well as a redraw, while setActivatePoint only redraws.
 * contentWidth is used by both onMeasure and onDraw, so the row that is measured is the row that
 * is drawn.
 */
package com.renvolor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, centred: one dot a page, the active page's dot in another colour.
 */
public class GalleryPoint extends View {

	private static final int ACTIVE_COLOR = 0xFFFF8800;
	private static final int INACTIVE_COLOR = 0xFFBDBDBD;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int pointCount;
	private int pointMarge;
	private int activePoint;

	public GalleryPoint(Context context) {
		this(context, null);
	}

	public GalleryPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp in pixels: density 2 gives 8 px.
		radius = 4 * context.getResources().getDisplayMetrics().density;
	}

	public void setPointCount(int count) {
		pointCount = count;
		requestLayout();
		invalidate();
	}

	/** Space in pixels between two dots. */
	public void setPointMarge(int marge) {
		pointMarge = marge;
		requestLayout();
		invalidate();
	}

	public void setActivatePoint(int index) {
		activePoint = index;
		invalidate();
	}

	private int contentWidth() {
		// Each dot's diameter plus the gaps between dots; 3 dots of radius 8 with a 10 px gap give
		// 48 + 20 = 68. A count of zero or less gives 0.
		return pointCount <= 0 ? 0
				: (int) Math.ceil(pointCount * 2 * radius + (pointCount - 1) * pointMarge);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = contentWidth() + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the wanted size unless the parent's spec limits it.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Starts at the left edge of the centred row, plus the radius to reach the first dot's
		// centre: width 100 and content 68 give 16 + 8 = 24.
		float x = (getWidth() - contentWidth()) / 2f + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < pointCount; i++) {
			// An index outside 0..count-1 leaves every dot in the inactive colour.
			paint.setColor(i == activePoint ? ACTIVE_COLOR : INACTIVE_COLOR);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + pointMarge;
		}
	}
}
