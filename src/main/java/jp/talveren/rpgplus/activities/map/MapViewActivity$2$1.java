package jp.talveren.rpgplus.activities.map;

import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.dialogs.BuyItemPerformJobDialog$OnItemsBuyPopupListener;

/**
 * Handles the missing requirements popup; only a Buy click on a prop or building does anything.
 */
final class MapViewActivity$2$1 implements BuyItemPerformJobDialog$OnItemsBuyPopupListener {
    final MapViewActivity$2 owner;
    final DatabaseRow row;

    MapViewActivity$2$1(MapViewActivity$2 owner, DatabaseRow row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public final void onItemsBuyPopupClosed(boolean clickedBuy) {
        if (clickedBuy) {
            if (row instanceof Prop || row instanceof Building) {
                // Map objects can be bought only in the hometown, so outside it the player is
                // first sent to the hood and the purchase is deferred until arrival.
                if (!RPGPlusApplication.mapModel().isHometown()) {
                    owner.activity.startTravelToArea(MapViewActivity$TravelType.HOOD, null, new MapViewActivity$2$1$1(this));
                } else {
                    owner.activity.buyMapObject(owner.name, owner.itemId);
                }
            }
        }
    }
}
