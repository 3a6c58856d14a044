/*
 * Assembles a dialog from a FeaturedDialogTitle header and a FeaturedDialogBody that fills the
 * remaining height. The close button dismisses the dialog. dismiss() then calls release(), which
 * nulls both view fields. Most setters check those fields for null, so after dismissal they do
 * nothing.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.w3i.offerwall.business.OfferFull;
import com.w3i.offerwall.manager.ImageService;

public class FeaturedOfferDialog extends BaseDialog {

    private FeaturedDialogTitle titleView;
    private FeaturedDialogBody bodyView;

    public FeaturedOfferDialog(Context context) {
        super(context);
        setupDialog();
    }

    public FeaturedOfferDialog(Context context, int theme) {
        super(context, theme);
        setupDialog();
    }

    private void setupDialog() {
        setDialogBackground(new ImageService().getDrawableImage(getContext(), "cta_dialog_bg_x2.png"));
        // Lets the back key cancel the dialog, as Dialog.setCancelable allows.
        this.setCancelable(true);
        this.titleView = new FeaturedDialogTitle(getContext());
        this.bodyView = new FeaturedDialogBody(getContext());

        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeaturedOfferDialog.this.dismiss();
            }
        });
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title wraps its height, while the body's weight of 1 gives it all the remaining
        // height.
        addView(titleView, titleParams);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.FILL_PARENT, 1f);
        addView(bodyView, bodyParams);

        // Placeholder text that shows until a caller sets a title.
        titleView.setTitle("Featured Offer Dialog");
    }

    @Override
    public void setTitle(CharSequence title) {
        // Any CharSequence is converted to a String before it is passed on.
        if(titleView != null)
        	titleView.setTitle(title == null ? null : title.toString());
    }

    public void setOffer(OfferFull offer)
    {
    	this.bodyView.setOffer(offer);
    }

    public void setOnOfferClickListener(final View.OnClickListener listener)
    {
    	if(bodyView != null)
    		this.bodyView.setOnOfferClickListener(listener);
    }
    
    public void setOfferDescription(String text)
    {
    	if(bodyView != null)
    		this.bodyView.setOfferDescription(text);
    }

	public void setOfferName(String text)
	{
		if(bodyView != null)
    		this.bodyView.setOfferName(text);
	}

	public void setOnButtonClickListener(View.OnClickListener event)
	{
		if (bodyView != null)
			bodyView.setOnButtonClickListener(event);
	}

	/**
	 * The superclass dismisses first, and then the view references are dropped.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		release();
	}
	
	/**
	 * Clears the body's background and click listener and releases the title. It then nulls both
	 * fields so the null-checked setters become no-ops.
	 */
	public void release() {
		if (bodyView != null) {
			bodyView.setBackgroundDrawable(null);
			bodyView.setOnClickListener(null);
			bodyView = null;
		}
		if (titleView != null) {
			titleView.release();
			titleView = null;
		}
	}
    
}
