/*
 * Shows a guild's members inside a parent GuildTabFragment and sends member-management commands to
 * the server. When the shared conscription flag is non-zero, the members are split into two lists
 * by member type, each behind its own tab header; otherwise the parent's member list is shown as
 * it is. Tapping a member name requests that member's details through detailsProtocol, which
 * stores the returned player data in the map model and opens a profile dialog. Remove, transfer,
 * rank-update and role-assign requests all use actionProtocol: on success it replaces the parent's
 * guild data and rebuilds the list, and on error it builds a dialog from the sent method and the
 * server's reason. Each request shows a WaitDialog first, and all four protocol callbacks close
 * it.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildDetails;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.data.json.guild.GuildMemeberInfo;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildMemberAdapter;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildPromoteDialog;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment.GUILD_ERROR_CODES;
import jp.talveren.rpgplus.models.PlayerInfo;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;

/**
 * onClick tells clicks apart by view id and casts the view's tag to GuildMember, so any view
 * routed here with a handled id must carry its member as the tag.
 */
public class GuildMembersFragment extends RPGPlusFragment implements View.OnClickListener {

    /**
     * A single adapter is created with the fragment and reused for the whole lifetime; each
     * refresh only swaps its list through setList.
     */
    final GuildMemberAdapter     memberAdapter         = new GuildMemberAdapter(this);
    public ListView              mGuildMemberListView;
    /**
     * When conscription is off, this refers to the parent's own member list rather than a separate
     * list; when it is on, it is the ArrayList from onCreateView that splitByMemberType refills.
     */
    List<GuildMember>            memberTypeMembers;
    /**
     * Filled only when conscription is on, with every member whose type differs from the
     * configured member-type value.
     */
    List<GuildMember>            otherTypeMembers;
    /**
     * Found only in the conscription layout, so both stay null when the flag is zero.
     */
    View                         memberTab, conscriptTab;

    /**
     * Callbacks for get_guild_member_details, which only a tap on a member name sends.
     */
    private final CommandProtocol         detailsProtocol       = new CommandProtocol() {
                                                                    @Override
                                                                    public void onCommandError(CommandResponse response, String message,
                                                                            String status) {

                                                                        WaitDialog.close();
                                                                        // The error dialog is skipped once the host activity
                                                                        // is finishing, so no dialog is shown on a closing
                                                                        // screen.
                                                                        boolean show = !GuildMembersFragment.this.getActivity().isFinishing();

                                                                        // A non-empty server message is shown as it is, and
                                                                        // an empty one is replaced by the generic
                                                                        // server-error string; a null message also takes the
                                                                        // first branch, because "".equals(null) is false.
                                                                        if (!"".equals(message) && show) {
                                                                            ErrorDialogFragment dialog = new ErrorDialogFragment(message);
                                                                            dialog.show(GuildMembersFragment.this.getFragmentManager());
                                                                        }
                                                                        else if (show) {
                                                                            ErrorDialogFragment dialog = new ErrorDialogFragment(getString(R.string.command_misc_server_error));
                                                                            dialog.show(GuildMembersFragment.this.getFragmentManager());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onCommandSuccess(CommandResponse response) {
                                                                        WaitDialog.close();
                                                                        // The cast assumes this command's return value is a
                                                                        // GuildMemeberInfo.
                                                                        GuildMemeberInfo returnValue = (GuildMemeberInfo) response.mReturnValue;

                                                                        // The shared player info in the map model is
                                                                        // overwritten with the selected member's player,
                                                                        // outfit, items, posts and bonuses, and the parent's
                                                                        // current tab is saved, before the profile dialog
                                                                        // opens.
                                                                        RPGPlusApplication.mapModel().mPlayerInfo = new PlayerInfo(returnValue.mPlayer,
                                                                                returnValue.mPlayerOutfit, returnValue.mPlayerItems, returnValue.mPlayerPosts,
                                                                                returnValue.mPlayerBonuses);
                                                                        ((GuildTabFragment) GuildMembersFragment.this.getParentFragment()).saveCurrentTab();
                                                                        DialogHelper.showGuildMemberProfileDialog(GuildMembersFragment.this.getContext(),
                                                                                GuildMembersFragment.this.getFragmentManager());
                                                                    }
                                                               };

    /**
     * Default positive-button action for actionProtocol's error dialog, which only closes the
     * dialog; several error cases replace it with the parent's restart or finish button.
     */
    final DialogInterface.OnClickListener dismissListener       = new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                };

    /**
     * Shared by all four member-management commands, so its error handler must recover which
     * command failed from the response itself.
     */
    private final CommandProtocol         actionProtocol        = new CommandProtocol() {

                                                                    /************************************************************
                                                                     * ErrorDialog: Defaults:
                                                                     * -Title:GENERIC
                                                                     * -Message:RESTART_ACTION
                                                                     * -PosButton:FINISH
                                                                     ************************************************************/
                                                                    @Override
                                                                    public void onCommandError(CommandResponse response, String message,
                                                                            String status) {
                                                                        WaitDialog.close();

                                                                        // rootMethod and errorType to check against for errors
                                                                        String actionSent = "GENERIC_ERROR", errorCode = "GENERIC_ERROR";

                                                                        // Get action sent for check
                                                                        if (response != null) {
                                                                            // With a null response both strings stay
                                                                            // "GENERIC_ERROR", which matches none of the three
                                                                            // method names below, so the general branch is
                                                                            // taken.
                                                                            actionSent = response.mMethod;

                                                                            // Get error type from response
                                                                            HashMap<String, String> returnValues = (HashMap<String, String>) response.mReturnValue;
                                                                            // The reason comes from the "reason" key of the
                                                                            // return value, which this line treats as a string
                                                                            // map.
                                                                            errorCode = returnValues.get("reason");
                                                                        }

                                                                        // Defaults are set first so that each case below
                                                                        // only overrides what differs; INVALID_PARAMETERS
                                                                        // and WD_EVENT_ACTIVE keep the dismiss-only button.
                                                                        ErrorDialogFragment dialog = new ErrorDialogFragment();
                                                                        dialog.setDefaultTitle(R.string.guiderror_title_generic);
                                                                        dialog.setDefaultMessage(R.string.guiderror_message_restart);
                                                                        dialog.setPositiveButton(R.string.global_button_finish, dismissListener);

                                                                        // Remove Member Errors
                                                                        if (actionSent.equals("remove_member")) {
                                                                            // GENERIC_ERROR is passed as the fallback argument,
                                                                            // and any enum value without its own case,
                                                                            // GENERIC_ERROR included, reaches default, which
                                                                            // shows the server's status and message with the
                                                                            // parent's finishButton.
                                                                            GUILD_ERROR_CODES errorEnum = StringUtil.stringToEnum(
                                                                                    GUILD_ERROR_CODES.class, errorCode,
                                                                                    GUILD_ERROR_CODES.GENERIC_ERROR);
                                                                            switch (errorEnum) {
                                                                            // Rank, member-not-found and not-in-guild errors use
                                                                            // the parent's restartButton, while parameter and
                                                                            // event errors keep dismissListener.
                                                                            case INSUFFICIENT_RANK:
                                                                                dialog.setTitle(R.string.guiderror_title_rank);
                                                                                dialog.setMessage(R.string.guiderror_message_rank);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            case INVALID_PARAMETERS:
                                                                                dialog.setTitle(R.string.guiderror_title_params);
                                                                                dialog.setMessage(R.string.guiderror_message_params);
                                                                                break;

                                                                            case MEMBER_NOT_FOUND:
                                                                                dialog.setTitle(R.string.guiderror_title_membernotfound);
                                                                                dialog.setMessage(R.string.guiderror_message_membernotfound);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            case NOT_IN_GUILD:
                                                                                dialog.setTitle(R.string.guiderror_title_notinguild);
                                                                                dialog.setMessage(R.string.guiderror_message_notinguild);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            // This event case exists only for remove_member; for
                                                                            // the other two methods the same reason falls
                                                                            // through to their default branch.
                                                                            case WD_EVENT_ACTIVE:
                                                                                dialog.setTitle(R.string.guiderror_title_wdevent);
                                                                                dialog.setMessage(R.string.guiderror_message_wdevent);
                                                                                break;

                                                                            default:
                                                                                dialog.setTitle(status);
                                                                                dialog.setMessage(message);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).finishButton);
                                                                            }

                                                                        }

                                                                        // Update Member Errors
                                                                        else if (actionSent.equals("update_member_rank")) {
                                                                            // Same mapping as for removal, except that the
                                                                            // not-found message is rank-specific and there is no
                                                                            // WD_EVENT_ACTIVE case.
                                                                            GUILD_ERROR_CODES errorEnum = StringUtil.stringToEnum(
                                                                                    GUILD_ERROR_CODES.class, errorCode,
                                                                                    GUILD_ERROR_CODES.GENERIC_ERROR);
                                                                            switch (errorEnum) {
                                                                            case INSUFFICIENT_RANK:
                                                                                dialog.setTitle(R.string.guiderror_title_rank);
                                                                                dialog.setMessage(R.string.guiderror_message_rank);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            case INVALID_PARAMETERS:
                                                                                dialog.setTitle(R.string.guiderror_title_params);
                                                                                dialog.setMessage(R.string.guiderror_message_params);
                                                                                break;

                                                                            case MEMBER_NOT_FOUND:
                                                                                dialog.setTitle(R.string.guiderror_title_membernotfound);
                                                                                // The title is shared with the other not-found
                                                                                // cases, but the message string is specific to rank
                                                                                // updates.
                                                                                dialog.setMessage(R.string.guiderror_message_rankmembernotfound);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            case NOT_IN_GUILD:
                                                                                dialog.setTitle(R.string.guiderror_title_notinguild);
                                                                                dialog.setMessage(R.string.guiderror_message_notinguild);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            default:
                                                                                dialog.setTitle(status);
                                                                                dialog.setMessage(message);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).finishButton);
                                                                            }
                                                                        }

                                                                        // Transfer Ownership Errors
                                                                        else if (actionSent.equals("transfer_guild_ownership")) {
                                                                            // Same mapping again, with a transfer-specific
                                                                            // not-found message and no WD_EVENT_ACTIVE case.
                                                                            GUILD_ERROR_CODES errorEnum = StringUtil.stringToEnum(
                                                                                    GUILD_ERROR_CODES.class, errorCode,
                                                                                    GUILD_ERROR_CODES.GENERIC_ERROR);
                                                                            switch (errorEnum) {
                                                                            case INSUFFICIENT_RANK:
                                                                                dialog.setTitle(R.string.guiderror_title_rank);
                                                                                dialog.setMessage(R.string.guiderror_message_rank);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            case INVALID_PARAMETERS:
                                                                                dialog.setTitle(R.string.guiderror_title_params);
                                                                                dialog.setMessage(R.string.guiderror_message_params);
                                                                                break;

                                                                            case MEMBER_NOT_FOUND:
                                                                                dialog.setTitle(R.string.guiderror_title_membernotfound);
                                                                                // The title matches the other not-found cases; only
                                                                                // this message string is specific to ownership
                                                                                // transfers.
                                                                                dialog.setMessage(R.string.guiderror_message_transfermembernotfound);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            case NOT_IN_GUILD:
                                                                                dialog.setTitle(R.string.guiderror_title_notinguild);
                                                                                dialog.setMessage(R.string.guiderror_message_notinguild);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).restartButton);
                                                                                break;

                                                                            default:
                                                                                dialog.setTitle(status);
                                                                                dialog.setMessage(message);
                                                                                dialog.setPositiveButton(R.string.global_button_finish,
                                                                                        ((GuildTabFragment) getParentFragment()).finishButton);
                                                                            }
                                                                        }
                                                                        // General Errors
                                                                        else {
                                                                            // Covers assign_unique_role, any other method name
                                                                            // and a null response: server status as title,
                                                                            // server message as body, and the parent's
                                                                            // finishButton.
                                                                            dialog.setTitle(status);
                                                                            dialog.setMessage(message);
                                                                            dialog.setPositiveButton(R.string.global_button_finish,
                                                                                    ((GuildTabFragment) getParentFragment()).finishButton);
                                                                        }

                                                                        // This dialog goes through the activity's support
                                                                        // fragment manager, whereas detailsProtocol uses the
                                                                        // fragment's own manager.
                                                                        dialog.show(GuildMembersFragment.this.getActivity()
                                                                                .getSupportFragmentManager());
                                                                    }

                                                                    @Override
                                                                    public void onCommandSuccess(CommandResponse response) {
                                                                        WaitDialog.close();

                                                                        // Every successful action is assumed to return the
                                                                        // full guild details, which replace the parent's
                                                                        // mGuildLoad outright.
                                                                        GuildTabFragment guildFragment = (GuildTabFragment) getParentFragment();
                                                                        guildFragment.mGuildLoad = (GuildDetails) response.mReturnValue;

                                                                        // The rank update runs before the scan below, which
                                                                        // reads mRankId to find the owner.
                                                                        guildFragment.mGuildLoad.updateMemberRanks();

                                                                        // Find the current user's membership and the guild owner's name
                                                                        for (GuildMember member : guildFragment.mGuildLoad.mGuildMembers
                                                                                .toArray(new GuildMember[0])) {
                                                                            // The current user is matched by player id; if no
                                                                            // member matches, mGuildSelf keeps whatever value it
                                                                            // held before.
                                                                            if (member.mPlayerID.equals(RPGPlusApplication.gameModel().mActivePlayer
                                                                                    .getPlayerID())) {
                                                                                guildFragment.mGuildSelf = member;
                                                                            }
                                                                            // Rank id 1 marks the owner; if several members had
                                                                            // rank 1, the last one scanned would set the name.
                                                                            if (member.mRankId == 1) {
                                                                                guildFragment.mGuildLoad.mSummary.mOwnerName = member.mUsername;
                                                                            }
                                                                        }

                                                                        // Construct map of inventory
                                                                        Map inventoryMap = new HashMap<>();
                                                                        // The map is keyed by item id, and count sums every
                                                                        // entry's quantity. For example, items 4×3 and 9×5
                                                                        // give a count of 8. Two entries with the same id,
                                                                        // say id 7 with quantities 2 and 4, leave only the
                                                                        // second in the map but still add 6 to the count.
                                                                        int count = 0;

                                                                        // Add all guild inventory objects to the map and total their quantities
                                                                        for (int i = 0; i < guildFragment.mGuildLoad.mInventoryList.size(); i++) {
                                                                            inventoryMap.put(guildFragment.mGuildLoad.mInventoryList.get(i).mItemId,
                                                                                    guildFragment.mGuildLoad.mInventoryList.get(i));
                                                                            count += guildFragment.mGuildLoad.mInventoryList.get(i).mQuantity;
                                                                        }

                                                                        // Update map with new values
                                                                        guildFragment.mInventoryMap = inventoryMap;
                                                                        // The tab text is refreshed only after both the map
                                                                        // and the count have been assigned.
                                                                        guildFragment.mPrereqCount = count;
                                                                        guildFragment.updateRequestTabText();

                                                                        List<GuildMember> members = guildFragment.mGuildLoad.mGuildMembers;

                                                                        // Same flag check as onCreateView; splitByMemberType
                                                                        // refills the two existing lists in place and does
                                                                        // not call setList on the adapter.
                                                                        if (RPGPlusApplication.gameModel().mSharedGameProperties.mGuildConscriptionEnable != 0) {
                                                                            splitByMemberType(members);
                                                                        }
                                                                        else {
                                                                            // Without conscription the new guild list replaces
                                                                            // the shown list directly, keeping memberTypeMembers
                                                                            // pointed at the same list as the adapter.
                                                                            memberTypeMembers = members;
                                                                            memberAdapter.setList(members);
                                                                        }

                                                                        // Set member list
                                                                        mGuildMemberListView.setAdapter(memberAdapter);
                                                                        // Same order as showMembers: notify first, then
                                                                        // apply the rank ordering.
                                                                        memberAdapter.notifyDataSetChanged();
                                                                        // Sorts by ascending mRankId, so rank 1 comes first;
                                                                        // for example, ranks 3, 1, 2 become 1, 2, 3, and a
                                                                        // null entry compares equal to anything.
                                                                        memberAdapter.orderBy(new Comparator<GuildMember>() {
                                                                            @Override
                                                                            public int compare(GuildMember lhs, GuildMember rhs) {

                                                                                if (lhs == null || rhs == null) {
                                                                                    return 0;
                                                                                }
                                                                                else {
                                                                                    if (lhs.mRankId < rhs.mRankId) {
                                                                                        return -1;
                                                                                    }
                                                                                    else if (lhs.mRankId == rhs.mRankId) {
                                                                                        return 0;
                                                                                    }
                                                                                    else {
                                                                                        return 1;
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                    }

                                                                };

    /**
     * Ids other than the two handled below are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layout_guild_mainmembercell_membername:
            ParamsMap params = new ParamsMap();
            // The server identifies the member by player id, taken from the GuildMember stored as
            // the clicked view's tag.
            params.put("member_id", ((GuildMember) view.getTag()).mPlayerID);

            // The wait dialog is shown before the command is built, and detailsProtocol closes it
            // on both success and error.
            WaitDialog.show(getActivity());
            new MapCommand("get_guild_member_details", "guilds.guilds", params, Command.SYNCHRONOUS, null, detailsProtocol);
            break;

        case R.id.layout_guild_maincell_rankbutton:
            // The promote dialog gets this fragment and the tapped member, so it can call back
            // into the public action methods below.
            new GuildPromoteDialog(this, (GuildMember) view.getTag()).show(getFragmentManager());
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout;
        // The conscription flag picks the tabbed layout, and the same flag decides below whether
        // the members are split.
        if (RPGPlusApplication.gameModel().mSharedGameProperties.mGuildConscriptionEnable != 0) {
            layout = inflater.inflate(R.layout.layout_guild_member, container, false);
        }
        else {
            layout = inflater.inflate(R.layout.layout_guild_members, container, false);
        }

        // Fresh lists are created on every view creation; without conscription the first one is
        // replaced by the parent's list a few lines below.
        memberTypeMembers = new ArrayList<>();
        otherTypeMembers = new ArrayList<>();
        mGuildMemberListView = (ListView) layout.findViewById(R.id.layout_guild_member_listview);
        // The parent must be a GuildTabFragment whose mGuildLoad is already loaded before this
        // view is created.
        List<GuildMember> members = ((GuildTabFragment) getParentFragment()).mGuildLoad.mGuildMembers;
        if (RPGPlusApplication.gameModel().mSharedGameProperties.mGuildConscriptionEnable != 0) {
            splitByMemberType(members);

            memberTab = layout.findViewById(R.id.layout_mainguild_memberstab_namebar);
            conscriptTab = layout.findViewById(R.id.layout_mainguild_conscriptiontab_namebar);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on the tab that is already selected does nothing; otherwise that
                    // tab's list is shown and the selection flags are swapped, so exactly one
                    // header stays selected.
                    if (!view.isSelected()) {
                        if (view == memberTab) {
                            showMembers(memberTypeMembers);
                            memberTab.setSelected(true);
                            conscriptTab.setSelected(false);
                        }
                        else {
                            showMembers(otherTypeMembers);
                            memberTab.setSelected(false);
                            conscriptTab.setSelected(true);
                        }
                    }
                }
            };

            memberTab.setOnClickListener(listener);
            conscriptTab.setOnClickListener(listener);
            // The member tab starts selected, matching the memberTypeMembers list shown at the end
            // of this method.
            memberTab.setSelected(true);
        }
        else {
            memberTypeMembers = members;
        }
        // The adapter is attached before showMembers gives it a list, so the same adapter instance
        // serves every later tab switch and refresh.
        mGuildMemberListView.setAdapter(memberAdapter);
        showMembers(memberTypeMembers);

        return layout;
    }

    /**
     * Both lists are cleared and then refilled on every call, so calling it again with new data
     * replaces the old split rather than appending; mMemberType must be non-null because equals is
     * called on it.
     */
    final void splitByMemberType(List<GuildMember> members) {
        memberTypeMembers.clear();
        otherTypeMembers.clear();
        for (GuildMember member : members) {
            // Members of types M, C and M, where M is the configured member type, give two entries
            // in memberTypeMembers and one in otherTypeMembers.
            if (member.mMemberType.equals(RPGPlusApplication.gameModel().mSharedGameProperties.mGuildMemberTypeMember)) {
                memberTypeMembers.add(member);
            }
            else {
                otherTypeMembers.add(member);
            }
        }
    }

    /**
     * The list is set and the change notified before orderBy applies the rank ordering, the same
     * sequence the action success path uses.
     */
    final void showMembers(List<GuildMember> members) {
        memberAdapter.setList(members);
        memberAdapter.notifyDataSetChanged();
        memberAdapter.orderBy(new Comparator<GuildMember>() {
            @Override
            public int compare(GuildMember lhs, GuildMember rhs) {
                // A null entry compares as equal to anything, so null entries do not throw.
                if (lhs == null || rhs == null) {
                    return 0;
                }
                // The explicit comparisons return -1, 0 or 1 instead of subtracting the rank ids.
                if (lhs.mRankId < rhs.mRankId) {
                    return -1;
                }
                else if (lhs.mRankId == rhs.mRankId) {
                    return 0;
                }
                return 1;
            }
        });
    }

    /**
     * The caller supplies the request parameters; like the other public actions, this shows the
     * wait dialog and routes the reply through actionProtocol.
     */
    public void removeMemberFromGuild(ParamsMap memberInfo) {
        WaitDialog.show(getActivity());
        new MapCommand("remove_member", "guilds.guilds", memberInfo, Command.SYNCHRONOUS, null, actionProtocol);
    }

    /**
     * A transfer failure is reported through the transfer_guild_ownership branch of
     * actionProtocol's error handler.
     */
    public void switchGuildOwner(ParamsMap memberInfo) {
        WaitDialog.show(getActivity());
        new MapCommand("transfer_guild_ownership", "guilds.guilds", memberInfo, Command.SYNCHRONOUS, null, actionProtocol);
    }

    /**
     * A rank-update failure uses the update_member_rank branch, which has its own not-found
     * message.
     */
    public void updateGuildMember(ParamsMap memberInfo) {
        WaitDialog.show(getActivity());
        new MapCommand("update_member_rank", "guilds.guilds", memberInfo, Command.SYNCHRONOUS, null, actionProtocol);
    }

    /**
     * assign_unique_role has no branch of its own in actionProtocol, so its errors always show the
     * server's status and message with the finish button.
     */
    public void assignDefenseLeader(ParamsMap map) {
        WaitDialog.show(getActivity());
        new MapCommand("assign_unique_role", "guilds.guilds", map, Command.SYNCHRONOUS, null, actionProtocol);
    }

}
