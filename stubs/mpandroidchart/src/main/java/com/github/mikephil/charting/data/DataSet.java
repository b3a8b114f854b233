// Stand-in for MPAndroidChart 3.0.x (not served): a labelled series of entries with its colours and value text settings; keeps its x and y bounds.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    List<T> values;
    final String label;
    private final List<Integer> colors = new ArrayList<>();
    boolean drawValues = true;
    float valueTextSize = 9f;
    int valueTextColor = Color.BLACK;
    Typeface valueTypeface;
    IAxisValueFormatter valueFormatter;
    float xMin;
    float xMax;
    float yMin;
    float yMax;

    DataSet(List<T> values, String label) {
        this.label = label;
        colors.add(Color.rgb(70, 130, 200));
        setValues(values);
    }

    public void setValues(List<T> values) {
        this.values = values;
        calcMinMax();
    }

    void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T e : values) {
            xMin = Math.min(xMin, e.x);
            xMax = Math.max(xMax, e.x);
            yMin = Math.min(yMin, e.y);
            yMax = Math.max(yMax, e.y);
        }
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    /** The colour of entry i; the colours repeat when there are fewer than entries. */
    int color(int i) {
        return colors.get(i % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** Accepted; the legend draws every form at its own size. */
    public void setFormLineWidth(float width) {
    }

    /** Accepted; the legend draws every form at its own size. */
    public void setFormSize(float size) {
    }

    /** Draws the entries, mapped to pixels by toPixels; pie slices are drawn by PieData instead. */
    void draw(Canvas canvas, Matrix toPixels, RectF content, float dp, ChartData<?> data) {
    }

    float[] pixels(Matrix toPixels) {
        float[] points = new float[values.size() * 2];
        for (int i = 0; i < values.size(); i++) {
            points[2 * i] = values.get(i).x;
            points[2 * i + 1] = values.get(i).y;
        }
        toPixels.mapPoints(points);
        return points;
    }

    /** Writes the value centred on x with its baseline at y. */
    void drawValue(Canvas canvas, float value, float x, float y, float dp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(valueTextSize * dp);
        paint.setColor(valueTextColor);
        paint.setTypeface(valueTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = valueFormatter != null ? valueFormatter.getFormattedValue(value, null) : new DecimalFormat("0.#").format(value);
        canvas.drawText(text, x, y, paint);
    }
}
