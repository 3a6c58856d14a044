package jp.talveren.rpgplus.activities.map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent$DatabaseTaskWithResult;
import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodLayoutController;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.models.communication.PlayerObjectPlacementPrepUtil;
import jp.talveren.rpgplus.utils.DBUtils$RequiredItems;

/**
 * Looks up a building or prop row off the UI thread, then opens the hood layout controller to
 * place it.
 */
final class MapViewActivity$18 extends DatabaseAgent$DatabaseTaskWithResult {
    final MapViewActivity activity;
    final int itemId;
    final String name;
    final int inventoryId;

    MapViewActivity$18(MapViewActivity activity, DatabaseAgent agent, int itemId, String name, int inventoryId) {
        super(agent);
        this.activity = activity;
        this.itemId = itemId;
        this.name = name;
        this.inventoryId = inventoryId;
    }

    @Override
    protected final Object doInBackground(final DatabaseAdapter adapter) {
        DatabaseRow databaseRow = null;
        // This may return null or a row of another type; both are handled in onPostExecute.
        databaseRow = DBUtils$RequiredItems.get(adapter, itemId, name);
        return databaseRow;
    }

    @Override
    protected final void onPostExecute(Object objectResult) {
        PlayerObjectPlacementPrepUtil prepUtil = null;
        DatabaseRow databaseRow = (DatabaseRow) objectResult;
        // Only buildings and props get a placement helper, built with the given inventory id.
        if (databaseRow instanceof Building) {
            prepUtil = new PlayerObjectPlacementPrepUtil((Building) databaseRow, activity, inventoryId);
        } else if (databaseRow instanceof Prop) {
            prepUtil = new PlayerObjectPlacementPrepUtil((Prop) databaseRow, activity, inventoryId);
        } else {
            prepUtil = null;
        }
        // The object stays null when there is no helper.
        PlayerMapObject object = null;
        if (prepUtil != null) {
            object = prepUtil.getObjectForPlacement();
        } 
        // The controller transition always happens, even with a null object and helper, so the
        // layout editor opens with nothing preselected.
        HoodLayoutController controller = new HoodLayoutController(activity, activity.mMapView.mRenderer);
        RPGPlusApplication.controller().transitionTo(controller,object,prepUtil);
    }
}
