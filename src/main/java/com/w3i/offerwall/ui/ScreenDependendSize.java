/*
 * Holds four base sizes, one per screen class, and turns one of them into size. setScreensizes
 * picks the value for the device's screen class and multiplies it by the device density. Callers
 * must run it before reading size; on a new object size is 0.
 */
package com.w3i.offerwall.ui;

public class ScreenDependendSize {

	public int SMALL;
	public int NORMAL;
	public int LARGE;
	public int XLARGE;

	public int size;

	public ScreenDependendSize(int SMALL, int NORMAL, int LARGE, int XLARGE) {
		this.SMALL = SMALL;
		this.NORMAL = NORMAL;
		this.LARGE = LARGE;
		this.XLARGE = XLARGE;
	}

	public static void setScreensizes(DeviceScreenSize size, ScreenDependendSize... widths) {
		if (widths.length <= 0) {
			return;
		}

		// With density 2, a 30/30/30/30 object gets size 60. A screen class not covered by the
		// cases leaves every size as it was.
		switch (size.getScreenSize()) {
		case SMALL:
			for (int i = 0; i < widths.length; i++) {
				widths[i].size = widths[i].SMALL;
				widths[i].size *= size.getDensity();
			}
			break;

		case NORMAL:
			for (int i = 0; i < widths.length; i++) {
				widths[i].size = widths[i].NORMAL;
				widths[i].size *= size.getDensity();
			}
			break;

		case LARGE:
			for (int i = 0; i < widths.length; i++) {
				widths[i].size = widths[i].LARGE;
				widths[i].size *= size.getDensity();
			}
			break;

		case EXTRA_LARGE:
			for (int i = 0; i < widths.length; i++) {
				widths[i].size = widths[i].XLARGE;
				widths[i].size *= size.getDensity();
			}
			break;

		default:
			break;
		}
	}

}
