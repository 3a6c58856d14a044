/*
 * Runnable that shows the renderer's current frame rate in the FPS text view.
 */
package jp.talveren.rpgplus.activities.map;

final class MapViewActivity$25 implements Runnable {
    final MapViewActivity activity;

    MapViewActivity$25(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int fps = activity.mMapView.mRenderer.getCurrentFps();
        
        activity.mFpsTextView.setText(String.valueOf(fps));
        // Reposting mFpsUpdater repeats the refresh about every 1000 ms for as long as it stays
        // queued on the handler.
        activity.mHandler.postDelayed(activity.mFpsUpdater, 1000L);
    }

}
