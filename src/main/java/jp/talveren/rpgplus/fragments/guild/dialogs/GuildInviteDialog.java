/*
 * Collects a nine-digit player invite code typed into three EditText parts and sends it as a guild
 * join invite. Each part gets a MafiaCodeTextChangeListener given the next part, and the last one
 * gets null; a long-press context menu offers Paste, which fills all three parts through
 * ClipboardUtil. Submitting shows the wait dialog, joins the parts, checks length and digits
 * locally and either shows an alert or sends "send_join_invite". inviteProtocol closes this dialog
 * on success; on failure it maps the server's reason to an error dialog. Some branches cast the
 * parent fragment to GuildTabFragment to borrow its restart or finish button handler.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.HashMap;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.mafia.MafiaCodeTextChangeListener;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.ClipboardUtil;
import jp.talveren.rpgplus.utils.StringUtil;

public class GuildInviteDialog extends RPGPlusDialogFragment {

    /**
     * Set in onCreateView and read by getInviteCode, the Paste item and onDetach, so those must
     * not run before the view exists.
     */
    EditText inviteCodePartOne;
    EditText inviteCodePartTwo;
    EditText inviteCodePartThree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.guild_invite_dialog, container, false);
        
        inviteCodePartOne = ((EditText) v.findViewById(R.id.guild_invite_dialog_text_part_1));
        inviteCodePartTwo = ((EditText) v.findViewById(R.id.guild_invite_dialog_text_part_2));
        inviteCodePartThree = ((EditText) v.findViewById(R.id.guild_invite_dialog_text_part_3));

        // Add a text change listener to each edit text
        inviteCodePartOne.addTextChangedListener(new MafiaCodeTextChangeListener(inviteCodePartTwo));
        // Each listener receives the following field; the last receives null because no field
        // comes after it.
        inviteCodePartTwo.addTextChangedListener(new MafiaCodeTextChangeListener(inviteCodePartThree));
        inviteCodePartThree.addTextChangedListener(new MafiaCodeTextChangeListener(null));
        
        // Registering makes a long-press on any part call onCreateContextMenu.
        registerForContextMenu(inviteCodePartOne);
        registerForContextMenu(inviteCodePartTwo);
        registerForContextMenu(inviteCodePartThree);

        (v.findViewById(R.id.guild_invite_dialog_submit)).setOnClickListener(inviteClickListener);
        // The submit button is wired to inviteClickListener, not to the dialog itself.
        return v;
    }

    @Override
    public void onDetach() {
        // Unregisters the same three views registered in onCreateView before the fragment leaves
        // its activity.
        unregisterForContextMenu(inviteCodePartOne);
        unregisterForContextMenu(inviteCodePartTwo);
        unregisterForContextMenu(inviteCodePartThree);

        // Hide the invite code fields before the dialog goes away
        inviteCodePartOne.setVisibility(EditText.GONE);
        inviteCodePartTwo.setVisibility(EditText.GONE);
        inviteCodePartThree.setVisibility(EditText.GONE);

        // The superclass call comes last, after the fields are hidden.
        super.onDetach();
    }

    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    private final OnClickListener inviteClickListener = new OnClickListener() {
        @Override
        public final void onClick(View src) {
            // Only the submit button uses this listener.
            switch (src.getId()) {
            case R.id.guild_invite_dialog_submit:
                // Shown before validation, so the invalid-code path below and both protocol
                // callbacks each close it.
                WaitDialog.show(getActivity());
                ParamsMap paramsMap = new ParamsMap(); 
                // The code goes into the params before it is checked, but the params are only sent
                // from the else branch.
                paramsMap.put("player_invite_code", getInviteCode());
            // The code is rebuilt on each call. For example, "12345678" fails on length, and
            // "1234a6789" has nine characters but fails isNumeric because parsing stops at index
            // 4.
            if (getInviteCode().length() != 9 || !isNumeric(getInviteCode())) {
                // The ContextThemeWrapper applies the guild_alert_dialog style to this plain
                // AlertDialog.
                AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                        R.style.guild_alert_dialog));
            b.setTitle(getResources().getString(R.string.guild_invite_dialog_error_title))
            .setMessage(getResources().getString(R.string.guild_invite_dialog_error_body))
            .setPositiveButton(getResources().getString(R.string.guild_invite_dialog_error_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
            b.show();
            // No command is sent on this path, so the wait dialog shown above is closed here.
            WaitDialog.close();
            } else {
                // The result comes back only through inviteProtocol.
                new MapCommand("send_join_invite", "guilds.guilds", paramsMap, Command.SYNCHRONOUS, null, inviteProtocol);
            }
            break;
            }

        }
        
        private String getInviteCode() {
            // The parts are joined in field order, one then two then three, with no separator.
            return inviteCodePartOne.getText().toString() + inviteCodePartTwo.getText().toString() + inviteCodePartThree.getText().toString();
        }
        
        /**
        * @param str
        * @return true if the whole string @str is an integer. 
        */
        private boolean isNumeric(String str) {
            // Returns true only if parsing consumes the whole string, e.g. "123a" stops at index 3
            // of 4 and gives false. For an empty string the index stays 0 and it returns true, but
            // the length check in onClick rejects that first.
            NumberFormat formatter = NumberFormat.getIntegerInstance();
            ParsePosition pos = new ParsePosition(0);
            formatter.parse(str, pos);
            return str.length() == pos.getIndex();
        }
    };

    /**
     * Callbacks for send_join_invite; every path closes both the wait dialog and this invite
     * dialog.
     */
    final CommandProtocol inviteProtocol = new CommandProtocol() {

        @Override
        public final void onCommandError(CommandResponse error, String errorMessage, String errorTitle) {
            WaitDialog.close();

            // Kept when the server sends no response, so the switch falls to the default branch.
            String reason = "GENERIC_ERROR";
            // if we don't have a result from the server, we cannot do any evaluation on what might have gone wrong.
            if (error != null) {
                HashMap<?, ?> resultMap = (HashMap<?, ?>) error.mReturnValue;
                // The failure reason is read from the "reason" key of the returned map.
                reason = (String) resultMap.get("reason");
            }

            // Defaults first; each case below may replace the title, message and OK action.
            ErrorDialogFragment dialog = new ErrorDialogFragment();
            dialog.setDefaultTitle(R.string.default_error_title);
            dialog.setDefaultMessage(R.string.default_error_message);
            dialog.setPositiveButton(R.string.ok, dismissListener);

            
            switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, reason,
                GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
            case ALREADY_IN_GUILD:
                dialog.setTitle(R.string.guild_error_title_already_in_guild);
                dialog.setMessage(R.string.guild_error_message_already_in_guild);
                break;
          
            case DUPLICATE_REQUEST:
                dialog.setTitle(R.string.guild_error_title_duplicate_request);
                dialog.setMessage(R.string.guild_error_message_duplicate_request);
                break;
       
            case INSUFFICIENT_RANK:
                // This case and NOT_IN_GUILD make OK call the parent's restartButton, which needs
                // the parent fragment to be a GuildTabFragment.
                dismiss();
                dialog.setTitle(R.string.guild_error_title_insufficient_rank);
                dialog.setMessage(R.string.guild_error_message_insufficient_rank);
                dialog.setPositiveButton(R.string.ok, ((GuildTabFragment) getParentFragment()).restartButton);
                break;
                
            case INVALID_INVITE_CODE:
                dialog.setTitle(R.string.guild_error_title_invalid_invite_code);
                dialog.setMessage(R.string.guild_error_message_invalid_invite_code);
                break;
                
            case INVALID_PARAMETERS:
                dialog.setTitle(R.string.guild_error_title_invalid_parameters);
                dialog.setMessage(R.string.guild_error_message_invalid_parameters);
                break;
                
            case NOT_IN_GUILD:
                dismiss();
                dialog.setTitle(R.string.guild_error_title_not_in_guild);
                dialog.setMessage(R.string.guild_error_message_not_in_guild);
                dialog.setPositiveButton(R.string.ok, ((GuildTabFragment) getParentFragment()).restartButton);
                break;
                
            case PLAYER_NOT_FOUND:
                dialog.setTitle(R.string.guild_error_title_player_not_found);
                dialog.setMessage(R.string.guild_error_message_player_not_found);
                break;
                
            case WD_EVENT_ACTIVE:
                dialog.setTitle(R.string.guild_error_title_wd_event_active);
                dialog.setMessage(R.string.guild_error_message_wd_event_active);
                break;
 
            
            // Unknown reasons and GENERIC_ERROR show the server's text and make OK call the
            // parent's finishButton, which needs the same GuildTabFragment parent.
            default:
                dialog.setTitle(errorTitle);
                dialog.setMessage(errorMessage);
                dialog.setPositiveButton(R.string.ok,
                    ((GuildTabFragment) getParentFragment()).finishButton);
                
                break;
            }

            // The error dialog is shown through this fragment's manager before the invite dialog
            // closes, for every reason.
            dialog.show(getFragmentManager());
            dismiss();
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // A successful invite closes the dialog without any confirmation message.
            dismiss();
            WaitDialog.close();
        }
    };
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        // Clearing leaves Paste as the only entry.
        menu.clear();
        // The same menu appears for all three fields, and Paste fills every part, whichever field
        // was long-pressed.
        menu.add(0, 0, 0, "Paste").setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ClipboardUtil.pasteMafiaCode(getContext(), inviteCodePartOne, inviteCodePartTwo, inviteCodePartThree);
                // Returning true marks the click as handled here.
                return true;
            }
        });
    }
    
}
