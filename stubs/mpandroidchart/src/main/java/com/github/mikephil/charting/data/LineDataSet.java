// Stand-in for MPAndroidChart 3.0.x (not served): a series drawn as a line through its points, with optional circles, dashes, fill and values.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private Integer circleColor;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = Color.rgb(70, 130, 200);
    private float[] dashIntervals;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        // Any width is kept here; the library clamps the line width to between 0.2 and 10 dp.
        lineWidth = width;
    }

    /** Dashes of lineLength (dp) with gaps of spaceLength (dp). */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashIntervals = new float[]{lineLength, spaceLength, phase};
    }

    /** Accepted; nothing is highlighted, as the charts take no touch. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    }

    /** Accepted; the entries have no icons. */
    public void setDrawIcons(boolean enabled) {
    }

    /** Accepted; the legend draws every form at its own size. */
    public void setFormLineDashEffect(DashPathEffect effect) {
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        // Any radius is kept here; the library ignores circle radii below 1 dp.
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    void draw(Canvas canvas, Matrix toPixels, RectF content, float dp, ChartData<?> data) {
        float[] points = pixels(toPixels);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (points.length >= 4) {
            Path line = new Path();
            line.moveTo(points[0], points[1]);
            for (int i = 2; i < points.length; i += 2) {
                line.lineTo(points[i], points[i + 1]);
            }
            if (drawFilled) {
                Path fill = new Path(line);
                fill.lineTo(points[points.length - 2], content.bottom);
                fill.lineTo(points[0], content.bottom);
                fill.close();
                paint.setColor(fillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            // The whole line takes the first colour here; the library colours each segment by its
            // entry's colour when the set has several colours.
            paint.setColor(color(0));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth * dp);
            if (dashIntervals != null) {
                paint.setPathEffect(new DashPathEffect(new float[]{dashIntervals[0] * dp, dashIntervals[1] * dp}, dashIntervals[2]));
            }
            canvas.drawPath(line, paint);
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < points.length; i += 2) {
            if (drawCircles) {
                paint.setColor(circleColor != null ? circleColor : color(0));
                canvas.drawCircle(points[i], points[i + 1], circleRadius * dp, paint);
                if (drawCircleHole) {
                    paint.setColor(Color.WHITE);
                    // The hole is half the circle's radius here; the library sizes it by its own
                    // hole radius setting.
                    canvas.drawCircle(points[i], points[i + 1], circleRadius * dp / 2, paint);
                }
            }
            if (drawValues) {
                float above = (drawCircles ? circleRadius : 0) + 3;
                drawValue(canvas, values.get(i / 2).y, points[i], points[i + 1] - above * dp, dp);
            }
        }
    }
}
