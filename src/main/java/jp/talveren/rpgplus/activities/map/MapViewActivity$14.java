/*
 * Callback that, once the awaited work finishes, shows a new expansion-in-progress dialog through
 * the map activity's support fragment manager.
 */
package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.dialogs.expansion.ExpansionInProgressDialog;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

final class MapViewActivity$14 implements WorkDoneCallback {
    final MapViewActivity activity;

    MapViewActivity$14(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkDone() {
        new ExpansionInProgressDialog().show(activity.getSupportFragmentManager());
    }
}
