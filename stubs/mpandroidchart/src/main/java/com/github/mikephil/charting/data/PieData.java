// Stand-in for MPAndroidChart 3.0.x (not served): the one data set of a PieChart; draws its slices.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    /**
     * Draws one slice per entry, its share of the circle its share of the total, clockwise from
     * rotation (degrees, 0 = to the right). Each non-empty slice gets its label (when labelPaint
     * is given) and its value, or its percentage of the total when usePercent.
     */
    public void drawPie(Canvas canvas, RectF oval, float rotation, boolean usePercent, Paint labelPaint, float dp) {
        PieDataSet set = dataSets.get(0);
        float total = 0;
        for (PieEntry e : set.values) {
            total += e.y;
        }
        if (total <= 0) {
            return;
        }
        float radius = oval.width() / 2;
        float gap = (float) Math.toDegrees(set.sliceSpace * dp / radius);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float angle = rotation;
        for (int i = 0; i < set.values.size(); i++) {
            PieEntry e = set.values.get(i);
            float sweep = e.y / total * 360;
            if (sweep > 0) {
                paint.setColor(set.color(i));
                canvas.drawArc(oval, angle + gap / 2, Math.max(sweep - gap, 0), true, paint);
                double middle = Math.toRadians(angle + sweep / 2);
                float x = oval.centerX() + (float) Math.cos(middle) * radius * 0.65f;
                float y = oval.centerY() + (float) Math.sin(middle) * radius * 0.65f;
                if (labelPaint != null && e.label != null) {
                    canvas.drawText(e.label, x, y, labelPaint);
                }
                if (set.drawValues) {
                    set.drawValue(canvas, usePercent ? e.y / total * 100 : e.y, x, y + set.valueTextSize * dp, dp);
                }
            }
            angle += sweep;
        }
    }

    /** One legend entry per slice: its label and colour. */
    @Override
    public void legend(List<String> labels, List<Integer> colors) {
        PieDataSet set = dataSets.get(0);
        for (int i = 0; i < set.values.size(); i++) {
            labels.add(set.values.get(i).label);
            colors.add(set.color(i));
        }
    }
}
