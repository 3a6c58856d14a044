/*
 * Callback that, once the awaited work finishes, asks the map activity to buy an item whose id and
 * type come from the stored intent's extras.
 */
package jp.talveren.rpgplus.activities.map;

import android.content.Intent;

import jp.talveren.rpgplus.utils.WorkDoneCallback;

final class MapViewActivity$10 implements WorkDoneCallback {
    final MapViewActivity activity;
    final Intent intent;

    MapViewActivity$10(MapViewActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onWorkDone() {
        // If the type extra is missing, -1 is passed as the type.
        activity.buyMapObject(intent.getStringExtra("jp.talveren.rpgplus.extras.itemId"), intent.getIntExtra("jp.talveren.rpgplus.extras.itemType", -1));
    }
}
