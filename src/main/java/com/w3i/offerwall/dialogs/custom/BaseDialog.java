/*
 * In each constructor, sets up an untitled dialog with a transparent window whose content view is
 * a vertical LinearLayout. addView and setDialogBackground act on that container, so a subclass
 * builds its body by adding views from top to bottom.
 */
package com.w3i.offerwall.dialogs.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Base of the offer wall's own dialogs: an untitled dialog whose content is a vertical container
 * that subclasses add their views to.
 */
public class BaseDialog extends Dialog {

	private LinearLayout container;

	public BaseDialog(Context context) {
		super(context);
		setupContainer();
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		setupContainer();
	}

	private void setupContainer() {
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clear, so only the container's own background is drawn around the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		setContentView(container);
	}

	public void addView(View view) {
		container.addView(view);
	}

	public void addView(View view, ViewGroup.LayoutParams params) {
		container.addView(view, params);
	}

	public void setDialogBackground(Drawable background) {
		container.setBackgroundDrawable(background);
	}
}
