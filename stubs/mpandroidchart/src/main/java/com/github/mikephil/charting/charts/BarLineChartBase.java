// Stand-in for MPAndroidChart 3.0.x (not served): a chart with an x axis and left and right y axes; the data is drawn against the x and left axes' ranges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Unlike MPAndroidChart, which scales data sets bound to the right axis by that axis' own range,
 * this stub places all data by the left axis' range.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private boolean drawBorders;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * Ignored, as are the next two setters; MPAndroidChart uses them to turn on dragging, scaling
     * and pinch zoom by touch.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    void drawChart(Canvas canvas, RectF area, float dp) {
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        RectF content = new RectF(area);
        xAxis.reserve(content, dp);
        axisLeft.reserve(content, dp);
        axisRight.reserve(content, dp);
        float xMin = xAxis.getAxisMinimum();
        float yMin = axisLeft.getAxisMinimum();
        float scaleX = content.width() / (xAxis.getAxisMaximum() - xMin);
        float scaleY = content.height() / (axisLeft.getAxisMaximum() - yMin);
        Matrix toPixels = new Matrix();
        toPixels.setScale(scaleX, -scaleY);
        toPixels.postTranslate(content.left - xMin * scaleX, content.bottom + yMin * scaleY);
        Paint paint = new Paint();
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        xAxis.draw(canvas, content, dp);
        axisLeft.draw(canvas, content, dp);
        axisRight.draw(canvas, content, dp);
        data.draw(canvas, toPixels, content, dp);
        if (drawBorders) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            canvas.drawRect(content, paint);
        }
    }
}
