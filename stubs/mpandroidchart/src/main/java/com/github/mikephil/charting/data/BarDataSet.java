// Stand-in for MPAndroidChart 3.0.x (not served): a series drawn as bars from 0 to each entry's value, one colour per bar in turn.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** The callers only ask for LEFT; every data set is drawn against the left axis. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    @Override
    void draw(Canvas canvas, Matrix toPixels, RectF content, float dp, ChartData<?> data) {
        float half = ((BarData) data).barWidth / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < values.size(); i++) {
            BarEntry e = values.get(i);
            RectF bar = new RectF(e.x - half, Math.max(e.y, 0), e.x + half, Math.min(e.y, 0));
            toPixels.mapRect(bar);
            paint.setColor(color(i));
            canvas.drawRect(bar, paint);
            if (drawValues) {
                drawValue(canvas, e.y, bar.centerX(), bar.top - 3 * dp, dp);
            }
        }
    }
}
