package com.w3i.offerwall;

/**
 * Holds the SDK version string.
 */
public class Version {
	/**
	 * Method returns the SDK Version number
	 * 
	 * @return version number for the SDK
	 */
	public static String getSdkVersion() {
		return "1.1.0";
	}
}
