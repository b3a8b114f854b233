// Stand-in for MPAndroidChart 3.0.x (not served): what every chart component has: on/off, text size (dp), text colour and offsets (dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class ComponentBase {
    boolean enabled = true;
    float textSize = 10f;
    int textColor = Color.BLACK;
    float xOffset = 5f;
    float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    Paint textPaint(float dp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize * dp);
        paint.setColor(textColor);
        return paint;
    }
}
