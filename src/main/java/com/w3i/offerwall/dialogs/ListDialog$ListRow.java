package com.w3i.offerwall.dialogs;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rows are built from dialog.context, so the dialog must be fully constructed before any row is
 * made.
 */
public class ListDialog$ListRow extends LinearLayout {

	/** The dialog. */
	final ListDialog dialog;

	/**
	 * List row consists of Icon data and textual data in a horizontal manner. List row should only be
	 * created internally using the "addItem" method.
	 * 
	 * @param dialog
	 *			the associated dialog.
	 */
	public ListDialog$ListRow(ListDialog dialog) {
		super(dialog.context);
		this.dialog = dialog;
		this.configure();
		this.addIconView();
		this.addTextView();
	}

	/**
	 * Configure.
	 */
	private void configure() {
		setPadding(0, 10, 0, 10);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Every row gets the same id, so searching by id finds only the first row.
		setId(dialog.ID_LIST_ITEM);
	}

	/**
	 * Adds the icon view.
	 */
	private void addIconView() {
		ImageView iconView = new ImageView(dialog.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconView.setLayoutParams(params);
		iconView.setId(dialog.ID_LIST_ITEM_ICON);
		addView(iconView);
	}

	/**
	 * Adds the text view.
	 */
	private void addTextView() {
		TextView textView = new TextView(dialog.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0f);
		textView.setLayoutParams(params);
		textView.setId(dialog.ID_LIST_ITEM_TEXT);

		addView(textView);
	}
}
