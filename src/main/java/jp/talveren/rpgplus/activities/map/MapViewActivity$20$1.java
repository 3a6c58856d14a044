package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * Resumes travel after the shake collection, but only while the map view and its renderer still
 * exist.
 */
final class MapViewActivity$20$1 implements WorkDoneCallback {
    final MapViewActivity$20 owner;

    MapViewActivity$20$1(MapViewActivity$20 owner) {
        this.owner = owner;
    }

    @Override
    public void onWorkDone() {
        if (owner.activity.mMapView != null && owner.activity.mMapView.mRenderer != null) {
            owner.activity.travelToArea(owner.travelType, owner.target, owner.callback, owner.reload);
        }
    }
}
