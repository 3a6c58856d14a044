/*
 * Lays out a swipeable pager of offer views with a position indicator centred below it, and adds a
 * progress screen as an extra page. Offers are appended to the pager and the indicator gains one
 * item for each, while the pager's screen-changing callback keeps the indicator's selection in
 * step. showProgress posts its work to the UI thread. Showing adds the progress page once, snaps
 * to it, locks it and hides the indicator; hiding unlocks the pager and moves to an offer page.
 * The two flags link these paths: pendingFadeIn makes the next added offer fade in, and
 * progressAdded stops the progress page from being added twice.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.egoclean.android.widget.flinger.ViewFlinger;
import com.w3i.common.Log;
import com.w3i.offerwall.business.CTAOffer;
import com.w3i.offerwall.manager.ImageService;

public class CTADialogBody extends RelativeLayout {

	public static final int SIZE_OFFER_PROGRESS = 100;	
	public static final int SIZE_AWARD_PROGRESS = 20;
	
	public static final int ID_VIEW_FLIPPER 	 = 1025;
	public static final int ID_AWARD 			 = 1026;
    public static final int ID_SCROLLER 		 = 1027;
	public static final int ID_AWARD_LAYOUT		 = 1028;
	public static final int ID_AWARD_PROGRESS    = 1029;

	private ProgressBar progressBar;

	private ViewFlinger flinger;
	ViewFlingerScroller scroller;
	LinearLayout progressContainer;
	
	/**
	 * Set when progress is shown and cleared by the next addOffer, which gives that one offer a
	 * fade-in.
	 */
	private boolean pendingFadeIn = false;
	/**
	 * True while the progress container is a child of the pager. Adding a view that already has a
	 * parent throws, so showProgressView checks this flag first.
	 */
	private boolean progressAdded = false;
	
	public CTADialogBody(Context context) {

		super(context);
		
		initFields(context);

		createChildren(context);
				
		configureViews();		

		// Must run after createChildren, because the BELOW rule for the indicator refers to the
		// pager's id, which is set there.
		layoutChildren();
	}

	private void initFields(Context context) {


	}
	
	private void createChildren(Context context) {

	    flinger = new ViewFlinger(context,null);
	    scroller = new ViewFlingerScroller(context);
	    
		flinger.setId(CTADialogBody.ID_VIEW_FLIPPER);
		scroller.setId(CTADialogBody.ID_SCROLLER);
		
		this.addView(flinger);
        this.addView(scroller);

	}
	
	private void configureViews() {

	    // Selects the indicator's first item before any offer exists.
	    scroller.setSelected(0);
	    flinger.setBackgroundDrawable(new ImageService().getDrawableImage(getContext(), "cta_offer_bg_x2.png"));
	    
	    flinger.setOnScreenChangeListener(new ViewFlinger.OnScreenChangeListener() {
           
            public void onScreenChanged(View newScreen, int newScreenIndex) {
                
            }
            
            // Updates the indicator as soon as a screen change begins rather than after it
            // settles.
            public void onScreenChanging(View newScreen, int newScreenIndex) {
                scroller.setSelected(newScreenIndex);
            }
        });
	}
	
	private void layoutChildren() {

	    RelativeLayout.LayoutParams params;
	    
	    params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);	    	    
	    flinger.setLayoutParams(params);
	    // Keeps the pager at least 150 pixels tall even when it has no pages.
	    flinger.setMinimumHeight(150);
		
	    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the indicator directly under the pager by its id, centred horizontally, with a
        // 10-pixel gap above it.
        params.addRule(RelativeLayout.BELOW,CTADialogBody.ID_VIEW_FLIPPER);
        params.setMargins(10, 10, 10, 0);
	    
	    scroller.setLayoutParams(params);
	    
	}
	
	public void addOffer(View view) {
	    
		try {
		
		    if(flinger != null) {
		        
		        flinger.addView(view);
		        // Adds one indicator item per offer view. The progress page is added without an
		        // item, so the indicator counts offers only.
		        scroller.addItem();
		                
		        // Selects the first item when this view is the pager's first child, for example
		        // the first offer added to an empty body.
		        if(flinger.getChildCount() == 1) {
		            scroller.setSelected(0);
		        }
		    }
		    
	        // After a progress screen has been shown, only the next offer added fades in, and the
	        // flag is cleared before the animation is set up. The cast needs the offer view to be
	        // a ViewGroup; if it is not, the exception is logged after the view is already in the
	        // pager.
	        if(pendingFadeIn) {
	            
	            pendingFadeIn = false;
	            createFadeInAnimation((ViewGroup)view);
	        }
		}
		catch (Exception e) {
            
            Log.e("CTADialogBody: Unexpected exception caught in addOffer()");
            e.printStackTrace();
        }
	}

	/**
	 * Builds the container once per body. It fills the pager page, centres a 100 by 100 progress
	 * bar with 25 pixels of vertical padding, and keeps the cancel listener given when it is first
	 * created.
	 */
	private void createProgressView(View.OnClickListener cancelListener) {
	    
	    progressContainer = new LinearLayout(getContext());
        progressContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        progressContainer.setPadding(0, 25, 0, 25);
        progressContainer.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(CTADialogBody.SIZE_OFFER_PROGRESS,CTADialogBody.SIZE_OFFER_PROGRESS));
        progressContainer.addView(progressBar);
        progressContainer.setOnClickListener(cancelListener);
	}
	
	public void setSelected(int index) {
		
	    try {
	    
		    scroller.setSelected(index);
		    
	    }
	    catch (Exception e) {
            
            Log.e("CTADialogBody: Unexpected exception caught in setSelected()");
            e.printStackTrace();
        }
	}
	
	public void showProgress(boolean show) {
	    showProgress(show,null);
	}
	
	public void showProgress(final boolean show, final View.OnClickListener cancelListener) {
	    
	    try {

	        // Posting moves the view changes onto the UI thread's queue, so this may be called
	        // from any thread and returns before the changes happen. show and cancelListener are
	        // final so that the runnable can capture them.
	        post(new Runnable() {
                
                public void run() {
                   
                    if(show) {

                        // The container and its cancel listener are made only on the first show; a
                        // listener passed on any later call is ignored.
                        if(progressContainer == null) {
                            createProgressView(cancelListener);
                        }

                        showProgressView();
                    }
                    else if(progressContainer != null) {

                        hideProgressView();
                    }
                }
            });
	        
	    }
        catch (Exception e) {
            
            Log.e("CTADialogBody: Unexpected exception caught in showProgress()");
            e.printStackTrace();
        }
	}
	
	final void showProgressView() {
	    
	    try {
	    
    	    pendingFadeIn = true;
    	    
    	    // If an earlier hide left the container in the pager, it is reused here instead of
    	    // being added again.
    	    if(!progressAdded) {
    	        progressAdded = true;
    	        flinger.addView(progressContainer);
            }
    	    
            // Jumps to the progress screen, then locks it so the user
            // cannot swipe away.
            flinger.snapToScreen(flinger.indexOfChild(progressContainer),true);
            flinger.lockCurrentScreen();
    	    
            // INVISIBLE, unlike GONE, keeps the indicator's space, so the layout does not shift
            // while progress shows.
            scroller.setVisibility(View.INVISIBLE);
            
	    }
	    catch (Exception e) {
            
            Log.e("CTADialogBody: Unexpected exception caught in startProgress()." );
            e.printStackTrace();
        }
	}
	
	final void hideProgressView() {
	    
	    try {

	        // The fade-out is set on the container before the pager changes and is started once
	        // those changes are done.
	        Animation anim = createFadeOutAnimation(progressContainer);
    	          
            // Identify and remove the progress view
    	    flinger.unlockCurrentScreen();
    	    	    
    	    // With at most two children, the container stays in the pager as a page, and the pager
    	    // moves to the other page and locks there. For example, with children [offer,
    	    // progress] and the current screen at 1, it snaps to 0 and locks.
    	    if(flinger.getChildCount() <= 2) {
    	        
    	        if(flinger.getCurrentScreen() == 0) {
    	            flinger.snapToScreen(1,true);
    	        }
    	        else {
    	            flinger.snapToScreen(0,true);
    	        }
    	        
                flinger.lockCurrentScreen();
    	    }
    	    else {
                
                // With three or more children, the pager returns to the first page and the
                // container is removed. progressAdded is cleared so that the next show adds the
                // container again.
                flinger.snapToScreen(0,true);
                progressAdded = false;
                flinger.removeView(progressContainer);
            }
    	    
    	    anim.startNow();
            scroller.setVisibility(View.VISIBLE);
	    }
	    catch (Exception e) {
            
            Log.e("CTADialogBody: Unexpected exception caught in stopProgress().");
            e.printStackTrace();
        }
	}

	public void removeOffer(CTAOffer offer) {
	    
	    try {
	    
    	    // Matches OfferLayout children by reference and removes only the first match. It also
    	    // removes the indicator item at the same index the child had in the pager.
    	    for(int i = 0; i < flinger.getChildCount(); i++) {
    	        
                View child = flinger.getChildAt(i);
                
                if(child instanceof OfferLayout) {
                    
                    OfferLayout layout = (OfferLayout)child;
                    
                    if(layout.getCTAOffer() == offer) {
                        flinger.removeView(layout);
                        scroller.removeItem(i);
                        break;
                    }
                }
            }
	    }
	    catch (Exception e) {
            
            Log.e("CTADialogBody: Unexpected exception caught in removeOffer().");
            e.printStackTrace();
        }
	    
	}
	
	private Animation createFadeInAnimation(ViewGroup layout) {
	    
	    Animation animation = null;
	    
	    try {
    	    // Fades from fully transparent to opaque over 500 ms. As a layout animation, it plays
    	    // on the group's children the next time the group lays them out. Returns null if setup
    	    // fails.
    	    animation = new AlphaAnimation(0,1);  
    	    animation.setDuration(500);
    	    LayoutAnimationController controller = new LayoutAnimationController(animation);
    	    layout.setLayoutAnimation(controller);
	    }
	    catch (Exception e) {
            
            Log.e("CTADialogBody: Unexpected exception caught in setAnimation()");
            e.printStackTrace();
            animation = null;
        }
	    
	    return animation;
	}
	
	private Animation createFadeOutAnimation(ViewGroup layout) {
        
        Animation animation = null;
        
        try {
            // Mirrors the fade-in, going from opaque to transparent over 500 ms, and is applied to
            // the progress container's children.
            animation = new AlphaAnimation(1,0);  
            animation.setDuration(500);
            LayoutAnimationController controller = new LayoutAnimationController(animation);
            layout.setLayoutAnimation(controller);
        }
        catch (Exception e) {
            
            Log.e("CTADialogBody: Unexpected exception caught in setAnimation()");
            e.printStackTrace();
            animation = null;
        }
        
        return animation;
    }

}
