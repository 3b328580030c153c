/*
 * Draws a grey 270-degree track, an orange arc over it filled to a percentage, and the temperature
 * with a degree sign in the middle. setTemperature and a store their value and ask for a redraw;
 * onDraw reads both fields each time, so drawing only follows the stored state.
 */
package com.renvolor.velocimeterlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial that fills a 270-degree arc to a percentage and shows the temperature in its middle.
 */
public class VelocimeterView extends View {

	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float percent;
	private int temperature;

	public VelocimeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(24);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(64);
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
		invalidate();
	}

	/**
	 * Moves the dial to percent (0..100), gliding there when animate is set.
	 */
	public void a(float percent, boolean animate) {
		// Clamps into 0..100; 130 becomes 100 and -5 becomes 0.
		float target = Math.max(0, Math.min(100, percent));
		// Each animation frame writes an in-between value into percent and redraws; the NaN check
		// keeps an animation from starting from a current value that isn't a number.
		if (animate && !Float.isNaN(this.percent)) {
			ValueAnimator animator = ValueAnimator.ofFloat(this.percent, target);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					VelocimeterView.this.percent = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		}
		this.percent = target;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is centred on the oval, so insetting by its width keeps the thick arc inside
		// the view.
		float inset = arcPaint.getStrokeWidth();
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		arcPaint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 135, 270, false, arcPaint);
		arcPaint.setColor(Color.rgb(240, 120, 40));
		// Percent scales the sweep: 50 sweeps 135 degrees from the lower left, ending straight up.
		canvas.drawArc(oval, 135, 270 * percent / 100, false, arcPaint);
		// Text is placed by its baseline, so adding a third of the text size moves the number down
		// to sit near the vertical centre.
		canvas.drawText(temperature + "°", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
	}
}
