package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.SharedPreferences;
import android.view.View;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Close button of the welcome dialog.
 */
final class LockboxWelcomeDialog$1 implements View.OnClickListener {
    final LockboxWelcomeDialog panelLockboxWelcomeDialog;

    LockboxWelcomeDialog$1(LockboxWelcomeDialog dialog) {
        panelLockboxWelcomeDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Stores the event id so the welcome is recorded as shown for this event; a new event id
        // lets it show again.
        final int lockboxId = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId;
        SharedPreferences storage = RPGPlusApplication.getSharedPreferences();
        // commit writes synchronously, so the value is saved before the dialog closes.
        storage.edit().putInt("lastLockboxWelcomeDisplayed", lockboxId).commit();
        panelLockboxWelcomeDialog.dismiss();
    }
}
