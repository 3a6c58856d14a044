package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * Buys the map object after travel to the hood has finished.
 */
final class MapViewActivity$2$1$1 implements WorkDoneCallback {
    final MapViewActivity$2$1 listener;

    MapViewActivity$2$1$1(MapViewActivity$2$1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onWorkDone() {
        // Passes the outer task's name and itemId, in that argument order, to buyMapObject.
        listener.owner.activity.buyMapObject(listener.owner.name, listener.owner.itemId);
    }
}
