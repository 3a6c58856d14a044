/*
 * Scroll view wrapping one TextView whose color comes from the OfferDescriptionLayout; the setters
 * pass text and size straight to it, and release drops it.
 */
package unnamed;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.w3i.offerwall.ui.OfferDescriptionLayout;

/**
 * The scrolling full description of the offer on the offer description screen.
 */
public class OfferDescriptionView extends ScrollView {

	private TextView textView;

	public OfferDescriptionView(OfferDescriptionLayout layout, Context context) {
		super(context);
		textView = new TextView(context);
		textView.setTextColor(OfferDescriptionLayout.getTextColor(layout));
		addView(textView);
	}

	public void setDescription(String description) {
		textView.setText(description);
	}

	public void setFontSize(int size) {
		textView.setTextSize(size);
	}

	/**
	 * Afterwards the field is null, so setDescription or setFontSize would throw
	 * NullPointerException; the child view itself stays added.
	 */
	public void release() {
		textView = null;
	}
}
