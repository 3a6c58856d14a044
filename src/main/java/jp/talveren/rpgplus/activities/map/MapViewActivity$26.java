package jp.talveren.rpgplus.activities.map;

import java.util.Observable;
import java.util.Observer;

import jp.talveren.rpgplus.data.json.epicboss.EpicBossStatus;

/**
 * Reacts only to EpicBossStatus updates and ignores every other payload.
 */
final class MapViewActivity$26 implements Observer {
    final MapViewActivity activity;

    MapViewActivity$26(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void update(Observable observerable, Object data) {
        if (data instanceof EpicBossStatus ) {
            // Notifications may come from any thread, so the dialog is shown on the UI thread.
            activity.runOnUiThread(new MapViewActivity$26$1(this));
        }
    }

}
