package com.amazon.inapp.purchasing;

/**
 * Stand-in for the observer interface of Amazon's in-app purchasing API (v1): receives the
 * response to each purchase request.
 */
public interface PurchasingObserver {
    void onPurchaseResponse(PurchaseResponse response);
}
