package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.MapPlayerProp;

/**
 * Adds the newly bought prop to the map layer. It is queued to the renderer so the scene graph is
 * only changed on its thread.
 */
final class PlayerObjectPurchasePrepUtil$2$1$1 implements Runnable {
    final PlayerObjectPurchasePrepUtil$2$1 task;
    final MapPlayerProp prop;

    PlayerObjectPurchasePrepUtil$2$1$1(PlayerObjectPurchasePrepUtil$2$1 task, MapPlayerProp prop) {
        this.task = task;
        this.prop = prop;
    }

    @Override
    public final void run() {
        this.task.callback.util.activity.mMapView.mRenderer.mMapLayer.addChild(this.prop);
        // The install notice comes after addChild, so listeners see the prop already on the layer.
        RPGPlusApplication.controller().mPlayerAreaMgr.onPropInstalled(this.prop);
    }
}
