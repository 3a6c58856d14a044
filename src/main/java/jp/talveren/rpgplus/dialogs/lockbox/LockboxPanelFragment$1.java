package jp.talveren.rpgplus.dialogs.lockbox;

import android.view.View;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Click handler for the promo image, keeping its own debounce timestamp.
 */
final class LockboxPanelFragment$1 implements View.OnClickListener {
    final LockboxPanelFragment panelLockboxPanelFragment;
    // Skips clicks that follow the previous click too closely
    long lastSeenClick = 0;

    LockboxPanelFragment$1(LockboxPanelFragment fragment) {
        panelLockboxPanelFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Times are whole seconds, so a click opens a dialog only when at least two seconds have
        // passed since the last one; 0 as the start lets the first click through.
        if (RPGPlusApplication.time().getCurrentTimeInSeconds() - lastSeenClick > 1) {
            // Leaderboard events get the dialog with rank data and rewards; all others get the
            // plain lockbox dialog.
            if (RPGPlusApplication.gameModel().activeLockboxEvent.isLeaderboardEvent()) {
                LockboxWithLeaderboardDialog dialog = new LockboxWithLeaderboardDialog();
                dialog.show(panelLockboxPanelFragment.getChildFragmentManager());
            } else {
                LockboxDialog dialog = new LockboxDialog();
                dialog.show(panelLockboxPanelFragment.getChildFragmentManager());
            }
        }
        // Updated even for skipped clicks, so steady tapping keeps extending the quiet period.
        lastSeenClick = RPGPlusApplication.time().getCurrentTimeInSeconds();
    }
}
