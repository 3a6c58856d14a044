package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.MapPlayerProp;

/**
 * Runs on the renderer's queue so the prop is added to the map layer on the render side rather
 * than from the database task.
 */
final class PlayerObjectPlacementPrepUtil$1$1 implements Runnable {
    final PlayerObjectPlacementPrepUtil$1 outer;
    final MapPlayerProp prop;

    PlayerObjectPlacementPrepUtil$1$1(PlayerObjectPlacementPrepUtil$1 playerObjectPlacementPrepUtil$1, MapPlayerProp mapPlayerProp) {
        outer = playerObjectPlacementPrepUtil$1;
        prop = mapPlayerProp;
    }

    @Override
    public final void run() {
        // The prop is added to the layer before the area manager is told it was installed.
        outer.util.activity.mMapView.mRenderer.mMapLayer.addChild(prop);
        RPGPlusApplication.controller().mPlayerAreaMgr.onPropInstalled(prop);
    }
}
