package jp.talveren.rpgplus.activities.map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent$DatabaseTaskWithResult;
import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodLayoutController;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.models.communication.PlayerObjectPurchasePrepUtil;
import jp.talveren.rpgplus.utils.DBUtils$RequiredItems;

/**
 * Looks up the required item off the UI thread, then opens the hood layout ready to buy it.
 */
final class MapViewActivity$3 extends DatabaseAgent$DatabaseTaskWithResult {
    final MapViewActivity activity;
    final int requiredItemId;
    final String requiredItemKey;

    MapViewActivity$3(MapViewActivity mapViewActivity, DatabaseAgent databaseAgent, int i, String str) {
        super(databaseAgent);
        this.activity = mapViewActivity;
        this.requiredItemId = i;
        this.requiredItemKey = str;
    }

    protected final Object doInBackground(DatabaseAdapter adapter) {
        return DBUtils$RequiredItems.get(adapter, this.requiredItemId, this.requiredItemKey);
    }

    /**
     * Only Building and Prop rows get a purchase helper; any other row, or null, still opens the
     * hood layout with no object and a null helper.
     */
    protected final void onPostExecute(Object result) {
        DatabaseRow requiredItem = (DatabaseRow) result;
        PlayerObjectPurchasePrepUtil buyUtil = null;
        if (requiredItem instanceof Building) {
            buyUtil = new PlayerObjectPurchasePrepUtil((Building) requiredItem, this.activity);
        } else if (requiredItem instanceof Prop) {
            buyUtil = new PlayerObjectPurchasePrepUtil((Prop) requiredItem, this.activity);
        }
        RPGPlusApplication.controller().transitionTo(new HoodLayoutController(this.activity, this.activity.mMapView.mRenderer), buyUtil != null ? buyUtil.getObjectForPurchase() : null, buyUtil);
    }
}
