/*
 * Collects loot or harvestable buildings one item per pass, reposting itself on the main thread
 * every 10 ms until nothing is left, then calls the callback once. Outside the hometown it
 * activates the first loot in the model's list on each pass. In the hometown it asks the area
 * manager to collect money from the first harvestable building it accepts. The last activated loot
 * is kept between passes so the same item isn't activated again while it stays first in the list.
 */
package jp.talveren.rpgplus.activities.map;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

public class ShakeCollector implements Runnable {
    MapLoot activeLoot = null;
    /**
     * Bound to the main looper, so every repost runs on the UI thread whatever thread first ran
     * the collector.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    final WorkDoneCallback callback;
    final MapViewActivity mapView;

    public ShakeCollector(MapViewActivity activity, WorkDoneCallback finished_callback) {
        this.mapView = activity;
        this.callback = finished_callback;
    }

    public void run() {
        MapModel mapModel = RPGPlusApplication.mapModel();
        boolean completed = true;
        // With no map model the pass does nothing and the callback fires at once.
        if (mapModel != null) {
            List<MapLoot> lootList = mapModel.mMapLoots;
            if (!mapModel.isHometown() && (!lootList.isEmpty())) {
                // Activates only when the head of the list has changed, so loot still waiting to
                // be removed isn't activated again on each 10 ms poll.
                if (this.activeLoot == null || !this.activeLoot.equals(lootList.get(0))) {
                    this.activeLoot = lootList.get(0);
                    this.activeLoot.activate(this.mapView, false);
                }
                // The callback only fires once no loot remains.
                completed = false;
                this.handler.postDelayed(this, 10);
            } else if (mapModel.isHometown()) {
                for (MapObject obj : mapModel.mAllObjects) {
                    if (obj instanceof MapPlayerBuilding) {
                        MapPlayerBuilding mpb = (MapPlayerBuilding) obj;
                        if (mpb.mPlayerBuilding.isHarvestable()
                                && RPGPlusApplication.controller().mPlayerAreaMgr.onMoneyCollected(mpb, this.mapView)) {
                            // One collected building a pass: the repost collects the next, and the
                            // callback fires once, on the pass that collects none (a harvestable
                            // building the area manager doesn't collect is passed over).
                            completed = false;
                            this.handler.postDelayed(this, 10);
                            break;
                        }
                    }
                }
            }
        }
        // A null callback is allowed; the collection still runs, and the end just isn't signalled.
        if (completed && this.callback != null) {
            this.callback.onWorkDone();
        }
    }
}
