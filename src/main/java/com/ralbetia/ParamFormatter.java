package com.ralbetia;

/**
 * Formats a request value: a missing value is sent as an empty string.
 */
class ParamFormatter {

	private ParamFormatter() {
	}

	static String format(String value) {
		return value == null ? "" : value.trim();
	}
}
