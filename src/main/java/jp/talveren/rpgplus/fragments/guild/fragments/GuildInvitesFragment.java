/*
 * Shows the guild invitations the player has received and lets them open the inviting guild,
 * accept the invite or reject it. onCreateView inflates the guilds layout, hides its ranking
 * widgets, starts a GetGuildInvites request that feeds inviteAdapter, and binds that adapter to
 * the list. onClick reads the GuildPlayerInvite tagged on the tapped view, stores it in
 * selectedInvite and sends a synchronous "guilds.guilds" MapCommand carrying its guild id. The
 * matching CommandProtocol then handles the result. On success it removes the invite from the
 * list, restarts the parent tab, or hands the loaded guild to the parent. On error it maps the
 * server's "reason" to an error dialog whose OK button dismisses, goes back or restarts the
 * parent.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildPlayerInvite;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildInviteAdapter;
import jp.talveren.rpgplus.fragments.guild.request.GetGuildInvites;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public class GuildInvitesFragment extends RPGPlusFragment implements View.OnClickListener {
    /**
     * Created with the fragment, so it binds to the Looper of the constructing thread; it is
     * handed to GetGuildInvites with the adapter.
     */
    private final Handler handler = new Handler();
    /**
     * Single adapter shared by the initial load and by the accept and reject success callbacks,
     * which remove rows from it; the fragment itself is passed in.
     */
    final GuildInviteAdapter inviteAdapter = new GuildInviteAdapter(this);
    public ListView mGuildListView;
    // invite the last clicked action refers to
    GuildPlayerInvite selectedInvite;

    /**
     * Default OK action for every error dialog here: only closes the dialog, leaving the list and
     * the screen unchanged; cases such as INVALID_PARAMETERS keep it.
     */
    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    // pop back to the previous screen
    final DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
            // Pops synchronously before dismissing, so the previous screen is already restored
            // when the dialog goes away.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            dialog.dismiss();
        }
    };

    // restart the guild tab fragment
    final DialogInterface.OnClickListener restartListener = new DialogInterface.OnClickListener() {
        // Assumes the parent fragment is a GuildTabFragment; the cast throws otherwise.
        public final void onClick(DialogInterface dialog, int which) {
            ((GuildTabFragment) getParentFragment()).restartFragment();
            dialog.dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_guilds, container, false);

        this.mGuildListView = (ListView) view.findViewById(R.id.list_view);

        // The layout carries weekly ranking widgets that do not apply to invites; hiding them
        // leaves the list and the in-depth tab text as the visible content.
        view.findViewById(R.id.first_rank).setVisibility(View.GONE);
        view.findViewById(R.id.second_rank).setVisibility(View.GONE);
        view.findViewById(R.id.third_rank).setVisibility(View.GONE);
        view.findViewById(R.id.weekly_rankings).setVisibility(View.GONE);
        ((StyleableButton) view.findViewById(R.id.indepth_rankings)).setVisibility(View.GONE);
        ((CustomTextView) view.findViewById(R.id.weekly_rankings_tab_text)).setVisibility(View.GONE);
        ((CustomTextView) view.findViewById(R.id.indepth_rankings_tab_text)).setVisibility(View.VISIBLE);

        // The request object is discarded right away, so loading starts from its constructor;
        // results reach the list only through the shared inviteAdapter.
        new GetGuildInvites(this.handler, getParentFragment(), this.inviteAdapter);
        // The adapter is bound at once and notified, so the list shows whatever the adapter holds
        // now and updates as invites arrive.
        this.mGuildListView.setAdapter(this.inviteAdapter);
        this.inviteAdapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onClick(View v) {
        // A fresh map per click, filled with only the invite's guild id for whichever command the
        // tapped view selects.
        ParamsMap params = new ParamsMap();
        // check for view source
        switch (v.getId()) {
            // Tapping the invite card loads that guild's summary; the result goes to
            // loadGuildProtocol.
            case R.id.guild_card:

                WaitDialog.show(this.getActivity());
                params.clear();
                params.put("guild_id", ((GuildPlayerInvite) v.getTag()).mGuildId);
                // The callbacks use this field, not the view tag, to know which invite was acted
                // on, so it is set before the command is sent and always holds the most recent
                // tap.
                this.selectedInvite = (GuildPlayerInvite) v.getTag();
                new MapCommand("load_guild_by_guild_id", "guilds.guilds", params, Command.SYNCHRONOUS, null,
                        this.loadGuildProtocol);
                break;
            case R.id.join_button:
                WaitDialog.show(this.getActivity());
                params.clear();
                params.put("guild_id", ((GuildPlayerInvite) v.getTag()).mGuildId);
                this.selectedInvite = (GuildPlayerInvite) v.getTag();
                // Accepting routes its result to acceptInviteProtocol, which also restarts the
                // parent tab on success.
                new MapCommand("accept_join_invite", "guilds.guilds", params, Command.SYNCHRONOUS, null,
                        this.acceptInviteProtocol);
                break;
            case R.id.reject_button:
                WaitDialog.show(this.getActivity());
                params.clear();
                params.put("guild_id", ((GuildPlayerInvite) v.getTag()).mGuildId);
                this.selectedInvite = (GuildPlayerInvite) v.getTag();
                // Rejecting routes its result to rejectInviteProtocol, which only removes the row
                // on success.
                new MapCommand("reject_join_invite", "guilds.guilds", params, Command.SYNCHRONOUS, null,
                        this.rejectInviteProtocol);
                break;
        }

    }

    private final CommandProtocol rejectInviteProtocol = new CommandProtocol() {
        @Override
        public final void onCommandError(CommandResponse response, String defaultMessage, String defaultTitle) {
            WaitDialog.close();
            String errorCode;
            if (response != null) {
                // On error the return value is read as a map whose "reason" entry is the error
                // code; a null response is treated as GENERIC_ERROR.
                errorCode = (String) ((HashMap) response.mReturnValue).get("reason");
            } else {
                errorCode = "GENERIC_ERROR";
            }

            // Defaults are set first so any case that sets no title, message or button still
            // yields a complete dialog.
            ErrorDialogFragment dialog = new ErrorDialogFragment();
            dialog.setDefaultTitle(R.string.guild_error_dialog_default_title);
            dialog.setDefaultMessage(R.string.guild_error_dialog_default_message);
            dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.dismissListener);

            // GENERIC_ERROR is passed as the fallback, and every code without its own case,
            // GENERIC_ERROR included, reaches default.
            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorCode,
                    GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                case ALREADY_IN_GUILD:
                    dialog.setTitle(R.string.guild_join_dialog_qualify_error_title);
                    dialog.setMessage(R.string.guild_join_dialog_qualify_error_message);
                    // For ALREADY_IN_GUILD, OK restarts the parent tab instead of just dismissing.
                    dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.restartListener);
                    break;
                case INVALID_PARAMETERS:
                    dialog.setTitle(R.string.guild_issue_invite_dialog_param_error_title);
                    dialog.setMessage(R.string.guild_issue_invite_dialog_param_error_message);
                    break;
                default:
                    dialog.setTitle(defaultTitle);
                    dialog.setMessage(defaultMessage);
                    // Unmatched codes show the texts passed into the callback, and OK leaves this
                    // screen via the back stack.
                    dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.backListener);
                    break;
            }

            FragmentManager fm = GuildInvitesFragment.this.getActivity().getSupportFragmentManager();
            dialog.show(fm);
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // Drops the rejected invite, rebinds and refreshes the list, then closes the wait
            // dialog; the rest of the guild tab is left as is.
            inviteAdapter.remove(GuildInvitesFragment.this.selectedInvite);
            GuildInvitesFragment.this.mGuildListView.setAdapter(inviteAdapter);
            inviteAdapter.notifyDataSetChanged();
            WaitDialog.close();
        }
    };


    /**
     * Handles the guild-card lookup; unlike the other two, it changes no rows.
     */
    private final CommandProtocol loadGuildProtocol = new CommandProtocol() {
        @Override
        public final void onCommandError(CommandResponse response, String defaultMessage, String defaultTitle) {
            WaitDialog.close();

            String errorCode;
            if (response != null) {
                errorCode = (String) ((HashMap) response.mReturnValue).get("reason");
            } else {
                errorCode = "GENERIC_ERROR";
            }

            ErrorDialogFragment dialog = new ErrorDialogFragment();
            dialog.setDefaultTitle(R.string.guild_error_dialog_default_title);
            dialog.setDefaultMessage(R.string.guild_error_dialog_default_message);
            dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.dismissListener);

            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorCode,
                    GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                // A missing guild offers a restart of the parent tab, so the invite list is
                // rebuilt on OK.
                case GUILD_NOT_FOUND:
                    dialog.setTitle(R.string.guild_menu_dialog_info_fail_title);
                    dialog.setMessage(R.string.guild_menu_dialog_info_fail_message);
                    dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.restartListener);
                    break;
                default:
                    dialog.setTitle(defaultTitle);
                    dialog.setMessage(defaultMessage);
                    dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.backListener);
                    break;
            }

            FragmentManager fm = GuildInvitesFragment.this.getActivity().getSupportFragmentManager();
            dialog.show(fm);
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // On success the return value is a GuildSummary, while the error path reads it as a
            // map.
            GuildSummary guild = (GuildSummary) response.mReturnValue;
            GuildTabFragment parentFrag = (GuildTabFragment) GuildInvitesFragment.this.getParentFragment();

            // The guild is stored on the parent before switching to tab index 1, so it is in place
            // when the tab changes; the wait dialog closes last.
            parentFrag.mSelectedGuild = guild;
            parentFrag.setCurrentTab(1);
            WaitDialog.close();
        }
    };

    /**
     * Handles accepting; it maps the widest set of error codes of the three protocols.
     */
    private final CommandProtocol acceptInviteProtocol = new CommandProtocol() {
        @Override
        public final void onCommandError(CommandResponse response, String defaultMessage, String defaultTitle) {
            WaitDialog.close();

            String errorCode;
            if (response != null) {
                errorCode = (String) ((HashMap) response.mReturnValue).get("reason");
            } else {
                errorCode = "GENERIC_ERROR";
            }

            ErrorDialogFragment dialog = new ErrorDialogFragment();
            dialog.setDefaultTitle(R.string.guild_error_dialog_default_title);
            dialog.setDefaultMessage(R.string.guild_error_dialog_default_message);
            dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.dismissListener);

            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorCode,
                    GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                case ALREADY_IN_GUILD:
                    dialog.setTitle(R.string.guild_join_dialog_qualify_error_title);
                    // Same case as on reject but with a different message resource; OK again
                    // restarts the parent tab.
                    dialog.setMessage(R.string.guild_join_dialog_qualify_error_message3);
                    dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.restartListener);
                    break;
                case INVALID_PARAMETERS:
                    dialog.setTitle(R.string.guild_issue_invite_dialog_param_error_title);
                    dialog.setMessage(R.string.guild_issue_invite_dialog_param_error_message);
                    break;
                // Here GUILD_NOT_FOUND keeps the plain dismiss button, unlike in
                // loadGuildProtocol, where it restarts.
                case GUILD_NOT_FOUND:
                    dialog.setTitle(R.string.guild_menu_dialog_info_fail_title);
                    dialog.setMessage(R.string.guild_menu_dialog_info_fail_message);
                    break;
                case MEMBER_CAPACITY_REACHED: // guild is full
                    dialog.setTitle(R.string.guild_issue_dialog_full_title);
                    dialog.setMessage(R.string.guild_issue_dialog_full_message);
                    break;
                case WD_EVENT_ACTIVE:
                    dialog.setTitle(R.string.guild_menu_dialog_wd_title);
                    dialog.setMessage(R.string.guild_menu_dialog_wd_message2);
                    // During WD_EVENT_ACTIVE, OK restarts the parent tab.
                    dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.restartListener);

                    break;
                default:
                    dialog.setTitle(defaultTitle);
                    dialog.setMessage(defaultMessage);
                    dialog.setPositiveButton(R.string.dialog_ok, GuildInvitesFragment.this.backListener);
                    break;
            }

            FragmentManager fm = GuildInvitesFragment.this.getActivity().getSupportFragmentManager();
            dialog.show(fm);
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // Removes the accepted invite and refreshes the list as on reject, closes the wait
            // dialog, then restarts the parent tab so the guild screens reload after joining.
            inviteAdapter.remove(GuildInvitesFragment.this.selectedInvite);
            GuildInvitesFragment.this.mGuildListView.setAdapter(inviteAdapter);
            inviteAdapter.notifyDataSetChanged();
            WaitDialog.close();
            // restart guild fragment.
            ((GuildTabFragment) GuildInvitesFragment.this.getParentFragment()).restartFragment();
        }
    };
}
