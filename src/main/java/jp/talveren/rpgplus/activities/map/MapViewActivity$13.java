package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.ExpansionController;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * Once the map work is done, switches the map to the expansion controller.
 */
final class MapViewActivity$13 implements WorkDoneCallback {
    final MapViewActivity activity;

    MapViewActivity$13(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkDone() {
        // (-1, -1) is passed as the tile position; what the expansion map returns for it is
        // decided there.
        ExpansionTile tile = RPGPlusApplication.mapModel().mExpansionMap.getPurchasableTileAt(-1, -1);
        ExpansionController controller = new ExpansionController(activity, activity.mMapView.mRenderer);
        RPGPlusApplication.controller().transitionTo(controller, tile);
    }
}
