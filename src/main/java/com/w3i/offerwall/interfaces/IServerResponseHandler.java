/*
 * Has one handler per kind of server reply, and each takes the raw Response. The other parameters
 * largely follow the matching IServerRequestManager operation, such as the Context, currency
 * listener and showMessages flag.
 */
package com.w3i.offerwall.interfaces;

import android.content.Context;

import com.w3i.common.Response;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;

/**
 * Reads the server's replies into the offer wall's managers and tells the publisher.
 */
public interface IServerResponseHandler {

	void handleCreateSession(Response response);

	void handleEndSession(Response response);

	void handleGetQualifiedOffers(Response response, Context context);

	void handleGetFeaturedOffer(Response response, Context context);

	/**
	 * Receives the clicked offer's id as a long rather than the OfferBasic that saveOfferClick
	 * takes.
	 */
	void handleSaveOfferClick(Context context, Response response, long offerId);

	void handleActionTaken(Response response, Context context);

	void handleGetDeviceBalance(Response response, Context context, W3iListener currencyListener,
			boolean showMessages);

	void handleRedeemCurrency(Response response, Context context, W3iListener currencyListener,
			GetDeviceBalanceResponseData balance, boolean showMessages);

	void handleGetHistory(Response response);
}
