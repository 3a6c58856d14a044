package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildAlertDialog;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildInviteDialog;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment.GUILD_ERROR_CODES;
import jp.talveren.rpgplus.models.LocalPlayerBonus;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.MafiaCodeUtil;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

/**
 * This class has all the functionality of the Guild information tab.
 */
public class GuildInformationFragment extends RPGPlusFragment {
    /**
     * This holds the view for this Fragment.
     */
    View rootView;
    /**
     * This holds the Guild description.
     */
    String description = "";
    /**
     * This is the onClick for the the dismissing of a dialog.
     */
    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

        /**
         * This simply dismisses the dialog
         */
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };


    /**
     * This processes the "Update Description" command response. On success this stores the new
     * description in the Guild summary. On failure this processes the corresponding error.
     */
    private final CommandProtocol updateDescriptionProtocol = new CommandProtocol() {

        /**
         * This processes the server response on a fail. It then decides which error to show the
         * user based on the returned error code.
         * @param response This is if there is a server response and holds the error code for the
         *        error that occurred.
         * @param errorMessage This is the message the error dialog is set to display if the error
         *        code is not handled by this method.
         * @param errorTitle This is the tittle the error dialog is set ot display if the error
         *        code is not handled by this method.
         */
        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
            //Close the wait dialog and determine the error to display to the user.
            WaitDialog.close();
            // With no response there is no reason to read, so GENERIC_ERROR is used; with a
            // response, mReturnValue is cast to a map and a missing "reason" gives null here.
            String errorCode = (response != null) ? (String) ((HashMap<String, Object>) response.mReturnValue).get("reason") : "GENERIC_ERROR";
            ErrorDialogFragment errorDialog = new ErrorDialogFragment();
            errorDialog.setDefaultTitle(R.string.string_7f0804cd);
            errorDialog.setDefaultMessage(R.string.string_7f0804e6);
            // Cases that do not set their own button keep this plain dismiss, leaving the user on
            // the current tab.
            errorDialog.setPositiveButton(R.string.string_7f080081, dismissListener);

            // An unrecognised or missing "reason" falls back to GENERIC_ERROR, so any code not
            // listed below reaches the default case.
            switch (StringUtil.stringToEnum(GUILD_ERROR_CODES.class, errorCode,
                    GUILD_ERROR_CODES.GENERIC_ERROR)) {
                // Rank and membership errors mean the local guild state is out of date, so the
                // button restarts the parent tab instead of just dismissing.
                case INSUFFICIENT_RANK:
                    errorDialog.setTitle(R.string.string_7f0804d5);
                    errorDialog.setMessage(R.string.string_7f0804f3);
                    errorDialog.setPositiveButton(R.string.string_7f080081,
                            ((GuildTabFragment) getParentFragment()).restartButton);
                    break;
                case NOT_IN_GUILD:
                    errorDialog.setTitle(R.string.string_7f0804e0);
                    errorDialog.setMessage(R.string.string_7f080505);
                    errorDialog.setPositiveButton(R.string.string_7f080081,
                            ((GuildTabFragment) getParentFragment()).restartButton);
                    break;
                case INVALID_PARAMETERS:
                    errorDialog.setTitle(R.string.string_7f0804db);
                    errorDialog.setMessage(R.string.string_7f0804fb);
                    break;
                case INVALID_GUILD_DESCRIPTION:
                    errorDialog.setTitle(R.string.string_7f0804d8);
                    errorDialog.setMessage(R.string.string_7f0804fc);
                    break;
                // Unknown errors use the caller's title and message, and the button finishes via
                // the parent instead of dismissing.
                default:
                    errorDialog.setTitle(errorTitle);
                    errorDialog.setMessage(errorMessage);
                    errorDialog.setPositiveButton(R.string.string_7f080081,
                            ((GuildTabFragment) getParentFragment()).finishButton);
            }

            // Requires the fragment to still be attached; getActivity() is not checked before use
            // here.
            errorDialog.show(getActivity().getSupportFragmentManager());
        }

        /**
         * This processes the server response on a successful update guild description command.
         * @param response This is the server response to the update guild description command,
         *        however it is simply a OK server reply.
         */
        @Override
        public final void onCommandSuccess(CommandResponse response) {
            ((GuildTabFragment) getParentFragment()).mGuildLoad.mSummary.mGuildDesc = description;
            // The local summary is only updated after the server accepts, so a failed update
            // leaves the old description in the model while the view already shows the new text.
            WaitDialog.close();
        }
    };

    /**
     * This processes the "Leave Guild" command response. On success this calls the GuildTabFragment
     * restartFragment method. On failure this processes the corresponding error.
     */
    private final CommandProtocol leaveGuildProtocol = new CommandProtocol() {

        /**
         * This processes the server response on a fail. It then decides which error to show the
         * user based on the returned error code.
         * @param response This is if there is a server response and holds the error code for the
         *        error that occurred.
         * @param errorMessage This is the message the error dialog is set to display if the error
         *        code is not handled by this method.
         * @param errorTitle This is the tittle the error dialog is set ot display if the error
         *        code is not handled by this method.
         */
        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
            //Close the wait dialog and determine the error to display to the user.
            WaitDialog.close();
            // Same fallback as the description handler: no response means GENERIC_ERROR.
            String errorCode = (response != null) ? (String) ((HashMap<String, Object>) response.mReturnValue).get("reason") : "GENERIC_ERROR";
            ErrorDialogFragment errorDialog = new ErrorDialogFragment();
            errorDialog.setDefaultTitle(R.string.string_7f0804cd);
            errorDialog.setDefaultMessage(R.string.string_7f0804e6);
            errorDialog.setPositiveButton(R.string.string_7f080081, dismissListener);

            switch (StringUtil.stringToEnum(GUILD_ERROR_CODES.class, errorCode,
                    GUILD_ERROR_CODES.GENERIC_ERROR)) {
                // Leaving is refused while a WD event is active; the dialog only dismisses since
                // the guild state is unchanged.
                case WD_EVENT_ACTIVE:
                    errorDialog.setTitle(R.string.string_7f0804e4);
                    errorDialog.setMessage(R.string.string_7f080509);
                    break;
                case NOT_IN_GUILD:
                    errorDialog.setTitle(R.string.string_7f0804e0);
                    errorDialog.setMessage(R.string.string_7f080505);
                    errorDialog.setPositiveButton(R.string.string_7f080081,
                            ((GuildTabFragment) getParentFragment()).restartButton);
                    break;
                default:
                    errorDialog.setTitle(errorTitle);
                    errorDialog.setMessage(errorMessage);
                    errorDialog.setPositiveButton(R.string.string_7f080081,
                            ((GuildTabFragment) getParentFragment()).finishButton);
            }

            errorDialog.show(getActivity().getSupportFragmentManager());
        }

        /**
         * This processes the server response on a successful leave Guild command. This only runs
         * if the server responds with no error; it clears the local Guild data and calls the
         * restartFragment() method.
         */
        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // Local guild data is cleared before restarting so the restarted tab sees the player
            // as guildless.
            GameModel model = RPGPlusApplication.gameModel();
            model.mGuild = null;
            model.mGuildEnemyModels.clear();
            ((GuildTabFragment) getParentFragment()).restartFragment();
        }
    };


    /**
     * This method edits the player Guild description once they click the edit description button.
     * @param rootView This is the view shown to the user that the user clicked the edit description
     *        button.
     */
    public void editDescButton(View rootView) {
        // This local shadows the description field; the field is reached through this.description
        // below.
        CustomTextView description = (CustomTextView) rootView.findViewById(R.id.information_desc);
        EditText editDesc = (EditText) rootView.findViewById(R.id.information_desc_edit);
        StyleableButton editButton = (StyleableButton) rootView.findViewById(R.id.information_edit_desc_btn);

        //First determine which state the edit description button is in. (Edit description or Done)
        if (editButton.getText().equals(getText(R.string.string_7f080468))) {
            //If its in the state of Edit description then the user wants to enter edit mode and
            //change the description.
            description.setVisibility(View.GONE);
            editDesc.setVisibility(View.VISIBLE);
            editButton.setText(getText(R.string.string_7f080469));
        } else if (editButton.getText().equals(getText(R.string.string_7f080469))) {
            //If its in the state of Done then the user wants to save the entered description.
            this.description = editDesc.getText().toString();
            description.setText(this.description);

            //Set the views to their appropriate visibility (making the edit description button
            //show Edit description again.)
            editDesc.setVisibility(View.GONE);
            description.setVisibility(View.VISIBLE);
            editButton.setText(getText(R.string.string_7f080468));

            //Create the `update_guild_description` command with the updated description the user
            // entered to replace the old description.
            ParamsMap params = new ParamsMap();
            params.put("guild_description", this.description);
            //Queue up the wait dialog and send the command to the server
            WaitDialog.show(getActivity());
            // The description is sent exactly as typed, including an empty string; the server
            // decides validity and replies INVALID_GUILD_DESCRIPTION if rejected.
            new MapCommand("update_guild_description", "guilds.guilds", params, Command.SYNCHRONOUS, null,
                    updateDescriptionProtocol);
        }
    }

    /**
     * This method leaves the user from their Guild.
     */
    public void leaveCommand() {
        //Queue up the wait dialog and send the `leave_guild` command to the server.
        WaitDialog.show(getActivity());
        // Leaving takes no parameters; the result is handled by leaveGuildProtocol.
        new MapCommand("leave_guild", "guilds.guilds", null, Command.SYNCHRONOUS, null, leaveGuildProtocol);
    }

    /*
     * ========================================================================================================================= Overridden
     * Methods
     * =========================================================================================================================
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guild_information, container, false);

        //Set up each corresponding button with their corresponding onClick logic. For visual aids
        //see the xml layout.
        ((Button) rootView.findViewById(R.id.information_help_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                onHelpClick();
            }
        });
        ((StyleableButton) rootView.findViewById(R.id.guild_leave_btn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // The confirm text depends on whether the player is the only member (count of 1),
                // using the guild name in either message.
                new GuildAlertDialog(GuildInformationFragment.this, GuildInformationFragment.this.getText(R.string.guild_leave_guild_confirmation).toString(),
                        (((GuildTabFragment) getParentFragment()).mGuildLoad.mSummary.mMemberCount == 1
                                ? getString(R.string.string_7f08043d, ((GuildTabFragment) getParentFragment()).mGuildLoad.mSummary.mName)
                                : getString(R.string.string_7f08043e, ((GuildTabFragment) getParentFragment()).mGuildLoad.mSummary.mName)).toString(), null).show(getFragmentManager());
            }
        });

        ((StyleableButton) rootView.findViewById(R.id.guild_invite_btn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                new GuildInviteDialog().show(getFragmentManager());
            }
        });

        ((StyleableButton) rootView.findViewById(R.id.information_edit_desc_btn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // Uses the stored rootView, so this must run after onCreateView has set it.
                editDescButton(rootView);
            }
        });

        return rootView;
    }


    /**
     * This is the method that shows the user the dialog when they click the help button.
     */
    public void onHelpClick() {
        new GuildAlertDialog(getActivity(), getText(R.string.string_7f08048e).toString(),
                getText(R.string.string_7f080450).toString(), null).show(getFragmentManager());
    }

    /**
     * This method sets up the views with the current Guild information and the corresponding
     * viewing permissions the user has for this Guild tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Closes any wait dialog left open when the fragment was paused mid-command.
        WaitDialog.close();

        // Skips all setup while detached or before the parent has loaded guild data; mGuildSelf is
        // then assumed non-null.
        if (getActivity() != null && ((GuildTabFragment) getParentFragment()).mGuildLoad != null) {
            GuildSummary summary = ((GuildTabFragment) getParentFragment()).mGuildLoad.mSummary;
            String permissions = ((GuildTabFragment) getParentFragment()).mGuildSelf.mPermissions;
            //Set up the visibility of the invite and edit description buttons depending on the user permissions.
            if (permissions.contains("invite") && (summary.mMemberCount < summary.mMemberLimit))
                ((StyleableButton) rootView.findViewById(R.id.guild_invite_btn)).setVisibility(View.VISIBLE);
            else
                ((StyleableButton) rootView.findViewById(R.id.guild_invite_btn)).setVisibility(View.GONE);

            if (permissions.contains("update_description")) {
                ((StyleableButton) rootView.findViewById(R.id.information_edit_desc_btn)).setVisibility(View.VISIBLE);
            } else
                ((StyleableButton) rootView.findViewById(R.id.information_edit_desc_btn)).setVisibility(View.GONE);

            //For rank 0 hide the leave button and show the notice text instead.
            if (((GuildTabFragment) getParentFragment()).mGuildSelf.mRankId == 0) {
                ((RelativeLayout) rootView.findViewById(R.id.guild_leave_btn_container)).setVisibility(View.INVISIBLE);
                ((CustomTextView) rootView.findViewById(R.id.guild_in_wd_event)).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) rootView.findViewById(R.id.guild_leave_btn_container)).setVisibility(View.VISIBLE);
                ((CustomTextView) rootView.findViewById(R.id.guild_in_wd_event)).setVisibility(View.INVISIBLE);
            }
            //Set up the views to show the read in values for the Guild.
            ((CustomTextView) rootView.findViewById(R.id.guild_information_guild_name)).setText("" + summary.mName);
            ((CustomTextView) rootView.findViewById(R.id.guild_information_guild_tag)).setText("" + summary.mTag);
            ((CustomTextView) rootView.findViewById(R.id.guild_information_guild_owner)).setText("" + summary.mOwnerName);
            ((CustomTextView) rootView.findViewById(R.id.guild_information_guild_members)).setText(summary.mMemberCount + "/" + summary.mMemberLimit);

            //If conscript is disabled then remove the conscript text view
            if (RPGPlusApplication.gameModel().mSharedGameProperties.mGuildConscriptionEnable != 0)
                ((CustomTextView) rootView.findViewById(R.id.guild_information_guild_conscripted)).setText(summary.mConscriptCount + "/" + summary.mConscriptLimit);
            else
                rootView.findViewById(R.id.guild_information_guild_conscripted_label).setVisibility(View.GONE);

            ((CustomTextView) rootView.findViewById(R.id.guild_information_guild_level)).setText("" + summary.mRank);

            ((CustomTextView) rootView.findViewById(R.id.information_desc)).setText("" + summary.mGuildDesc);

            ((CustomTextView) rootView.findViewById(R.id.guild_invite_code)).setText(MafiaCodeUtil.formatCode(summary.mInviteCode));

            ((GuildTabFragment) getParentFragment()).mSelectedGuild = null;

            // Show guild bonuses
            Collection<LocalPlayerBonus> playerBonuses = RPGPlusApplication.gameModel().mActivePlayer.getPlayerBonuses();
            Collection<LocalPlayerBonus> guildBonuses = new ArrayList<LocalPlayerBonus>();
            if (playerBonuses != null) {
                // Pull out only the guild bonuses from other types of bonuses
                for (LocalPlayerBonus bonus : playerBonuses) {
                    // Guild bonuses are picked by display name only, matching "Guild" or "guild"
                    // anywhere in it.
                    if (bonus.getDisplayName().contains("Guild") || bonus.getDisplayName().contains("guild")) {
                        guildBonuses.add(bonus);
                    }
                }
            }

            // Get the fragment's activity's LayoutInflater
            LayoutInflater inflater = getActivity().getLayoutInflater();

            // Setup bonuses display
            CustomTextView guildBonusesNone = (CustomTextView) rootView.findViewById(R.id.guild_information_guild_bonuses_none);
            TableLayout guildBonusesTableView = (TableLayout) rootView.findViewById(R.id.guild_information_guild_bonuses_table);
            // Rows are cleared first because onResume runs on every return to the tab and would
            // otherwise duplicate them.
            guildBonusesTableView.removeAllViews();
            if (guildBonuses.size() > 0) {
                guildBonusesTableView.setVisibility(View.VISIBLE);
                guildBonusesNone.setVisibility(View.GONE);
                for (LocalPlayerBonus bonus : guildBonuses) {
                    // Each row is inflated without a parent, so its layout params come from the
                    // table when added.
                    LinearLayout row = (LinearLayout) inflater.inflate(R.layout.profile_stats_bonus_layout, null);
                    ((TextView) row.findViewById(R.id.guild_bonus_name)).setText(bonus.getDisplayName() + ":  ");
                    ((TextView) row.findViewById(R.id.guild_bonus_text)).setText(bonus.getDisplayText());
                    guildBonusesTableView.addView(row);
                }
            } else {
                // With no guild bonuses, or a null bonus list, the table is hidden and the "none"
                // text shown.
                guildBonusesTableView.setVisibility(View.GONE);
                guildBonusesNone.setVisibility(View.VISIBLE);
            }
        }
    }
}
