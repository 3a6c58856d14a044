package jp.talveren.rpgplus.activities.map;

import java.util.Observable;
import java.util.Observer;

/**
 * Forwards goal notifications to the UI thread, since observers may be notified from any thread.
 */
final class MapViewActivity$12 implements Observer {
    final MapViewActivity activity;

    MapViewActivity$12(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void update(Observable observable, final Object data) {
        activity.runOnUiThread(new MapViewActivity$12$1(this, data));
    }
}
