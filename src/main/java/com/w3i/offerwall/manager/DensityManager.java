/*
 * Builds a DeviceScreenSize from an activity's display metrics and configuration: the physical
 * diagonal in inches, the density, and the Android size class mapped onto the ScreenSize enum.
 */
package com.w3i.offerwall.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.w3i.offerwall.ui.DeviceScreenSize;

/**
 * Reads the screen class, density and diagonal of the device from an activity.
 */
public class DensityManager {

	private DensityManager() {
	}

	public static DeviceScreenSize getDeviceScreenSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Pixels divided by pixels per inch gives inches; for example, 1080 px at an xdpi of 420
		// is about 2.57 in.
		double width = metrics.widthPixels / metrics.xdpi;
		double height = metrics.heightPixels / metrics.ydpi;
		double diagonal = Math.sqrt(width * width + height * height);

		DeviceScreenSize.ScreenSize screenSize;
		// Only the size bits of screenLayout are compared, so both NORMAL and an undefined size
		// fall to the default branch.
		switch (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			screenSize = DeviceScreenSize.ScreenSize.SMALL;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			screenSize = DeviceScreenSize.ScreenSize.LARGE;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			screenSize = DeviceScreenSize.ScreenSize.EXTRA_LARGE;
			break;
		default:
			screenSize = DeviceScreenSize.ScreenSize.NORMAL;
			break;
		}
		return new DeviceScreenSize(screenSize, metrics.density, diagonal);
	}
}
