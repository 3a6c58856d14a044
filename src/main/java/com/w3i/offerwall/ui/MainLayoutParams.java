package com.w3i.offerwall.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * UI component that defines the layout parameters for the Offer Wall's layout.
 */
public class MainLayoutParams extends RelativeLayout.LayoutParams {

	/**
	 * Constructor that creates the layout parameters.
	 * 
	 * @param context
	 *            current activity in which the view exists.
	 * @param screenSize
	 *            size of the screen
	 */
	public MainLayoutParams(Context context, DeviceScreenSize screenSize) {
		super(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		int orientation = context.getResources().getConfiguration().orientation;

		// On SMALL and NORMAL screens the layout fills the parent; on larger screens it becomes a
		// fixed centred box.
		switch (screenSize.getScreenSize()) {
		case SMALL:
			break;
		case NORMAL:
			break;
		case LARGE:
			// The box is swapped for the current orientation, so a LARGE screen gets 480 by 640 in
			// portrait and 640 by 480 in landscape.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				height = 640;
				width = 480;
			}
			else{
				height = 480;
				width = 640;
			}
			break;
		case EXTRA_LARGE:
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				height = 800;
				width = 600;
			}
			else{
				height=600;
				width=800;
			}
			break;
		default:
			break;
		}
		      
		// This centres the fixed-size box on LARGE and EXTRA_LARGE screens; when the layout fills
		// the parent it has no visible effect.
		this.addRule(RelativeLayout.CENTER_IN_PARENT);

	}

}
