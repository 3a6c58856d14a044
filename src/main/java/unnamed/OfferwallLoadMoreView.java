/*
 * A centered white "Load More" label with a load_more_btn.png background from ImageService and a
 * minimum height taken from the offer list; release drops the background drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.ui.OfferwallOfferList;

/**
 * The "Load More" button at the end of the offer list.
 */
public class OfferwallLoadMoreView extends TextView {

	public OfferwallLoadMoreView(OfferwallOfferList list, Context context) {
		super(context);
		setText("Load More");
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// Minimum height is half the list's load-more size by integer division, e.g. a size of 80
		// gives 40, and 81 also gives 40.
		setMinHeight(OfferwallOfferList.getLoadMoreSize(list).size / 2);
		setBackgroundDrawable(new ImageService().getDrawableImage(context, "load_more_btn.png"));
	}

	public void release() {
		setBackgroundDrawable(null);
	}
}
