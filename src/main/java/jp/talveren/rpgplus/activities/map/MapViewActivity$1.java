package jp.talveren.rpgplus.activities.map;

import jp.talveren.inappbilling.Purchaser$PurchaseCompleteListener;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Logs the active player's money and gold after a purchase completes; both values are read at
 * callback time, so they already include the purchase.
 */
public final class MapViewActivity$1 implements Purchaser$PurchaseCompleteListener {
    MapViewActivity$1() {
    }

    @Override
    public final void purchaseComplete() {
        // The two fields are joined with no separator between them, as "sc=<money>hc=<gold>".
        String buyDetailStr =  "sc=" + RPGPlusApplication.gameModel().mActivePlayer.getMoney() + "hc=" + RPGPlusApplication.gameModel().mActivePlayer.getGold();
        ServerLog.info("billing", "MapViewActivity onPurchaseComplete  " + buyDetailStr);
    }
}
