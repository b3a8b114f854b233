/*
 * Draws a thin horizontal line under a tab, with a downward V notch at its center when the tab is
 * selected. onMeasure fixes the height and records the usable width, setIsNeedDial picks the
 * shape, and onDraw builds the path from both on each draw.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TabSelectedPic extends View {
    private boolean isNeedDial;
    private int mRealWidth;
    private PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


    public TabSelectedPic(Context context) {
        super(context, null);
        initView();
    }

    public TabSelectedPic(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public TabSelectedPic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//override 繪製寬及高
        // Width follows the parent's spec size, while height is fixed at 40 pixels.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),40);
        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }



    private void initView() {
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);

        Paint myPaint = new Paint();
        myPaint.setColor(Color.parseColor("#cccccc"));
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(5);
        Path path = new Path();
        path.moveTo(0f,15f);

        if(isNeedDial) {
            // The notch spans 15 pixels either side of the center and dips to y 30; with
            // mRealWidth 270 its points are (120,15), (135,30) and (150,15).
            path.lineTo(mRealWidth/2-15,15);
            path.lineTo(mRealWidth/2,30);
            path.lineTo(mRealWidth/2+15,15);
        }
        path.lineTo(mRealWidth,15);

        canvas.drawPath(path,myPaint);

        invalidate();
    }

    /**
     * Only stores the flag; the next draw reads it.
     */
    public void setIsNeedDial(boolean needDial){
        isNeedDial = needDial;
    }
}
