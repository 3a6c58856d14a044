package com.w3i.offerwall.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.w3i.common.Log;
import com.w3i.common.OnTaskCompletedListener;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.manager.DensityManager;
import com.w3i.offerwall.manager.OfferManager;

/**
 * Activity that displays offer information to the user.
 * 
 * 
 */

public class OfferDescriptionActivity extends Activity {

	/**
	 * Offer Description UI component layout.
	 */
	OfferDescriptionLayout layout = null;
	/**
	 * the actual main layout.
	 */
	private RelativeLayout rootLayout = null;
	/**
	 * Offer that will be displayed.
	 */
	OfferBasic offer = null;
	/**
	 * Flag that indicates if the Activty has been destroyed.
	 */
	boolean finished = false;
	/**
	 * Screen size of the current device.
	 */
	private DeviceScreenSize screenSize;

	/**
	 * Called when activity is first created.
	 * 
	 * @param savedInstanceState
	 *            previous instance of the activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The selected offer is read once here, so the activity shows whichever offer was selected
		// when it was created.
		super.onCreate(savedInstanceState);

		screenSize = DensityManager.getDeviceScreenSize(this);
		offer = OfferManager.getInstance().getSelectedOffer();
		// requestFeature only works before content is added, so it has to come before
		// setContentView below.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		createViews();
		applyLayoutParams();
		setContentView(rootLayout);
	}

	/**
	 * Called when activity has been resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A session is opened on every resume and closed in onPause, so the two calls always come
		// in pairs.
		ServerRequestManager.getInstance().createSession();
		// Listeners are set again on every resume, so each new one replaces the previous one.
		layout.setOffer(offer);
		layout.setOnProceedClicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.showProgressDialog();

				ServerRequestManager.getInstance().saveOfferClick(
						OfferDescriptionActivity.this,
						OfferDescriptionActivity.this.offer,
						new OnTaskCompletedListener() {

							@Override
							public void onTaskCompleted(String response) {
								// The response may arrive after onDestroy, so both the layout and
								// the finished flag are checked before using the activity.
								if (layout != null) {
									layout.dismissProgressDialog();
								}
								if (!finished) {
									finish();
								}

							}
						});

			}

		});

		layout.setOnCloseListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/**
	 * Called when activity has been paused
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ServerRequestManager.getInstance().endSession();
	}

	/**
	 * Create the layout of the activity.
	 */
	private void createViews() {
		rootLayout = new RelativeLayout(this);
		layout = new OfferDescriptionLayout(this, screenSize);
		rootLayout.addView(layout);

	}

	/**
	 * Applies layout parameters to the main layout of the activity.
	 */
	private void applyLayoutParams() {
		MainLayoutParams params = new MainLayoutParams(this, screenSize);
		layout.setLayoutParams(params);
	}

	/**
	 * Called when configiration of device changes.
	 * 
	 * @param newConfig
	 *            new Configuration object.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The params are rebuilt so the fixed box swaps its width and height to match the new
		// orientation.
		applyLayoutParams();
	}

	/**
	 * Called when activity is destroyed
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This flag is set so a late server callback will not call finish on an activity that has
		// already been destroyed.
		finished = true;
		try {
			layout.release();
			rootLayout.removeAllViews();
		} catch (Exception ex) {
			Log.d("OfferDescriptionActivty: Unexpected exception caught in onDestroy().");
			ex.printStackTrace();
		}
	}

}
