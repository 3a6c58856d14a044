package jp.talveren.rpgplus.activities.map;

import android.content.Intent;

import jp.talveren.rpgplus.fragments.OnDialogDismissListener;

/**
 * Turns the hood collect shake back on when the dialog closes, whatever intent it returns.
 */
final class MapViewActivity$19 implements OnDialogDismissListener {
    final MapViewActivity activity;

    MapViewActivity$19(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(Intent intent) {
        activity.isHoodCollectShakeEnabled = true;
    }
}
