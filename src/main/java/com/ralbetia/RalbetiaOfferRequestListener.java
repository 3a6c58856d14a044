/*
 * Receives requestPlacement's three outcomes: failure, loaded offer, or ignored placement.
 */
package com.ralbetia;

public interface RalbetiaOfferRequestListener {
	void onFailedToLoadOffer(String placementTag);
	void onLoadOffer(RalbetiaOffer offer);
	void onIgnoreOffer(String placementTag);
}
