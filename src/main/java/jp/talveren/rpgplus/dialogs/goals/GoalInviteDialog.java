/*
 * Collects a nine-digit invite code typed across three text fields, checks that it is all digits,
 * and sends it to the server as an "enter_referral_code" command. The dialog itself is passed as
 * the CommandProtocol, so the reply comes back to onCommandSuccess or onCommandError. A wait
 * dialog opens on each tap of the enter button and is closed on every outcome. On success, every
 * goal is re-checked and any newly completed goal is broadcast. Each field also gets a Paste
 * context menu that fills all three fields at once.
 */
package jp.talveren.rpgplus.dialogs.goals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.HashMap;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.mafia.MafiaCodeTextChangeListener;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.utils.ClipboardUtil;

public class GoalInviteDialog extends RPGPlusDialogFragment implements View.OnClickListener, CommandProtocol {

    /**
     * The three fields hold consecutive pieces of one code; getMafiaCode joins them left to right
     * with nothing in between.
     */
    EditText mMafiaCodePart1;
    EditText mMafiaCodePart2;
    EditText mMafiaCodePart3;
    /**
     * Set to true only in onCommandSuccess when the server reports success; nothing in this class
     * resets it.
     */
    public boolean mDidReferal = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout for the dialog
        View view = inflater.inflate(R.layout.goal_invite_dialog, container, false);

        mMafiaCodePart1 = (EditText) view.findViewById(R.id.mafia_flow_enter_code_page_text_edit_part_left);
        mMafiaCodePart2 = (EditText) view.findViewById(R.id.mafia_flow_enter_code_page_text_edit_part_mid);
        mMafiaCodePart3 = (EditText) view.findViewById(R.id.mafia_flow_enter_code_page_text_edit_part_right);

        // Each part's listener is given the next part of the code
        mMafiaCodePart1.addTextChangedListener(new MafiaCodeTextChangeListener(mMafiaCodePart2));
        mMafiaCodePart2.addTextChangedListener(new MafiaCodeTextChangeListener(mMafiaCodePart3));
        mMafiaCodePart3.addTextChangedListener(new MafiaCodeTextChangeListener(null));

        // Hook up context menu pop for editTexts
        registerForContextMenu(mMafiaCodePart1);
        registerForContextMenu(mMafiaCodePart2);
        registerForContextMenu(mMafiaCodePart3);

        // The dialog supplies the menu through onCreateContextMenu, so all three fields get the
        // same single Paste entry.
        mMafiaCodePart1.setOnCreateContextMenuListener(this);
        mMafiaCodePart2.setOnCreateContextMenuListener(this);
        mMafiaCodePart3.setOnCreateContextMenuListener(this);

        View enterMafiaCodeButton = view.findViewById(R.id.enter_mafia_code_button);
        enterMafiaCodeButton.setOnClickListener(this);

        return view;
    }

    @Override
    public boolean handleEvent(FZEvent e) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the enter button is registered with this listener in onCreateView.
        if (v.getId() == R.id.enter_mafia_code_button) {
            final Context context = this.getContext();

            // Shown before validation: the invalid branch closes it at once, while the valid
            // branch leaves it open until onCommandSuccess or onCommandError closes it.
            WaitDialog.show(context);
            boolean isValidCode = false;

            // The length is checked on the joined string, so any split works, for example 3+3+3 or
            // 4+4+1 characters.
            if (getMafiaCode().length() == 9) {
                // Make sure code is number
                String code = getMafiaCode();
                // With grouping off, separators such as "," are not accepted as part of the
                // number. Parsing stops at the first character it cannot use, and the
                // ParsePosition records how far it got.
                NumberFormat nf = NumberFormat.getIntegerInstance();
                nf.setGroupingUsed(false);
                ParsePosition position = new ParsePosition(0);
                nf.parse(code, position);

                // Valid only when parsing consumed the whole string; for example "12345678x" stops
                // at index 8, not 9, and is rejected.
                if (code.length() == position.getIndex()) {
                    isValidCode = true;
                }
            }

            if (isValidCode) {
                ParamsMap paramsMap = new ParamsMap();
                // Sent as a number, so leading zeros drop out: "001234567" becomes 1234567.
                paramsMap.put("invite_code", Long.valueOf(getMafiaCode()));
                // The instance is not stored. Its outcome reaches this dialog through the
                // CommandProtocol callbacks below.
                new MapCommand("enter_referral_code", "profile.profile", paramsMap, Command.SYNCHRONOUS, null, this);
            } else {
                // Show invalid invite code
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Transparent_Sandstone));
                builder.setTitle(context.getResources().getString(R.string.mafia_invalid_invite_code_dialog))
                        .setMessage(context.getResources().getString(R.string.please_enter_a_valid_mafia_code_dialog))
                        .setPositiveButton(context.getResources().getString(R.string.okay_string), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                // No command was sent, so the wait dialog is closed here rather than in a
                // callback.
                WaitDialog.close();
            }
        }
    }

    final DialogInterface.OnClickListener mDismissListener = new DialogInterface.OnClickListener() {

        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Cleared first so Paste is the only entry, whichever field opened the menu.
        menu.clear();
        // Always offer a paste option
        menu.add(0, 0, 0, "Paste").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // get PasteBoard content
                ClipboardUtil.pasteMafiaCode(getContext(), mMafiaCodePart1, mMafiaCodePart2, mMafiaCodePart3);
                return true;
            }
        });
    }


    /**
     * Returns the current Mafia Code in a single String.
     */
    private String getMafiaCode() {
        return mMafiaCodePart1.getText().toString() + mMafiaCodePart2.getText().toString() + mMafiaCodePart3.getText().toString();
    }


    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String errorType) {
        // Closed first so the wait dialog never outlives a failed request, even if the activity is
        // gone.
        WaitDialog.close();

        final Activity activity = getActivity();

        if (activity != null) {
            // A non-empty message is shown as it is. A null message also takes this branch,
            // because "".equals(null) is false.
            if (!"".equals(errorMessage)) {
                ErrorDialogFragment errDlgFrag = new ErrorDialogFragment(errorMessage);
                errDlgFrag.show(getFragmentManager());
            } else if (response != null) {
                // Each known reason from the server's return map picks a string resource.
                // CANT_ADD_SELF and INVALID_INVITE_CODE both pick add_yourself_as_neighbor_error,
                // and any other reason, including a missing one, falls back to goal_request_error.
                HashMap<String, Object> returnValues = (HashMap<String, Object>) response.mReturnValue;
                String reason = (String) returnValues.get("reason");

                final Context context = this.getContext();
                String defaultGoalError = context.getString(R.string.goal_request_error);
                String goalError = "INVALID_FRIEND_ID".equals(reason) ? context.getString(R.string.invalid_user_error) : "ALREADY_NEIGHBORS".equals(reason) ? context.getString(R.string.already_neighbors_error) :
                        "CANT_ADD_SELF".equals(reason) ? context.getString(R.string.add_yourself_as_neighbor_error) : "INVALID_INVITE_CODE".equals(reason) ? context.getString(R.string.add_yourself_as_neighbor_error)
                                :
                                defaultGoalError;


                ErrorDialogFragment errDlgFrag = new ErrorDialogFragment(goalError);
                errDlgFrag.show(getFragmentManager());
            }
            // Default goal error
            else {
                // Reached only when the message is empty and there is no response.
                ErrorDialogFragment.displayError(R.string.error_loading_goal_string, R.string.add_yourself_as_neighbor_error, this.getContext());
            }
            // Dismisses only while attached to an activity; otherwise nothing is shown and the
            // dialog stays.
            dismiss();
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        WaitDialog.close();

        HashMap<String, Object> returnValues = (HashMap<String, Object>) response.mReturnValue;
        // The "success" value decides between goal re-checking and an error alert.
        if ((Boolean) returnValues.get("success")) {
            // Send event saying referal happened, and a goal may have completed
            mDidReferal = true;
            // Each goal re-evaluates itself for the referral. Goals that are now complete but
            // whose completion has not yet been shown are wrapped in a GoalContainer and sent to
            // the controller's observers.
            for (Goal goal : RPGPlusApplication.gameModel().getAllGoals()) {
                goal.willReferalCompleteGoal();
                if (goal.mIsComplete && !goal.mIsCompleteShown) {
                    GoalContainer container = new GoalContainer();
                    container.mGoal = goal;
                    RPGPlusApplication.controller().notifyObservers(container);
                }
            }

        } else {
            if (getActivity() != null) {
                final Resources resources = getResources();

                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.Theme_Transparent_Sandstone));
                builder.setTitle(resources.getString(R.string.goal_invite_neighbors_error))
                        .setPositiveButton(resources.getString(R.string.ok), null);
                // INVALID_INVITE_CODE is turned into a string resource; any other reason is shown
                // as the raw server text.
                String result = (String) returnValues.get("reason");
                if ("INVALID_INVITE_CODE".equals(result)) {
                    builder.setMessage(resources.getString(R.string.add_yourself_as_neighbor_error));
                } else {
                    builder.setMessage(result);
                }
                builder.show();

            }

        }
        // Both branches end here, so the dialog closes whether the referral succeeded or not.
        dismiss();
    }

    @Override
    public void onDetach() {
        // Undoes the registerForContextMenu calls made in onCreateView, then hides the fields
        // before the fragment detaches.
        unregisterForContextMenu(mMafiaCodePart1);
        unregisterForContextMenu(mMafiaCodePart2);
        unregisterForContextMenu(mMafiaCodePart3);

        mMafiaCodePart1.setVisibility(View.GONE);
        mMafiaCodePart2.setVisibility(View.GONE);
        mMafiaCodePart3.setVisibility(View.GONE);

        super.onDetach();
    }
}
