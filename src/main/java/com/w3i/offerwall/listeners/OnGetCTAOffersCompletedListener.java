package com.w3i.offerwall.listeners;

import com.w3i.offerwall.business.CTAOffer;

import java.util.ArrayList;

/**
 * Told when the call-to-action offers of an offer have been fetched.
 */
public interface OnGetCTAOffersCompletedListener {

	void onCompletion(boolean success, ArrayList<CTAOffer> offers);
}
