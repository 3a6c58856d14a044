/*
 * Builds a title bar: a text switcher that takes the free width and a fixed-size close button at
 * its top right. The text setters and the switch call go straight to the switcher, and each
 * becomes a no-op once release has cleared it. Shared style values live in static fields that are
 * set once when the class loads and are read through static getters.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.w3i.common.Log;
import com.w3i.offerwall.manager.ImageService;

import unnamed.TitleTextSwitcher;

public class CTADialogTitle extends LinearLayout {

	public static final int ID_TITLE = 1002;
    public static final int ID_DESCRIPTION = 1003;
	public static final int ID_CLOSE = 1004;

	/**
	 * The layout uses the literal 40 for the button, so changing this constant alone does not
	 * resize it.
	 */
	public static final int CLOSE_BUTTON_SIZE = 40;
	private TitleTextSwitcher textSwitcher;
    private Button closeButton;
	
	/**
	 * These are static, so every instance and every reader of the getters sees the same values.
	 */
	private static int titleTextSize;
	private static int descriptionTextSize;
	private static int valueTextSize;
	private static int titleTextColor;
	private static int descriptionTextColor;
	private static int valueTextColor;
	private static int iconSize;
	private static int backgroundColor;

	public static int getTitleTextSize() { return titleTextSize; }
	public static int getDescriptionTextColor() { return descriptionTextColor; }
	public static int getValueTextSize() { return valueTextSize; }
	public static int getValueTextColor() { return valueTextColor; }
	public static int getDescriptionTextSize() { return descriptionTextSize; }
	public static int getTitleTextColor() { return titleTextColor; }
	public static int getIconSize() { return iconSize; }
	public static int getBackgroundColor() { return backgroundColor; }

	static {

		titleTextSize = 16;
		descriptionTextColor = Color.argb(255, 208, 213, 221);

		valueTextSize = 32;
		valueTextColor = Color.WHITE;
		descriptionTextSize = 18;
		titleTextColor = Color.WHITE;

		iconSize = 25;
		backgroundColor = Color.WHITE;
	}

	/**
		* Initializes a new instance.
		* @param context The context to apply to the new view.
		*/
	public CTADialogTitle(Context context) {

		super(context);

		initDefaults();

		createChildViews(context);
		
		initCloseButton();

		layoutChildren();
	}

	private void initDefaults() {
		
	}

	private void createChildViews(Context context) {

		// The switcher is given this bar as well as the context.
		textSwitcher = new TitleTextSwitcher(this,context);
		closeButton = new Button(context);
		
	    // This add order puts the switcher first and the button last in the row.
	    this.addView(textSwitcher);
	    this.addView(closeButton);
	}
	
	private void initCloseButton() {
	    
	    // With a weight sum of 1 and the switcher's weight of 1, the switcher takes all the width
	    // left after the button's 40 pixels.
	    this.setWeightSum(1.0f);
	    closeButton.setBackgroundDrawable(new ImageService().getDrawableImage(getContext(), "cta_close_x2.png"));
	    closeButton.setId(CTADialogTitle.ID_CLOSE);
	}

	private void layoutChildren() {  

	    LinearLayout.LayoutParams params;
	    
	    params = new LinearLayout.LayoutParams(40,40);
	    params.setMargins(0, 5, 5, 0);
	    // Top-right gravity pins the 40 by 40 button to the upper corner, with 5-pixel gaps above
	    // it and to its right.
	    params.gravity = Gravity.TOP | Gravity.RIGHT;
	    
	    closeButton.setLayoutParams(params);
	    
	    // The switcher's actual width comes from its weight; the 10-pixel left margin keeps the
	    // text off the edge.
	    params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1f);   
		params.setMargins(10, 5, 0, 5);	
		params.gravity = Gravity.CENTER_VERTICAL;
		
		textSwitcher.setLayoutParams(params);
		
	}
	
	public void setOnCloseListener(View.OnClickListener listener) {

		try {
			if(closeButton != null) {
				// A button keeps a single listener, so this replaces any earlier one, including a
				// dialog's default dismiss.
				closeButton.setOnClickListener(listener);
			}
		}
		catch (Exception e) {

			Log.e("CTADialogTitle: Unexpected exception caught in setOnCloseListener()");
			e.printStackTrace();
		}
	}

	public void setPrimaryText(String text) {

		try {
			if(textSwitcher != null) {
				textSwitcher.setTitleText(text);
			}
		}
		catch (Exception e) {

			Log.e("CTADialogTitle: Unexpected exception caught in setPrimaryText()");
			e.printStackTrace();
		}
	}

	public void setSecondaryText(String value, String description) {

		try {
			if(textSwitcher != null) {
				// The value and description are forwarded in this order; CTADialog passes the
				// balance as the value and the currency as the description.
				textSwitcher.setBalanceText(value,description);
			}
		}
		catch (Exception e) {

			Log.e("CTADialogTitle: Unexpected exception caught in setSecondaryText()");
			e.printStackTrace();
		}
	}

	public void switchText() {

		try {
			if(textSwitcher != null) {
				textSwitcher.showNext();
			}
		}
		catch (Exception e) {

			Log.e("CTADialogTitle: Unexpected exception caught in switchText()");
			e.printStackTrace();
		}
	}
	
	public void release() {
	    
	    try {
	    
    	    // Nulling the switcher turns later setPrimaryText, setSecondaryText and switchText
    	    // calls into no-ops. The close button stays referenced, but with no background and no
    	    // listener.
    	    if(textSwitcher!= null) {
    	        textSwitcher.release();
    	        textSwitcher = null;
    	    }
    	    
    	    if(closeButton != null) {
    	    	closeButton.setBackgroundDrawable(null);
    	    	closeButton.setOnClickListener(null);
    	    }
    	    
    	    setBackgroundDrawable(null);
	    }
	    catch (Exception e) {
            
            Log.d("CTADialogTitle: Caught unexpected exception in release().");
            e.printStackTrace();
        }
	}
}
