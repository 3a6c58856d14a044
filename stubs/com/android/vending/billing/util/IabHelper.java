package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google's in-app billing helper (IabHelper). There is no store behind it: billing is
 * unavailable and nothing is paid, unless a test's own call to {@link #setPurchase(String)} puts a
 * SKU on sale. A SKU on sale is bought by the purchase flow, stays owned until it is consumed, and
 * every result is delivered on the main looper, as the real helper does.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";

    /** SKUs a test has put on sale; empty otherwise, so billing stays unavailable. */
    private static final Set<String> onSale = new HashSet<String>();
    /** Purchases made and not yet consumed, by SKU, shared by every helper like a store account. */
    private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone = false;
    private boolean disposed = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** A test's call: puts the SKU on sale, which makes billing available. */
    public static synchronized void setPurchase(String sku) {
        onSale.add(sku);
    }

    /** A test's call: takes every SKU off sale and forgets owned purchases. */
    public static synchronized void clearPurchases() {
        onSale.clear();
        owned.clear();
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        final boolean available;
        synchronized (IabHelper.class) {
            available = !onSale.isEmpty();
        }
        setupDone = available;
        handler.post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(available
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                        : new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            }
        });
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    private void checkSetupDone(String operation) {
        if (!setupDone || disposed) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        final Inventory inventory;
        synchronized (IabHelper.class) {
            inventory = new Inventory(owned);
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        Purchase purchase = null;
        IabResult result;
        synchronized (IabHelper.class) {
            if (!onSale.contains(sku)) {
                result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable: " + sku);
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderId", UUID.randomUUID().toString());
                    json.put("packageName", activity.getPackageName());
                    json.put("productId", sku);
                    json.put("purchaseTime", System.currentTimeMillis());
                    json.put("purchaseState", 0);
                    json.put("developerPayload", extraData);
                    json.put("purchaseToken", UUID.randomUUID().toString());
                    purchase = new Purchase(ITEM_TYPE_INAPP, json.toString(), "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                owned.put(sku, purchase);
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            }
        }
        final IabResult finalResult = result;
        final Purchase finalPurchase = purchase;
        handler.post(new Runnable() {
            public void run() {
                listener.onIabPurchaseFinished(finalResult, finalPurchase);
            }
        });
    }

    /** The purchase flow starts no activity here, so no activity result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consume(Purchase purchase) throws IabException {
        checkSetupDone("consume");
        synchronized (IabHelper.class) {
            if (owned.remove(purchase.getSku()) == null) {
                throw new IabException(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
            }
        }
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        IabResult result;
        try {
            consume(purchase);
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
        } catch (IabException e) {
            result = e.getResult();
        }
        final IabResult finalResult = result;
        handler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, finalResult);
            }
        });
    }
}
