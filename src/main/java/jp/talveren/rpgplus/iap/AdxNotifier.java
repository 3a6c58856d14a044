/*
 * Reports a completed purchase's USD price to the AdX SDK as a "sale" event. On the first purchase
 * recorded in the app's shared preferences, it also sends a "first_time_purchase" event.
 * PurchaseHandler creates one notifier per purchase, and the notifier removes itself from the
 * purchaser once that purchase completes.
 */
package jp.talveren.rpgplus.iap;

import android.content.Context;

import com.AdX.tag.AdXConnect;

import java.util.Locale;

import jp.talveren.inappbilling.Purchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;

/*
 * Purchase complete listener that reports the purchase price to ADX,
 * including a one-time first purchase event.
 */
public class AdxNotifier implements Purchaser.PurchaseCompleteListener {
    private static final String TAG = AdxNotifier.class.getCanonicalName();

    private final Context context;
    private final double price;

    public AdxNotifier(Context context, double price) {
        this.context = context;
        this.price = price;
    }

    @Override
    public void purchaseComplete() {
        // remove this listener
        Purchaser purchaser = RPGPlusApplication.getPurchaser();
        if (purchaser != null) {
            purchaser.removePurchaseCompleteListener(this);
        }
        try {
            // A null "firsttimebuyer" value means no purchase has been recorded yet. If the
            // first-purchase call throws, the flag stays unset and the sale event is skipped as
            // well, because both steps share one try block.
            if (RPGPlusApplication.getSharedPreferences().getString("firsttimebuyer", null) == null) {
                AdXConnect
                        .getAdXConnectEventInstance(context, "first_time_purchase", "" + price, "usd");
                RPGPlusApplication.getSharedPreferences().edit()
                        .putString("firsttimebuyer", "first_time_purchase").commit();
            }
            // Locale.US keeps a dot as the decimal separator, and %02.2f gives two decimals, so a
            // price of 4.5 is sent as "4.50".
            ServerLog.info(TAG, "SendAdx : " + String.format(Locale.US, "%02.2f", price));
            AdXConnect.getAdXConnectEventInstance(context, "sale",
                    String.format(Locale.US, "%02.2f", price), "usd");

        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

}
