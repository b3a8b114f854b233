// Stand-in for MPAndroidChart 3.0.x (not served): the bar data sets of a BarChart, the bars' width (in x units) and grouping of bars side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    float barWidth = 0.85f;

    public BarData() {
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /**
     * Puts the i-th entry of every set into group i, side by side: a group is each set's bar and
     * barSpace, plus groupSpace, wide, and the groups follow one another from fromX.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float step = barWidth + barSpace;
        float groupWidth = dataSets.size() * step + groupSpace;
        for (int s = 0; s < dataSets.size(); s++) {
            DataSet<?> set = set(s);
            for (int i = 0; i < set.values.size(); i++) {
                set.values.get(i).x = fromX + i * groupWidth + groupSpace / 2 + s * step + step / 2;
            }
            set.calcMinMax();
        }
        notifyDataChanged();
    }

    /** The x bounds take in the bars' half widths. */
    @Override
    public float getXMin() {
        return xMin - barWidth / 2;
    }

    @Override
    public float getXMax() {
        return xMax + barWidth / 2;
    }
}
