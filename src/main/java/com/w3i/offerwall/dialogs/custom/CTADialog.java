/*
 * Builds a modal offer dialog. A title bar with a close button sits above a body that pages
 * through one view per offer and can show a progress screen. The constructor sets up the
 * background, the children, the layout and the title in that order, and a failure in any of these
 * dismisses the dialog instead of throwing. Callers then add or remove offers, toggle progress and
 * set a balance in the title, and each of these calls hands off to the body or the title. Clicks
 * on any offer view reach one shared listener, which forwards the tapped view's offer to the
 * registered callback.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.w3i.common.Log;
import com.w3i.offerwall.business.CTAOffer;
import com.w3i.offerwall.manager.ImageService;

import java.util.ArrayList;

public class CTADialog extends BaseDialog {

    
    public static interface OnOfferClickedListener {
        void onClick(CTAOffer offer);       
    }

    private CTADialogBody bodyView;
    private CTADialogTitle switcherBackground;
    private Drawable backgroundDrawable;
    
   /**
    * Creates a new instance.
    * @param context The context to apply to the new instance.
    */
	public CTADialog(Context context) {
		super(context);
		
		// The steps must run in this order, because the layout params and the title text need the
		// child views that createChildViews assigns. An exception in any step is logged and the
		// dialog is dismissed, so the caller gets an instance that may be only partly built rather
		// than an exception.
		try {
			initBackground();
			
		    createChildViews(context);
		    
		    applyLayoutParams();
		    
		    configureTitle();
		    
		}
		catch (Exception e) {
			
			Log.d("CTADialog: Caught unexpected exception while creating CTA Dialog.");
			e.printStackTrace();
			
			dismiss();
		}
	}

	private void initBackground() {
		
		backgroundDrawable = new ImageService().getDrawableImage(getContext(), "cta_dialog_bg.png");
		this.setDialogBackground(backgroundDrawable);
	}
	
	private void createChildViews(Context context) {
		
		bodyView = new CTADialogBody(context);
		switcherBackground = new CTADialogTitle(context);
		
		// The title is added before the body, so it comes first in child order.
		this.addView(switcherBackground);
		this.addView(bodyView);
	}
	
	private void applyLayoutParams() {
		
		LinearLayout.LayoutParams params;
		
		// The body wraps its content with a 10-pixel margin on every side, while the title spans
		// the full width.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);  
        params.setMargins(10, 10, 10, 10);
		bodyView.setLayoutParams(params);
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);  
		switcherBackground.setLayoutParams(params);
	}
	
	private void configureTitle() {

		switcherBackground.setPrimaryText("Thanks for Watching");

		// This default close action only dismisses; setOnCloseListener replaces it, because a
		// button holds only one click listener.
		switcherBackground.setOnCloseListener(new View.OnClickListener() {

			public void onClick(View v) {

				dismiss();
			}
		});
	}
	
	public void addOffers(ArrayList<CTAOffer> offers) {
        
	    try {
	        
    	    for(int i = 0; i < offers.size(); i++) { 
    	       
    	        addOffer(offers.get(i));
    	    }
	    }
	    catch (Exception e) {
	        
	        Log.d("CTADialog: Caught unexpected exception in setOffers().");
	        e.printStackTrace();
	    }
	}
	
	public void addOffer(CTAOffer offer) {

		try {

			// Each offer gets its own OfferLayout, but all of them share offerClickListener. That
			// listener reads the offer back from whichever view was clicked, so one listener
			// serves every offer.
			OfferLayout offerView = new OfferLayout(getContext());
			offerView.setOffer(offer);
			offerView.setOnClickListener(offerClickListener);
		
			bodyView.addOffer(offerView);
		}
		catch (Exception e) {
	        
	        Log.d("CTADialog: Unexpected exception caught in setOffer().");
	        e.printStackTrace();
	    }
	}

    /** Sets a listener listening for an offer being clicked. */
	public void setOnOfferClickedListener(OnOfferClickedListener listener) {
		
		// The click listener reads this field at click time, so a callback set after offers were
		// added still receives their clicks; null turns forwarding off.
		offerClickedListener = listener;
	}
	
	public void removeOffer(CTAOffer offer) {
	    
	    try {
	    
    	    if(bodyView != null) {
    	        // The body matches the offer by reference, so pass the same CTAOffer instance that
    	        // was added.
    	        bodyView.removeOffer(offer);
    	    }
	    }
	    catch (Exception e) {
            
            Log.e("CTADialog: Unexpected exception caught in removeOffer()");
            e.printStackTrace();
        }
	    
	}
	
	public void startProgress() {
	    // Passes no cancel listener. The body binds a cancel listener only when it first builds
	    // its progress screen, so a listener given on an earlier call stays in place.
	    startProgress(null);
	}
	
	public void startProgress(View.OnClickListener progressCancelledListener) {
		
		try {
		
		    if(bodyView != null) {
		        bodyView.showProgress(true,progressCancelledListener);
		    }
		}
		catch (Exception e) {
            
            Log.e("CTADialog: Unexpected exception caught in startProgress()");
            e.printStackTrace();
        }
	}
	
	public void stopProgress() {
		
	    try {
	    
    		if(bodyView != null) {
    		    bodyView.showProgress(false,null);
    		}
	    }
	    catch (Exception e) {
            
            Log.e("CTADialog: Unexpected exception caught in stopProgress()");
            e.printStackTrace();
        }
	}

	private OnOfferClickedListener offerClickedListener;
    private View.OnClickListener offerClickListener = new View.OnClickListener() {
        
        public void onClick(View view) {
            
            try {
                if(offerClickedListener != null) {

                    try {
                        // Only OfferLayout views carry an offer; a click on a view of any other
                        // type is ignored through the caught ClassCastException.
                        OfferLayout layout = (OfferLayout)view;
                        offerClickedListener.onClick(layout.getCTAOffer());
                    }
                    catch (ClassCastException e) {
                        // do nothing
                    }
                }
            }
            catch (Exception e) {
                Log.e("CTADialog: Unexpected exception caught in onOfferLayoutClicked");
                e.printStackTrace();
            }
        }
    };
    
    public void setRedeemedBalance(String currency, String balance) {
        
        try {
            // The balance goes in as the switcher's value and the currency as its description, and
            // then the title switcher is advanced to its next view.
            switcherBackground.setSecondaryText(balance,currency);
            switcherBackground.switchText();
        }
        catch (Exception e) {
            Log.e("CTADialog: Unexpected exception caught in setRedeemedBalance");
            e.printStackTrace();
        }
    }
    
    public void setOnCloseListener(android.view.View.OnClickListener listener) {

        try {
            if(switcherBackground != null) {
                // Replaces the default listener set in configureTitle, so a caller's listener must
                // dismiss the dialog itself if that is wanted.
                switcherBackground.setOnCloseListener(listener);
            }
        }
        catch (Exception e) {
            Log.e("CTADialog: Unexpected exception caught in setOnCloseListener()");
            e.printStackTrace();
        }
    }

}
