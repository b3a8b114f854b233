// Stand-in for MPAndroidChart 3.0.x (not served): a series drawn as a square at each point.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private static final float SHAPE_SIZE = 6f;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    @Override
    void draw(Canvas canvas, Matrix toPixels, RectF content, float dp, ChartData<?> data) {
        float[] points = pixels(toPixels);
        // Squares are a fixed 6 dp here; the library's shape size can be set and defaults to 15.
        float half = SHAPE_SIZE * dp / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < points.length; i += 2) {
            paint.setColor(color(i / 2));
            canvas.drawRect(points[i] - half, points[i + 1] - half, points[i] + half, points[i + 1] + half, paint);
            if (drawValues) {
                drawValue(canvas, values.get(i / 2).y, points[i], points[i + 1] - half - 3 * dp, dp);
            }
        }
    }
}
