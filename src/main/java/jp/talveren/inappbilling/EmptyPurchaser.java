/*
 * Purchaser used when no store can handle billing: it reports itself as never connected, and both
 * start and requestPurchase only show a short toast saying no app stores were detected.
 */
package jp.talveren.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * This is for when there are no available application stores.
 * 
 */
public class EmptyPurchaser extends Purchaser {
	private static final String logTag = EmptyPurchaser.class.getSimpleName();
	/**
	 * String resource IDs, in title-then-body order, for callers that show the no-billing error.
	 */
	private static final int[] errorMessages = {
		R$string.google_market_no_billing_title,
		R$string.google_market_no_billing_body
	};
	
	public EmptyPurchaser() {
		// No error listener is registered.
		super(null);
	}

	@Override
	public int[] getErrorMessages() {
		return errorMessages;
	}

	@Override
	protected String getLogTag() {
		return logTag;
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public String requestPurchase(Activity activity, PurchaseInfo purchaseInfo) {
		Toast.makeText(activity, R$string.no_app_stores_detected, Toast.LENGTH_SHORT).show();
		// Null is returned for every request, and no purchase flow starts.
		return null;
	}

	@Override
	public void start(Context context) {
		Toast.makeText(context, R$string.no_app_stores_detected, Toast.LENGTH_SHORT).show();
	}

}
