/*
 * Callback that, once the awaited work finishes, has the map activity place an item using the id,
 * type and inventory id carried in the stored intent's extras.
 */
package jp.talveren.rpgplus.activities.map;

import android.content.Intent;

import jp.talveren.rpgplus.utils.WorkDoneCallback;

final class MapViewActivity$11 implements WorkDoneCallback {
    final MapViewActivity activity;
    final Intent intent;

    MapViewActivity$11(MapViewActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onWorkDone() {
        // Missing type or inventory id extras are each passed as -1.
        activity.placeMapObject(intent.getStringExtra("jp.talveren.rpgplus.extras.itemId"), intent.getIntExtra("jp.talveren.rpgplus.extras.itemType", -1), intent.getIntExtra("jp.talveren.rpgplus.extras.inventoryId", -1));
    }
}
