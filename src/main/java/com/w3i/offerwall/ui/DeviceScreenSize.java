package com.w3i.offerwall.ui;

/**
 * The screen class, density and diagonal of the device, which the offer wall's views size
 * themselves by.
 */
public class DeviceScreenSize {

	/** The Android screen size classes. */
	public enum ScreenSize {
		SMALL, NORMAL, LARGE, EXTRA_LARGE
	}

	private final ScreenSize screenSize;
	private final float density;
	private final double diagonalInches;

	public DeviceScreenSize(ScreenSize screenSize, float density, double diagonalInches) {
		this.screenSize = screenSize;
		this.density = density;
		this.diagonalInches = diagonalInches;
	}

	public ScreenSize getScreenSize() {
		return screenSize;
	}

	public float getDensity() {
		return density;
	}

	public double getDiagonalInches() {
		return diagonalInches;
	}
}
