/*
 * Hosts the offer history screen, a HistoryLayout inside a plain RelativeLayout root. Its close
 * button finishes the activity, and its rewards button opens the offerwall and then finishes.
 * History is downloaded again on every resume, and the layout and the HistoryManager contents are
 * released on destroy.
 */
package com.w3i.offerwall.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.w3i.common.Log;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.manager.ActivityManager;
import com.w3i.offerwall.manager.DensityManager;
import com.w3i.offerwall.manager.HistoryManager;

public class HistoryActivity extends Activity {
	
	private RelativeLayout rootLayout = null;
	private HistoryLayout historyLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		this.setUpLayout();
		
		this.setContentView(rootLayout);
	}
	
	/**
	 * Must run before setContentView, because onCreate passes the rootLayout field that this
	 * method creates.
	 */
	private void setUpLayout() {	
		//define the size of the layout items, based on screen size
		DeviceScreenSize screenSize = DensityManager.getDeviceScreenSize(this);
		
		//create the layout views
		rootLayout = new RelativeLayout(this);
		historyLayout = new HistoryLayout(this, screenSize);		
		rootLayout.addView(historyLayout);
		//set the layout params
		this.applyLayoutParams(screenSize);
		
		historyLayout.setOnCloseClick(onCloseClick);
		historyLayout.setOnRewardClick(onCurrencyClick);
	}
	
	private void applyLayoutParams(DeviceScreenSize screenSize) {
		//apply layout params
		MainLayoutParams historyLayoutParams = new MainLayoutParams(this, screenSize);
		historyLayout.setLayoutParams(historyLayoutParams);		
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Recomputes the layout parameters from the current screen size, because the views are
            // kept rather than recreated when the activity handles a configuration change itself.
            this.applyLayoutParams(DensityManager.getDeviceScreenSize(this));
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		ServerRequestManager.getInstance().createSession();
		
		//download history list each time the activity is resumed
		Log.d("HistoryActivity: History is being refreshed");
		// Every resume clears and reloads the list, including a return from another activity.
		historyLayout.downloadHistory();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ServerRequestManager.getInstance().endSession();
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		historyLayout.release();
		rootLayout.removeAllViews();
		// Empties the shared history data, so a later history screen does not start with old
		// entries.
		HistoryManager.getInstance().clear();
	}
	
	private View.OnClickListener onCloseClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private View.OnClickListener onCurrencyClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityManager activityManager = new ActivityManager();
			// Finishing after the offerwall is launched keeps this screen from staying behind it.
			activityManager.startOfferwallActivity(HistoryActivity.this);
			HistoryActivity.this.finish();
		}
	};
}
