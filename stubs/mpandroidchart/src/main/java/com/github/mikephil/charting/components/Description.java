// Stand-in for MPAndroidChart 3.0.x (not served): the text in the chart's bottom right corner.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Description extends ComponentBase {
    private String text = "";

    public Description() {
        textSize = 8f;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Draws the text right-aligned above (right, bottom). */
    public void draw(Canvas canvas, float right, float bottom, float dp) {
        if (!enabled || text == null || text.isEmpty()) {
            return;
        }
        Paint paint = textPaint(dp);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, right - xOffset * dp, bottom - yOffset * dp, paint);
    }
}
