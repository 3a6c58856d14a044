/*
 * Routes in-app purchases through the Amazon Appstore purchasing API behind the generic Purchaser
 * contract. start registers an observer with PurchasingManager, creating it once per instance and
 * handing it this purchaser, the context, the client adapter and the purchase listeners;
 * requestPurchase then starts a purchase by product id. Results reach the client through that
 * observer and the adapter, not through the return value here. The connected flag is static, so it
 * is shared by every instance.
 */
package jp.talveren.inappbilling.amazon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;

import java.util.List;

import jp.talveren.inappbilling.PurchaseInfo;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.inappbilling.Purchaser.OnErrorListener;
import jp.talveren.inappbilling.Purchaser.PurchaseCompleteListener;
import jp.talveren.inappbilling.R$string;

import unnamed.AmazonPurchasingObserver;

/**
 * Purchaser implementation which performs purchases through the Amazon Appstore.
 */
public class AmazonPurchaser extends Purchaser {

    private static final String TAG = AmazonPurchaser.class.getSimpleName();

    /**
     * Two string resource ids, a title and a body, returned for display when billing is not
     * available.
     */
    private static final int[] errorMessageIds = new int[] { R$string.amazon_appstore_no_billing_title,
            R$string.amazon_appstore_no_billing_body };

    /**
     * Static, so once any instance has started, isConnected reports true for all instances;
     * nothing shown sets it back to false.
     */
    private static boolean connected = false;
    private AmazonPurchasingObserver purchasingObserver;
    private final AmazonPurchaserAdapter adapter;


    /**
     * @param adapter
     *            an adapter implemented by the client which will perform customized business logic
     */
    public AmazonPurchaser(AmazonPurchaserAdapter adapter, OnErrorListener onErrorListener) {
        super(onErrorListener);
        this.adapter = adapter;
    }


    @Override
    public int[] getErrorMessages() {
        return errorMessageIds;
    }


    @Override
    protected String getLogTag() {
        return TAG;
    }
    
    
    @Override
    public boolean isConnected() {
        return connected;
    }


    @Override
    public String requestPurchase(Activity activity, PurchaseInfo purchaseInfo) {
        Log.v(TAG, String.format("requestPurchase(%s)", purchaseInfo.getProductId()));
        // Returns the request id produced by PurchasingManager; the purchase outcome is delivered
        // later to the registered observer.
        return PurchasingManager.initiatePurchaseRequest(purchaseInfo.getProductId());
    }


    @Override
    public void start(Context context) {
        // Created lazily, so calling start again re-registers the same observer instead of
        // building a new one.
        if (purchasingObserver == null)
            purchasingObserver = new AmazonPurchasingObserver(this, context, this, adapter, getListeners());
        PurchasingManager.registerObserver(purchasingObserver);
        // Set only after the observer has been registered.
        connected = true;
    }

    /**
     * Allows the caller to implement customized business logic to respond to a successful purchase from the Amazon
     * Appstore.
     */
    public interface AmazonPurchaserAdapter {

        /**
         * Receives each purchase response together with the purchase-complete listeners so the
         * client can redeem the purchase and notify them.
         */
        public void performPurchaseRedemption(PurchaseResponse response,
                List<PurchaseCompleteListener> onPurchaseCompleteListeners);
    }
}
