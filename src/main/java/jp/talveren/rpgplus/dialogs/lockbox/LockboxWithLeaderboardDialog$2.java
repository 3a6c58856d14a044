package jp.talveren.rpgplus.dialogs.lockbox;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardResponse;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardResponse;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Callback for the leaderboard request.
 */
final class LockboxWithLeaderboardDialog$2 implements CommandProtocol {
    final LockboxWithLeaderboardDialog panelLockboxWithLeaderboardDialog;

    LockboxWithLeaderboardDialog$2(LockboxWithLeaderboardDialog dialog) {
        panelLockboxWithLeaderboardDialog = dialog;
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
        // Wait dialog is closed in both outcomes, before the detached check.
        WaitDialog.close();
        // The response may arrive after the dialog has left its activity; views are then not
        // touched.
        if (panelLockboxWithLeaderboardDialog.getActivity() != null) {
            // Assumes the return value is a GarLeaderboardResponse; another type throws
            // ClassCastException.
            LocalLockboxLeaderboardResponse leaderboardResponse = new LocalLockboxLeaderboardResponse((GarLeaderboardResponse) response.mReturnValue);
            panelLockboxWithLeaderboardDialog.leaderboardDialog.setLeaderboard(leaderboardResponse.leaderboard);
            panelLockboxWithLeaderboardDialog.updateMainView();
            panelLockboxWithLeaderboardDialog.generateLockboxInfoView(false);
        }
    }

    @Override
    public final void onCommandError(CommandResponse response, String exception, String message) {
        WaitDialog.close();
        if (panelLockboxWithLeaderboardDialog.getActivity() != null) {
            panelLockboxWithLeaderboardDialog.handleCommandError(response, exception, message);
        }
    }
}
