/*
 * A RelativeLayout header with a ScrollingTextView title at the top left and a fixed-size close
 * image at the top right. The title is constrained to the left of the close button through that
 * button's view ID. All three constructors funnel into setupViews(), which creates and IDs both
 * views before styleViews() sets their layout rules. The public setters and release() act on these
 * two views, and the setters log any exception instead of throwing it.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.w3i.common.Log;
import com.w3i.offerwall.custom.views.ScrollingTextView;
import com.w3i.offerwall.manager.ImageService;

public class FeaturedDialogTitle extends RelativeLayout  {
	protected final static int DEFAULT_TITLE_TEXT_SIZE = 16;
	protected final static int DEFAULT_TITLE_TEXT_COLOR = Color.WHITE;
	protected final static int DEFAULT_CLOSE_BUTTON_SIZE = 40;
	
	/**
	 * These IDs are what the relative layout rules refer to, so they must stay distinct from each
	 * other.
	 */
	public final static int ID_CLOSE = 4234;
	public final static int ID_TITLE = 4235;
	
	private ScrollingTextView titleView;
    private ImageView closeButton;
    
    public FeaturedDialogTitle(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		setupViews();
	}

	public FeaturedDialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }
    
    public FeaturedDialogTitle(Context context) {
        super(context);
        setupViews();
    }
    
    private void setupViews() {
        titleView = new ScrollingTextView(this.getContext()); 
        closeButton = new ImageView(this.getContext());
        
        titleView.setId(ID_TITLE);
        // The close button's ID must be set before styleViews() runs, because the title's LEFT_OF
        // rule refers to it.
        closeButton.setId(ID_CLOSE);

        addView(titleView);
        addView(closeButton);
        
        styleViews();
	}

	/**
     * sets up all the layout parameters, the size of the views, width of errything.
     */
    private void styleViews() {
        closeButton.setImageDrawable(new ImageService().getDrawableImage(getContext(), "cta_close_x2.png"));
        
        LayoutParams titleLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Anchoring the title left of the close button keeps long titles from running under it.
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_CLOSE);
        
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setPadding(10, 10, 10, 10);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(DEFAULT_TITLE_TEXT_SIZE);
        titleView.setTextColor(DEFAULT_TITLE_TEXT_COLOR);
        
        // A 40 by 40 square pinned to the top-right corner, inset 5 pixels from the top and right.
        LayoutParams closeParams = new LayoutParams(DEFAULT_CLOSE_BUTTON_SIZE, DEFAULT_CLOSE_BUTTON_SIZE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, 5, 5, 0);
        
        closeButton.setLayoutParams(closeParams);
	}

    public void setOnCloseClickListener(final View.OnClickListener closeEvent) {
    	try {
    		// If anything goes wrong while setting the listener, it is logged and the button
    		// simply keeps its previous listener.
    		if(closeButton != null) {
    			closeButton.setOnClickListener(closeEvent);
    		}
    	} catch(Exception e) {
            Log.e("FeaturedDialogTitle: Unexpected exception caught in setOnCloseClickListener().", e);
            e.printStackTrace();
        }
    }
    
    public void setTitle(String title) {
    	try {
    		if(titleView != null) {
    			titleView.setText(title);
    		}
    	} catch(Exception e) {
    		Log.e("FeaturedDialogTitle: Unexpected exception caught in setTitle().", e);
    		e.printStackTrace();
    	}
    }
    
    /**
     * Clears the close listener and image, then detaches both children.
     */
    public void release() {
    	closeButton.setOnClickListener(null);
    	closeButton.setImageDrawable(null);
    	removeAllViews();
    }

}
