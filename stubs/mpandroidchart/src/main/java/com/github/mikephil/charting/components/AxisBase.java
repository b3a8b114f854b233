// Stand-in for MPAndroidChart 3.0.x (not served): an axis: its range (from the data unless fixed), where its labels go and their text.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter formatter;
    boolean drawLabels = true;
    boolean drawAxisLine = true;
    boolean drawGridLines = true;
    private float customMin = Float.NaN;
    private float customMax = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    /** Share of the data's range left free beyond it at each unfixed end. */
    float spacePercent;
    float min;
    float max;
    /** The values that get a label, from min to max. */
    float[] entries = new float[0];
    private int decimals;

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        customMin = min;
    }

    public void setAxisMaximum(float max) {
        customMax = max;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** force: exactly count labels, evenly from min to max; else about count labels at round steps. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(count, 1);
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }

    /** Sets the range from the data's range (where it is not fixed) and works out the labels. */
    public void calculate(float dataMin, float dataMax) {
        float space = (dataMax - dataMin) * spacePercent;
        min = Float.isNaN(customMin) ? dataMin - space : customMin;
        max = Float.isNaN(customMax) ? dataMax + space : customMax;
        if (max <= min) {
            if (!Float.isNaN(customMin)) {
                max = min + 1;
            } else if (!Float.isNaN(customMax)) {
                min = max - 1;
            } else {
                min -= 0.5f;
                max += 0.5f;
            }
        }
        double step;
        double first = min;
        int count;
        if (forceLabels) {
            count = labelCount;
            step = count > 1 ? (max - min) / (count - 1.0) : max - min;
        } else {
            double raw = Math.max((max - min) / labelCount, granularity);
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double digit = raw / magnitude;
            step = magnitude * (digit > 5 ? 10 : digit > 2 ? 5 : digit > 1 ? 2 : 1);
            first = Math.ceil(min / step) * step;
            count = (int) Math.floor((max - first) / step + 1e-6) + 1;
        }
        entries = new float[Math.max(count, 0)];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = (float) (first + i * step) + 0f;
        }
        decimals = step >= 1 || step <= 0 ? 0 : (int) Math.ceil(-Math.log10(step));
    }

    String label(int i) {
        if (formatter != null) {
            return formatter.getFormattedValue(entries[i], this);
        }
        return String.format(Locale.US, "%." + decimals + "f", entries[i]);
    }

    Paint linePaint(float dp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp);
        return paint;
    }

    /** Takes the room the labels need outside the content off the given area. */
    public abstract void reserve(RectF area, float dp);

    public abstract void draw(Canvas canvas, RectF content, float dp);
}
