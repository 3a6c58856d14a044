package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.w3i.common.Log;
import com.w3i.offerwall.custom.views.CustomImageView;
import com.w3i.offerwall.manager.ImageDownloadManager.OnDownloadComplete;
import com.w3i.offerwall.manager.ImageService;

import unnamed.ImageSource;

/**
 * This class helps display a list of image icons. It is designed for use with "cta_dot" but could be in other contexts
 * as well.
 *
 */
public class ViewFlingerScroller extends LinearLayout {
	/**
	 * Alpha values lie in the 0 to 255 range, where 255 is fully opaque and 96 is dimmed.
	 */
	private static int selectedAlpha = 255;
	private static int deselectedAlpha = 96;

	private Drawable activeDot;
	private Drawable inactiveDot;
	private int selectedIndex = -1;		// this keeps track of which item is currently selected
	private static int dotSize = 10;
	static int itemSize = 24;	// size used for both width and height
	/**
	 * This flag lets the first added item pick up a selection made through setSelected before any
	 * child existed.
	 */
	private boolean initialSelectionPending = true;	// this helps delay initial dot selection until image is actually added and determined to be valid
	
	public ViewFlingerScroller(Context context) {
		super(context);
		initDots(context);
	}

	private void initDots(Context c)
	{
		// get dot icon image
		activeDot = new ImageService().getDrawableImage(c, "cta_dot-active@2x.png");
		inactiveDot = new ImageService().getDrawableImage(c, "cta_dot-inactive@2x.png");
		
		setOrientation(HORIZONTAL);		

		this.setGravity(Gravity.CENTER);

		// The strip stays hidden until the first item is added.
		this.setVisibility(View.GONE);
	}
	
	/* must be called from the GUI thread */
	private void createScrollItem(Context context, Drawable imageDrawable, String imageUrl){
		try{			
			CustomImageView iv = new CustomImageView(context);
            ImageSource source = ImageSource.INVALID;
			
			LayoutParams lp;
            
			// With neither a drawable nor a URL, the item is a plain 10x10 dot.
			if ((imageDrawable==null) && (imageUrl==null))  {
				iv.setImageDrawable(inactiveDot);
				// setup the layout parameter object with the default size for this dot
				lp = new LinearLayout.LayoutParams(ViewFlingerScroller.dotSize, ViewFlingerScroller.dotSize);	// last params define desired size
                source = ImageSource.DEFAULT;
			}
			else if (imageDrawable!=null) {
                // a drawable was supplied as an icon source for this item
				iv.setImageDrawable(imageDrawable);
				// setup the layout parameter object with the default size for this dot
				lp = new LinearLayout.LayoutParams(ViewFlingerScroller.itemSize, ViewFlingerScroller.itemSize);	// last params define desired size
                source = ImageSource.DRAWABLE;
			} else {
				// image obtained from the server will be sized loaded upon download
				iv.setImageDrawable(inactiveDot);	// setup inactive dot now until download complete
				// The inactive dot serves as a placeholder until the download succeeds. On success
				// the view grows to 24x24 with the same 5 px side margins. On failure it keeps the
				// dot.
				iv.setImageFromInternet(imageUrl, new OnDownloadComplete() {
					@Override
					public void downloadComplete(View source, boolean success) {
						if (success) {
							// size icon image for this item
							LayoutParams lp = new LinearLayout.LayoutParams(ViewFlingerScroller.itemSize, ViewFlingerScroller.itemSize);
							lp.setMargins(5, 0, 5, 0);
							source.setLayoutParams(lp);
							source.setTag(ImageSource.URL);
						}
					}
				});
                // While the placeholder is showing, the DEFAULT tag makes selection swap the dot
                // images like any plain dot.
                source = ImageSource.DEFAULT;
				// setup the layout parameter object with the default size for this dot until image obtained from server
				lp = new LinearLayout.LayoutParams(ViewFlingerScroller.dotSize, ViewFlingerScroller.dotSize);	// last params define desired size
			}
            iv.setTag(source);
			// Every new item starts deselected. Selection is applied afterwards by the caller.
			int transparencyLevel = deselectedAlpha;
			iv.setAlpha(transparencyLevel);

			lp.setMargins(5, 0, 5, 0);

			iv.setLayoutParams(lp);
			
			this.addView(iv);
			// Adding the first item makes the strip visible.
			this.setVisibility(View.VISIBLE);
		}catch(Exception ex){
			Log.e("ViewFlingerScroller: Unexpected exception caught in " +
					"createScrollItem()");
			ex.printStackTrace();
		}
	}
	
	
	public void addItem(){
		addItemInternal(null, null);
	}
	
	public void addItem(Drawable drawableIcon){
		addItemInternal(drawableIcon, null);
	}
	
	public void addItem(String url){
		addItemInternal(null, url);
	}
	
	/** either a drawable or a url should be supplied to this method */
	private void addItemInternal(Drawable drawableIcon, String url){
		try{
			createScrollItem(getContext(), drawableIcon, url);
			// Example: setSelected(0) with no children skips the select but stores
			// selectedIndex=0. The first add brings the child count to 1, so that child is
			// selected here. The flag is cleared after the first add either way.
			if (initialSelectionPending) {
				// this is property should only be hit for the first item being added. 
				// the initialSelectionPending flag is cleared immediately afterward
				if ((selectedIndex>=0) && (selectedIndex<this.getChildCount())) {
					selectChild(selectedIndex);
				}
				initialSelectionPending = false;
			}
		}catch(Exception ex){
			Log.e("ViewFlingerScroller: Unexpected exception caught in " +
								"addItem()");
			ex.printStackTrace();
		}
	}
	
	/**
	 * A count of zero or a negative count adds nothing. An exception stops the remaining adds.
	 */
	public void addItems(int totalItems){
		int items = totalItems;
		while(items > 0){
			try{
				this.addItem();
			}catch(Exception ex){
				Log.e("ViewFlingerScroller: Unexpected exception caught in " +
								"addItem(int)");
				ex.printStackTrace();
				break;
			}
			items--;
		}
	}
	
	
	/** Sets the new index that should be marked as selected */
	public void setSelected(int whichOne) {
		try {
			// check to make sure the passed selection is different from the currently selected index
			if (whichOne!=selectedIndex) {				
				// select the new item first, then deselect the previously selected one
				if ((whichOne>=0) && (whichOne<this.getChildCount())) {
					selectChild(whichOne);
				}
				if ((selectedIndex>=0) && (selectedIndex<this.getChildCount())) {
					deselectChild(selectedIndex);
				}
				selectedIndex = whichOne;
			}
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in setSelected()");
			e.printStackTrace();
		}		
	}
	
	private void selectChild(int whichItem) {
		// children are expected to be image views; anything else is ignored
		try {
            ImageView iv = (ImageView) this.getChildAt(whichItem);
            Object source = iv.getTag();
            // Only DEFAULT items change image. DRAWABLE items keep their own icon and change only
            // alpha.
            if ((source!=null) && (source instanceof ImageSource)) {
                switch ((ImageSource) source) {
                    case DEFAULT:
                        iv.setImageDrawable(activeDot);
                        break;
                }
            }
			
			// TODO: we should probably do something for selected items that aren't of the image type
			
			iv.setAlpha(selectedAlpha);
		} catch (ClassCastException e) {
			// child is not an ImageView; nothing to update
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in selectChild()");
			e.printStackTrace();
		}
	}
	
	private void deselectChild(int whichItem) {
		// children are expected to be image views; anything else is ignored
		try {
            ImageView iv = (ImageView) this.getChildAt(whichItem);
            Object source = iv.getTag();
            // Only DEFAULT items revert to the inactive dot. Other items only dim.
            if ((source!=null) && (source instanceof ImageSource)) {
                switch ((ImageSource) source) {
                    case DEFAULT:
                        iv.setImageDrawable(inactiveDot);
                        break;
                }
            }

			// TODO: we should probably do something for deselected items that aren't of the image type
			
			iv.setAlpha(deselectedAlpha);
		} catch (ClassCastException e) {
			// child is not an ImageView; nothing to update
		} catch (Exception e) {
			Log.e("ViewFlingerScroller: Unexpected exception caught in deselectChild()");
			e.printStackTrace();
		}
	}
	
	public void removeItem(int whichItem){
		try{
			// selectedIndex is not adjusted here. Children after the removed one shift down by one
			// index.
			removeView(getChildAt(whichItem));
		}catch(Exception ex){
			Log.e("ViewFlingerScroller: Unexpected exception caught in " +
								"removeItem()");
			ex.printStackTrace();
		}
	}

}
