/*
 * Shows a confirmation dialog for declaring war in the world domination event and handles the
 * server's reply. The yes button shows a wait indicator, builds a synchronous "declare_war"
 * command that carries the callback in commandProtocol, and then closes this dialog; the nevermind
 * button just closes it. On success, the callback stores the returned opt-in status in the shared
 * game model, tells the main fragment to refresh, and shows a finished dialog. On error, it maps
 * the reason to one of two failure dialogs. When the no-argument constructor is used, mainFragment
 * is null and no view is built.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationOptedInGuild;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationMainFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.common.WaitDialog;

public class WorldDominationDeclareWarConfirm extends RPGPlusDialogFragment {
    private static final String TAG = WorldDominationDeclareWarConfirm.class.getSimpleName();
    /**
     * Fragment that is refreshed after success and whose activity hosts the follow-up dialogs; it
     * is null only when the no-argument constructor is used.
     */
    final WorldDominationMainFragment mainFragment;
    /**
     * Both branches first dismiss the wait indicator that the yes button showed.
     */
    final CommandProtocol commandProtocol = new CommandProtocol() {
        @Override
        public final void onCommandSuccess(CommandResponse response) {
            WaitDialog.dismiss();
            if (response != null) {
                // The return value is cast to WorldDominationOptedInGuild, so a successful
                // response must carry that type; both refresh hooks then run before the finished
                // dialog appears.
                RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mOptInStatus = (WorldDominationOptedInGuild) response.mReturnValue;
                // If the main fragment is no longer attached to an activity, the model is still
                // updated but no refresh or dialog follows.
                if (mainFragment.getActivity() != null) {
                    mainFragment.eventDetailsDidChange();
                    mainFragment.subViewDetailsDidChange();
                    WorldDominationGeneralDialog finishedDialog = new WorldDominationGeneralDialog(
                            R.layout.dialog_worlddom_gvg_declare_war_finished);
                    finishedDialog.show(mainFragment.getActivity().getSupportFragmentManager());
                }
            }
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage,
                String title) {
            WaitDialog.dismiss();
            // With no response, this default matches neither known reason, so the user sees no
            // failure dialog, only dismissal.
            String reason = "GENERIC_ERROR";
            if (response != null) {
                // A response on error is expected to carry a map holding a "reason" entry; if that
                // entry is absent, reason becomes null and matches none of the known reasons below.
                reason = ((HashMap<String, String>) response.mReturnValue).get("reason");
            }
            dismiss();
            if (mainFragment.getActivity() != null) {
                // Already declared and already active share one layout; any other reason,
                // including null, shows nothing.
                if ("WAR_ALREADY_DECLARED".equals(reason)
                        || "WAR_ALREADY_ACTIVE".equals(reason)) {
                    WorldDominationGeneralDialog alreadyDeclaredDialog = new WorldDominationGeneralDialog(
                            R.layout.dialog_worlddom_gvg_declare_war_failed_already_declared);
                    alreadyDeclaredDialog.show(mainFragment.getActivity().getSupportFragmentManager());
                }
                else if ("EVENT_ENDING_SOON".equals(reason)) {
                    WorldDominationGeneralDialog eventEndingSoonDialog = new WorldDominationGeneralDialog(
                            R.layout.dialog_worlddom_gvg_declare_war_failed_event_ending_soon);
                    eventEndingSoonDialog.show(mainFragment.getActivity().getSupportFragmentManager());
                }
            }
        }
    };

    public WorldDominationDeclareWarConfirm(WorldDominationMainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    /**
     * Leaves mainFragment null, so onCreateView returns no view.
     */
    public WorldDominationDeclareWarConfirm() {
        mainFragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without the main fragment there is nothing to refresh and no activity to host the result
        // dialogs.
        if (mainFragment == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.dialog_worlddomination_declare_war_confirm, container, false);

        mainFragment.eventDetailsDidChange();

        view.findViewById(R.id.dialog_worlddom_declare_war_confirm_nevermind_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorldDominationDeclareWarConfirm.this.dismiss();
                    }
                });

        view.findViewById(R.id.dialog_worlddom_declare_war_confirm_yes_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WaitDialog.show(mainFragment.getContext());
                        // Passing commandProtocol hands the reply to the callback above; because
                        // this dialog is dismissed next, the callback reaches the UI through
                        // mainFragment's activity rather than this fragment's.
                        MapCommand command = new MapCommand("declare_war", "worlddomination.worlddomination", null, Command.SYNCHRONOUS, null, commandProtocol);
                        WorldDominationDeclareWarConfirm.this.dismiss();
                    }
                });

        return view;
    }
}
