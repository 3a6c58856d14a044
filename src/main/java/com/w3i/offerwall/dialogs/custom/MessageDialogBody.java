/*
 * Stacks a centered white TextView above a single button drawn on a nine-patch background.
 * setText, setButtonText and setButtonClickListener are the only ways to fill the body or wire the
 * button. The button reads "Ok" until setButtonText changes it.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w3i.offerwall.manager.ImageService;

/**
 * Body of the MessageDialog: the message text above one button.
 */
public class MessageDialogBody extends LinearLayout {

	private TextView textView;
	private Button button;

	public MessageDialogBody(Context context) {
		super(context);
		setOrientation(VERTICAL);

		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		// A weight of 1 lets the text take whatever height the layout has left after the button.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		textParams.setMargins(10, 10, 10, 10);
		addView(textView, textParams);

		button = new Button(context);
		button.setText("Ok");
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(new ImageService().getNinePatchDrawableImage(context, "cta_dialog_button.9.png"));
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels and are not scaled by density, so the button is inset 50
		// pixels on each side on every screen.
		buttonParams.setMargins(50, 5, 50, 5);
		addView(button, buttonParams);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setButtonClickListener(OnClickListener listener) {
		button.setOnClickListener(listener);
	}
}
