/*
 * Handles the claim button on the lockbox welcome popup. It saves the active lockbox event's id
 * under lastLockboxWelcomeDisplayed in shared preferences, then dismisses the popup held by the
 * data task.
 */
package unnamed;

import android.view.View;

import jp.talveren.rpgplus.RPGPlusApplication;

final class LockboxWelcomeClickListener implements View.OnClickListener {
    final LockboxEventDataTask task;

    LockboxWelcomeClickListener(LockboxEventDataTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        // commit writes the preference synchronously, so the id is saved before the popup closes.
        RPGPlusApplication.getSharedPreferences().edit().putInt("lastLockboxWelcomeDisplayed", RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId).commit();
        task.popup.dismiss();
    }
}
