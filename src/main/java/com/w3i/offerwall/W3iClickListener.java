package com.w3i.offerwall;

/**
 * Told which button of a rate/upgrade dialog was pressed: true when the user went to the market.
 */
public interface W3iClickListener {

	void onClick(boolean marketOpened);
}
