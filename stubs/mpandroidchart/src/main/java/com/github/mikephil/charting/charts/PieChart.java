// Stand-in for MPAndroidChart 3.0.x (not served): a pie chart with an optional hole, a translucent ring round it and a centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * The pie fills the largest square centred in the area the legend leaves, and the hole, ring and
 * centre text are painted over the slices.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private float rotationAngle = 270;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private int holeColor = Color.WHITE;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether slices show their percentage of the total instead of their value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from the right. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored here; in MPAndroidChart this lets the user turn the pie by touch.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    @Override
    void drawChart(Canvas canvas, RectF area, float dp) {
        float radius = Math.min(area.width(), area.height()) / 2;
        float cx = area.centerX();
        float cy = area.centerY();
        Paint labels = null;
        if (drawEntryLabels) {
            labels = new Paint(Paint.ANTI_ALIAS_FLAG);
            labels.setColor(entryLabelColor);
            labels.setTextSize(entryLabelTextSize * dp);
            labels.setTextAlign(Paint.Align.CENTER);
        }
        data.drawPie(canvas, new RectF(cx - radius, cy - radius, cx + radius, cy + radius), rotationAngle, usePercentValues, labels, dp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSize * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            // MPAndroidChart lays the centre text out inside the hole, wrapping lines and keeping
            // its spans; here toString() drops any styling and the text is drawn as one line.
            canvas.drawText(centerText.toString(), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
