package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.w3i.offerwall.ui.HistoryTable;
import com.w3i.offerwall.ui.ThemeManager;

/**
 * One row of the history table: the offer's name, click date, reward and status.
 */
public class HistoryRow extends TableRow {

	/** The history text colour of the theme, as the table's own cells use. */
	private static final int TEXT_COLOR = ThemeManager.getInstance().getColor(1006);

	private final HistoryTable table;

	public HistoryRow(HistoryTable table, Context context, Object unused) {
		super(context);
		this.table = table;
		setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		int padding = HistoryTable.getPaddingSize(table).size / 3;
		setPadding(padding, padding, padding, padding);
	}

	public void fill(String name, String date, String reward, String status) {
		addCell(name, TEXT_COLOR);
		addCell(date, TEXT_COLOR);
		addCell(reward, HistoryTable.getAccentColor());
		addCell(status, TEXT_COLOR);
	}

	private void addCell(String text, int color) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setTextColor(color);
		cell.setTextSize(12);
		cell.setGravity(Gravity.CENTER_VERTICAL);
		addView(cell, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
	}

	public void release() {
		removeAllViews();
	}
}
