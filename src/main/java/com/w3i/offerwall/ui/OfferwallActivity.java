package com.w3i.offerwall.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.manager.ActivityManager;
import com.w3i.offerwall.manager.DensityManager;
import com.w3i.offerwall.manager.OfferManager;

/** This class contains layout for the offerwall main screen. */
public class OfferwallActivity extends Activity 
{
	/** Main layout of the activity. */
	private RelativeLayout      rootLayout          = null;

	/** Offerwall layout that will be added to the root layout. */
	private OfferwallLayout     offerwallLayout     = null;

	/** Holding screen size (width, height, density). */
	private DeviceScreenSize screenSize;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The screen size must be known before OfferwallLayout is built, because its sizes are
		// resolved in its constructor.
		super.onCreate(savedInstanceState);

		//Getting the screen size. 
		screenSize   = DensityManager.getDeviceScreenSize(this);

		//Creating the layout and widgets.
		rootLayout = new RelativeLayout(this);

		offerwallLayout = new OfferwallLayout(this, screenSize);
		//Default selection is rewards
		offerwallLayout.setRewardsSelected();
		
		// Setting the main layout with new params for this activity
		updateLayoutParams();

		//Adding widgets to layout.
		rootLayout.addView(offerwallLayout);
		this.setContentView(rootLayout);
		
		
		// Adding the buttons listeners.
		offerwallLayout.setHistoryListener(new View.OnClickListener() 
		{
			// The history activity is started first, and then this screen finishes, so back
			// navigation does not return here.
			@Override
			public void onClick(View v) {
				//Starting the history activity.
				new ActivityManager().startHistoryActivity(OfferwallActivity.this);

				//Ending current activity.
				OfferwallActivity.this.finish();
			}
		});

		// Adding the close button click listener. 
		offerwallLayout.setCloseListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Sets the parameters for this activity. Called to initialize the size of 
	 * the layout and control display size of the activity. */
	private void updateLayoutParams()
	{
		MainLayoutParams params = new MainLayoutParams(this, screenSize);
		offerwallLayout.setLayoutParams(params);
	}

	/** Method called whenever the activity resumes. Calls for the offers download */
	@Override
	protected void onResume() 
	{
		// A session is opened on every resume and closed in onPause, so each visible period gets
		// its own session before the offers are downloaded.
		super.onResume();
		// Creating a new session for the activity, then downloading the offers.
		ServerRequestManager.getInstance().createSession();
		offerwallLayout.downloadOffers();
	}

	/** Called when the activity is paused. */
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		//End user session.
		ServerRequestManager.getInstance().endSession();

	}	

	/** De-allocates the widgets and clears resources on destroy. */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		// The layout is released and the shared offer list is cleared only when the activity is
		// destroyed, not on pause.
		offerwallLayout.release();		
		
		OfferManager.getInstance().clear();
	}

	/**
	 * Updates the layout parameters when the configuration changes.
	 *
	 * @param newConfig The new Configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		// The params are rebuilt from the screenSize captured in onCreate, so the layout is
		// re-measured without recreating the activity.
		updateLayoutParams();
		
	}

}
