/*
 * Holds up to three dialog buttons in a centred horizontal row and creates each one lazily the
 * first time it is set. Insertion indexes keep the visual order positive, neutral, negative,
 * whatever order the setters are called in. Removing a button drops it, so the next set builds a
 * new one; hiding only makes it GONE. release removes all buttons and clears the background.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class DialogButtonsLayout extends LinearLayout {

	public static final int ID_POSITIVE = 1001;
	public static final int ID_NEGATIVE = 1002;
	public static final int ID_NEUTRAL = 1003;
	
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	
	/**
	 * Creates a new instance.
	 * @param context The context to apply to the new instance.
	 */
	public DialogButtonsLayout(Context context) {
		super(context);
		
		configureLayout();
	}

	private void configureLayout() {
		// With a weight sum of 3 and a weight of 1 per button, each button gets a third of the
		// spare width, so a single button does not stretch across the row.
		this.setWeightSum(3f);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
	}
	
	private void createPositiveButton(Context context) {
		positiveButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1f);
		params.setMargins(5, 5, 5, 5);
		positiveButton.setLayoutParams(params);
		positiveButton.setId(DialogButtonsLayout.ID_POSITIVE);
		
		// The positive button always goes first.
		this.addView(positiveButton, 0);
	}
	
	private void createNeutralButton(Context context) {
		neutralButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1f);
		params.setMargins(5, 5, 5, 5);
		neutralButton.setLayoutParams(params);
		neutralButton.setId(DialogButtonsLayout.ID_NEUTRAL);
		
		// The neutral button goes after the positive one when that exists. For example, the row
		// [positive, negative] gives index 1, which results in [positive, neutral, negative].
		int index = 0; 
		
		if(positiveButton != null) {
			index++;
		}
		
		this.addView(neutralButton, index);		
	}
	
	private void createNegativeButton(Context context) {
		negativeButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1f);
		params.setMargins(5, 5, 5, 5);
		negativeButton.setLayoutParams(params);
		negativeButton.setId(DialogButtonsLayout.ID_NEGATIVE);
		
		// The negative button goes after whichever of positive and neutral exist, for example at
		// index 2 when both do. A positive button added later still lands at index 0.
		int index = 0; 
		
		if(positiveButton != null) {
			index++;
		}
		
		if(neutralButton != null) {
			index++;
		}
		
		this.addView(negativeButton, index);		
	}
	
	public void setPositiveButton(String text, View.OnClickListener listener) {
		// Later calls reuse the button and only replace its text and listener. A hidden button
		// stays hidden, because visibility is not reset here.
		if(positiveButton == null) {
			createPositiveButton(getContext());
		} 
		
		positiveButton.setOnClickListener(listener);
		positiveButton.setText(text);
	}
	
	public void setNeutralButton(String text, View.OnClickListener listener) {
		if(neutralButton == null) {
			createNeutralButton(getContext());
		}
		
		neutralButton.setOnClickListener(listener);
		neutralButton.setText(text);
	}
	
	public void setNegativeButton(String text, View.OnClickListener listener) {
		if(negativeButton == null) {
			createNegativeButton(getContext());
		}
		
		negativeButton.setOnClickListener(listener);
		negativeButton.setText(text);
	}
	
	public void removePositiveButton() {
		if(positiveButton != null) {	
			this.removeView(positiveButton);
			// Clearing the field lets the next setPositiveButton create a fresh button, and makes
			// the neutral and negative insertion indexes skip it.
			positiveButton = null;
		}
	}
	
	public void removeNeutralButton() {
		if(neutralButton != null) {		
			this.removeView(neutralButton);
			neutralButton = null;
		}
	}
	
	public void removeNegativeButton() {
		if(negativeButton != null) {	
			this.removeView(negativeButton);
			negativeButton = null;
		}
	}
	
	public void hidePositiveButton() {
		if(positiveButton != null) {	
			positiveButton.setVisibility(View.GONE);
		}
	}
	
	public void hideNeutralButton() {
		if(neutralButton != null) {		
			neutralButton.setVisibility(View.GONE);
		}
	}
	
	public void hideNegativeButton() {
		if(negativeButton != null) {	
			negativeButton.setVisibility(View.GONE);
		}
	}
	
	public void release() {
		
		removePositiveButton();
		removeNeutralButton();
		removeNegativeButton();
		setBackgroundDrawable(null);
		// Clears any views still left after the three buttons were removed.
		removeAllViews();
	}
}
