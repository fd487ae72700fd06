// Stand-in for the StepBarView library (ir.neo.stepbarview), not served by any registry: a plain working step bar.
package ir.neo.stepbarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the steps 1..max as numbered circles joined by a line. The steps up to the reached one are
 * filled in green, the rest grey. While the bar is enabled, a touch on a step up to the allowed one
 * makes it the reached step.
 */
public class StepBarView extends View {

    private static final int REACHED_COLOR = Color.parseColor("#2E7D32");
    private static final int OPEN_COLOR = Color.parseColor("#BDBDBD");

    private int maxCount = 5;
    private int reachedStep = 1;
    private int allowTouchStepTo = 1;
    private final float preferredStepWidth;
    private final float preferredRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepBarView(Context context) {
        this(context, null);
    }

    public StepBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        preferredStepWidth = 56 * density;
        preferredRadius = 12 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(3 * density);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        requestLayout();
        invalidate();
    }

    public void setReachedStep(int reachedStep) {
        this.reachedStep = reachedStep;
        requestLayout();
        invalidate();
    }

    public void setAllowTouchStepTo(int allowTouchStepTo) {
        this.allowTouchStepTo = allowTouchStepTo;
    }

    /** A reached step past the maximum still gets its circle. */
    private int stepCount() {
        return Math.max(maxCount, reachedStep);
    }

    /** The steps share the width the view is given. */
    private float stepWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) stepCount();
    }

    private float radius() {
        return Math.min(preferredRadius, stepWidth() / 3);
    }

    private float centerX(int step) {
        return getPaddingLeft() + (step - 0.5f) * stepWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (stepCount() * preferredStepWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) (preferredRadius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = radius();
        for (int step = 1; step <= stepCount(); step++) {
            int color = step <= reachedStep ? REACHED_COLOR : OPEN_COLOR;
            paint.setColor(color);
            if (step > 1) {
                canvas.drawLine(centerX(step - 1) + radius, cy, centerX(step) - radius, cy, paint);
            }
            canvas.drawCircle(centerX(step), cy, radius, paint);
            paint.setColor(step <= reachedStep ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(step), centerX(step), cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int step = (int) ((event.getX() - getPaddingLeft()) / stepWidth()) + 1;
            if (step >= 1 && step <= allowTouchStepTo && step <= stepCount()) {
                setReachedStep(step);
            }
        }
        return true;
    }
}
