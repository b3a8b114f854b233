/*
 * setProgress stores the value and invalidates the view. onDraw then works out the ring's size
 * from the view's current smaller side on every draw. It paints a full grey track first and the
 * pink progress arc over it, so the track shows only where progress hasn't reached.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge drawn as a 270° arc, filled in proportion to the progress.
 */
public class SportProgressView extends View {
    /**
     * A full gauge: 14 points is the top band of the liver cancer score.
     */
    private static final float MAX = 14f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public SportProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the smaller side, and the radius leaves half a stroke of room.
        // For a 200-pixel side, the stroke is 20 and the radius 90, so the stroke's outer edge
        // meets the view's edge at 100.
        float stroke = side / 10;
        float radius = (side - stroke) / 2;
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // Android measures angles clockwise from three o'clock, so starting at 135° and sweeping
        // 270° leaves the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#ea4c88"));
        // Progress above MAX draws a full gauge. For example, 7 sweeps 270 * 7 / 14 = 135°.
        canvas.drawArc(oval, 135, 270 * Math.min(progress, MAX) / MAX, false, paint);
    }
}
