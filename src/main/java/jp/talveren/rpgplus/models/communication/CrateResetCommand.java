/*
 * Sends a "reset" request for one mystery group to the "crates.crates" service, with this command
 * as the delegate. On error, it closes the wait dialog and shows either the server's message or a
 * localized fallback. On success, it removes the group's set from the active player and notifies
 * the listener.
 */
package jp.talveren.rpgplus.models.communication;

import android.support.v4.app.FragmentActivity;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.CrateResetParams;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.store.OnCrateResetListener;
import jp.talveren.rpgplus.models.ActivePlayer;

public class CrateResetCommand implements CommandProtocol {
    private final FragmentActivity activity;
    private final MysteryGroup mysteryGroup;
    private final OnCrateResetListener listener;

    /**
     * Command which resets a crate, waits for a response, and displays an error message
     * if not successful or notifies the listener.
     */
    public CrateResetCommand(FragmentActivity activity, MysteryGroup mysteryGroup, OnCrateResetListener listener) {
        this.activity = activity;
        this.mysteryGroup = mysteryGroup;
        this.listener = listener;
    }

    public void execute() {
        // The request carries only the mystery group, through CrateResetParams; the reply is
        // delivered to this object's callbacks.
        new MapCommand("reset", "crates.crates", new CrateResetParams(mysteryGroup), Command.SYNCHRONOUS, null, this);
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        WaitDialog.close();
        // An empty server message is replaced by the localized crate reset error text.
        if (!"".equals(returnValue)) {
            new ErrorDialogFragment(returnValue).show(activity.getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(activity.getString(R.string.crate_reset_error_message)).show(activity.getSupportFragmentManager());
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        final ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        // The local state is updated by the group's set id alone; the response content is not
        // read.
        activePlayer.removePlayerMysteryGroupSet(mysteryGroup.mMysteryGroupSetId);
        listener.onCrateResetSuccess();
    }
}
