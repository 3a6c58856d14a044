package jp.talveren.rpgplus.dialogs.lockbox;

import android.view.View;

/**
 * Opens the nested leaderboard dialog from the header button.
 */
final class LockboxWithLeaderboardDialog$1 implements View.OnClickListener {
    final LockboxWithLeaderboardDialog panelLockboxWithLeaderboardDialog;

    LockboxWithLeaderboardDialog$1(LockboxWithLeaderboardDialog dialog) {
        panelLockboxWithLeaderboardDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        panelLockboxWithLeaderboardDialog.leaderboardDialog.show(panelLockboxWithLeaderboardDialog.getFragmentManager());
    }
}
