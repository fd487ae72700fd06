// Stand-in for the StateProgressBar library (com.kofigyan.stateprogressbar), not served by any registry: a plain bar of five states marking the current one.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the states ONE..FIVE as numbered circles on a line. The states before the current one are
 * filled, the current one is filled and ringed, the later ones are grey.
 */
public class StateProgressBar extends View {

    public enum StateNumber {
        ONE, TWO, THREE, FOUR, FIVE
    }

    private static final int DONE_COLOR = Color.parseColor("#1565C0");
    private static final int OPEN_COLOR = Color.parseColor("#BDBDBD");

    private StateNumber current = StateNumber.ONE;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StateProgressBar(Context context) {
        this(context, null);
    }

    /**
     * The layout's custom attributes are not read, so the bar always has five states, starts at
     * ONE and uses fixed colours; the real StateProgressBar takes its state count, current state
     * and colours from them.
     */
    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 12 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(3 * density);
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        current = stateNumber;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (radius * 4 * StateNumber.values().length);
        int height = (int) (radius * 3);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = StateNumber.values().length;
        float slot = (float) getWidth() / count;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean done = i <= current.ordinal();
            float cx = slot * (i + 0.5f);
            paint.setColor(done ? DONE_COLOR : OPEN_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if (i > 0) {
                canvas.drawLine(cx - slot + radius, cy, cx - radius, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            if (i == current.ordinal()) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius * 1.3f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(done ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
