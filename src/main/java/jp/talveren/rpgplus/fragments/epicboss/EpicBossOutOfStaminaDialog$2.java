package jp.talveren.rpgplus.fragments.epicboss;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Result handler for the stamina purchase command.
 */
final class EpicBossOutOfStaminaDialog$2 implements CommandProtocol {
    final EpicBossOutOfStaminaDialog dialog;

    EpicBossOutOfStaminaDialog$2(EpicBossOutOfStaminaDialog dialog) {

        super();
        this.dialog = dialog;
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String title) {

        // The wait dialog is closed before any error is shown so the two do not overlap.
        WaitDialog.close();
        // An empty message closes the wait dialog without showing an error.
        if (!"".equals(errorMessage)) {
            (new ErrorDialogFragment(errorMessage)).show(dialog.getFragmentManager());
        }
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {

        WaitDialog.close();
        // On success only the dialog closes; stamina is not refreshed here.
        dialog.dismiss();
    }
}
