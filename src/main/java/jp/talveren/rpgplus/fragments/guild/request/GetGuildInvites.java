/*
 * Fetches every join invite for the current player and shows them in a GuildInviteAdapter. The
 * constructor shows the wait dialog and builds a MapCommand for "get_all_join_invites" with this
 * object as its callback. Exactly one of the two callbacks then closes the wait dialog. On
 * success, the invite list is handed to the adapter on the handler's thread. On failure, an error
 * dialog is chosen from the server's "reason" code.
 */
package jp.talveren.rpgplus.fragments.guild.request;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildInvites;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildInviteAdapter;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;

/**
 * Queries the server for GuildInvites.
 */
public class GetGuildInvites implements CommandProtocol {
    final GuildInviteAdapter inviteAdapter;
    private final Fragment fragment;
    private final Handler handler;
    /**
     * A button action that only closes the dialog. It is the error dialog's starting button, and
     * the switch below may replace it.
     */
    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
    	@Override
    	public final void onClick(DialogInterface dialog, int which) {
    		dialog.dismiss();
    	}
    };    

    public GetGuildInvites(Handler handler, Fragment fragment, GuildInviteAdapter inviteAdapter) {
        this.handler = handler;
        this.inviteAdapter     = inviteAdapter;
        this.fragment          = fragment;
        // The dialog is shown before the command is built, so both callbacks' WaitDialog.close
        // calls come after it.
        WaitDialog.show(fragment.getActivity());
        
        // No parameters (null) are sent. Passing this makes onCommandError or onCommandSuccess
        // below receive the result.
        new MapCommand("get_all_join_invites",
                "guilds.guilds",
                null,
                Command.SYNCHRONOUS,
                null,
                this);
        
    }

    @Override
    public void onCommandError(CommandResponse response, String parsedMessage, String unparsedMessage) {
        // The wait dialog is closed first, even when no error dialog can be shown.
        WaitDialog.close();
        
        // A null activity means the fragment is detached. No dialog is shown then, because both
        // the dialog's fragment manager and the button casts depend on it.
        if( fragment.getActivity() != null){
        	
            String errorCode = null;
            // A non-null response is assumed to hold a map with a "reason" string. A null response
            // falls back to "GENERIC_ERROR".
            if(response != null)
                errorCode = (String) ((HashMap<String, Object>)response.mReturnValue).get("reason");
            else
                errorCode = "GENERIC_ERROR";
            // The default title, message and button are set first. The switch overrides them for
            // each case.
            ErrorDialogFragment errorDialog = new ErrorDialogFragment();
            errorDialog.setDefaultTitle(R.string.hmm_s);
            errorDialog.setDefaultMessage(R.string.something_unexpected_happened_please_try_again_later);
            errorDialog.setPositiveButton(R.string.ok, dismissListener);
            // The reason string is mapped to GUILD_ERROR_CODES, with GENERIC_ERROR passed as the
            // fallback value.
            GuildTabFragment.GUILD_ERROR_CODES enumCode = StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, errorCode, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR);
            switch(enumCode){
                case ALREADY_IN_GUILD:
                    errorDialog.setTitle(R.string.already_joined);
                    errorDialog.setMessage(R.string.already_joined_guild_message);
                    // Both this case and the default cast fragment to GuildTabFragment, so the
                    // constructor must have been given one.
                    errorDialog.setPositiveButton(R.string.ok, ((GuildTabFragment)fragment).restartButton);
                    break;
                default:
                    // For codes other than ALREADY_IN_GUILD, the server's own texts are shown and
                    // OK runs the tab fragment's finishButton.
                    errorDialog.setTitle(unparsedMessage);
                    errorDialog.setMessage(parsedMessage);
                    errorDialog.setPositiveButton(R.string.ok,  ((GuildTabFragment)fragment).finishButton);
                    break;
            }
            errorDialog.show(fragment.getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        final GuildInvites invites = (GuildInvites) response.mReturnValue;
        // The list is built on the callback's thread. Only the adapter update is posted to the
        // handler.
        final List guilds = invites.toInvitesList();
        handler.post( new Runnable() {
            @Override
            public void run() {
                inviteAdapter.setList( guilds );
                inviteAdapter.notifyDataSetChanged();
            }
        });
        // The wait dialog closes right after posting, possibly before the adapter has been
        // updated.
        WaitDialog.close();
    }


}
