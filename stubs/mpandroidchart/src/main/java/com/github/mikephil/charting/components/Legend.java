// Stand-in for MPAndroidChart 3.0.x (not served): the chart's legend, one form and label per entry, in a row or a column at the top or bottom left.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Unlike MPAndroidChart, this legend cannot be centred or right-aligned, nor centred vertically:
 * only the alignments and orientations in these enums exist.
 */
public class Legend extends ComponentBase {
    /**
     * MPAndroidChart also has NONE, EMPTY, SQUARE and CIRCLE forms; here any form but LINE is
     * drawn as a filled square.
     */
    public enum LegendForm {
        DEFAULT, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendForm form = LegendForm.DEFAULT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;
    private float yEntrySpace;

    public Legend() {
        yOffset = 3f;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** The callers only ask for LEFT, where the entries always start. */
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }

    /** Accepted; the entries stay in one row or column. */
    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    /** Draws the entries in the area and, unless drawn inside, takes their room off the area. */
    public void draw(Canvas canvas, RectF area, List<String> labels, List<Integer> colors, float dp) {
        if (!enabled || labels.isEmpty()) {
            return;
        }
        boolean vertical = orientation == LegendOrientation.VERTICAL;
        Paint text = textPaint(dp);
        Paint.FontMetrics metrics = text.getFontMetrics();
        float size = formSize * dp;
        float lineHeight = Math.max(size, metrics.descent - metrics.ascent);
        float height = vertical ? labels.size() * lineHeight + (labels.size() - 1) * yEntrySpace * dp : lineHeight;
        float width = 0;
        for (String label : labels) {
            width = Math.max(width, size + formToTextSpace * dp + text.measureText(label));
        }
        float x = area.left;
        float y = verticalAlignment == LegendVerticalAlignment.TOP ? area.top + yOffset * dp : area.bottom - yOffset * dp - height;
        Paint shape = new Paint(Paint.ANTI_ALIAS_FLAG);
        shape.setStrokeWidth(3 * dp);
        for (int i = 0; i < labels.size(); i++) {
            float middle = y + lineHeight / 2;
            shape.setColor(colors.get(i));
            if (form == LegendForm.LINE) {
                canvas.drawLine(x, middle, x + size, middle, shape);
            } else {
                canvas.drawRect(x, middle - size / 2, x + size, middle + size / 2, shape);
            }
            float textX = x + size + formToTextSpace * dp;
            canvas.drawText(labels.get(i), textX, middle - (metrics.ascent + metrics.descent) / 2, text);
            if (vertical) {
                y += lineHeight + yEntrySpace * dp;
            } else {
                x = textX + text.measureText(labels.get(i)) + xEntrySpace * dp;
            }
        }
        if (drawInside) {
            return;
        }
        if (vertical) {
            area.left += width + xOffset * dp;
        } else if (verticalAlignment == LegendVerticalAlignment.TOP) {
            area.top += height + yOffset * dp;
        } else {
            area.bottom -= height + yOffset * dp;
        }
    }
}
