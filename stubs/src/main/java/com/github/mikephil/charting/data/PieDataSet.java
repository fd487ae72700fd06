// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting), not served by any registry: the code only names this type in a field declaration.
package com.github.mikephil.charting.data;

public class PieDataSet {
}
