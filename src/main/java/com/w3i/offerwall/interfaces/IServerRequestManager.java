/*
 * Lists the offer wall's server operations: starting and ending a session, fetching qualified and
 * featured offers, recording offer clicks and actions, and device balance, redemption and history.
 * Most come as a pair of overloads. One overload takes an OnTaskCompletedListener, which gets the
 * raw reply text or null, and the other does not.
 */
package com.w3i.offerwall.interfaces;

import android.content.Context;

import com.w3i.common.OnTaskCompletedListener;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.listeners.ProcessCompleteListener;
import com.w3i.offerwall.manager.OfferDownloadParams;

/**
 * The offer wall's server operations, each run in the background.
 */
public interface IServerRequestManager {

	void createSession(OnTaskCompletedListener listener);

	void createSession();

	/**
	 * The only operation that reports through a ProcessCompleteListener instead of an
	 * OnTaskCompletedListener.
	 */
	void getQualifiedOffers(Context context, OfferDownloadParams params, ProcessCompleteListener listener);

	void getFeaturedOffer(Context context, OnTaskCompletedListener listener);

	void getFeaturedOffer(Context context);

	void saveOfferClick(Context context, OfferBasic offer, OnTaskCompletedListener listener);

	void saveOfferClick(Context context, OfferBasic offer);

	void actionTaken(String url, Context context, OnTaskCompletedListener listener);

	void actionTaken(String url, Context context);

	void endSession();

	void endSession(OnTaskCompletedListener listener);

	/**
	 * The currency listener is typed as W3iListener, so either a W3iCurrencyListener or a
	 * W3iCurrencyListenerV2 may be passed.
	 */
	void getDeviceBalance(Context context, W3iListener currencyListener, OnTaskCompletedListener listener,
			boolean showMessages);

	void getDeviceBalance(Context context, W3iListener currencyListener, boolean showMessages);

	void redeemCurrency(GetDeviceBalanceResponseData balance, W3iListener currencyListener, Context context,
			OnTaskCompletedListener listener, boolean showMessages);

	void redeemCurrency(GetDeviceBalanceResponseData balance, W3iListener currencyListener, Context context,
			boolean showMessages);

	/**
	 * getHistory exists only in the form that takes a listener.
	 */
	void getHistory(Context context, OnTaskCompletedListener listener);

	void executePendingRequests();

	void release();
}
