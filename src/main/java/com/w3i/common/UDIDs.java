package com.w3i.common;

import java.util.LinkedHashMap;

/**
 * The device identifiers sent with tracking and session calls, keyed by the numeric type of each
 * identifier; identifiers that could not be read are left out.
 */
public class UDIDs extends LinkedHashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public void addUDID(String type, String value) {
		if (value != null) {
			put(type, value);
		}
	}
}
