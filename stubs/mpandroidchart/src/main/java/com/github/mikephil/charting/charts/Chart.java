// Stand-in for MPAndroidChart 3.0.x (not served): a chart view; keeps its data, description, legend and offsets and draws them plainly. Touch, highlighting and animation are accepted and do nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart, which draws its no-data message when the data is null, onDraw here leaves
 * the view blank then, and also when the data holds no entries.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private static final float MARGIN = 8f;
    T data;
    /**
     * The description text starts empty in this stub, so nothing is drawn until it is set;
     * MPAndroidChart's description starts with a placeholder label that shows by default.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Draws the chart again from its data's bounds, after they were worked out again. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra room (dp) around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void highlightValues(Object[] highlights) {
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        RectF area = new RectF(getPaddingLeft() + (MARGIN + extraLeft) * dp, getPaddingTop() + (MARGIN + extraTop) * dp,
                getWidth() - getPaddingRight() - (MARGIN + extraRight) * dp, getHeight() - getPaddingBottom() - (MARGIN + extraBottom) * dp);
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        data.legend(labels, colors);
        legend.draw(canvas, area, labels, colors, dp);
        drawChart(canvas, area, dp);
        if (description != null) {
            description.draw(canvas, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), dp);
        }
    }

    /** Draws the data inside the area left by the legend. */
    abstract void drawChart(Canvas canvas, RectF area, float dp);
}
