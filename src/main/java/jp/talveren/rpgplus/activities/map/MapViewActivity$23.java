/*
 * Broadcast receiver that asks the map activity to refresh its lockbox count whenever any intent
 * arrives, without reading the intent.
 */
package jp.talveren.rpgplus.activities.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MapViewActivity$23 extends BroadcastReceiver {
    final MapViewActivity activity;

    MapViewActivity$23(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.updateLockboxCount();
    }
}
