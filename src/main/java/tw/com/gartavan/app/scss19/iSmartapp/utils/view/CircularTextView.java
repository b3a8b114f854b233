/*
 * A TextView that makes itself square, using the larger of the width and height that TextView
 * measured for its content as both sides.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircularTextView extends TextView {
    int solidColor, strokeColor;
    private float strokeWidth;


    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // Make the view square using the larger of its measured dimensions
        int d = Math.max(measuredWidth, measuredHeight);
        // For example, a measured size of 120 by 48 becomes 120 by 120, and 30 by 60 becomes 60 by
        // 60.
        setMeasuredDimension(d, d);

    }
}
