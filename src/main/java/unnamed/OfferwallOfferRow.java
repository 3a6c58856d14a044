/*
 * Stacks a separator image over an OfferwallRow, both taking their look and size from the
 * OfferwallOfferList; setOffer passes the offer to the row, the static getter gives callers the
 * separator, and release clears both.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.ui.OfferwallOfferList;
import com.w3i.offerwall.ui.OfferwallRow;

/**
 * One entry of the offer list: a separator line above an OfferwallRow showing the offer.
 */
public class OfferwallOfferRow extends LinearLayout {

	/**
	 * Separator height in pixels, passed directly to LayoutParams.
	 */
	private static final int SEPARATOR_HEIGHT = 3;

	private ImageView separator;
	private OfferwallRow row;

	public OfferwallOfferRow(OfferwallOfferList list, Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);

		separator = new ImageView(context);
		// The list's fixed ids let callers find the separator and the row with findViewById.
		separator.setId(OfferwallOfferList.ID_SEPARATOR);
		separator.setBackgroundDrawable(OfferwallOfferList.getLineDrawable(list));
		addView(separator, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, SEPARATOR_HEIGHT));

		row = new OfferwallRow(context, OfferwallOfferList.getScreenSize(list));
		row.setId(OfferwallOfferList.ID_ROW);
		addView(row, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public static ImageView getSeparator(OfferwallOfferRow offerRow) {
		return offerRow.separator;
	}

	public void setOffer(OfferBasic offer) {
		row.settingListData(offer);
	}

	/**
	 * Clears the separator drawable and releases the row before dropping them; both are
	 * null-checked, so a second call only removes children, while setOffer after release would
	 * dereference a null row.
	 */
	public void release() {
		if (separator != null) {
			separator.setBackgroundDrawable(null);
			separator = null;
		}
		if (row != null) {
			row.release();
			row = null;
		}
		removeAllViews();
	}
}
