package com.w3i.advertiser;

/**
 * Implemented by an advertiser application to hear whether a tracking call succeeded.
 */
public interface W3iAdvertiser {

	void onActionComplete(boolean success);
}
