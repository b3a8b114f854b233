// Stand-in for MPAndroidChart 3.0.x (not served): the horizontal axis, labelled above or below the content.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * MPAndroidChart also offers BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE positions, which this stub
 * lacks; labels always sit outside the content.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    private boolean isTop() {
        return position == XAxisPosition.TOP;
    }

    @Override
    public void reserve(RectF area, float dp) {
        if (enabled && drawLabels) {
            Paint.FontMetrics metrics = textPaint(dp).getFontMetrics();
            float space = metrics.descent - metrics.ascent + yOffset * dp;
            if (isTop()) {
                area.top += space;
            } else {
                area.bottom -= space;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, RectF content, float dp) {
        if (!enabled) {
            return;
        }
        Paint line = linePaint(dp);
        Paint text = textPaint(dp);
        text.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = text.getFontMetrics();
        float edge = isTop() ? content.top : content.bottom;
        float baseline = isTop() ? edge - yOffset * dp - metrics.descent : edge + yOffset * dp - metrics.ascent;
        for (int i = 0; i < entries.length; i++) {
            float x = content.left + (entries[i] - min) / (max - min) * content.width();
            if (drawGridLines) {
                canvas.drawLine(x, content.top, x, content.bottom, line);
            }
            if (drawLabels) {
                canvas.drawText(label(i), x, baseline, text);
            }
        }
        if (drawAxisLine) {
            canvas.drawLine(content.left, edge, content.right, edge, line);
        }
    }
}
