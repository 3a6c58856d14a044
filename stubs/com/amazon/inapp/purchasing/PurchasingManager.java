package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the purchasing manager of Amazon's in-app purchasing API (v1). There is no Amazon
 * Appstore here: every purchase request gets a FAILED response, delivered to the registered
 * observer on the main looper.
 */
public final class PurchasingManager {
    private static PurchasingObserver observer;

    private PurchasingManager() {
    }

    public static synchronized void registerObserver(PurchasingObserver purchasingObserver) {
        observer = purchasingObserver;
    }

    public static synchronized String initiatePurchaseRequest(String sku) {
        final String requestId = UUID.randomUUID().toString();
        final PurchasingObserver target = observer;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    target.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.PurchaseRequestStatus.FAILED));
                }
            });
        }
        return requestId;
    }
}
