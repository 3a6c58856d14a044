package jp.talveren.rpgplus.activities.map.controller;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Runs on the renderer's queue so the ground is redrawn on the render thread with the new ground
 * and expansion layer.
 */
final class HoodController$2$1 implements Runnable {
    final HoodController$2 parent;

    HoodController$2$1(final HoodController$2 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.controller.mMapViewActivity.mMapView.mRenderer.updateGround(RPGPlusApplication.mapModel().mGround,
                RPGPlusApplication.mapModel().mExpansionMap);
    }
}
