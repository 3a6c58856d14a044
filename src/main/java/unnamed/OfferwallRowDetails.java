/*
 * Vertical pair of text views for an offer row: a bold one-line title over a description of at
 * most two lines, colored by OfferwallRow constants; the static getters give callers the two views
 * to fill.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w3i.offerwall.ui.OfferwallRow;

/**
 * The middle of an offer row: the offer's title above its short description.
 */
public class OfferwallRowDetails extends LinearLayout {

	private TextView titleView;
	private TextView descriptionView;

	/**
	 * The third argument is ignored.
	 */
	public OfferwallRowDetails(OfferwallRow row, Context context, Object unused) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(context);
		titleView.setId(OfferwallRow.ID_OFFER_TITLE);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(OfferwallRow.OFFER_TITLE_COLOR);
		// A long title stays on one line instead of wrapping, while the description is cut after
		// two lines.
		titleView.setSingleLine(true);
		addView(titleView);

		descriptionView = new TextView(context);
		descriptionView.setId(OfferwallRow.ID_OFFER_DESCRIPTION);
		descriptionView.setTextColor(OfferwallRow.OFFER_DESCRIPTION_COLOR);
		descriptionView.setMaxLines(2);
		addView(descriptionView);
	}

	public static TextView getTitleView(OfferwallRowDetails details) {
		return details.titleView;
	}

	public static TextView getDescriptionView(OfferwallRowDetails details) {
		return details.descriptionView;
	}

	/**
	 * Only removes the children; the fields still hold the two views, so the getters keep
	 * returning them.
	 */
	public void release() {
		removeAllViews();
	}
}
