package com.ellaren.v3.bdm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pieces of the breakdown invoice that other screens share: its signature pad (incident/IncidentEntry
 * declares its pad of this type). The invoice lines themselves are Bdm_workorder_InvoiceWorkout.
 */
public class Bdm_workorder_Invoice {

	/**
	 * A white pad that draws the finger's strokes in black.
	 */
	public static class signature extends View {
		private final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public signature(Context context, AttributeSet attrs) {
			super(context, attrs);
			setBackgroundColor(Color.WHITE);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(5f);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				path.moveTo(event.getX(), event.getY());
			} else {
				path.lineTo(event.getX(), event.getY());
			}
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawPath(path, paint);
		}
	}
}
