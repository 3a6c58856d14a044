package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Result callback for applying a health potion.
 */
final class WorldDominationAddHealthDialog$2$1 implements CommandProtocol {

    final WorldDominationAddHealthDialog$2 clickListener;

    WorldDominationAddHealthDialog$2$1(WorldDominationAddHealthDialog$2 listener)
    {
        clickListener = listener;
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String title)
    {
        WaitDialog.close();
        // An empty message closes the wait dialog silently and keeps this dialog open for another
        // try.
        if(!"".equals(errorMessage))
        {
            ErrorDialogFragment errordialogfragment = new ErrorDialogFragment(errorMessage);
            errordialogfragment.show(clickListener.dialog.getFragmentManager());
        }
    }

    @Override
    public final void onCommandSuccess(CommandResponse response)
    {
        WaitDialog.close();
        // As on the gold path, refreshing and dismissing are skipped once the dialog is no longer
        // attached.
        if(!clickListener.dialog.isAdded())
        {
            return;
        }
        clickListener.dialog.warListFragment.refreshView();
        clickListener.dialog.dismiss();
    }
}
