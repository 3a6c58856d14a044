package com.w3i.offerwall.custom.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A one-line text view whose text scrolls (marquee) when it is too long to fit.
 */
public class ScrollingTextView extends TextView {

	public ScrollingTextView(Context context) {
		super(context);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setHorizontallyScrolling(true);
	}

	/**
	 * Reports focus so the marquee runs without the view being focused.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
