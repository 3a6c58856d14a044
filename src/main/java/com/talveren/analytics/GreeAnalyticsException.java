/*
 * Checked exception for analytics failures, carrying a message and an optional cause; the two
 * constants give shared texts, such as the one addToSessionInfo throws.
 */
package com.talveren.analytics;

/**
 * Common GreeAnalytics Exception
 */
public class GreeAnalyticsException extends Exception {
	public static final String ERROR_PARSING_JSON = "Error parsing json.";
	public static final String ERROR_SESSION_NOT_STARTED = "Session not started.";
	private static final long serialVersionUID = -1987065496306267657L;

	public GreeAnalyticsException(String string, Throwable e) {
		super(string, e);
	}

	public GreeAnalyticsException(String string) {
		super(string);
	}

}
