package jp.talveren.inappbilling.amazon;

import com.amazon.inapp.purchasing.PurchaseResponse;

import java.util.List;

import jp.talveren.inappbilling.Purchaser.PurchaseCompleteListener;

/**
 * Allows the caller to implement customized business logic to respond to a successful purchase from the Amazon
 * Appstore.
 */
public interface AmazonPurchaser$AmazonPurchaserAdapter {

    /**
     * Called after a successful purchase response so the client can redeem it and notify the given
     * listeners.
     */
    public void performPurchaseRedemption(PurchaseResponse response,
            List<PurchaseCompleteListener> onPurchaseCompleteListeners);
}
