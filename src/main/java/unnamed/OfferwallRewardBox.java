/*
 * Stacks two white text views of equal height, the bold reward amount above the price, each padded
 * left and right and given a background image named by the OfferwallRow. Static accessors hand out
 * the two views, and the static release clears both backgrounds and removes them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.ui.OfferwallRow;

/**
 * The reward box of an offer row: the reward amount above the price (FREE or PAID).
 */
public class OfferwallRewardBox extends LinearLayout {

	private TextView amountView;
	private TextView priceView;

	public OfferwallRewardBox(OfferwallRow row, Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		ImageService images = new ImageService();
		// One padding value is used for the left and right of both views; top and bottom get none.
		int padding = OfferwallRow.getRewardPadding(row).size;

		amountView = new TextView(context);
		// Ids from OfferwallRow let the amount and price be looked up with findViewById.
		amountView.setId(OfferwallRow.ID_OFFER_AWARDED);
		amountView.setGravity(Gravity.CENTER);
		amountView.setTypeface(Typeface.DEFAULT_BOLD);
		amountView.setTextColor(Color.WHITE);
		amountView.setPadding(padding, 0, padding, 0);
		amountView.setBackgroundDrawable(images.getDrawableImage(context, OfferwallRow.getTopBackground(row)));
		// Height 0 with weight 1 on both children splits the box's height evenly between amount
		// and price.
		addView(amountView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));

		priceView = new TextView(context);
		priceView.setId(OfferwallRow.ID_OFFER_COST);
		priceView.setGravity(Gravity.CENTER);
		priceView.setTextColor(Color.WHITE);
		priceView.setPadding(padding, 0, padding, 0);
		priceView.setBackgroundDrawable(images.getDrawableImage(context, OfferwallRow.getBottomBackground(row)));
		addView(priceView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));
	}

	public static TextView getAmountView(OfferwallRewardBox box) {
		return box.amountView;
	}

	public static TextView getPriceView(OfferwallRewardBox box) {
		return box.priceView;
	}

	/**
	 * The fields are not nulled, so the accessors still return the views afterwards, now detached
	 * and without backgrounds, and a second call clears them again.
	 */
	public static void release(OfferwallRewardBox box) {
		box.amountView.setBackgroundDrawable(null);
		box.priceView.setBackgroundDrawable(null);
		box.removeAllViews();
	}
}
