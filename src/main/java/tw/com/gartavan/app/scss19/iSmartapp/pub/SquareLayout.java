/*
 * Makes a LinearLayout measure itself as a square whose side is the smaller of the two spec sizes.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with the width spec on both axes, while the final side is the
		// smaller spec size; for example, specs of 300 and 200 give a 200×200 view.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		int finalWidth = measuredWidth > measuredHeight ? measuredHeight : measuredWidth;
		setMeasuredDimension(finalWidth, finalWidth);
	}

}
