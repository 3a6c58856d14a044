/*
 * Builds the offer dialog's view tree: a top bar, a sorting bar, a scrolling offer list and a
 * bottom bar, stacked by RelativeLayout rules that name each other's ids. Offer data lives in the
 * OfferManager singleton. getQualifiedOffers asks ServerRequestManager for offers in the sorting
 * bar's current order, and on success reloadOffers rebuilds the rows from that singleton. Sort
 * changes clear both the list and the stored offers before downloading, while currency changes
 * only redraw the rows. release tears down the children and any open progress dialog and sets each
 * child field to null.
 */
package com.w3i.offerwall.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.w3i.advertiser.NetworkConnectionManager;
import com.w3i.common.Log;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.enums.SortOrder;
import com.w3i.offerwall.listeners.ProcessCompleteListener;
import com.w3i.offerwall.manager.DialogManager;
import com.w3i.offerwall.manager.ItemManager;
import com.w3i.offerwall.manager.OfferDownloadParams;
import com.w3i.offerwall.manager.OfferManager;
import com.w3i.offerwall.manager.SelectedCurrencyManager;

/**
 * Custom View class which implements the user interface of the Offerwall dialog.
 *
 */
public class OfferwallLayout extends RelativeLayout {

	private OfferwallTopBar topBar = null;
	OfferwallOfferList offerList = null;
	private OfferwallBottomBar bottomBar = null;
	SortingBar sortingBar = null;
	ProgressDialog progressDialog = null;
	
	/**
	 * The .size of each of these is read as a bar height in layoutChildren, so setScreensizes must
	 * run on them first.
	 */
	private ScreenDependendSize topBarSize = new ScreenDependendSize(40, 40, 40, 40);
	private ScreenDependendSize bottomBarSize = new ScreenDependendSize(25, 35, 40, 40);
	private ScreenDependendSize sortingBarSize = new ScreenDependendSize(50, 50, 50, 60);
	
	/**
	 * The relative layout rules below refer to these ids, so each must stay distinct among this
	 * layout's children.
	 */
	public static final int ID_TOPBAR = 10;
	public static final int ID_OFFER_LIST = 11;
	public static final int ID_BOTTOM_BAR = 12;
	public static final int ID_SORTING_BAR = 13;
	
	public OfferwallLayout(Context context, DeviceScreenSize screenSize) {
		super(context);
		
		Log.d("OfferwallLayout: screen size = " + screenSize.getDiagonalInches());

		// The order matters: layoutChildren reads the sizes set here and the child fields created
		// next, so either call run later would leave it with unset sizes or null views.
		applyScreenSizes(screenSize);
		createChildViews(context, screenSize);
		layoutChildren();
		
		setWhiteBackground();
	}
	
	private void applyScreenSizes(DeviceScreenSize _screenSize) {
		ScreenDependendSize.setScreensizes(_screenSize, topBarSize, bottomBarSize, sortingBarSize);
	}
	
	private void createChildViews(Context context, DeviceScreenSize screenSize) {
		topBar = new OfferwallTopBar(context, screenSize);
		offerList = new OfferwallOfferList(context, screenSize);
		bottomBar = new OfferwallBottomBar(context, screenSize);
		// sortByListener is a field initializer, which runs before this constructor body, so it is
		// already non-null here.
		sortingBar = new SortingBar(context, sortByListener);
		
		// Sets the ID of the views
		topBar.setId(ID_TOPBAR);
		offerList.setId(ID_OFFER_LIST);
		bottomBar.setId(ID_BOTTOM_BAR);
		sortingBar.setId(ID_SORTING_BAR);
		
		addView(topBar);
		addView(sortingBar);
		addView(offerList);
		addView(bottomBar);
	}
	
	private void layoutChildren() {
		
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, topBarSize.size);
		params.addRule(ALIGN_PARENT_TOP);
		topBar.setLayoutParams(params);
		
		// FILL_PARENT height is cut down by the BELOW and ABOVE rules, so the list takes whatever
		// space lies between the sorting bar and the bottom bar.
		params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(BELOW, ID_SORTING_BAR);
		params.addRule(ABOVE, ID_BOTTOM_BAR);
		offerList.setLayoutParams(params);
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, bottomBarSize.size);
		params.addRule(ALIGN_PARENT_BOTTOM);
		bottomBar.setLayoutParams(params);
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, sortingBarSize.size);
		params.addRule(BELOW, ID_TOPBAR);
		sortingBar.setLayoutParams(params);
	}
	
	private void setWhiteBackground() {
		setBackgroundColor(Color.WHITE);
	}

	/**
	 * Returns null once release has cleared sortingBar.
	 */
	public SortOrder getSortingOrder() {
		if (sortingBar != null) {
			return sortingBar.getSelectedSortOrder();
		} else {
			return null;
		}
	}
	
	/**
	 * Adds one row per stored offer, passing its index so the row reads that offer from
	 * OfferManager, and only index 0 gets first=true; with no offers nothing is added, not even
	 * Load More. Exceptions are logged and swallowed, which can leave a partly built list.
	 */
	public void addOffers() {
		try {
		ItemManager offers = OfferManager.getInstance();
		boolean first = true;
		
		if (offers.size() > 0) {
			for (int index = 0; index < offers.size(); index++) {
				offerList.addRow(index, first);
				first = false;
			}
			
			if (offers.hasMore()) {
				offerList.addLoadMore(new View.OnClickListener() {
				
					public void onClick(View v) {
						// The stored offers are not cleared here, so the reload on success
						// rebuilds the list from whatever OfferManager then holds.
						getQualifiedOffers(); // This triggers a reload of all offers.
					}
				});
			}
		}
		} catch (Exception e) {
			Log.d("OfferwallLayout: Unexpected exception caught in addOffers.");
			e.printStackTrace();
		}
	}
	
	final void reloadOffers() {
		// offerList is null after release, so a download finishing later does nothing.
		if (offerList != null) {
			offerList.clear();
			addOffers();
		}
	}
	
	public void downloadOffers() {
		try {
		// clears all offers from list
		OfferManager.getInstance().clear();
		offerList.clear();
		getQualifiedOffers();
		} catch (Exception e) {
			Log.d("OfferwallLayout: Unexpected exception caught in downloadOffers().");
			e.printStackTrace();
		}
	}
	
	final void getQualifiedOffers() {
		try {
			// Without a connection only a dialog is shown and no request is made, so a list
			// cleared by the caller stays empty.
			if (!NetworkConnectionManager.getInstance().isConnected()) {
				DialogManager.getInstance().showNoNetrowkConnectivityDialog(getContext());
			} else {
				
				// If sortingBar is null this throws, and the outer catch only logs it.
				OfferDownloadParams params = OfferManager.getInstance().getDownloadParams(sortingBar.getSelectedSortOrder());
				progressDialog = DialogManager.getInstance().showProgressDialog(getContext());
				
				ServerRequestManager.getInstance().getQualifiedOffers(getContext(), params, new ProcessCompleteListener() {
					
					public void onSuccess() {
						try {
							// release may already have dismissed and cleared the dialog, hence the
							// check.
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
							
							reloadOffers(); // redisplays the list in the chosen sort order from a fresh download.
							
							if (sortingBar != null) {
								// Runs after the rows are rebuilt, so the sorting bar sees the
								// freshly stored offers.
								sortingBar.notifyCurrenciesChanged();
							}
						} catch (Exception e) {
							Log.d("OfferwallLayout: Unexpected exception caught in getQualifiedOffers() onSuccess().");
							e.printStackTrace();
						}
					}
					
					// On failure the list is left as it was, which is empty when the caller
					// cleared it first.
					public void onFailure() {
						try {
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						} catch (Exception e) {
							Log.d("OfferwallLayout: Unexpected exception caught in getQualifiedOffers() onFailure().");
							e.printStackTrace();
						}
					}
					
				});
			}
		} catch (Exception e) {
			Log.d("OfferwallLayout: Unexpected exception caught in getQualifiedOffers().");
			e.printStackTrace();
		}
	}
	
	private SortByListener sortByListener = new SortByListener() {

		public void onSortSelectionChange(int selectedSortOrderIndex) {
			try {
				offerList.clear(); // delete all of the offers in our list
				OfferManager.getInstance().clear(); // clears the old offers that we've managed
				getQualifiedOffers(); // get new offers (will also automatically reload the list)
			} catch (Exception e) {
				Log.d("OfferwallLayout: Unexpected exception caught in sortByListener onSortSelectionChange.");
				e.printStackTrace();
			}
		}

		// Only the selected currency index changes, with no download; rows are redrawn so each
		// picks up the new index when it is rebuilt.
		public void onCurrencyChange(int index) {
			try {
				
				SelectedCurrencyManager.getInstance().setSelectedCurrencyIndex(index);
				reloadOffers();
			} catch (Exception e) {
				Log.d("OfferwallLayout: Unexpected exception caught in sortByListener onCurrencyChange.");
				e.printStackTrace();
			}
		}
		
	};
	
	/**
	 * This setter and the four after it forward to topBar and do nothing after release.
	 */
	public void setHistoryListener(final View.OnClickListener listener) {
		if (topBar != null) {
			topBar.setHistoryListener(listener);
		}
	}
	
	public void setRewardsListener(final View.OnClickListener listener) {
		if (topBar != null) {
			topBar.setRewardsListener(listener);
		}
	}
	
	public void setCloseListener(final View.OnClickListener listener) {
		if (topBar != null) {
			topBar.setCloseListener(listener);
		}
	}
	
	public void setHistorySelected() {
		if (topBar != null) {
			topBar.setHistorySelected();
		}
	}
	
	public void setRewardsSelected() {
		if (topBar != null) {
			topBar.setRewardsSelected();
		}
	}
	
	/**
	 * Each child is released and then set to null, so a second call skips it; removeAllViews runs
	 * last and is skipped if an earlier release throws.
	 */
	public void release() {
		try {
			if (topBar != null) {
				topBar.release();
				topBar = null;
			}

			if (offerList != null) {
				offerList.release();
				offerList = null;
			}

			if (sortingBar != null) {
				sortingBar.release();
				sortingBar = null;
			}

			if (bottomBar != null) {
				bottomBar.release();
				bottomBar = null;
			}

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			removeAllViews();
		} catch (Exception ex) {
			Log.d("OfferwallLayout: Exception caught while releasing.");
			ex.printStackTrace();
		}
	}
}
