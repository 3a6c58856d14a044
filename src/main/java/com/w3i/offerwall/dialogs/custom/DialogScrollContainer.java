package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view holding one LinearLayout, since a ScrollView can host only a single direct child.
 */
public class DialogScrollContainer extends ScrollView {

	private LinearLayout contentLayout;
	
	/**
	 * Creates a new instance.
	 * <br/>----------
	 * <br/>Applies default values to the new instance.
	 * @param context The context to apply to the new instance.
	 */
	public DialogScrollContainer(Context context) {	
		
		super(context);
		
		initDefaults();
		
		createContent(context);
	}

	private void initDefaults() {
	
	}
	
	private void createContent(Context context) {
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(contentLayout);
	}
	
	public void addRow(View row) {
		// Replaces the row's own layout params so every row fills the width.
		row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		contentLayout.addView(row);
	}
	
	/**
	 * After release, addRow still adds to the detached layout, so those rows are not shown.
	 */
	public void release() {
		contentLayout.removeAllViews();
		this.removeView(contentLayout);
	}
}
