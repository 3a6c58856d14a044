/*
 * A RelativeLayout that caps its measured width at a maxWidth attribute from XML by shrinking the
 * incoming width spec before normal measuring. A zero or missing value leaves measuring unchanged.
 */
package jp.talveren.uilib.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.talveren.uilib.R;

public class MaxWidthRelativeLayout extends RelativeLayout {

    private final int maxWidth;

	public MaxWidthRelativeLayout(Context context) {
		this(context, null);
	}
	
	public MaxWidthRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthRelativeLayout);
			// The dimension is converted to pixels; the default of 0 means no cap.
			maxWidth = a.getDimensionPixelSize(R.styleable.MaxWidthRelativeLayout_maxWidth, 0);
			a.recycle();
		} else {
			maxWidth = 0;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(verifyMaxWidth(widthMeasureSpec), heightMeasureSpec);
	}
	
	/**
	 * Lowers only the size and keeps the parent's mode. For example, EXACTLY 1200 with a maxWidth
	 * of 800 becomes EXACTLY 800, while 600 stays as it is.
	 */
	private int verifyMaxWidth(int widthSpec) {
		int specWidth = View.MeasureSpec.getSize(widthSpec);
		if (maxWidth > 0 && maxWidth < specWidth) {
			return View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthSpec));
		}
		return widthSpec;
	}
}
