/*
 * Builds a white, centred text button whose minimum height is half the table's load-more size,
 * with its background and click listener taken from the table. Release clears both, so the view no
 * longer holds them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.w3i.offerwall.ui.HistoryTable;

/**
 * The "Load More" button below the history table; clicks go to the table's load-more listener.
 */
public class LoadMoreView extends TextView {

	public LoadMoreView(HistoryTable table, Context context) {
		super(context);
		setText("Load More");
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setMinHeight(HistoryTable.getLoadMoreSize(table).size / 2);
		setBackgroundDrawable(HistoryTable.getLoadMoreDrawable(table));
		setListener(HistoryTable.getLoadMoreListener(table));
	}

	public void setListener(OnClickListener listener) {
		setOnClickListener(listener);
	}

	public void release() {
		setOnClickListener(null);
		setBackgroundDrawable(null);
	}
}
