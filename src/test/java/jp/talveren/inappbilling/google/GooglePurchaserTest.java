/*
 * Runs GooglePurchaser under Robolectric with an error listener that collects messages and an
 * adapter that only records the JSON of each redemption. Each test calls start, drains the main
 * looper so setup callbacks posted there run, then checks isBillingSupported. requestPurchase is
 * also followed by idling the looper before results are read. The first test takes its purchaser
 * from PurchaserDelegate and expects billing to be unavailable with one error message. The second
 * registers a purchase through IabHelper and expects exactly one redemption whose JSON carries the
 * SKU and a developer payload built from the adapter's device id and the price.
 */
package jp.talveren.inappbilling.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences.Editor;
import android.os.Looper;

import com.android.vending.billing.util.IabHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.inappbilling.PurchaseInfo;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.rpgplus.iap.PurchaserDelegate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In-app billing through GooglePurchaser, the purchaser PurchaserDelegate chooses on the Google
 * market (the first test takes it from PurchaserDelegate): without a store billing is unavailable and a purchase fails to the error listener; a SKU
 * the test puts on sale is bought, redeemed through the adapter and consumed.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePurchaserTest {
    /**
     * Filled by both error listeners; the first test compares the whole list to one message, so
     * any extra error fails it.
     */
    private final List<String> errors = new ArrayList<String>();
    /**
     * JSON of every redemption handed to the adapter; the second test expects exactly one entry.
     */
    private final List<String> redeemed = new ArrayList<String>();
    private Activity activity;
    private GooglePurchaser purchaser;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host billing and
        // supply preferences.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePurchaser.GooglePurchaserAdapter adapter = new GooglePurchaser.GooglePurchaserAdapter() {
            public Editor getSharedPreferencesEditor() {
                // Mode 0 is MODE_PRIVATE, so the editor writes to preferences private to this
                // activity.
                return activity.getPreferences(0).edit();
            }

            public String getUuidString() {
                // A fixed id, which the second test expects back as the payload's "udid".
                return "device-1";
            }

            public void performPurchaseRedemption(int retriesLeft, String jsonResponse, String signature,
                    List<Purchaser.PurchaseCompleteListener> listeners) {
                // Only the JSON is kept and no listener is notified, so the test learns that the
                // purchase ended from isPurchaseInProgress rather than from a callback.
                redeemed.add(jsonResponse);
            }

            public List<String> getCommerceProductSkus() {
                return Collections.singletonList("gems_100");
            }
        };
        purchaser = new GooglePurchaser(new Purchaser.OnErrorListener() {
            public void onError(String msg) {
                errors.add(msg);
            }
        }, adapter, "key");
    }

    @After
    public void tearDown() {
        // Clears what setPurchase put in IabHelper, so the first test, which expects no store, is
        // unaffected whatever order the tests run in.
        IabHelper.clearPurchases();
    }

    @Test
    public void withoutStoreBillingIsUnavailableAndPurchaseFails() {
        // the game's own choice on the Google market
        Purchaser chosen = PurchaserDelegate.getPurchaser(activity, new Purchaser.OnErrorListener() {
            public void onError(String msg) {
                errors.add(msg);
            }
        });
        assertTrue(chosen instanceof GooglePurchaser);
        chosen.start(activity);
        // Setup results arrive through the main looper; without idling it, isBillingSupported
        // would be read before setup had answered.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chosen.isBillingSupported());

        // The SKU is returned even though the purchase cannot start; the failure only shows up as
        // an error once the looper runs.
        assertEquals("gems_100", chosen.requestPurchase(activity, new PurchaseInfo("gems_100", "gems", 199)));
        shadowOf(Looper.getMainLooper()).idle();
        // The message names the requested SKU, here "gems_100".
        assertEquals(Collections.singletonList("Could not start the purchase of gems_100."), errors);
        assertFalse(chosen.isPurchaseInProgress());
    }

    @Test
    public void purchaseSetByTheTestIsRedeemedAndConsumed() throws Exception {
        // The purchase is registered before start, the order this test depends on for billing to
        // be reported as supported.
        IabHelper.setPurchase("gems_100");
        purchaser.start(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchaser.isBillingSupported());

        purchaser.requestPurchase(activity, new PurchaseInfo("gems_100", "gems", 199));
        // The purchase counts as in progress from the request until the looper delivers its
        // result.
        assertTrue(purchaser.isPurchaseInProgress());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(errors.isEmpty());
        assertEquals(1, redeemed.size());
        JSONObject order = new JSONObject(redeemed.get(0));
        assertEquals("gems_100", order.getString("productId"));
        // developerPayload is a JSON object encoded as a string inside the order JSON, so it is
        // parsed a second time.
        JSONObject payload = new JSONObject(order.getString("developerPayload"));
        assertEquals("device-1", payload.getString("udid"));
        // The price of 199 given to PurchaseInfo comes back as the string "199", not as a number.
        assertEquals("199", payload.getString("amount"));
        assertFalse(purchaser.isPurchaseInProgress());
    }
}
