// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting), not served by any registry: the code only declares a field of this type, so a plain view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
