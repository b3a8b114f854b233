// Stand-in for MPAndroidChart 3.0.x (not served): a chart of bars, values written above them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The callers ask for values above the bars, where they are always written. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /** The callers turn shadows off; none are drawn. */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }
}
