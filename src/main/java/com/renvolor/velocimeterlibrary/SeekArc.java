/*
 * Draws a grey 270-degree track with a blue arc over it for the progress, and turns touches into
 * that progress. onTouchEvent sends down and move events to updateProgress, which maps the touch
 * angle around the centre to 0..100, redraws and reports each change to the listener; onDraw reads
 * the same progress field.
 */
package com.renvolor.velocimeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 270-degree arc, open at the bottom, that the user drags along. The angle from the arc's start
 * at the lower left gives the progress 0..100.
 */
public class SeekArc extends View {

	/**
	 * Canvas angles run clockwise from three o'clock, so 135 is the lower left and a 270-degree
	 * sweep ends at the lower right.
	 */
	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private SeekArcListener listener;
	private int progress;

	public SeekArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12);
	}

	public void setOnSeekArcChangeListener(SeekArcListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth();
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
		paint.setColor(Color.rgb(0, 150, 220));
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / 100, false, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a listener no touch is taken, so progress can't change by touch.
		if (listener == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			listener.onArcTouchStart(this);
			updateProgress(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			updateProgress(event);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listener.onArcTouchStop(this);
			return true;
		default:
			return true;
		}
	}

	private void updateProgress(MotionEvent event) {
		// atan2 gives -180..180 degrees, and with y growing downward these match the canvas angles
		// used in onDraw.
		double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
		// Adding 720 keeps the value positive before the modulo; a touch straight above the centre
		// gives -90, so (-90 - 135 + 720) % 360 = 135, which is progress 50.
		float fromStart = (float) ((angle - START_ANGLE + 720) % 360);
		if (fromStart > SWEEP_ANGLE) {
			// in the gap at the bottom: the nearer end
			fromStart = fromStart > (SWEEP_ANGLE + 360) / 2 ? 0 : SWEEP_ANGLE;
		}
		int newProgress = Math.round(fromStart * 100 / SWEEP_ANGLE);
		// Only a change redraws and notifies, so move events that keep the same value make no
		// callbacks.
		if (newProgress != progress) {
			progress = newProgress;
			invalidate();
			listener.onArcProgress(this, progress, true);
		}
	}
}
