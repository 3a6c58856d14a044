/*
 * Shows the guild's pending join requests in a list and lets a member with the right permission
 * accept or reject them one at a time or all at once, or open an applicant's profile. Its data
 * lives in the parent GuildTabFragment: onResume reads the parent's loaded guild details and the
 * member's own permissions, and each successful accept or reject replaces those details with the
 * server's reply and refreshes the list. Row icons and the two bulk buttons route to onClick,
 * which builds a parameter map and opens a GuildRequestDialog that is given this fragment.
 * sendCommand sends an accept or reject command and mRequestCommandProtocol handles its reply.
 * Every handler casts getParentFragment() to GuildTabFragment, so the fragment must be hosted
 * inside one.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildApplicantInfo;
import jp.talveren.rpgplus.data.json.guild.GuildDetails;
import jp.talveren.rpgplus.data.json.guild.GuildJoinRequests;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildRequestListAdapter;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildRequestDialog;
import jp.talveren.rpgplus.models.PlayerInfo;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

/**
 * This class handles the fragment that contains all guild join requests.
 *
 */
public class GuildRequestFragment extends RPGPlusFragment implements View.OnClickListener {
    /**
     * Looked up in onResume, not onCreateView; the success handler of mRequestCommandProtocol also
     * uses it, so a reply arriving before the first onResume would find it unset.
     */
    public ListView mGuildRequestListView;
    /**
     * Created once per fragment instance and reused by onResume and by the command success
     * handler, which both feed it the parent's current request list.
     */
    final GuildRequestListAdapter mAdapter = new GuildRequestListAdapter(this);
    /**
     * Kept so that onResume and the command handlers can find the buttons and the empty-list text
     * after onCreateView has returned.
     */
    View mRootView;

    /**
     * Inflates the layout without attaching it, since the fragment system adds the returned view.
     * It sends both bulk buttons' clicks to this fragment's onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_guildrequestfragment, container, false);
        StyleableButton acceptAll = (StyleableButton) mRootView.findViewById(R.id.guild_request_accept_all);
        acceptAll.setOnClickListener(this);
        StyleableButton rejectAll = (StyleableButton) mRootView.findViewById(R.id.guild_request_reject_all);
        rejectAll.setOnClickListener(this);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mGuildRequestListView = (ListView) mRootView.findViewById(R.id.guild_requests_list_view);
        // Read from the parent each time the fragment resumes, so the list reflects whatever guild
        // details the parent last stored; the value may be null.
        ArrayList<GuildJoinRequests> requests = ((GuildTabFragment) getParentFragment()).mGuildLoad.mJoinRequests;
        // The bulk buttons are shown only when the member's permissions contain
        // "accept_join_request". INVISIBLE keeps their space in the layout.
        if (((GuildTabFragment) getParentFragment()).mGuildSelf.mPermissions.contains("accept_join_request")) {
            ((StyleableButton) mRootView.findViewById(R.id.guild_request_accept_all)).setVisibility(View.VISIBLE);
            ((StyleableButton) mRootView.findViewById(R.id.guild_request_reject_all)).setVisibility(View.VISIBLE);
        } else {
            ((StyleableButton) mRootView.findViewById(R.id.guild_request_accept_all)).setVisibility(View.INVISIBLE);
            ((StyleableButton) mRootView.findViewById(R.id.guild_request_reject_all)).setVisibility(View.INVISIBLE);
        }
        // An empty or null list overrides the permission result with GONE, so the buttons
        // disappear and take no space. The empty-list text is hidden only when there is at least
        // one request.
        if (requests == null || requests.size() <= 0) {
            ((StyleableButton) mRootView.findViewById(R.id.guild_request_accept_all)).setVisibility(View.GONE);
            ((StyleableButton) mRootView.findViewById(R.id.guild_request_reject_all)).setVisibility(View.GONE);
        } else {
            ((CustomTextView) mRootView.findViewById(R.id.guild_request_empty_tv)).setVisibility(View.INVISIBLE);
        }
        // The adapter is attached before its list is set and refreshed, so the view draws the new
        // data on the next layout pass.
        mGuildRequestListView.setAdapter(mAdapter);
        mAdapter.setList(requests);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on the clicked view's id. Row icons and the profile button carry their
     * GuildJoinRequests in the view tag. For example, tapping the hospital icon on a row for
     * player P builds {requested_from_player_id: P} and opens a reject confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        GuildJoinRequests join;
        ParamsMap map = new ParamsMap();
        switch (v.getId()) {
            // The hospital icon maps to the single reject command.
            case R.id.player_guild_info_dialog_hospital_icon:
                join = (GuildJoinRequests) v.getTag();
                map.clear();
                map.put("requested_from_player_id", join.mPlayerId);
                new GuildRequestDialog(GuildRequestFragment.this, this.getText(R.string.guild_reject).toString(), join, "reject_join_request", map).show(getFragmentManager());
                break;
            // The prison icon maps to the single accept command.
            case R.id.player_guild_info_dialog_prison_icon:
                join = (GuildJoinRequests) v.getTag();
                map.clear();
                map.put("requested_from_player_id", join.mPlayerId);
                new GuildRequestDialog(GuildRequestFragment.this, this.getText(R.string.guild_accept).toString(), join, "accept_join_request", map).show(getFragmentManager());
                break;
            // Loads the applicant's details instead of opening a dialog. The wait dialog shown
            // here is closed by mApplicantDetailsProtocol on both success and error.
            case R.id.guild_profile_dialog_button_layout:
                join = (GuildJoinRequests) v.getTag();
                ParamsMap params = new ParamsMap();
                params.put("player_id", join.mPlayerId);
                WaitDialog.show(this.getActivity());
                new MapCommand("get_applicant_details", "guilds.guilds", params, Command.SYNCHRONOUS, null, mApplicantDetailsProtocol);
                break;
            // The bulk actions pass a null request and an empty parameter map, because the command
            // covers every pending request.
            case R.id.guild_request_accept_all:
                map.clear();
                new GuildRequestDialog(GuildRequestFragment.this, this.getText(R.string.guild_accept_all).toString(), null, "accept_all_join_requests", map).show(getFragmentManager());
                break;
            case R.id.guild_request_reject_all:
                map.clear();
                new GuildRequestDialog(GuildRequestFragment.this, this.getText(R.string.guild_reject_all).toString(), null, "reject_all_join_requests", map).show(getFragmentManager());
                break;
        }
    }

    //Sends an accept/reject command; the result is handled by mRequestCommandProtocol
    public void sendCommand(String command, ParamsMap map) {
        // Shows the wait dialog before the command is sent; both handlers of
        // mRequestCommandProtocol close it.
        WaitDialog.show(this.getActivity());
        new MapCommand(command, "guilds.guilds", map, Command.SYNCHRONOUS, null, mRequestCommandProtocol);
    }

    /**
     * Success/error handler for the accept/reject commands.
     */
    private final CommandProtocol mRequestCommandProtocol = new CommandProtocol() {

        @Override
        public final void onCommandError(CommandResponse response, String singleErrorDetails, String errorType) {
            // Closes the wait dialog first, so it never stays on screen behind the error dialog.
            WaitDialog.close();
            // These defaults are used when there is no response. "GENERIC_ERROR" matches none of
            // the four method names, so such errors fall through to the last branch, which shows
            // the raw error type and details.
            String method = "GENERIC_ERROR";
            String reason = "GENERIC_ERROR";
            if (response != null) {
                method = response.mMethod;
                // The return value of a failed command is read as a map whose "reason" entry names
                // the error code.
                @SuppressWarnings("unchecked") HashMap<String, Object> errorDetails = (HashMap<String, Object>) response.mReturnValue;
                reason = (String) errorDetails.get("reason");
            }
            // The default title, message and dismiss listener are set first; each case below
            // overrides only what it needs.
            ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
            dialogFragment.setDefaultTitle(R.string.error);
            dialogFragment.setDefaultMessage(R.string.guild_generic_error);
            dialogFragment.setPositiveButton(R.string.ok, mDismissListener);
            if (method.equals("accept_join_request")) {
                // Converts the reason string to a GUILD_ERROR_CODES constant, with GENERIC_ERROR
                // passed as the fallback. Reasons outside the listed cases reach the default
                // branch, which shows the server's error type and details.
                switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                    case ALREADY_IN_GUILD:
                        dialogFragment.setTitle(R.string.string_7f0804cf);
                        dialogFragment.setMessage(R.string.guild_already_in_guild);
                        break;
                    case NOT_IN_GUILD:
                        dialogFragment.setTitle(R.string.string_7f0804e0);
                        dialogFragment.setMessage(R.string.guild_not_in_guild);
                        // Not in guild, insufficient rank and member capacity errors use
                        // mRestartListener, so dismissing the dialog restarts the parent guild
                        // tab.
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    case INSUFFICIENT_RANK:
                        dialogFragment.setTitle(R.string.string_7f0804d5);
                        dialogFragment.setMessage(R.string.guild_insufficient_privs);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    case INVALID_PARAMETERS:
                        dialogFragment.setTitle(R.string.string_7f0804db);
                        dialogFragment.setMessage(R.string.guild_invalid_parms);
                        break;
                    case WD_EVENT_ACTIVE:
                        dialogFragment.setTitle(R.string.string_7f0804e4);
                        dialogFragment.setMessage(R.string.guild_wd_active);
                        break;
                    case MEMBER_CAPACITY_REACHED:
                        dialogFragment.setTitle(R.string.string_7f0804dd);
                        dialogFragment.setMessage(R.string.guild_max_membership);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    default:
                        dialogFragment.setTitle(errorType);
                        dialogFragment.setMessage(singleErrorDetails);
                        dialogFragment.setPositiveButton(R.string.ok, mErrorDismissListener);
                }
            } else if (method.equals("reject_join_request")) {
                // A single reject handles only the rank, parameter and not-in-guild codes; any
                // other reason goes to the default branch.
                switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                    case INSUFFICIENT_RANK:
                        dialogFragment.setTitle(R.string.string_7f0804d5);
                        dialogFragment.setMessage(R.string.guild_insufficient_privs);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    case INVALID_PARAMETERS:
                        dialogFragment.setTitle(R.string.string_7f0804db);
                        dialogFragment.setMessage(R.string.guild_invalid_parms);
                        break;
                    case NOT_IN_GUILD:
                        dialogFragment.setTitle(R.string.string_7f0804e0);
                        dialogFragment.setMessage(R.string.guild_not_in_guild);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    default:
                        dialogFragment.setTitle(errorType);
                        dialogFragment.setMessage(singleErrorDetails);
                        dialogFragment.setPositiveButton(R.string.ok, mErrorDismissListener);
                }
            } else if (method.equals("accept_all_join_requests")) {
                switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                    case ALREADY_IN_GUILD:
                        dialogFragment.setTitle(R.string.string_7f0804cf);
                        // Unlike a single accept, ALREADY_IN_GUILD here uses a different message
                        // string, and MEMBER_CAPACITY_REACHED uses guild_max_membership_all.
                        dialogFragment.setMessage(R.string.string_7f0804ec);
                        break;
                    case NOT_IN_GUILD:
                        dialogFragment.setTitle(R.string.string_7f0804e0);
                        dialogFragment.setMessage(R.string.guild_not_in_guild);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    case INSUFFICIENT_RANK:
                        dialogFragment.setTitle(R.string.string_7f0804d5);
                        dialogFragment.setMessage(R.string.guild_insufficient_privs);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    case WD_EVENT_ACTIVE:
                        dialogFragment.setTitle(R.string.string_7f0804e4);
                        dialogFragment.setMessage(R.string.guild_wd_active);
                        break;
                    case MEMBER_CAPACITY_REACHED:
                        dialogFragment.setTitle(R.string.string_7f0804dd);
                        dialogFragment.setMessage(R.string.guild_max_membership_all);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    default:
                        dialogFragment.setTitle(errorType);
                        dialogFragment.setMessage(singleErrorDetails);
                        dialogFragment.setPositiveButton(R.string.ok, mErrorDismissListener);
                }
            } else if (method.equals("reject_all_join_requests")) {
                // Reject-all handles only the rank and not-in-guild codes.
                switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                    case INSUFFICIENT_RANK:
                        dialogFragment.setTitle(R.string.string_7f0804d5);
                        dialogFragment.setMessage(R.string.guild_insufficient_privs);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    case NOT_IN_GUILD:
                        dialogFragment.setTitle(R.string.string_7f0804e0);
                        dialogFragment.setMessage(R.string.guild_not_in_guild);
                        dialogFragment.setPositiveButton(R.string.ok, mRestartListener);
                        break;
                    default:
                        dialogFragment.setTitle(errorType);
                        dialogFragment.setMessage(singleErrorDetails);
                        dialogFragment.setPositiveButton(R.string.ok, mErrorDismissListener);
                }
            } else {
                dialogFragment.setTitle(errorType);
                dialogFragment.setMessage(singleErrorDetails);
                dialogFragment.setPositiveButton(R.string.ok, mErrorDismissListener);
            }

            // Shown through the activity's support fragment manager rather than this fragment's
            // own manager.
            dialogFragment.show(GuildRequestFragment.this.getActivity().getSupportFragmentManager());
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // The reply is the guild's full details. They replace the parent's mGuildLoad, and
            // member ranks are updated before the members are scanned.
            WaitDialog.close();
            GuildTabFragment fragment = (GuildTabFragment) GuildRequestFragment.this.getParentFragment();
            fragment.mGuildLoad = (GuildDetails) response.mReturnValue;
            fragment.mGuildLoad.updateMemberRanks();
            GuildMember tempMember;
            // Finds the active player's own member entry, which carries the permissions read in
            // onResume, and takes the owner name from the member whose rank id is 1. If several
            // members match, the last one scanned wins.
            for (Object x : fragment.mGuildLoad.mGuildMembers.toArray()) {
                tempMember = (GuildMember) x;
                if (tempMember.mPlayerID.equals(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID())) {
                    fragment.mGuildSelf = (GuildMember) x;
                }
                if (tempMember.mRankId == 1) {
                    fragment.mGuildLoad.mSummary.mOwnerName = tempMember.mUsername;
                }
            }

            Map inventoryMap = new HashMap<>();
            // The count is reset and then summed over all inventory quantities. For example, two
            // entries with quantities 3 and 5 give 8. The map is keyed by item id, so a repeated
            // id keeps the later entry.
            fragment.mPrereqCount = 0;
            for (int i = 0; i < fragment.mGuildLoad.mInventoryList.size(); i++) {
                inventoryMap.put(fragment.mGuildLoad.mInventoryList.get(i).mItemId, fragment.mGuildLoad.mInventoryList.get(i));
                fragment.mPrereqCount += fragment.mGuildLoad.mInventoryList.get(i).mQuantity;
            }

            fragment.mInventoryMap = inventoryMap;
            // Called after the parent's guild details and inventory map have both been replaced.
            fragment.updateRequestTabText();

            // Re-read from the parent's new details, so the list shows the requests that remain
            // after the command.
            ArrayList<GuildJoinRequests> requests = ((GuildTabFragment) GuildRequestFragment.this.getParentFragment()).mGuildLoad.mJoinRequests;
            mAdapter.setList(requests);
            mGuildRequestListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The application-wide game model is given the same guild details object as the
            // parent.
            RPGPlusApplication.gameModel().mGuild = fragment.mGuildLoad;
            // Same visibility rule as onResume but without the permission check. When requests
            // remain, the buttons keep whatever visibility they already had.
            if (requests != null && requests.size() > 0) {
                ((CustomTextView) GuildRequestFragment.this.mRootView.findViewById(R.id.guild_request_empty_tv)).setVisibility(View.INVISIBLE);
            } else {
                ((StyleableButton) GuildRequestFragment.this.mRootView.findViewById(R.id.guild_request_accept_all)).setVisibility(View.GONE);
                ((StyleableButton) GuildRequestFragment.this.mRootView.findViewById(R.id.guild_request_reject_all)).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Success/error handler for loading an applicant's details.
     */
    private final CommandProtocol mApplicantDetailsProtocol = new CommandProtocol() {

        @Override
        public final void onCommandError(CommandResponse response, String singleErrorDetails, String errorType) {
            // Taken before the wait dialog is closed. When the activity is finishing, no error
            // dialog is shown.
            boolean mActivityRunning = GuildRequestFragment.this.getActivity().isFinishing() ? false : true;
            WaitDialog.close();
            // Non-empty server details are shown as they are; an empty string shows the generic
            // guild_recieve_error text instead.
            if (!"".equals(singleErrorDetails) && mActivityRunning) {
                new ErrorDialogFragment(singleErrorDetails).show(GuildRequestFragment.this.getFragmentManager());
            } else if (mActivityRunning) {
                new ErrorDialogFragment(GuildRequestFragment.this.getString(R.string.guild_recieve_error)).show(GuildRequestFragment.this.getFragmentManager());
            }
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // The reply is the applicant's data. Its parts are combined into a PlayerInfo and
            // stored on the map model before the profile dialog opens.
            GuildApplicantInfo temp = (GuildApplicantInfo) response.mReturnValue;
            RPGPlusApplication.mapModel().mPlayerInfo = new PlayerInfo(temp.mPlayer, temp.mPlayerOutfit, temp.mPlayerItems, temp.mPlayerPosts, temp.mPlayerBonuses);
            ((GuildTabFragment) GuildRequestFragment.this.getParentFragment()).saveCurrentTab();
            // The parent saves its current tab before the profile dialog opens.
            DialogHelper.showGuildMemberProfileDialog(GuildRequestFragment.this.getContext(), GuildRequestFragment.this.getActivity().getSupportFragmentManager());
            // Closed only after the profile dialog has been requested, whereas the error path
            // closes it first.
            WaitDialog.close();
        }
    };

    //Default positive button of the error dialog; closes the dialog
    final DialogInterface.OnClickListener mDismissListener = new DialogInterface.OnClickListener() {
        // Default positive button of every error dialog; cases that set no listener of their own
        // keep it.
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    //Used for errors that are not specific to the accept/reject commands; closes the dialog
    final DialogInterface.OnClickListener mErrorDismissListener = new DialogInterface.OnClickListener() {
        // Set by each default branch, which shows the server's error type and details.
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    //Used for the insufficient rank, not in a guild and member capacity errors; restarts the guild tab and closes the dialog
    final DialogInterface.OnClickListener mRestartListener = new DialogInterface.OnClickListener() {
        // Restarts the parent guild tab before dismissing the dialog.
        public void onClick(DialogInterface dialog, int which) {
            ((GuildTabFragment) GuildRequestFragment.this.getParentFragment()).restartFragment();
            dialog.dismiss();
        }
    };

}
