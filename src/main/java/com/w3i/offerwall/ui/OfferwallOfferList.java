package com.w3i.offerwall.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.w3i.common.Log;
import com.w3i.common.OnTaskCompletedListener;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.manager.ActivityManager;
import com.w3i.offerwall.manager.DialogManager;
import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.manager.OfferManager;
import com.w3i.offerwall.manager.SelectedCurrencyManager;

import unnamed.OfferwallLoadMoreView;
import unnamed.OfferwallOfferRow;

/**
 * <p>
 * This class represents the Offer list on which Offers are appended for the Offerwall.
 * 
 * <p>
 * Used addRow to append a new Offer (details) view on the Offer list
 * Used addLoadMore to add a "Load More" view at the end of the Offer list
 * Used removeLoadMore to remove the LoadMore view from the Offer list (when all Offers have been appended) 
 *
 */
public class OfferwallOfferList extends ScrollView {
	
	/**
	 * These ids are public, mutable and static, so a change here affects every instance.
	 */
	public static int ID_SEPARATOR = 10000;
	public static int ID_ROW = 10001;
	
	private Drawable lineDrawable = null;
	private LinearLayout rowContainer = null;
	private DeviceScreenSize screenSize = null;
	private OfferwallLoadMoreView loadMoreView = null;
	
	private ProgressDialog progressDialog = null;
	
	private int backgroundColor = Color.WHITE;
		
	/**
	 * Sizes are per screen class and are resolved in initViews before any row is added.
	 */
	private ScreenDependendSize rowSize = new ScreenDependendSize(60, 80, 80, 80);
	private ScreenDependendSize dividerSize = new ScreenDependendSize(30, 35, 40, 45);
	private ScreenDependendSize loadMoreSize = new ScreenDependendSize(100, 110, 125, 140);
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param screenSize
	 * 
	 */
	public OfferwallOfferList(Context context, DeviceScreenSize screenSize) {
		super(context);
		this.screenSize = screenSize;
		
		initViews(context, screenSize);
	}

	// --------------------- Getter Setters Start ---------------------
	public static Drawable getLineDrawable(OfferwallOfferList obj_OfferList) {
		return obj_OfferList.lineDrawable;
	}

	public static DeviceScreenSize getScreenSize(OfferwallOfferList obj_OfferwallOfferList) {
		return obj_OfferwallOfferList.screenSize;
	}

	public static ScreenDependendSize getDividerSize(OfferwallOfferList obj_OfferwallOfferList) {
		return obj_OfferwallOfferList.dividerSize;
	}
	
	public static ScreenDependendSize getLoadMoreSize(OfferwallOfferList obj_OfferwallOfferList) {
		return obj_OfferwallOfferList.loadMoreSize;
	}
	// --------------------- Getter Setters End ---------------------
	
	/**
	 * Init the Offer list view with current screen size
	 * 
	 * @param context
	 * @param screenSize
	 */
	private void initViews(Context context, DeviceScreenSize screenSize) {
		
		ScreenDependendSize.setScreensizes(screenSize, rowSize, dividerSize, loadMoreSize);
		
		// Every row can reach this drawable through getLineDrawable. It becomes null after
		// release.
		lineDrawable = new ImageService().getDrawableImage(context, "line.png");
		
		rowContainer = new LinearLayout(context);
		rowContainer.setOrientation(LinearLayout.VERTICAL);
		
		setBackgroundColor(backgroundColor); // white
					
		addView(rowContainer);
	}
	
	/**
	 * Adds the Offer (qualifierData) as a view on the Offerwall Offer list.
	 * 
	 * @param position	position of the OfferBasic in the Offer list
	 * @param first		Specifies whether its the first 'Offer' for the list
	 */
	public void addRow(int position, boolean first) {
		
		// The offer is looked up by position in OfferManager, so the position has to be a valid
		// index in it.
		final OfferBasic qualifierData = OfferManager.getInstance().get(position);
				
		OfferwallOfferRow row = new OfferwallOfferRow(this, getContext());
		FrameLayout.LayoutParams params;
		if (first) {
			OfferwallOfferRow.getSeparator(row).setVisibility(View.GONE);
			// The first row has its separator hidden and is 3 pixels shorter; with a resolved size
			// of 80 it gets 77.
			params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, rowSize.size - 3);
		} else {
			params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, rowSize.size);
		}
		
		row.setLayoutParams(params);
		rowContainer.addView(row);
		
		row.setOffer(qualifierData);
		
		// The position stored in the tag is read again on click, so a click resolves against the
		// current OfferManager contents, not the offer captured here.
		row.setTag(position); 
		row.setClickable(true);
		row.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				int tag = (Integer)v.getTag();
				OfferBasic qualifierData = OfferManager.getInstance().get(tag);
				
				if (qualifierData != null) {
					
					OfferManager.getInstance().setSelectedOffer(qualifierData);
					
					qualifierData.setSelectedCurrencyIndex(SelectedCurrencyManager.getInstance().getSelectedCurrencyIndex());
									
					// An offer with a non-blank full message opens the description screen.
					// Otherwise the click is recorded straight away while a progress dialog is
					// shown.
					if(qualifierData.getFullConversionActionMessage()!=null && qualifierData.getFullConversionActionMessage().trim().length()>0){
						ActivityManager activityManager = new ActivityManager();
						activityManager.startOfferDescriptionActivity(getContext());
					}else {
						// showProgressDialog does nothing if a dialog is already open, so repeated
						// clicks share one dialog.
						showProgressDialog();
					ServerRequestManager.getInstance().saveOfferClick(getContext(), qualifierData, new OnTaskCompletedListener() {
						
						public void onTaskCompleted(String response) {
							
							dismissProgressDialog();
						}
					});
					}
										
				}
			}
		});
	}
	
	/**
	 * Creates a 'Load More' view for the Offers list
	 * 
	 * @param onLoadMore	ClickListener for the 'Load More'
	 */
	public void addLoadMore(View.OnClickListener onLoadMore) {
		// The previous loadMoreView reference is overwritten without being removed, so callers
		// should clear the list before adding Load More again.
		loadMoreView = new OfferwallLoadMoreView(this, getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 5);
		loadMoreView.setLayoutParams(params);
		loadMoreView.setOnClickListener(onLoadMore);
		rowContainer.addView(loadMoreView);
	}
	
	/**
	 * Removes the 'Load More' view from the Offer list 
	 */
	public void removeLoadMore() {
		if (loadMoreView != null) {
			loadMoreView.release();
			loadMoreView.setOnClickListener(null);
			
			rowContainer.removeView(loadMoreView);
			loadMoreView = null;
		}
	}
		
	/**
	 * Removes all the child views from rowContainer
	 * 
	 * @see	clear()
	 */
	public void release() {
		try {
			lineDrawable = null;

			View child;
			OfferwallOfferRow thisRow;
			OfferwallLoadMoreView thisMoreView;

			// getChildCount is read again on every pass, but nothing is removed inside the loop,
			// so every child is visited once before removeAllViews.
			for (int index = 0; index < rowContainer.getChildCount(); index++) {
				child = rowContainer.getChildAt(index);
				if (child instanceof OfferwallOfferRow) {
					thisRow = (OfferwallOfferRow) child;
					thisRow.setOnClickListener(null);
					thisRow.release();
				} else if (child instanceof OfferwallLoadMoreView) {
					thisMoreView = (OfferwallLoadMoreView) child;
					thisMoreView.setOnClickListener(null);
					thisMoreView.release();
					
					loadMoreView = null;
				}
			}
			rowContainer.removeAllViews();

			// After this the scroll view has no container, so addRow or clear would use a detached
			// container.
			removeView(rowContainer);
		} catch (Exception ex) {
			Log.d("OfferwallOfferList: Unexpected exception caught while releasing.");
			ex.printStackTrace();
		}
	}
	
	/**
	 * Clears all the current Offers 
	 * (used when a new Offer list is to be loaded on Offer list)
	 * 
	 * @see	release()
	 */
	public void clear() {
		
		OfferwallOfferRow thisRow;
		OfferwallLoadMoreView thisLoadMore;
		
		for (int index = 0; index < rowContainer.getChildCount(); index++) {
			View child = rowContainer.getChildAt(index);
			if (child instanceof OfferwallOfferRow) {
				thisRow = (OfferwallOfferRow) child;
				thisRow.setOnClickListener(null);
				thisRow.release();
			} else if (child instanceof OfferwallLoadMoreView) {
				thisLoadMore = (OfferwallLoadMoreView) child;
				thisLoadMore.setOnClickListener(null);
				thisLoadMore.release();
				loadMoreView = null;
			} 
		}
		// Unlike release, the container stays attached, so rows can be added again afterwards.
		rowContainer.removeAllViews();
	}
	
	/**
	 * Creates a progress dialog
	 */
	public void showProgressDialog() {
			
		if (progressDialog == null) {
			progressDialog = DialogManager.getInstance().showProgressDialog(getContext());
		}
	}
	
	/**
	 * Dismisses the current progress dialog
	 */
	public void dismissProgressDialog() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
