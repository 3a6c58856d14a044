/*
 * Builds the history screen as a vertical stack of top bar, history table and bottom bar, and
 * loads history entries into the table. A download clears HistoryManager and requests history from
 * the server behind a progress dialog; on a non-null response the table is filled from
 * HistoryManager, not from the response text. The table's load-more button requests again without
 * clearing. The constructor steps depend on their order: sizes are set before the layout
 * parameters read them, and child views exist before they are configured.
 */
package com.w3i.offerwall.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.w3i.advertiser.NetworkConnectionManager;
import com.w3i.common.Log;
import com.w3i.common.OnTaskCompletedListener;
import com.w3i.offerwall.business.GetOfferHistoryResponseData;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.manager.DialogManager;
import com.w3i.offerwall.manager.HistoryManager;
import com.w3i.offerwall.manager.ItemManager;

public class HistoryLayout extends LinearLayout {

	private OfferwallTopBar topBar = null;
	private HistoryTable historyTable = null;
	private OfferwallBottomBar bottomBar = null;
	
	//sizes of the top bar and bottom bar for the different screen sizes
	private ScreenDependendSize topBarSize = new ScreenDependendSize(40, 40, 40, 40);
	private ScreenDependendSize bottomBarSize = new ScreenDependendSize(25, 35, 40, 40);
	
	/**
	 * Set while a request is pending, then dismissed and nulled by loadHistory, the request
	 * callback or release.
	 */
	ProgressDialog progressDialog = null;
	
	public HistoryLayout(Context context, DeviceScreenSize screenSize) {
		super(context);
		this.applyScreenSizes(screenSize);		
		this.createChildViews(context, screenSize);
		this.configureViews();
		this.setupContent();
	}

	private void applyScreenSizes(DeviceScreenSize screenSize) {
		// Fills the two size fields for this screen; configureViews reads their size values, so
		// this call must come first.
		ScreenDependendSize.setScreensizes(screenSize, topBarSize, bottomBarSize);
	}

	private void createChildViews(Context context, DeviceScreenSize screenSize) {
		topBar = new OfferwallTopBar(context, screenSize);
		historyTable = new HistoryTable(context, screenSize);
		bottomBar = new OfferwallBottomBar(context, screenSize);
		
		this.addView(topBar);
		this.addView(historyTable);
		this.addView(bottomBar);
	}

	private void configureViews() {
		final float towHundredRelSize = 100f;
		final float oneHundredRelSize =  99.8f;
		final float fiveRealSize = 0.1f;
		// The weights 0.1 + 99.8 + 0.1 add up to this sum of 100, so the table gets nearly all the
		// space left over after the bars' heights.
		this.setWeightSum(towHundredRelSize);
		this.setOrientation(LinearLayout.VERTICAL);
		final LinearLayout.LayoutParams topBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, topBarSize.size, fiveRealSize);
		topBar.setLayoutParams(topBarLayoutParams);
		
		final LinearLayout.LayoutParams historyListViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, oneHundredRelSize);
		historyTable.setLayoutParams(historyListViewLayoutParams);

		final LinearLayout.LayoutParams bottomBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, bottomBarSize.size, fiveRealSize);
		bottomBar.setLayoutParams(bottomBarLayoutParams);
	}

	private void setupContent() {
		topBar.setHistorySelected();
		//set background to white
		this.setBackgroundColor(Color.WHITE);
		//set up listeners
		historyTable.setOnLoadMore(onLoadMore);
	}
		
	/**
	 * Called after a non-null response; the progress dialog is dismissed first, so an error while
	 * filling the table still ends the wait.
	 */
	public void loadHistory(ItemManager<GetOfferHistoryResponseData> manager) {
		try {			
			//stop progress bar
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (historyTable != null) {
				//load values into table
				historyTable.loadHistory(manager);
			}
		}
		catch (Exception e) {
			Log.d("HistoryLayout: Unexpected exception caught in loadHistory().");
			e.printStackTrace();
		}
	}
	
	/**
	 * Each member is released and nulled only if it is still set, so a second call skips them;
	 * errors are logged, not thrown.
	 */
	public void release() {
		try {
			if (topBar != null) {
				topBar.release();
				topBar = null;
			}
			if (historyTable != null) {
				historyTable.release();
				historyTable = null;
			}
			if (bottomBar != null) {
				bottomBar.release();
				bottomBar = null;
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			this.removeAllViews();
		}
		catch (Exception e) {
			Log.d("HistoryLayout: Unexpected exception caught in release().");
			e.printStackTrace();
		}
	}
	
	public void downloadHistory() {
		try {
			// Clearing first makes this a full reload, unlike onLoadMore, which requests without
			// clearing.
			HistoryManager.getInstance().clear();	
			this.getHistory();
		}
		catch (Exception e) {
			Log.d("HistoryLayout: Unexpected exception caught in downloadHistory().");
			e.printStackTrace();
		}
	}
	
	final void getHistory() {
		try {
			//test if there is network connection available
			if (!NetworkConnectionManager.getInstance().isConnected()) {
				DialogManager.getInstance().showNoNetrowkConnectivityDialog(this.getContext());
			}
			else {
				progressDialog = DialogManager.getInstance().showProgressDialog(this.getContext());
				//make request to server
				ServerRequestManager.getInstance().getHistory(this.getContext(), new OnTaskCompletedListener() {								
					@Override
					public void onTaskCompleted(String response) {
						try {
							//test if result is null -> error
							if (response != null) {
								// The response text serves only as a success signal; the entries
								// are read from HistoryManager.
								HistoryLayout.this.loadHistory(HistoryManager.getInstance());
							}				
							//stop progress bar
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}
						catch(Exception e) {
							Log.d("HistoryLayout: Unexpected exception caught in getHistoy() onTaskCompleted().");
							e.printStackTrace();
						}
					}
				});
			}
		}
		catch (Exception e) {
			Log.d("HistoryLayout: Unexpected exception caught in getHistory().");
			e.printStackTrace();
		}
	}
	
	public void setOnRewardClick(OnClickListener clickListener){
		if (topBar != null) {
			topBar.setRewardsListener(clickListener);
		}
	}
	
	public void setOnCloseClick(OnClickListener clickListener){
		if (topBar != null) {
			topBar.setCloseListener(clickListener);
		}
	}
	
	public void setOnLoadMore(OnClickListener clickListener) {
		if (topBar != null) {
			historyTable.setOnLoadMore(clickListener);
		}
	}
	
	private OnClickListener onLoadMore = new OnClickListener() {
		@Override
		public void onClick(View v) {
			HistoryLayout.this.getHistory();
		}
	}; 
}
