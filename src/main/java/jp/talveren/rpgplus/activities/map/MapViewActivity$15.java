/*
 * Runnable that sets vertical-center gravity on the intro map dialog's main and info text views in
 * the activity.
 */
package jp.talveren.rpgplus.activities.map;

import android.view.Gravity;
import android.widget.TextView;

import jp.talveren.rpgplus.R;

final class MapViewActivity$15 implements Runnable {
    final MapViewActivity activity;

    MapViewActivity$15(MapViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Both views must already be in the activity's current layout, or findViewById returns null
     * and setGravity throws.
     */
    @Override
    public final void run() {
        ((TextView) activity.findViewById(R.id.intro_map_dialog_view)).setGravity(Gravity.CENTER_VERTICAL);
        ((TextView) activity.findViewById(R.id.intro_map_dialog_view_info)).setGravity(Gravity.CENTER_VERTICAL);
    }
}
