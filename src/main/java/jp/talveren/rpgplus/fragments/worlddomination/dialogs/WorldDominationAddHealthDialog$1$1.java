package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Result callback for the gold refill request started by the "no potions" button.
 */
final class WorldDominationAddHealthDialog$1$1 implements CommandProtocol {

    final WorldDominationAddHealthDialog$1 clickListener;

    WorldDominationAddHealthDialog$1$1(WorldDominationAddHealthDialog$1 listener)
    {
        clickListener = listener;
    }

    @Override
    public final void onCommandSuccess(CommandResponse response)
    {
        // The dialog may already be detached when the reply arrives; touching the activity then
        // would fail, so the wait dialog is left for whoever owns it.
        if(clickListener.dialog.getActivity() == null)
            return;
        WaitDialog.close();
        // A null response closes the wait dialog but keeps this dialog open with no refresh.
        if(response != null)
        {
            clickListener.dialog.warListFragment.refreshView();
            clickListener.dialog.dismiss();
        }
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String title)
    {
        if(clickListener.dialog.getActivity() == null) {
            return;
        } else {
            WaitDialog.close();
            // Shows a generic error; the server's message and title are not passed on.
            new ErrorDialogFragment().show(clickListener.dialog.getActivity().getSupportFragmentManager());
            clickListener.dialog.dismiss();
            return;
        }
    }
}
