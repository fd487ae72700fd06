// Stand-in for the sequence-layout library (com.transferwise.sequencelayout), not served by any registry: a plain step row with a dot, a title and a subtitle.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One step of a sequence: a dot, then the title over the subtitle. The layout gives the title and
 * first subtitle with android:title and android:subtitle; the code replaces the subtitle.
 */
public class SequenceStep extends LinearLayout {

    private final TextView subtitleView;

    public SequenceStep(Context context) {
        this(context, null);
    }

    public SequenceStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);

        View dot = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#00897B"));
        dot.setBackground(circle);
        LayoutParams dotParams = new LayoutParams((int) (12 * density), (int) (12 * density));
        dotParams.setMargins(0, (int) (4 * density), pad, 0);
        addView(dot, dotParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.DKGRAY);
        texts.addView(titleView);
        texts.addView(subtitleView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        titleView.setText(readText(context, attrs, android.R.attr.title));
        setSubtitle(readText(context, attrs, android.R.attr.subtitle));
    }

    private static CharSequence readText(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }
}
