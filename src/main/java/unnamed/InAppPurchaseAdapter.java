/*
 * Connects the Google purchaser to the game: it lists product ids from the commerce product
 * manager, exposes the app's preferences and uuid, and redeems purchases. Redemption runs under a
 * lock on GooglePurchaser.class. Once command-queue startup is complete, it sends a redeem command
 * whose reply goes to RedeemCommandCallback. Before that, it stores the start id, signed data and
 * signature in shared preferences instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.talveren.inappbilling.Purchaser.PurchaseCompleteListener;
import jp.talveren.inappbilling.google.GooglePurchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.iap.PurchaserDelegate;
import jp.talveren.rpgplus.models.LocalCommerceProduct;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Adapts the GooglePurchaser interface to the game's server communication.
 */
public final class InAppPurchaseAdapter implements GooglePurchaser.GooglePurchaserAdapter {
    /**
     * InAppPurchaseAdapter log tag.
     */
    private static final String logTag = PurchaserDelegate.class.getName();

    private final Context context;

    /**
     * Shared with RedeemCommandCallback so that both log under the same tag, which is
     * PurchaserDelegate's class name.
     */
    public static String getLogTag() {return logTag;}

    public InAppPurchaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final List<String> getCommerceProductSkus() {
        // Gives one id per product value; the list is empty if the manager holds no products.
        Collection<LocalCommerceProduct> products = RPGPlusApplication.gameModel().mCommerceProductManager.values();

        List<String> ids = new ArrayList<String>();
        for (LocalCommerceProduct product : products) {
            ids.add(product.mCommerceProduct.mProductId);
        }

        return ids;
    }

    @Override
    public final Editor getSharedPreferencesEditor() {
        return RPGPlusApplication.getSharedPreferences().edit();
    }

    @Override
    public final String getUuidString() {
        return RPGPlusApplication.getConfiguration().getUuid();
    }

    @Override
    public final void performPurchaseRedemption(final int startId, final String signedData, final String sig,
            final List<PurchaseCompleteListener> purchaseCompleteListeners) {
        ServerLog.info(logTag, "performPurchaseRedemption");
        // Locking on the GooglePurchaser class serialises redemptions with any other code that
        // locks the same class.
        synchronized (GooglePurchaser.class) {
            if (RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete) {
                // game is running, so redeem with the server right away
                final ParamsMap params = new ParamsMap();
                params.put("response_data", signedData);
                try {
                    // Only the signature is URL-encoded, and response_data goes in as given. If
                    // encoding threw, the signature key would not be added.
                    params.put("signature", URLEncoder.encode(sig, "UTF-8"));
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The queue hash joins the signed data and the signature with a comma, such as
                // "data,sig", and is passed with the FLUSH command.
                final StringBuilder queueHash = new StringBuilder();
                queueHash.append(signedData).append(',').append(sig);

                /* send redeem command */
                final CommandProtocol redeemCallback = new RedeemCommandCallback(this, context, purchaseCompleteListeners, (byte) 0);
                ServerLog.info(logTag, "Sending redeem command");
                new MapCommand("redeem", "inapppurchase.androidinapppurchase", params, Command.FLUSH, queueHash.toString(),
                        redeemCallback);
            } else {
                // game is not running, so keep the purchase data in the preferences
                final Editor editor = getSharedPreferencesEditor();
                // Each call overwrites the same three keys, so only the latest pending purchase is
                // kept.
                editor.putInt("addFundsStartId", startId);
                editor.putString("addFundsSignedData", signedData);
                editor.putString("addFundsSig", sig);
                ServerLog.info(logTag, "Game is not running keep adding to shared preferences");
                // commit writes the three values as one edit.
                editor.commit();
            }
        }
    }
}
