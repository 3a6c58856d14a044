package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Either reloads the renderer from the current map model or reverts the controller's state, then
 * unpauses on the UI thread.
 */
final class MapViewActivity$6 implements Runnable {
    final MapViewActivity activity;
    final boolean loadMap;

    MapViewActivity$6(MapViewActivity mapViewActivity, boolean z) {
        this.activity = mapViewActivity;
        this.loadMap = z;
    }

    public final void run() {
        if (this.loadMap) {
            this.activity.mMapView.mRenderer.load(RPGPlusApplication.mapModel());
        } else {
            RPGPlusApplication.controller().revertToLastState();
        }
        // unPause runs on the UI thread whichever branch was taken.
        this.activity.runOnUiThread(new MapViewActivity$6$1(this));
    }
}
