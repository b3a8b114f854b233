// Stand-in for MPAndroidChart 3.0.x (not served): a chart's data sets, their joint x and y bounds, and value text settings applied to every set.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    final List<T> dataSets;
    float xMin;
    float xMax;
    float yMin;
    float yMax;
    private int entryCount;

    ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    ChartData() {
        this(new ArrayList<>());
    }

    DataSet<?> set(int i) {
        return (DataSet<?>) dataSets.get(i);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        // An index outside the list throws here; the library's getDataSetByIndex returns null
        // instead.
        return dataSets.get(index);
    }

    public void addDataSet(T set) {
        // A null set is added here and then makes notifyDataChanged throw; the library's
        // addDataSet ignores null.
        dataSets.add(set);
        notifyDataChanged();
    }

    /** Works the bounds out again after the sets' values changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        entryCount = 0;
        for (int i = 0; i < dataSets.size(); i++) {
            DataSet<?> set = set(i);
            if (!set.values.isEmpty()) {
                xMin = Math.min(xMin, set.xMin);
                xMax = Math.max(xMax, set.xMax);
                yMin = Math.min(yMin, set.yMin);
                yMax = Math.max(yMax, set.yMax);
                entryCount += set.values.size();
            }
        }
    }

    public int getEntryCount() {
        return entryCount;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public void setDrawValues(boolean enabled) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).drawValues = enabled;
        }
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).valueTextColor = color;
        }
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).valueTextSize = size;
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).valueTypeface = typeface;
        }
    }

    /**
     * This takes an IAxisValueFormatter; the library's setValueFormatter takes an IValueFormatter.
     */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).valueFormatter = formatter;
        }
    }

    /** Draws every set, values mapped to pixels by toPixels. */
    public void draw(Canvas canvas, Matrix toPixels, RectF content, float dp) {
        for (int i = 0; i < dataSets.size(); i++) {
            set(i).draw(canvas, toPixels, content, dp, this);
        }
    }

    /** Adds one legend entry per set: its label and first colour. */
    public void legend(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < dataSets.size(); i++) {
            labels.add(set(i).label);
            colors.add(set(i).color(0));
        }
    }
}
