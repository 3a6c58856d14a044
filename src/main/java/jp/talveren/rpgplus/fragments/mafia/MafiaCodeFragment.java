/*
 * Collects an invite code split across three input fields, checks it locally, and sends it to the
 * server as a neighbor request, showing the outcome in dialogs or a result text. The add button
 * calls onClickAddFriend, which validates the fields and joins them into one number. It then
 * either rejects the player's own code or issues a synchronous send_neighbor_request command with
 * this fragment as its callback. The server answer arrives in onCommandSuccess or onCommandError;
 * both close the wait dialog and reset the fields. The root view and its view bundle are built
 * once and reused, and onResume clears any earlier result each time the tab is shown.
 */
package jp.talveren.rpgplus.fragments.mafia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.ClipboardUtil;
import jp.talveren.rpgplus.utils.MafiaCodeUtil;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.MafiaCodeViews;

/**
 * Acts as its own CommandProtocol, so the neighbor request made in onClickAddFriend reports back
 * to the two callbacks below.
 */
public class MafiaCodeFragment extends RPGPlusFragment implements CommandProtocol {

    /** The inflated root view, reused across onCreateView calls. */
    private View rootView;
    /**
     * Joined code of the last request, kept so onCommandSuccess can still show it in the
     * confirmation text after the fields have been reset.
     */
    private long inviteCode;
    /**
     * View bundle built from rootView in onCreateView; every other method here dereferences it
     * without a null check, so none of them may run before the first onCreateView.
     */
    MafiaCodeViews codeViews;

    /**
     * Handler for the add button, attached in onCreateView. Invalid input shows an alert and sends
     * nothing. Valid input hides the input panel and opens the wait dialog before the own-code
     * check, so both paths of that check must either undo that state or leave it to a command
     * callback.
     */
    public void onClickAddFriend(View button) {
        Resources r = getResources();
        boolean validFriendCode = validateFriendCode();
        if (validFriendCode) {
            codeViews.inputPanel.setVisibility(View.GONE);
            WaitDialog.show(getContext());
            // The three parts are joined as text before parsing, so "012", "345" and "678" become
            // 12345678, and leading zeros of the first part are lost.
            inviteCode = Long.parseLong(codeViews.firstCodeInput.getText().toString() + codeViews.secondCodeInput.getText().toString() + codeViews.thirdCodeInput.getText().toString());
            String myLeader = RPGPlusApplication.gameModel().mActivePlayer.getFriendID();
            // Entering one's own code is caught here, before any request, and the wait dialog is
            // closed and the fields shown again before the alert appears. When the player has no
            // friend ID, the own-code check is skipped and the request is sent directly.
            if (myLeader != null && myLeader.length() != 0 && inviteCode == Long.parseLong(myLeader)) {
                WaitDialog.close();
                codeViews.reset();
                AlertDialog.Builder ad = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.quest_dialog));
                ad.setTitle(r.getString(R.string.mafia_my_code))
                        .setMessage(r.getString(R.string.mafia_my_mafia_code))
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface paramDialogInterface,
                                                      int paramInt) {
                                paramDialogInterface.dismiss();
                            }
                        });
                ad.show();
            } else {
                // The code travels as a number, and the command is created with this fragment as
                // its listener, so the reply comes through onCommandSuccess or onCommandError.
                ParamsMap params = new ParamsMap();
                params.put("invite_code", inviteCode);
                new MapCommand("send_neighbor_request", "neighbors.neighbors", params,
                        Command.SYNCHRONOUS, null, this);
            }
        } else {
            // Validation failed: validateFriendCode has already moved focus to the first short
            // field, and the input panel stays visible.
            AlertDialog.Builder ad = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.quest_dialog));
            ad.setTitle(r.getString(R.string.mafia_invalid_code))
                    .setMessage(r.getString(R.string.mafia_enter_valid_code))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface paramDialogInterface,
                                                  int paramInt) {
                            paramDialogInterface.dismiss();
                        }
                    });
            ad.show();
        }
    }

    @Override
    public void onCommandError(CommandResponse commandResponse, String errorMessage, String returnCode) {
        // A non-empty message is shown as is. Only when it is empty does the server's reason code
        // choose the text.
        if (!"".equals(errorMessage)) {
            ErrorDialogFragment dialog = new ErrorDialogFragment(errorMessage);
            dialog.show(getFragmentManager());
        } else if (commandResponse != null) {
            // The return value is read as a map with a string under "reason"; any reason not
            // matched below keeps the generic friends-loading error.
            HashMap<String, Object> returnValue = (HashMap<String, Object>) commandResponse.mReturnValue;
            String reason = (String) returnValue.get("reason");
            String error = getString(R.string.error_loading_friends);
            if ("INVALID_FRIEND_ID".equals(reason)){
                error = getString(R.string.error_invalid_id);
            }else if("ALREADY_NEIGHBORS".equals(reason)){
                error = getString(R.string.error_alreadly_neighbors);
            }else if ("CANT_ADD_SELF".equals(reason)) {
                error = getString(R.string.error_cant_add_self);
            }else if ("INVALID_INVITE_CODE".equals(reason)) {
                error = getString(R.string.error_cant_add_self);
            }
            ErrorDialogFragment dialog = new ErrorDialogFragment(error);
            dialog.show(getFragmentManager());
        } else {
            // With neither a message nor a response, a fixed error pair is shown through the
            // static helper instead of a dialog instance.
            ErrorDialogFragment.displayError(R.string.error_invalid_code,
                    R.string.error_cant_add_self, getContext());
        }
        // Runs on every error path, so the fields are cleared and the wait dialog opened in
        // onClickAddFriend is closed.
        codeViews.reset();
        WaitDialog.close();
    }

    @Override
    public void onCommandSuccess(final CommandResponse response) {
        // A command that reaches this callback still carries a success flag in its map; false
        // means a refusal, which the alert branch handles.
        HashMap<String, Object> returnValue = (HashMap<String, Object>) response.mReturnValue;
        WaitDialog.close();
        codeViews.reset();
        Resources resources = this.getResources();
        boolean success = (Boolean) returnValue.get("success");
        if (success) {
            // On success the added-text view is made visible and resultText receives the code as
            // formatted by MafiaCodeUtil; onResume hides that view again.
            CustomTextView textView = (CustomTextView) this.rootView
                    .findViewById(R.id.mafia_code_added_text);
            textView.setVisibility(View.VISIBLE);
            codeViews.resultText.setText(resources.getString(
                    R.string.mafia_code_added, MafiaCodeUtil.formatCode(inviteCode)));
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(getContext(), R.style.quest_dialog));
            alertDialog.setTitle(resources.getString(R.string.mafia_error));
            alertDialog.setPositiveButton(resources.getString(R.string.mafia_ok), null);
            String failedReason = (String) returnValue.get("reason");
            // INVALID_INVITE_CODE gets a localized message. ALREADY_NEIGHBORS gets no message, so
            // only the title and OK button show. Any other reason is displayed as its raw text.
            if ("INVALID_INVITE_CODE".equals(failedReason)) {
                alertDialog.setMessage(resources.getString(R.string.error_cant_add_self));
            } else if (!"ALREADY_NEIGHBORS".equals(failedReason)) {
                alertDialog.setMessage(failedReason);
            }
            alertDialog.show();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once, so the text listeners and context-menu
        // registrations are not added again on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mafia_code, container, false);
            codeViews = new MafiaCodeViews(this, rootView);
            // Each field's listener receives the following field, and the last one receives null,
            // chaining the three inputs in order.
            codeViews.firstCodeInput.addTextChangedListener(new MafiaCodeTextChangeListener(codeViews.secondCodeInput));
            codeViews.secondCodeInput.addTextChangedListener(new MafiaCodeTextChangeListener(codeViews.thirdCodeInput));
            codeViews.thirdCodeInput.addTextChangedListener(new MafiaCodeTextChangeListener(null));
            // Registering the fields routes their long-press to onCreateContextMenu below.
            registerForContextMenu(codeViews.firstCodeInput);
            registerForContextMenu(codeViews.secondCodeInput);
            registerForContextMenu(codeViews.thirdCodeInput);
            codeViews.inputPanel.setVisibility(View.VISIBLE);
            codeViews.reset();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Runs on every call; setOnClickListener replaces any earlier listener, so clicks do not
        // stack.
        View anchor = this.rootView.findViewById(R.id.add_mafia_button);
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAddFriend(view);
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        // Mirrors the registrations made in onCreateView.
        unregisterForContextMenu(codeViews.firstCodeInput);
        unregisterForContextMenu(codeViews.secondCodeInput);
        unregisterForContextMenu(codeViews.thirdCodeInput);

        // Hide the code input fields
        codeViews.firstCodeInput.setVisibility(View.GONE);
        codeViews.secondCodeInput.setVisibility(View.GONE);
        codeViews.thirdCodeInput.setVisibility(View.GONE);
        super.onDetach();
    }


    /**
     * Returns false for the first of the three fields that holds fewer than three characters and
     * moves focus to it; once one field fails, the later fields are not checked.
     */
    private boolean validateFriendCode() {
        boolean passed = true;
        if (codeViews.firstCodeInput.getText().length() < 3) {
            codeViews.firstCodeInput.requestFocus();
            passed = false;
        } else if (codeViews.secondCodeInput.getText().length() < 3) {
            codeViews.secondCodeInput.requestFocus();
            passed = false;
        } else if (codeViews.thirdCodeInput.getText().length() < 3) {
            codeViews.thirdCodeInput.requestFocus();
            passed = false;
        }
        return passed;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The default menu is cleared, so a long press offers only a single Paste entry, whichever
        // of the three fields was pressed.
        menu.clear();
        MenuItem item = menu.add(0, 0, 0, "Paste");
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // All three fields are handed to ClipboardUtil, so the paste is not tied to the
                // field that was long-pressed.
                ClipboardUtil.pasteMafiaCode(getContext(), codeViews.firstCodeInput, codeViews.secondCodeInput, codeViews.thirdCodeInput);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        CustomTextView textView = (CustomTextView) this.rootView
                .findViewById(R.id.mafia_code_added_text);
        // Each time the tab comes back, the previous result text is hidden and the input panel is
        // shown and reset, so a finished request does not stay on screen.
        textView.setVisibility(View.GONE);
        codeViews.inputPanel.setVisibility(View.VISIBLE);
        codeViews.reset();
    }
}
