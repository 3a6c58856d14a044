package com.amazon.inapp.purchasing;

/**
 * Stand-in for the purchase response of Amazon's in-app purchasing API (v1): the request id and
 * how the request ended.
 */
public class PurchaseResponse {
    /** How a purchase request ended. */
    public enum PurchaseRequestStatus {
        SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED
    }

    private final String requestId;
    private final PurchaseRequestStatus status;

    public PurchaseResponse(String requestId, PurchaseRequestStatus status) {
        this.requestId = requestId;
        this.status = status;
    }

    public String getRequestId() {
        return requestId;
    }

    public PurchaseRequestStatus getPurchaseRequestStatus() {
        return status;
    }
}
