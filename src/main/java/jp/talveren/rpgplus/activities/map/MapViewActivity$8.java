package jp.talveren.rpgplus.activities.map;

import android.content.Intent;

import jp.talveren.rpgplus.fragments.OnDialogDismissListener;

final class MapViewActivity$8 implements OnDialogDismissListener {
    final MapViewActivity activity;

    MapViewActivity$8(MapViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Only replays a non-null result intent; it does not refresh notification counts.
     */
    public final void onDismiss(Intent intent) {
        if (intent != null) {
            this.activity.onNewIntent(intent);
        }
    }
}
