/*
 * Builds a horizontal row with a square icon beside a vertical column of a bold title and a
 * message, sizing and coloring them from the OfferDescriptionLayout's values. The setters fill the
 * three views, and release frees the icon and empties the row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w3i.offerwall.custom.views.CustomImageView;
import com.w3i.offerwall.ui.OfferDescriptionLayout;

/**
 * Head of the offer description screen: the offer's icon beside its title and short conversion
 * message.
 */
public class OfferTitleView extends LinearLayout {

	private CustomImageView iconView;
	private TextView titleView;
	private TextView messageView;

	public OfferTitleView(OfferDescriptionLayout layout, Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// The icon is square: the layout's icon size is used for both width and height.
		int iconSize = OfferDescriptionLayout.getIconSize(layout).size;
		iconView = new CustomImageView(context);
		addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		// Left padding only, so the horizontal margin separates the text column from the icon.
		texts.setPadding(OfferDescriptionLayout.getHorizontalMargin(layout).size, 0, 0, 0);
		titleView = new TextView(context);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(OfferDescriptionLayout.getTextColor(layout));
		titleView.setTextSize(18);
		texts.addView(titleView);
		messageView = new TextView(context);
		messageView.setTextColor(OfferDescriptionLayout.getSubtextColor(layout));
		texts.addView(messageView);
		// FILL_PARENT width lets the text column take the rest of the row after the icon.
		addView(texts, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setConversionMessage(String message) {
		messageView.setText(message);
	}

	public void setIconUrl(String url) {
		iconView.setImageFromInternet(url);
	}

	/**
	 * The icon field is null-checked, so a second call skips the icon release; setIconUrl after
	 * release would dereference a null icon.
	 */
	public void release() {
		if (iconView != null) {
			iconView.release();
			iconView = null;
		}
		removeAllViews();
	}
}
