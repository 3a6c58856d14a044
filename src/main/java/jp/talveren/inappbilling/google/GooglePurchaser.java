/*
 * Connects app purchases to in-app billing through IabHelper, then consumes each bought item and
 * redeems it through the adapter. start creates the helper and begins asynchronous setup, and the
 * setup listener records billing support and queries the inventory. Owned commerce SKUs are
 * consumed on a RetryConsumer thread with blocking calls, and failed ones are retried after a
 * delay. requestPurchase launches the purchase flow, and its result reaches
 * purchaseFinishedListener through handleActivityResult, which consumes asynchronously with
 * ConsumeRetryingCallback. The callbacks share iabHelper, purchaseInProgress and stopRequested, so
 * stop leaves disposal to whichever consume callback finishes while a purchase is in progress.
 */
package jp.talveren.inappbilling.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.widget.Toast;

import com.android.vending.billing.util.IabException;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabHelper.OnIabPurchaseFinishedListener;
import com.android.vending.billing.util.IabHelper.OnIabSetupFinishedListener;
import com.android.vending.billing.util.IabHelper.QueryInventoryFinishedListener;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.inappbilling.PurchaseInfo;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.inappbilling.R;

public class GooglePurchaser extends Purchaser
{

    /**
     * Passed to launchPurchaseFlow; handleActivityResult hands every result to the helper, which
     * uses this code to pick out purchase results.
     */
    public static final int PURCHASE_REQUEST_CODE = 100012345;

    /**
     * Total consume attempts, not extra retries: a count of 3 gives 3, then 2 (first retry), then
     * 1 (second retry), after which newRetryCount is 0 and the code gives up. A value of 0 or less
     * skips consumption entirely.
     */
    protected static int RETRY_REDEEM_COUNT = 3;
    /**
     * Milliseconds (15 seconds) the handler waits before each consume retry.
     */
    protected static int TIME_BEFORE_RETRY_REDEEM = 15 * 1000;

    private static final String logTag = GooglePurchaser.class.getSimpleName();
    /**
     * Returned by getErrorMessages as title id followed by body id.
     */
    private static final int[] errorMessageIds = { R.string.google_market_no_billing_title,
                                                  R.string.google_market_no_billing_body };

    private static final SecureRandom random = new SecureRandom();

    Context context;

    IabHelper iabHelper = null;
    /**
     * Volatile because RetryConsumer threads and handler callbacks read it outside the
     * synchronized methods.
     */
    private volatile boolean stopRequested = false;

    private final String publicKey;

    /**
     * stop sets this to null, so every callback checks it before redeeming.
     */
    GooglePurchaserAdapter adapter;

    private final OnIabPurchaseFinishedListener purchaseFinishedListener = new OnIabPurchaseFinishedListener()
    {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            logDebug("Purchase finished: " + result + ", purchase: " + purchase + " success="
                    + result.isSuccess());
            if (result.isSuccess()) {
                // consume the purchase, then redeem it through the adapter
                if (RETRY_REDEEM_COUNT > 0) {
                    if (GooglePurchaser.this.iabHelper != null) {
                        GooglePurchaser.this.iabHelper.consumeAsync(purchase,
                                new GooglePurchaser.ConsumeRetryingCallback(RETRY_REDEEM_COUNT));
                    }
                } else {
                    logDebug("Consumption Failed, Giving up...");
                    GooglePurchaser.this.purchaseInProgress = false;
                }

                // Redemption starts straight away, alongside the asynchronous consume rather than
                // after it succeeds, and always passes 0 as retriesLeft.
                if (GooglePurchaser.this.adapter != null) {
                    logDebug("Redeem on our servers");
                    String jsonResponse = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    GooglePurchaser.this.adapter.performPurchaseRedemption(0, jsonResponse,
                            signature, GooglePurchaser.this.getListeners());
                }
            } else {
                // A user cancel is not reported as an error, and other failures are reported only
                // while stop has not yet cleared the context and listener.
                if (result.getResponse() != IabHelper.IABHELPER_USER_CANCELLED
                        && GooglePurchaser.this.context != null
                        && GooglePurchaser.this.onErrorListener != null) {
                    GooglePurchaser.this.onErrorListener
                            .onError(GooglePurchaser.this.context
                                    .getString(R.string.failed_to_complete_purchase_flow));
                }
                // On success the flag is cleared by the consume callback instead, so it stays set
                // until consumption settles.
                GooglePurchaser.this.purchaseInProgress = false;
            }
        }
    };

    /**
     * Bound to the thread that ran the constructor; every delayed retry is posted here.
     */
    final Handler handler;
    // Callback for when setup process finishes
    private final OnIabSetupFinishedListener setupFinishedListener = new OnIabSetupFinishedListener()
    {
        @Override
        public void onIabSetupFinished(IabResult result)
        {
            logDebug("Setup finished.");
            boolean billingSupported = result.isSuccess();
            GooglePurchaser.this.setBillingSupported(billingSupported);
            try {
                // Runs even when setup failed, because retrieveAndConsumeInventory itself does
                // nothing unless billing is supported.
                GooglePurchaser.this.retrieveAndConsumeInventory();
            } catch (IllegalStateException error) {
                // The error text comes from the setup result, not from the caught exception.
                String message = result.getResponse() + " " + result.getMessage();
                logDebug(message);
                if (GooglePurchaser.this.onErrorListener != null) {
                    GooglePurchaser.this.onErrorListener.onError(message);
                }
            }
        }
    };

    /**
     * new Handler() needs a Looper on the calling thread, so this must be constructed on such a
     * thread, typically the main one.
     */
    public GooglePurchaser(Purchaser.OnErrorListener onErrorListener, GooglePurchaserAdapter adapter,
            String googlePublicKey)
    {
        super(onErrorListener);
        this.adapter = adapter;
        this.publicKey = googlePublicKey;
        this.handler = new Handler();
    }

    /**
     * Handles the result of an asynchronous consume and, on failure, schedules another consume
     * carrying one fewer attempt until the count runs out.
     */
    protected final class ConsumeRetryingCallback implements IabHelper.OnConsumeFinishedListener
    {
        private final int retriesLeft;

        private ConsumeRetryingCallback(int retriesLeft)
        {
            this.retriesLeft = retriesLeft;
        }

        public void onConsumeFinished(final Purchase purchase, IabResult result)
        {
            if (result.isSuccess()) {
                logDebug("Consumption successful.");
                // stop left disposal pending because a purchase was in progress; now that
                // consumption has finished, the helper is released here.
                if (isStopRequested()) {
                    GooglePurchaser.this.getIabHelper().dispose();
                    setIabHelper(null);
                    setStopRequested(false);
                }
                purchaseInProgress = false;
            } else {
                logDebug("Consumption Failed, retrying...");
                if (isStopRequested()) {
                    GooglePurchaser.this.getIabHelper().dispose();
                    setIabHelper(null);
                    setStopRequested(false);
                    GooglePurchaser.this.purchaseInProgress = false;
                } else {
                    // Delaying through the handler spaces the attempts TIME_BEFORE_RETRY_REDEEM
                    // apart instead of retrying at once.
                    GooglePurchaser.this.handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            int newRetryCount = ConsumeRetryingCallback.this.retriesLeft - 1;
                            // No new attempt is made if stop has already set the helper to null,
                            // and purchaseInProgress then stays true.
                            if (newRetryCount > 0) {
                                if (GooglePurchaser.this.iabHelper != null) {
                                    GooglePurchaser.this.iabHelper
                                            .consumeAsync(
                                                    purchase,
                                                    new GooglePurchaser.ConsumeRetryingCallback(
                                                            newRetryCount));
                                }
                            } else {
                                logDebug("Consumption Failed, Giving up...");
                                GooglePurchaser.this.purchaseInProgress = false;
                            }
                        }
                    }, TIME_BEFORE_RETRY_REDEEM);
                }
            }
        }

    }

    // Listener that's called when we finish querying the items we own
    private final QueryInventoryFinishedListener queryInventoryListener = new QueryInventoryFinishedListener()
    {
        // Runs after setup: on success it hands every owned commerce SKU to a RetryConsumer.
        public void onQueryInventoryFinished(IabResult result, final Inventory inventory)
        {
            logDebug("Query inventory finished.");
            if (result.isSuccess()) {
                logDebug("Query inventory was successful.");
                if (GooglePurchaser.this.adapter != null) {
                    final List<String> xsollaPurchaseIds = GooglePurchaser.this.adapter
                            .getCommerceProductSkus();

                    // With no commerce SKUs there is nothing to consume, so no thread is started.
                    if (xsollaPurchaseIds.isEmpty()) {
                        logWarning("No commerce products found.  Consuming skipped.");
                    } else {
                        if (GooglePurchaser.RETRY_REDEEM_COUNT > 0) {
                            // A separate thread is needed because RetryConsumer calls the blocking
                            // consume.
                            new Thread(new GooglePurchaser.RetryConsumer(GooglePurchaser.this, xsollaPurchaseIds,
                                    inventory, GooglePurchaser.RETRY_REDEEM_COUNT)).start();
                        } else {
                            logDebug("Consumption Failed, Giving up for now");
                        }
                    }
                } else {
                    logWarning("Google Purchaser Adapter is null.  Consuming skipped.");
                }
            } else {
                logDebug("Inventory query finished.");
            }
        }
    };

    public static long generateNonce()
    {
        // Any long, negative ones included; requestPurchase writes it into the payload with %d.
        long nonce = random.nextLong();
        return nonce;
    }

    @Override
    public int[] getErrorMessages()
    {
        return errorMessageIds;
    }

    public IabHelper getIabHelper()
    {
        return this.iabHelper;
    }

    @Override
    protected String getLogTag()
    {
        return logTag;
    }

    @Override
    public synchronized boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Synchronized with start, stop and setIabHelper so the helper cannot be swapped out
        // mid-call.
        return iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isConnected()
    {
        // True as soon as start has created the helper, even before setup has finished.
        return iabHelper != null;
    }

    public boolean isStopRequested()
    {
        return stopRequested;
    }

    /**
     * Consumes the given SKUs with blocking calls on its own thread, then reschedules only the
     * SKUs that failed.
     */
    protected class RetryConsumer implements Runnable
    {
        final List<String> skus;
        final Inventory inventory;
        final int retriesLeft;
        final GooglePurchaser purchaser;

        protected RetryConsumer(GooglePurchaser purchaser, List<String> skus, Inventory inventory, int retriesLeft)
        {
            this.purchaser = purchaser;
            this.skus = skus;
            this.inventory = inventory;
            this.retriesLeft = retriesLeft;
        }

        @Override
        public void run()
        {
            final List<String> failedConsumptions = new ArrayList<String>();
            // SKUs absent from the inventory are skipped without being counted as failures.
            for (String xsollaPurchaseId : this.skus) {
                if (this.inventory.hasPurchase(xsollaPurchaseId)) {
                    Purchase appPurchase = this.inventory.getPurchase(xsollaPurchaseId);
                    this.purchaser.logDebug("Consuming:" + appPurchase);
                    try {
                        if (this.purchaser.iabHelper != null) {
                            // Redemption happens only when consume returns without an
                            // IabException.
                            this.purchaser.iabHelper.consume(appPurchase);
                            if (this.purchaser.adapter != null) {
                                this.purchaser.logDebug("Redeem on our servers");
                                String jsonResponse = appPurchase.getOriginalJson();
                                String signature = appPurchase.getSignature();
                                this.purchaser.adapter.performPurchaseRedemption(0, jsonResponse,
                                        signature, this.purchaser.getListeners());
                            }
                        }
                    } catch (IabException error) {
                        this.purchaser.logDebug("Consumption failed.");
                        // Collected so the next round retries just these SKUs with the same
                        // inventory.
                        failedConsumptions.add(xsollaPurchaseId);
                    }
                }
            }
            // A pending stop takes precedence over retrying, so failed SKUs are dropped.
            if (this.purchaser.isStopRequested()) {
                this.purchaser.getIabHelper().dispose();
                this.purchaser.setIabHelper(null);
                this.purchaser.setStopRequested(false);
            } else if (failedConsumptions.size() > 0) {
                // The delay runs on the handler, and the retry then starts a fresh thread because
                // consume blocks.
                this.purchaser.handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        // Same counting as ConsumeRetryingCallback: starting from 3 there are
                        // three rounds in total.
                        int newRetryCount = retriesLeft - 1;
                        if (newRetryCount > 0) {
                            new Thread(new GooglePurchaser.RetryConsumer(purchaser, failedConsumptions, inventory,
                                    newRetryCount)).start();
                        } else {
                            purchaser.logDebug("Consumption Failed, Giving up for now");
                        }
                    }
                }, GooglePurchaser.TIME_BEFORE_RETRY_REDEEM);
            }
        }
    }

    @Override
    public String requestPurchase(Activity activity, PurchaseInfo purchaseInfo)
    {
        // Set before launching; cleared by the purchase listener, the consume callbacks or the
        // catch below.
        this.purchaseInProgress = true;
        logDebug(String.format("requestPurchase(%s)", purchaseInfo.getProductId()));
        final String udid = this.adapter.getUuidString();
        final String skuId = purchaseInfo.getProductId();
        long nonce = GooglePurchaser.generateNonce();

        // Developer payload, e.g.
        // {"udid":"<uuid>","name":"<type>","amount":"<price>","nonce":"<nonce>"}, which the
        // billing helper passes along with the purchase.
        String purchaseData = String.format("{\"udid\":\"%s\",\"name\":\"%s\",\"amount\":\"%d\",\"nonce\":\"%d\"}",
                udid, purchaseInfo.getType(), purchaseInfo.getPrice(), nonce);
        try {
            // The result comes back later through handleActivityResult to
            // purchaseFinishedListener.
            iabHelper.launchPurchaseFlow(activity, skuId, PURCHASE_REQUEST_CODE,
                    purchaseFinishedListener, purchaseData);
        } catch (Exception error) {
            String message = activity.getString(R.string.failed_to_launch_purchase_flow,
                    skuId);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            if (this.onErrorListener != null) {
                this.onErrorListener.onError(message);
            }
            this.purchaseInProgress = false;
        }
        // The SKU is returned whether or not the launch succeeded.
        return skuId;
    }

    /**
     * Queries the user's inventory through the google billing wrapper. Commerce products found there are
     * consumed and then redeemed through the adapter.
     */
    public void retrieveAndConsumeInventory()
    {
        logDebug("Billing supported:" + billingSupported);
        // A pending stop blocks new queries so that the helper about to be disposed is left alone.
        if (billingSupported && this.iabHelper != null && !stopRequested) {
            logDebug("Querying inventory.");
            try {
                this.iabHelper.queryInventoryAsync(this.queryInventoryListener);
            } catch (Exception e) {
            }
        }
    }

    public synchronized void setIabHelper(IabHelper iabHelper)
    {
        this.iabHelper = iabHelper;
    }

    public void setStopRequested(boolean stopRequested)
    {
        this.stopRequested = stopRequested;
    }

    @Override
    public synchronized void start(Context context)
    {
        this.context = context;
        // Each call replaces the helper with a new one; setup has to finish before it can be
        // queried or used to buy.
        iabHelper = new IabHelper(context, this.publicKey);
        iabHelper.enableDebugLogging(false);

        // Start setup.  This is asynchronous and the specified listener
        // will be called once setup completes.
        iabHelper.startSetup(setupFinishedListener);
    }

    @Override
    public synchronized void stop()
    {
        // While a purchase is in progress, disposal is deferred to the consume callback through
        // stopRequested.
        if (iabHelper != null && billingSupported) {
            if (this.purchaseInProgress) {
                this.stopRequested = true;
            } else {
                iabHelper.dispose();
                iabHelper = null;
            }
        }
        // These are cleared whether or not the helper was disposed, so later callbacks must expect
        // nulls.
        context = null;
        onErrorListener = null;
        this.adapter = null;
    }

    public static interface GooglePurchaserAdapter
    {
        public Editor getSharedPreferencesEditor();

        public String getUuidString();

        /**
         * This class always passes 0 for retriesLeft.
         */
        public void performPurchaseRedemption(int retriesLeft, String jsonResponse, String signature,
                List<Purchaser.PurchaseCompleteListener> listeners);

        /**
         * SKUs treated as consumable; only these are consumed from the inventory.
         */
        List<String> getCommerceProductSkus();
    }
}
