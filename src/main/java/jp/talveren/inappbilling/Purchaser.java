/*
 * Base for store-specific purchasers: subclasses supply the connection, start and purchase logic.
 * This class keeps the billing-supported and in-progress flags, an optional error listener and
 * Logger, and a list of purchase-complete listeners. Every access to that list holds its lock, and
 * getListeners hands out a copy, so a caller can iterate over it while other threads add or remove
 * listeners.
 */
package jp.talveren.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Purchaser {
	protected static final boolean ENABLE_DEBUG_LOGGING = false;
	
	protected boolean billingSupported = false;
	private final List<PurchaseCompleteListener> listeners = new ArrayList<PurchaseCompleteListener>();
	public Logger mLogger;
	public OnErrorListener onErrorListener;
	public boolean purchaseInProgress = false;


	public Purchaser(OnErrorListener onErrorListener) {
		this.onErrorListener = onErrorListener;
	}
	
	public abstract int[] getErrorMessages();
	protected abstract String getLogTag();
	
	public abstract boolean isConnected();
	public abstract String requestPurchase(Activity activity, PurchaseInfo purchaseInfo);
	public abstract void start(Context context);
	
	public void addPurchaseCompleteListener(PurchaseCompleteListener listener) {
		synchronized (listeners) {
			// Duplicates, judged by equals, are ignored, so each listener is stored at most once.
			if (listeners.contains(listener) == false) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * The base version handles nothing and returns false for every request; a subclass may
	 * override it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	// Check if billing is supported.
	public boolean isBillingSupported() {
		return billingSupported;
	}
	
	public boolean isPurchaseInProgress() {
		return purchaseInProgress;
	};

	public void logDebug(String msg) {
		String tag = getLogTag();
		// Debug messages go only to mLogger and are dropped when it is null.
		if (mLogger != null) {
			mLogger.logDebug(tag, msg);
		}
	}
	
	public void stop() {
	}

	public void logWarning(String msg) {
		String tag = getLogTag();
		// Warnings always reach the platform log, and also reach mLogger when one is set.
		Log.w(tag, msg);
		if (mLogger != null) {
			mLogger.logWarn(tag, msg);
		}
	}
	
	public void removePurchaseCompleteListener(PurchaseCompleteListener listener) {
		synchronized (listeners) {
			// Removing a listener that is not in the list leaves the list unchanged.
			listeners.remove(listener);
		}
	}
	
	/* Get the current listeners on this purchaser.
	 * @return A new list containing the current listeners.
	 */
	public List<PurchaseCompleteListener> getListeners() {
		synchronized (listeners) {
			return new ArrayList<PurchaseCompleteListener>(listeners);
		}
	}

	/**
	 * Sets billingSupported.
	 * @param billingSupported
	 */
	public void setBillingSupported(boolean billingSupported) {
		this.billingSupported = billingSupported;
	}

	public interface Logger {
		void logDebug(String tag, String message);

		void logWarn(String tag, String message);
	}

	/**
	 * OnErrorListener
	 * Allows subscribers to listen to purchase errors.
	 *
	 */
	public interface OnErrorListener {
		void onError(String msg);
	}

	public interface PurchaseCompleteListener {
		void purchaseComplete();
	}
}
