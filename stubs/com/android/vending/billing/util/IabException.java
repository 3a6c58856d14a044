package com.android.vending.billing.util;

/**
 * Stand-in for the IabException of Google's in-app billing helper: a failed call with its result.
 */
public class IabException extends Exception {
    private final IabResult result;

    public IabException(int response, String message) {
        super(message);
        this.result = new IabResult(response, message);
    }

    public IabResult getResult() {
        return result;
    }
}
