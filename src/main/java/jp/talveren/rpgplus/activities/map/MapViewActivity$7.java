package jp.talveren.rpgplus.activities.map;

import android.content.Intent;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;

final class MapViewActivity$7 implements OnDialogDismissListener {
    final MapViewActivity activity;

    MapViewActivity$7(MapViewActivity activity) {
        this.activity = activity;
    }

    /**
     * A non-null intent is replayed through onNewIntent so the dismissed dialog can start a
     * follow-up action.
     */
    public final void onDismiss(Intent intent) {
        if (intent != null) {
            this.activity.onNewIntent(intent);
        }
        this.activity.showMenuNotifications(RPGPlusApplication.gameModel().getMenuNotificationsCount());
        // The requests container is hidden once no new requests remain; 8 is View.GONE.
        if (RPGPlusApplication.gameModel().getNewRequestsCount() <= 0) {
            this.activity.mRequestsContainer.setVisibility(8);
        }
    }
}
