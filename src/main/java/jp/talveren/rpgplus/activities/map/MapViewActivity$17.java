/*
 * Runnable that releases the renderer held by the activity's map view by calling its dispose
 * method.
 */
package jp.talveren.rpgplus.activities.map;

final class MapViewActivity$17 implements Runnable {
    final MapViewActivity activity;

    MapViewActivity$17(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //dispose map renderer
        activity.mMapView.mRenderer.dispose();
    }

}
