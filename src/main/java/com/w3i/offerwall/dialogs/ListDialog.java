package com.w3i.offerwall.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.RelativeLayout;

import unnamed.ListAdapter;
import unnamed.ListItem;

public class ListDialog extends CustomDialog {

	Context context = null;
	/**
	 * The row and its child ids are instance constants derived from 10000: icon 10001, text 10002.
	 */
	public final int ID_LIST_ITEM = 10000;
	public final int ID_LIST_ITEM_ICON = ID_LIST_ITEM + 1;
	public final int ID_LIST_ITEM_TEXT = ID_LIST_ITEM + 2;

	private ListAdapter adapter = null;

	/** The list view. */
	private ListView listView = null;

	/**
	 * List dialog is a custom dialog with ListView integrated. List can be added in runtime. The
	 * list can have a Icon associated with a text.
	 * 
	 * @param context
	 */
	public ListDialog(Context context){
		super(context);
		// Assigned after super(), so the fields are not yet available while CustomDialog is being
		// constructed.
		this.context = context;
		initList(context);
	}

	/**
	 * Inits the list.
	 * 
	 * @param context
	 */
	private void initList(Context context) {

		listView = new ListView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(params);

		// The adapter is given this dialog, which keeps a reference to it.
		adapter = new ListAdapter(this);

		listView.setAdapter(adapter);
		this.setBody(listView);
	}

	/**
	 * Gets the dialog.
	 * 
	 * @return dialog the dialog that is associated with this list.
	 */
	public CustomDialog getDialog() {
		return this;
	}

	/**
	 * Adds a icon images with text displayed. Items can be added in runtime, it will be added to the
	 * list in the end.
	 * 
	 * @param icon
	 *			icon to be displayed
	 * @param name
	 *			text for the icon
	 */
	public void addItem(Drawable icon, String name) {
		// A newly added item shows only after a refresh, and a refresh is requested only once
		// show() has run; before that, the first show draws the list anyway.
		adapter.add(new ListItem(this, icon, name));

		if (isVisible()) {
			adapter.notifyDataSetChanged();
		}

	}

}
