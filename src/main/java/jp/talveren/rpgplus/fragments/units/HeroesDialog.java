/*
 * A dialog that hosts a UnitMainDeckFragment as a child fragment and, when dismissed, decides
 * whether the edited deck must be sent to the server. If the main tutorial is still running,
 * dismissing closes the dialog and clears MainDeckModel without sending anything. Otherwise, if
 * the party or reserve changed, it shows WaitDialog and asks the child fragment to submit the
 * changes. It dismisses right away, without waiting for the answer. The callback closes
 * WaitDialog, refreshes the area on success, and on error either resyncs the selection from the
 * server or shows an ErrorDialogFragment.
 */
package jp.talveren.rpgplus.fragments.units;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.player.PlayerItemsSelected;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.dialog.UnitMainDeckFragment;
import jp.talveren.rpgplus.models.MainDeckModel;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

public class HeroesDialog extends RPGPlusDialogFragment {
    /**
     * Assigned only in onCreateView; dismiss calls it when changes are pending, so the view must
     * have been created before such a dismiss.
     */
    private UnitMainDeckFragment mainDeckFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title view is optional in this layout, so the text is only set when it is found.
        View result = inflater.inflate(R.layout.dialog_simple_no_padding, container, false);
        TextView title = (TextView) result.findViewById(R.id.dialog_title);
        if (title != null) {
            title.setText(getString(R.string.unit_main_deck_title));
        }
        // Put in the main content fragment
        mainDeckFragment = (UnitMainDeckFragment) Fragment.instantiate(getContext(),
                UnitMainDeckFragment.class.getName(), null);
        // The fragment's class name is used both as the tag for finding it and as the back stack
        // entry name.
        String mainTabTag = mainDeckFragment.getClass().getName();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.unit_dialog_content, mainDeckFragment, mainTabTag);
        transaction.addToBackStack(mainTabTag);
        // The commit is asynchronous, so the child fragment is attached after onCreateView
        // returns, not during it.
        transaction.commit();
        return result;
    }

    @Override
    public void dismiss() {
        // While the tutorial is unfinished, local deck edits are dropped by clearing the model
        // rather than sent.
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            super.dismiss();
            MainDeckModel.clearMainDeckModel();
        } else {
            if (MainDeckModel.getInstance().isReserveChanged() || MainDeckModel.getInstance().isPartyChanged()) {
                WaitDialog.show(getContext());
                // Captured now because the callback can arrive after super.dismiss below, when
                // this dialog's own getActivity and getFragmentManager may already return null.
                final FragmentActivity activity = getActivity();
                final FragmentManager fragmentManager = getFragmentManager();
                // The protocol's callbacks are the only place WaitDialog is closed on this path.
                mainDeckFragment.handlePartyAndReserveChanges(new CommandProtocol() {
                    @Override
                    public final void onCommandSuccess(CommandResponse response) {
                        WaitDialog.close();
                        // Only a refresh is needed here; the model already holds the accepted
                        // party and reserve.
                        RPGPlusApplication.controller().updateArea();
                    }

                    @Override
                    public final void onCommandError(CommandResponse response, String message, String title) {
                        // The wait dialog is closed before the activity check so it never stays
                        // open when the dialog is already gone.
                        WaitDialog.close();
                        // In the case of a server error dump message here
                        if (activity == null || activity.isFinishing() || fragmentManager == null) {
                            // Host activity is no longer active so ignore events
                            return;
                        }

                        // Every branch that does not handle ITEM_ALREADY_SELECTED shows the same
                        // error dialog, with the title and message passed into this callback.
                        if (response != null) {
                            // The reason field is read as a String; an empty or missing value
                            // falls through to the generic error dialog.
                            String reason = (String) response.getField("reason");
                            if (!TextUtils.isEmpty(reason)) {
                                // Trimming lets a reason with surrounding whitespace still match.
                                if (reason.trim().equals("ITEM_ALREADY_SELECTED")) {
                                    if (response.mReturnValue instanceof PlayerItemsSelected) {
                                        PlayerItemsSelected selected = (PlayerItemsSelected) response.mReturnValue;
                                        // The server's list of selected items replaces the local
                                        // selection before the area is redrawn.
                                        MainDeckModel.getInstance().updateSelectedItemsFromServer(selected.mPlayerItemsSelected);
                                        // Refresh the area with the server's selection
                                        RPGPlusApplication.controller().updateArea();
                                    } else {
                                        // The ItemsSelected is missing
                                        ErrorDialogFragment dialog = new ErrorDialogFragment();
                                        dialog.setDefaultMessage(R.string.errdialog_fragment_default_message);
                                        dialog.setTitle(title);
                                        dialog.setMessage(message);
                                        dialog.show(fragmentManager);
                                    }
                                } else {
                                    // Dump some general server message
                                    ErrorDialogFragment dialog = new ErrorDialogFragment();
                                    dialog.setDefaultMessage(R.string.errdialog_fragment_default_message);
                                    dialog.setTitle(title);
                                    dialog.setMessage(message);
                                    dialog.show(fragmentManager);
                                }
                            } else {
                                // Reason is empty so dump some general message
                                ErrorDialogFragment dialog = new ErrorDialogFragment();
                                dialog.setDefaultMessage(R.string.errdialog_fragment_default_message);
                                dialog.setTitle(title);
                                dialog.setMessage(message);
                                dialog.show(fragmentManager);
                            }
                        } else {
                            // Response is empty so dump some general message
                            ErrorDialogFragment dialog = new ErrorDialogFragment();
                            dialog.setDefaultMessage(R.string.errdialog_fragment_default_message);
                            dialog.setTitle(title);
                            dialog.setMessage(message);
                            dialog.show(fragmentManager);
                        }
                    }
                });
            }
            // This runs whether or not a request was started, so with no changes the dialog just
            // closes.
            super.dismiss();
        }
    }
}
