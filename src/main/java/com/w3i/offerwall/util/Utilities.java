package com.w3i.offerwall.util;

public class Utilities  {

	/**
	 * Gets the current date time in milli seconds as string.
	 */
	public static String getDateTimeUtcAsString() {
		// Epoch milliseconds from the device clock, which is UTC-based, e.g. "1700000000000".
		return String.valueOf(System.currentTimeMillis());
	}

}
