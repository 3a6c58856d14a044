/*
 * Returns the advertiser SDK version as a fixed string.
 */
package com.w3i.advertiser;

public class Version {

	public static String getSdkVersion() {
		return "1.0.4";
	}
	
}
