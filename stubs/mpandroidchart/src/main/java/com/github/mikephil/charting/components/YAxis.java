// Stand-in for MPAndroidChart 3.0.x (not served): a vertical axis at the content's left or right, with its limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public YAxis(AxisDependency side) {
        this.side = side;
        spacePercent = 0.1f;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    @Override
    public void reserve(RectF area, float dp) {
        if (enabled && drawLabels) {
            Paint text = textPaint(dp);
            float space = xOffset * dp;
            for (int i = 0; i < entries.length; i++) {
                space = Math.max(space, text.measureText(label(i)) + xOffset * dp);
            }
            if (side == AxisDependency.LEFT) {
                area.left += space;
            } else {
                area.right -= space;
            }
        }
    }

    private float pixel(float value, RectF content) {
        return content.bottom - (value - min) / (max - min) * content.height();
    }

    @Override
    public void draw(Canvas canvas, RectF content, float dp) {
        if (!enabled) {
            return;
        }
        boolean left = side == AxisDependency.LEFT;
        float edge = left ? content.left : content.right;
        Paint line = linePaint(dp);
        Paint text = textPaint(dp);
        text.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics metrics = text.getFontMetrics();
        for (int i = 0; i < entries.length; i++) {
            float y = pixel(entries[i], content);
            if (drawGridLines) {
                canvas.drawLine(content.left, y, content.right, y, line);
            }
            if (drawLabels) {
                float x = left ? edge - xOffset * dp : edge + xOffset * dp;
                canvas.drawText(label(i), x, y - (metrics.ascent + metrics.descent) / 2, text);
            }
        }
        if (drawAxisLine) {
            canvas.drawLine(edge, content.top, edge, content.bottom, line);
        }
        // Limit lines are drawn with the axis, before the chart draws its data, so the data paints
        // over them; MPAndroidChart by default draws limit lines on top of the data.
        for (LimitLine limit : limitLines) {
            float y = pixel(limit.limit, content);
            Paint paint = limit.textPaint(dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(limit.label, content.right - limit.xOffset * dp, y - limit.yOffset * dp, paint);
            paint.setColor(limit.lineColor);
            paint.setStrokeWidth(limit.lineWidth * dp);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }
}
