// Stand-in for the PercentageChartView library (com.ramijemli.percentagechartview), not served by any registry: a plain ring chart showing a percentage.
package com.ramijemli.percentagechartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey ring with the given share of it in colour, clockwise from the top, and the value as
 * "NN%" in the middle.
 */
public class PercentageChartView extends View {

    private float percentage;
    private ValueAnimator animator;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PercentageChartView(Context context) {
        this(context, null);
    }

    public PercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(10 * density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(20 * density);
        text.setColor(Color.BLACK);
    }

    /** Sets the value (0 to 100), moving to it over 400 ms when animate is true. */
    public void setPercentage(float percentage, boolean animate) {
        float target = Math.max(0f, Math.min(100f, percentage));
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            this.percentage = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.percentage, target);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PercentageChartView.this.percentage = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Takes the size it is given, or a 120dp ring where the layout leaves it free to choose. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        oval.set(left + inset, inset, left + size - inset, size - inset);
        ring.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(Color.parseColor("#0097A7"));
        canvas.drawArc(oval, -90, 360 * percentage / 100f, false, ring);
        canvas.drawText(Math.round(percentage) + "%", oval.centerX(), oval.centerY() - (text.descent() + text.ascent()) / 2, text);
    }
}
