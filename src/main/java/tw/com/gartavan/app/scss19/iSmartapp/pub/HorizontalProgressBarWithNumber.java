/*
 * A horizontal ProgressBar that draws its own line: a blue filled segment, the percentage text,
 * then a grey remainder, with a gap on each side of the text. onMeasure sizes the height to the
 * text, and onDraw recomputes every position from progress and max on each draw.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with the percentage written where the filled part ends.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float gap;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        // The line thickness and the gaps are 4dp, scaled by density. The text size uses
        // scaledDensity, so it follows the user's font scale.
        barHeight = 4 * density;
        gap = 4 * density;
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the text's line height plus vertical padding; the thinner line does not
        // affect it.
        int height = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Integer arithmetic truncates, so progress 2 of max 3 shows 66%.
        String text = getProgress() * 100 / getMax() + "%";
        float textWidth = paint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The number follows the filled end but never leaves the bar.
        float textStart = Math.min(width * getProgress() / getMax(), width - textWidth);
        float y = getHeight() / 2f;
        canvas.save();
        // Shifting by the left padding makes every x below relative to the content area.
        canvas.translate(getPaddingLeft(), 0);
        paint.setStrokeWidth(barHeight);
        paint.setColor(Color.parseColor("#46A4E1"));
        // Near 0% the text leaves no room before it, so the blue line is skipped.
        if (textStart - gap > 0) {
            canvas.drawLine(0, y, textStart - gap, y, paint);
        }
        // Subtracting half of descent plus ascent centres the text vertically on the line.
        canvas.drawText(text, textStart, y - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        if (textStart + textWidth + gap < width) {
            canvas.drawLine(textStart + textWidth + gap, y, width, y, paint);
        }
        canvas.restore();
    }
}
