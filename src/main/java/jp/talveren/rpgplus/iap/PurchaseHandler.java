/*
 * Starts an in-app purchase for a product. It checks, in order, that a purchaser exists, that no
 * purchase is in progress, that billing is supported and that the service is connected. Each
 * failed check ends the call, and every failed check except the in-progress one logs an error.
 * Once all checks pass, it registers an AdxNotifier with the product's USD price, sets a
 * preference flag and sends a PurchaseInfo to the purchaser.
 */
package jp.talveren.rpgplus.iap;

import android.app.Activity;

import jp.talveren.inappbilling.PurchaseInfo;
import jp.talveren.inappbilling.Purchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommerceProduct;
import jp.talveren.rpgplus.models.LocalCommerceProduct;

public class PurchaseHandler {

    private static final String TAG = PurchaseHandler.class.getCanonicalName();

    public void doPurchase(Activity activity, LocalCommerceProduct product) {

        Purchaser purchaser = RPGPlusApplication.getPurchaser();

        if (purchaser == null) {
            ServerLog.error(TAG, "Billing support unknown.");
            return;
        }

        // A purchase already in progress returns without logging, so a repeated tap neither starts
        // a second request nor registers a second notifier.
        if (purchaser.isPurchaseInProgress()) {
            return;
        }

        if (purchaser.isBillingSupported()) {
            if (purchaser.isConnected()) {

                CommerceProduct commProd = product.mCommerceProduct;
                // The sale price is used only when a currency sale is running and the product is a
                // currency type; otherwise false is passed and the regular USD price is returned.
                double price = product.getUsdPrice(RPGPlusApplication.gameModel().isCurrencySale() && product.isTypeCurrency());

                //set the listener for the adX tracking, sends the price based on the sale fraction for currency purchases only
                purchaser.addPurchaseCompleteListener(new AdxNotifier(activity, price));
                ServerLog.info(
                        "",
                        String.format(
                                "Player initiated a purchase for '%s':%d - product id %s",
                                commProd.mName,
                                commProd.mCalculatedAmount,
                                commProd.mProductId
                        )
                );


                // setting a flag for preventing the finishing of the app
                RPGPlusApplication.getSharedPreferences().edit()
                        .putBoolean("preventFinishingApp", true)
                        .commit();

                // The product id, type and calculated amount come from the same CommerceProduct
                // that was logged above, so the log line matches the request.
                PurchaseInfo info = new PurchaseInfo(
                        commProd.mProductId,
                        commProd.mType,
                        commProd.mCalculatedAmount
                );

                ServerLog.info("billing", "AddfundsDialog requestPurchase "+ product.getLocalizedSalePriceValue());

                // This is reached only after all the checks pass; the AdxNotifier registered above
                // unregisters itself when this purchase completes.
                purchaser.requestPurchase(
                        activity,
                        info);
            } else {
                ServerLog.error(TAG, "Billing service not yet connected.");
            }
        } else {
            ServerLog.error(TAG, "Billing not supported.");
        }

    }
}
