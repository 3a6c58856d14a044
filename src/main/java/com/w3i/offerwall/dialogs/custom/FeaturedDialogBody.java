/*
 * A vertical layout that stacks an OfferLayout above a call-to-action button. The offer area has
 * weight 1 under a weight sum of 1, so it fills the height the wrap-content button leaves. A touch
 * listener swaps the button between two nine-patch backgrounds and text colours to show a pressed
 * state. Public setters forward to the offer layout or the button. release() clears their
 * listeners and backgrounds and then removes both children.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.w3i.offerwall.business.OfferFull;
import com.w3i.offerwall.manager.ImageService;

public class FeaturedDialogBody extends LinearLayout  {

    private OfferLayout offerLayout;
    Button ctaButton;

    Drawable normalBackground;
    Drawable pressedBackground;
    

    public FeaturedDialogBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public FeaturedDialogBody(Context context) {
		super(context);
		setupViews();
	}
    
    private void setupViews() {
        offerLayout = new OfferLayout(this.getContext());
        ctaButton = new Button(getContext());
        setOrientation(VERTICAL);
        setWeightSum(1);
        // The children are added first and given layout params afterwards; setLayoutParams applies
        // either way.
        addView(offerLayout);
        addView(ctaButton);


        LinearLayout.LayoutParams olParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.FILL_PARENT, 1f);
        olParams.setMargins(5, 5, 5, 5);
        offerLayout.setLayoutParams(olParams);
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 50-pixel side margins make the button narrower than the dialog while still centred.
        layoutParams.setMargins(50, 5, 50, 5);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ctaButton.setLayoutParams(layoutParams);
        ctaButton.setText("Get It!");
        ctaButton.setMinimumHeight(50);
        
        normalBackground = new ImageService().getNinePatchDrawableImage(getContext(), "cta_dialog_button.9.png");
        pressedBackground = new ImageService().getNinePatchDrawableImage(getContext(), "cta_dialog_button_down.9.png");
        
        ctaButton.setBackgroundDrawable(normalBackground);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setOnTouchListener(new OnTouchListener()
        {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN shows the pressed look and ACTION_MOVE keeps whatever is showing.
				// Every other action, such as UP or CANCEL, restores the normal background and
				// white text.
				switch (event.getAction())
		        {
		        case MotionEvent.ACTION_DOWN:
		        	ctaButton.setBackgroundDrawable(pressedBackground);
		            ctaButton.setTextColor(Color.BLACK);
		            break;
		        case MotionEvent.ACTION_MOVE:
		            break;
		        default:
		        	ctaButton.setBackgroundDrawable(normalBackground);
		            ctaButton.setTextColor(Color.WHITE);
		            break;
		        }
		        // Returning false lets the Button process the event itself, so a listener set
		        // through setOnButtonClickListener still receives the click.
		        return false;
			}
        	
        });
        
        offerLayout.setBackgroundDrawable(new ImageService().getDrawableImage(getContext(), "cta_offer_bg_x2.png"));
	}
    
    public void setOffer(OfferFull offer) {
		if(offerLayout != null)
    		offerLayout.setOffer(offer);
    }
	
	public void setOnOfferClickListener(final OnClickListener listener)
	{
		if(offerLayout != null)
    		this.offerLayout.setOnClickListener(listener);
	}
	
	public void setOfferDescription(String text)
    {
    	if(offerLayout != null)
    		offerLayout.setOfferDescription(text);
    }

	public void setOfferName(String text)
	{
		if(offerLayout != null)
    		offerLayout.setOfferName(text);
	}

	/**
	 * The offer layout gets its own release() after its listener and background are cleared. The
	 * button only has its click listener and background cleared before all children are detached.
	 */
	public void release()
	{
		if (offerLayout != null) {
			offerLayout.setOnClickListener(null);
			offerLayout.setBackgroundDrawable(null);
			offerLayout.release();
		}
		if (ctaButton != null) {
			ctaButton.setOnClickListener(null);
			ctaButton.setBackgroundDrawable(null);
		}
		
		removeAllViews();
		
	}
	
	public void setOnButtonClickListener(OnClickListener event)
	{
		if (ctaButton != null)
			ctaButton.setOnClickListener(event);
	}
}
