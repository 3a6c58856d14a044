package com.w3i.offerwall.listeners;

/**
 * Told whether a background process succeeded.
 */
public interface ProcessCompleteListener {

	void onSuccess();

	void onFailure();
}
