/*
 * Receives the server's reply to a class selection request. On success it records the new class id
 * on the active player, closes the wait and selection dialogs, and then tells the dialog's
 * class-selected listener, if one is set. On error it closes the wait dialog and leaves the
 * player's class unchanged. If the dialog is still attached to an activity, it then shows the
 * server's message, or a generic message when that text is empty.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.PlayerClassSelectionDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

public final class ClassSelectCommandProtocol implements CommandProtocol {
    private final CharacterClass characterClass;
    final PlayerClassSelectionDialog dialog;

    public ClassSelectCommandProtocol(PlayerClassSelectionDialog playerClassSelectionDialog, CharacterClass characterClass) {
        dialog = playerClassSelectionDialog;
        this.characterClass = characterClass;
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String title) {
        WaitDialog.close();
        // getActivity returns null once the dialog is detached, and then no error dialog is shown;
        // the wait dialog has already been closed either way.
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            // An empty server message is replaced by the generic error string, so the user never
            // sees a blank error dialog.
            if (! "".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(activity.getSupportFragmentManager());
            } else {
                new ErrorDialogFragment(activity.getString(R.string.generic_error_message)).show(
                        activity.getSupportFragmentManager());
            }
        }
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        // The class id is stored locally only after the server confirms, and before the listener
        // runs, so the listener already sees the new class.
        player.setCharacterClassId(characterClass.mId);
        WaitDialog.close();
        dialog.dismiss();
        // The listener is optional; with none set, the dialog simply closes.
        if (PlayerClassSelectionDialog.getOnPlayerClassSelectedListener(dialog) != null) {
            PlayerClassSelectionDialog.getOnPlayerClassSelectedListener(dialog).onPlayerClassSelected(characterClass);
        }
    }
}
