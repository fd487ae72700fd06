/*
 * Paints the circle itself in onDraw and then lets Button draw the text, so the text sits on top.
 * The circle's radius is half the shorter side: for a 120 by 80 view it is 40, centred at (60,
 * 40).
 */
package com.ellaren.v3.commonfiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A round button: its text on a filled circle, darker while pressed.
 */
public class CircleButton extends Button {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleButton(Context context) {
		this(context, null);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With the default background removed, only the painted circle shows behind the text.
		setBackground(null);
		setTextColor(0xFFFFFFFF);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// onDraw picks the colour from isPressed, so without this redraw the circle would keep its
		// old shade after a press or release.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(isPressed() ? 0xFF0D47A1 : 0xFF1976D2);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		super.onDraw(canvas);
	}
}
