/*
 * Broadcast receiver that, on any intent, shows a "LOGGED OUT" error dialog with the current
 * command error message and a "Quit Game" button that ends the game.
 */
package jp.talveren.rpgplus.activities.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.models.communication.CommandErrorInfo;

final class MapViewActivity$24 extends BroadcastReceiver{
    final MapViewActivity activity;

    MapViewActivity$24(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ErrorDialogFragment dialog = new ErrorDialogFragment(CommandErrorInfo.getMessage(), "Quit Game", new MapViewActivity$24$1(this));
        // The dialog can't be closed with back or an outside tap, so the quit button is the only
        // exit.
        dialog.setCancelable(false);
        dialog.setTitle("LOGGED OUT");
        dialog.show(activity.getSupportFragmentManager());
    }
}
