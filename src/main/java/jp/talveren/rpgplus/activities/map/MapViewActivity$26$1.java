package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.fragments.epicboss.EpicBossApproachingDialog;

/**
 * Shows the epic boss approaching dialog; it is posted to the UI thread by the observer.
 */
final class MapViewActivity$26$1 implements Runnable {
    final MapViewActivity$26 owner;

    MapViewActivity$26$1(MapViewActivity$26 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        EpicBossApproachingDialog dialog = new EpicBossApproachingDialog();
        dialog.show(owner.activity.getSupportFragmentManager());
    }
}
