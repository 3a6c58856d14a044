/*
 * Loads guilds for a GuildListAdapter in one of two ways. The first constructor asks
 * "load_guild_list" for page 0 and handles replies in this object's callbacks. The second looks up
 * one guild by invite code, and its replies go to the separate inviteCodeProtocol. Both paths show
 * the wait dialog before the command, close it in each callback, and post adapter changes through
 * the handler. They differ in error handling. A list failure shows a plain message. An invite
 * failure maps the server's reason code to specific dialog texts.
 */
package jp.talveren.rpgplus.fragments.guild.request;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildList;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildListAdapter;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;

/**
 * Queries the server for GuildList. The query is different for an invite code search and standard
 * search.
 * <p/>
 * Standard request params: "page".
 * <p/>
 * Invite code request params: "invite_code"; returns a single guild summary.
 */
public class GetGuildList implements CommandProtocol {
    final GuildListAdapter guildAdapter;
    final Fragment fragment;
    final Handler handler;
    /**
     * The starting button for the invite-code error dialog. It is kept for the three known error
     * codes and replaced in the default case.
     */
    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        } 
    };
    
    public GetGuildList(Handler handler, Fragment fragment, GuildListAdapter adapter) {
        this.handler = handler;
        this.guildAdapter = adapter;
        this.fragment = fragment;

        WaitDialog.show(fragment.getActivity());

        ParamsMap params = new ParamsMap();
        // The page is fixed at 0, so this constructor only ever requests the first page.
        params.put("page", 0);
        new MapCommand("load_guild_list",
                "guilds.guilds",
                params,
                Command.SYNCHRONOUS,
                null,
                this);
    }

    public GetGuildList(Handler handler, Fragment fragment, GuildListAdapter adapter,
            String inviteCode) {
        this.handler = handler;
        this.guildAdapter = adapter;
        this.fragment = fragment;
        WaitDialog.show(fragment.getActivity());

        ParamsMap params = new ParamsMap();
        params.put("invite_code", inviteCode);
        // Replies go to inviteCodeProtocol, not this, so this class's own callbacks only handle
        // the page-list request. That field is set by its initializer before this constructor body
        // runs, so it is not null here.
        new MapCommand("find_guild_by_invite_code",
                "guilds.guilds",
                params,
                Command.SYNCHRONOUS,
                null,
                inviteCodeProtocol);
    }

    @Override
    public void onCommandError(CommandResponse response, String parsedMessage, String unparsedMessage) {
        WaitDialog.close();
        // Only an exactly empty message falls back to the disconnected text. Any other message is
        // shown as it is.
        if (!"".equals(parsedMessage)) {
            // A dialog is skipped while the fragment is being removed, so nothing is shown for a
            // fragment that is going away.
            if (!fragment.isRemoving())
                new ErrorDialogFragment(parsedMessage).show(fragment.getFragmentManager());
        } else {
            if (!fragment.isRemoving())
                new ErrorDialogFragment(fragment.getString(R.string.error_you_have_been_disconnected)).show(fragment.getFragmentManager());
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        // The reply is cast to GuildList and converted on the callback's thread. The adapter's
        // list is replaced on the handler's thread.
        final GuildList guilds = (GuildList) response.mReturnValue;
        final List<GuildSummary> list = guilds.toGuildList();
        handler.post(new Runnable() {
            @Override
            public void run() {
                guildAdapter.setList(list);
                guildAdapter.notifyDataSetChanged();
            }
        });
        WaitDialog.close();
    }

    /**
     * These are the callbacks for the invite-code lookup only. They share this instance's handler,
     * adapter and fragment.
     */
    private final CommandProtocol inviteCodeProtocol = new CommandProtocol() {

        @Override
        public void onCommandError(CommandResponse response, String parsedMessage, String unparsedMessage) {
            WaitDialog.close();
            // This follows the same rule as the invites request: the "reason" is read from a map
            // reply, or is GENERIC_ERROR when there is no response.
            String errorCode = null;
            if (response != null)
                errorCode = (String) ((HashMap<String, Object>) response.mReturnValue).get("reason");
            else
                errorCode = "GENERIC_ERROR";

            ErrorDialogFragment errorDialog = new ErrorDialogFragment();
            errorDialog.setDefaultTitle(R.string.hmm_s);
            errorDialog.setDefaultMessage(R.string.something_unexpected_happened_please_try_again_later);
            errorDialog.setPositiveButton(R.string.ok, dismissListener);
            GuildTabFragment.GUILD_ERROR_CODES enumCode = StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorCode, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR);
            switch (enumCode) {
                // The three known codes change only the title and message, so OK just closes the
                // dialog.
                case GUILD_NOT_FOUND:
                    errorDialog.setTitle(R.string.guild_not_found);
                    errorDialog.setMessage(R.string.invalid_guild_join_id);
                    break;
                case INVALID_INVITE_CODE:
                    errorDialog.setTitle(R.string.guild_expired);
                    errorDialog.setMessage(R.string.error_invalid_invite);
                    break;
                case INVALID_PARAMETERS:
                    errorDialog.setTitle(R.string.invalid_join);
                    errorDialog.setMessage(R.string.invalid_optional_message);
                    break;
                default:
                    errorDialog.setTitle(unparsedMessage);
                    errorDialog.setMessage(parsedMessage);
                    // For other codes, OK runs finishButton on the parent fragment. This requires
                    // the parent to be a GuildTabFragment.
                    errorDialog.setPositiveButton(R.string.ok, ((GuildTabFragment) fragment.getParentFragment()).finishButton);
                    break;
            }
            errorDialog.show(fragment.getActivity().getSupportFragmentManager());
        }

        @Override
        public void onCommandSuccess(CommandResponse response) {
            GuildSummary guild = (GuildSummary) response.mReturnValue;
            // A successful lookup returns one GuildSummary. It becomes a fixed-size list of one
            // element that replaces whatever the adapter held.
            final List<GuildSummary> list = Arrays.asList(guild);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    guildAdapter.setList(list);
                    guildAdapter.notifyDataSetChanged();
                }
            });
            // The wait dialog closes after the post, as in the list path.
            WaitDialog.close();
        }
    };

}
