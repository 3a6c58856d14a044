/*
 * Bridges the Amazon purchasing callback to the purchaser, sharing the purchaser's in-progress
 * flag and error listener. Every response first clears that flag. The request status then chooses
 * the path: redemption through the adapter, passing along the completion listeners given here, or
 * an error message read from the context's strings.
 */
package unnamed;

import android.content.Context;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingObserver;

import java.util.List;

import jp.talveren.inappbilling.Purchaser.PurchaseCompleteListener;
import jp.talveren.inappbilling.R$string;
import jp.talveren.inappbilling.amazon.AmazonPurchaser;
import jp.talveren.inappbilling.amazon.AmazonPurchaser.AmazonPurchaserAdapter;

/**
 * Receives AmazonPurchaser's purchase responses: a successful purchase is redeemed through the
 * adapter, any other ends the purchase with an error for the purchaser's error listener.
 */
public final class AmazonPurchasingObserver implements PurchasingObserver {

    final AmazonPurchaser owner;
    private final Context context;
    private final AmazonPurchaser purchaser;
    private final AmazonPurchaserAdapter adapter;
    private final List<PurchaseCompleteListener> listeners;

    public AmazonPurchasingObserver(AmazonPurchaser owner, Context context, AmazonPurchaser purchaser,
            AmazonPurchaserAdapter adapter, List<PurchaseCompleteListener> listeners) {
        this.owner = owner;
        this.context = context;
        this.purchaser = purchaser;
        this.adapter = adapter;
        this.listeners = listeners;
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        // The flag is cleared before the status is checked, so it is false after any response,
        // whatever its status.
        purchaser.purchaseInProgress = false;
        if (response.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
            // With no adapter, a successful response is dropped silently: nothing is redeemed and
            // no error is reported.
            if (adapter != null) {
                adapter.performPurchaseRedemption(response, listeners);
            }
        } else if (purchaser.onErrorListener != null) {
            purchaser.onErrorListener.onError(context.getString(R$string.failed_to_complete_purchase_flow));
        }
    }
}
