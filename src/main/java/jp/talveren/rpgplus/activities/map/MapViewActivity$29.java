/*
 * Runnable that vertically centers the intro map dialog's main and info text views; both must
 * already be in the activity's current layout, or findViewById returns null and setGravity throws.
 */
package jp.talveren.rpgplus.activities.map;

import android.view.Gravity;
import android.widget.TextView;

import jp.talveren.rpgplus.R;

final class MapViewActivity$29 implements Runnable {
    final MapViewActivity activity;

    MapViewActivity$29(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // center the dialog text views vertically
        ((TextView) activity.findViewById(R.id.intro_map_dialog_view)).setGravity(Gravity.CENTER_VERTICAL);
        ((TextView) activity.findViewById(R.id.intro_map_dialog_view_info)).setGravity(Gravity.CENTER_VERTICAL);
    }
}
