/*
 * Runs the guild screen. On first view creation it shows a wait dialog, reads the donatable item
 * id from the local database in the background, and then sends a synchronous "load_player_guild"
 * command. It passes itself as the handler for that command and refreshes the gold and mana
 * header. A GuildDetails success result is stored, scanned for the local player's record and the
 * leader's name, indexed into an item-id inventory map and published to the game model, and then
 * tabs are built for the player's rank. A NOT_IN_GUILD error rebuilds the tabs from a blank member
 * record; other errors show a dialog. restartFragment clears the tabs and repeats the load.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.GuildDonateables;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildDetails;
import jp.talveren.rpgplus.data.json.guild.GuildInventory;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.data.json.guild.GuildSummary;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusTabFragment;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildHeaderDialog;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.uilib.common.CustomFragmentTabHost;
import jp.talveren.uilib.common.CustomFragmentTabHost.ToggleEventListener;
import jp.talveren.uilib.text.CustomTextView;

public class GuildTabFragment extends RPGPlusTabFragment implements CommandProtocol, ToggleEventListener {
    /**
     * Key of the arguments Bundle entry read on first load to pick the tab index selected once
     * tabs are built.
     */
    public static final String INTENT_EXTRA_STARTING_TAB = "jp.talveren.rpgplus.extras.startingTab";
    /**
     * Index passed to setCurrentTab at the end of setupTabs; taken from the arguments on first
     * load, or recorded later by saveCurrentTab.
     */
    private int startingTab = 0;
    public static final int GUILD_NOT_MEMBER = 0;
    public static final int GUILD_LEADER = 1;
    public static final int GUILD_OFFICER = 2;
    public static final int GUILD_MEMBER = 3;
    /**
     * Details from the last successful load; null until onCommandSuccess receives a GuildDetails.
     */
    public GuildDetails mGuildLoad = null;
    /**
     * The local player's entry in the loaded member list; its mRankId decides which tab set
     * setupTabs builds, and it is replaced with a fresh GuildMember on NOT_IN_GUILD.
     */
    public GuildMember mGuildSelf = new GuildMember();
    public GuildSummary mSelectedGuild = null;
    /**
     * Rebuilt on each load, keyed by item id; a later inventory entry with the same id overwrites
     * an earlier one.
     */
    public Map<Integer, GuildInventory> mInventoryMap = null;
    /**
     * Sum of mQuantity over every inventory entry, reset to 0 before each load is counted.
     */
    public int mPrereqCount = 0;
    /**
     * Id of the donatable item read from the database; stays 0 when that item is not available,
     * and updateHeader looks up the mana count by it.
     */
    public int mConcreteId = 0;

    /**
     * True from onCreate until the first load is started, so a recreated view rebuilds tabs from
     * data already loaded instead of loading again.
     */
    private boolean needsLoad = true;

    private View rootView;
    public static final int MANA_CRYSTAL_ITEM_ID = 300000;

    final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    /**
     * Positive button of the error dialog shown in onCommandError; it only dismisses.
     */
    public final DialogInterface.OnClickListener finishButton = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    /**
     * Clears the tabs and reloads the guild before dismissing the dialog.
     */
    public final DialogInterface.OnClickListener restartButton = new DialogInterface.OnClickListener() {
        public final void onClick(DialogInterface dialog, int which) {
            restartFragment();
            dialog.dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment instance loads once, whatever state it is restored from.
        needsLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_guild_base, container, false);

        mTabHost = (CustomFragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        mChildFragmentManager = getChildFragmentManager();


        rootView.findViewById(R.id.guild_help_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showGuildWhatAreGuildsDialog(getContext(), getFragmentManager());
            }
        });

        if (needsLoad) {
            WaitDialog.show(getActivity());
            Bundle args = getArguments();
            if (args != null) {
                // Tab 0 is used when the key is absent.
                startingTab = args.getInt(INTENT_EXTRA_STARTING_TAB, 0);
            } else {
                startingTab = 0;
            }
            // The guild command is only sent in onPostExecute, after mConcreteId is read, so the
            // header's mana lookup already uses the right item id.
            Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTask() {
                @Override
                protected final void doInBackground(DatabaseAdapter database) {
                    GuildDonateables concrete = RPGPlusApplication.database().getGuildDonateableItem(database);
                    // When the item is unavailable, mConcreteId keeps its earlier value, 0 on a
                    // new instance.
                    if (concrete.mIsAvailable) {
                        mConcreteId = concrete.mDonateTypeId;
                    }
                }

                @Override
                protected final void onPostExecute() {
                    // Tabs are not built here; they are built in onCommandSuccess or
                    // onCommandError when the result arrives.
                    new MapCommand("load_player_guild", "guilds.guilds", null, Command.SYNCHRONOUS, null, GuildTabFragment.this);
                    updateHeader();
                }
            }.execute(GuildTabFragment.this);
            // Cleared as soon as the load is started, not when it completes.
            needsLoad = false;
        } else {
            // Reuses mGuildSelf and mGuildLoad from the earlier load.
            setupTabs();
        }
        return rootView;
    }

    public void updateHeader() {
        long gold = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
        ((CustomTextView) rootView.findViewById(R.id.gold_total_label)).setText(FormatUtil.formatNumberToLocalCurrency(gold));

        // If the player holds none of that item, the label shows 0.
        LocalPlayerInventoryItem mana = RPGPlusApplication.gameModel().mActivePlayer.getItemFromInventory(mConcreteId);

        int manaValue;

        if (mana != null) {
            manaValue = mana.getQuantity();
        } else {
            manaValue = 0;
        }
        ((CustomTextView) rootView.findViewById(R.id.mana_total_label)).setText(FormatUtil.formatNumberToLocalCurrency(manaValue));
    }

    private void setupTabs() {
        Resources res = getResources();
        // Must run before any addTab call.
        mTabHost.setup(getActivity(), mChildFragmentManager, android.R.id.tabcontent);
        // Let the UI Lib help communicate tab toggles to us
        mTabHost.setParentListener(GuildTabFragment.this);

        // Setup parent tabs
        if (mGuildSelf.mRankId == GUILD_NOT_MEMBER) {
            addTab(res.getString(R.string.guild_tab_create), R.id.guild_tab_label, R.layout.view_guild_tab, GuildCreateFragment.class);
            addTab(res.getString(R.string.guild_tab_list), R.id.guild_tab_label, R.layout.view_guild_tab, GuildListFragment.class);
            addTab(res.getString(R.string.guild_tab_invites), R.id.guild_tab_label, R.layout.view_guild_tab, GuildInvitesFragment.class);
        } else {
            // Member order is info, members, requests (leader and officer only), chat, donate,
            // rankings, so for those two ranks requests is the third tab, which
            // updateRequestTabText relies on.
            addTab(res.getString(R.string.guild_tab_info), R.id.guild_tab_label, R.layout.view_guild_tab, GuildInformationFragment.class);
            addTab(res.getString(R.string.guild_tab_members), R.id.guild_tab_label, R.layout.view_guild_tab, GuildMembersFragment.class);
            if (mGuildSelf.mRankId == GUILD_LEADER || mGuildSelf.mRankId == GUILD_OFFICER) {
                addTab(res.getString(R.string.guild_tab_requests), R.id.guild_tab_label, R.layout.view_guild_tab, GuildRequestFragment.class);
            }
            addTab(res.getString(R.string.guild_tab_chat), R.id.guild_tab_label, R.layout.view_guild_tab, GuildChatFragment.class);
            addTab(res.getString(R.string.guild_tab_donate), R.id.guild_tab_label, R.layout.view_guild_tab, GuildDonateFragment.class);
            addTab(res.getString(R.string.guild_tab_rankings), R.id.guild_tab_label, R.layout.view_guild_tab, GuildRankingFragment.class);

            updateRequestTabText();
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The soft keyboard is hidden on every tab switch except to the tab whose id
                // equals this string.
                if (!tabId.equals(getString(R.string.string_7f08045e))) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mTabHost.getWindowToken(), 0);
                }
            }
        });
        mTabHost.setCurrentTab(startingTab);
    }

    public void onHelpClick(View v) {
        new GuildHeaderDialog(getActivity()).show(getFragmentManager());
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String title) {
        // The wait dialog is closed in every case, even when the result is then dropped.
        WaitDialog.close();
        Fragment postFrag;
        // The result is ignored unless a fragment is registered under this class-name tag in the
        // fragment manager.
        if (getFragmentManager() != null) {
            postFrag = getFragmentManager().findFragmentByTag(GuildTabFragment.class.getName());
        } else {
            postFrag = null;
        }

        if (postFrag != null) {
            String errorType;
            if (response != null) {
                // The error return value is read as a map; its "reason" entry names a
                // GUILD_ERROR_CODES constant.
                errorType = (String) ((HashMap) response.mReturnValue).get("reason");
            } else {
                errorType = "GENERIC_ERROR";
            }
            // GENERIC_ERROR is passed as the fallback value for reasons that match no constant.
            GUILD_ERROR_CODES code = StringUtil.stringToEnum(GUILD_ERROR_CODES.class, errorType, GUILD_ERROR_CODES.GENERIC_ERROR);
            switch (code) {
            case NOT_IN_GUILD:
                // Clears the guild from the game model and resets the local record, then rebuilds
                // the tabs from that blank record; no dialog is shown.
                RPGPlusApplication.gameModel().mGuild = null;
                mGuildSelf = new GuildMember();
                setupTabs();
                break;
            // A tag too long for the server is told in its own words, in the dialog below.
            case INVALID_GUILD_TAG_LENGTH:
                errorMessage = getString(R.string.guild_error_message_invalid_tag_length);
            // INVALID_GUILD_TAG_LENGTH falls through to this branch with its replaced message.
            // Every other code except NOT_IN_GUILD reaches it directly, and the default title and
            // body resources are set alongside the given title and message.
            default:
                ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                errorDialog.setDefaultTitle(R.string.guild_generic_error_title);
                errorDialog.setDefaultMessage(R.string.guild_generic_error_body);
                errorDialog.setPositiveButton(R.string.ok, finishButton);
                errorDialog.setTitle(title);
                errorDialog.setMessage(errorMessage);
                errorDialog.show(getActivity().getSupportFragmentManager());

                break;
            }
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        WaitDialog.close();
        Fragment postFrag;
        if (getFragmentManager() != null) {
            postFrag = getFragmentManager().findFragmentByTag(GuildTabFragment.class.getName());
        } else {
            postFrag = null;
        }

        if (postFrag != null) {
            // Only GuildDetails results are handled; any other success value leaves the tabs
            // unbuilt.
            if (response.mReturnValue instanceof GuildDetails) {
                mGuildLoad = (GuildDetails) response.mReturnValue;
                // Member ranks are updated before the scan, which reads mRankId.
                mGuildLoad.updateMemberRanks();
                String id = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
                for (int i = 0; i < mGuildLoad.mGuildMembers.size(); i++) {
                    // If the player's id is not in the list, mGuildSelf keeps its previous value.
                    if (mGuildLoad.mGuildMembers.get(i).mPlayerID.equals(id)) {
                        mGuildSelf = mGuildLoad.mGuildMembers.get(i);
                    }
                    // If several members have leader rank, the last one in the list gives the
                    // owner name.
                    if (mGuildLoad.mGuildMembers.get(i).mRankId == GUILD_LEADER) {
                        mGuildLoad.mSummary.mOwnerName = mGuildLoad.mGuildMembers.get(i).mUsername;
                    }
                }

                mInventoryMap = new HashMap<Integer, GuildInventory>();

                // Put our inventory list into a map for faster member access
                mPrereqCount = 0;
                for (int i = 0; i < mGuildLoad.mInventoryList.size(); i++) {
                    mInventoryMap.put(mGuildLoad.mInventoryList.get(i).mItemId, mGuildLoad.mInventoryList.get(i));
                    // For example, entries with quantities 3 and 5 give mPrereqCount 8.
                    mPrereqCount += mGuildLoad.mInventoryList.get(i).mQuantity;
                }
                RPGPlusApplication.gameModel().mGuild = mGuildLoad;
                // Runs on every successful load; restartFragment clears the tabs first so they are
                // not added twice.
                setupTabs();
            }
        }
    }

    public void updateRequestTabText() {
        // Inject numbers onto the request tab, if there are any requests

        if (mGuildSelf.mRankId != GUILD_MEMBER) {
            // Child 2 is the requests tab for a leader or officer, the third tab after info and
            // members.
            View tabToUpdate = mTabHost.getTabWidget().getChildAt(2);
            if (mGuildLoad.mJoinRequests != null) {
                // For example, 4 pending requests show the label followed by " (4)"; a null or
                // empty list shows the plain label.
                if (mGuildLoad.mJoinRequests.size() > 0) {
                    ((TextView) tabToUpdate.findViewById(R.id.guild_tab_label)).setText(getString(R.string.guild_tab_requests) + " (" + mGuildLoad.mJoinRequests.size() + ")");
                } else {
                    ((TextView) tabToUpdate.findViewById(R.id.guild_tab_label)).setText(getString(R.string.guild_tab_requests));
                }
            } else {
                ((TextView) tabToUpdate.findViewById(R.id.guild_tab_label)).setText(getString(R.string.guild_tab_requests));
            }
        }
    }

    public void restartFragment() {
        // Tabs are cleared so the reload's setupTabs adds a fresh set.
        mTabHost.setCurrentTab(0);
        mTabHost.clearAllTabs();
        WaitDialog.show(getActivity());
        new MapCommand("load_player_guild", "guilds.guilds", null, Command.SYNCHRONOUS, null, GuildTabFragment.this);
        // The header is refreshed at once, before the reload result arrives.
        updateHeader();
    }

    @Override
    public boolean onTabToggled() {
        return false;
    }

    public TabHost getTabHost() {
        return mTabHost;
    }

    /**
     * Records the shown tab so the next setupTabs selects it again; does nothing before the tab
     * host exists.
     */
    public void saveCurrentTab() {
        if (mTabHost != null) {
            startingTab = mTabHost.getCurrentTab();
        }
    }

    public void setCurrentTab(int i) {
        mTabHost.setCurrentTab(i);
    }

    /**
     * Constants are matched against the server's "reason" string; only NOT_IN_GUILD and
     * INVALID_GUILD_TAG_LENGTH are handled specially in this class.
     */
    public enum GUILD_ERROR_CODES {
        ALREADY_IN_GUILD,
        DUPLICATE_GUILD_NAME,
        DUPLICATE_REQUEST,
        GENERIC_ERROR,
        GUILD_NOT_FOUND,
        INSUFFICIENT_RANK,
        INSUFFICIENT_RESOURCES,
        INVALID_GUILD_DESCRIPTION,
        INVALID_GUILD_NAME,
        INVALID_GUILD_TAG,
        INVALID_GUILD_TAG_LENGTH,
        INVALID_INVITE_CODE,
        INVALID_ITEM,
        INVALID_ITEM_COST,
        INVALID_ITEM_IN_BONUS_TREE,
        INVALID_PARAMETERS,
        INVALID_POST,
        INVALID_QUANTITY,
        MAX_BONUS_LEVEL_REACHED,
        MEMBER_CAPACITY_REACHED,
        MEMBER_NOT_FOUND,
        MISSING_FORTIFICATION,
        NOT_IN_GUILD,
        NOT_UPGRADEABLE,
        PLAYER_NOT_FOUND,
        REQUEST_NOT_FOUND,
        REQUIREMENT_NOT_MET,
        SERVER_ERROR,
        WD_EVENT_ACTIVE,
        INVALID_GUILD_MESSAGE,
        CONSCRIPT_CAPACITY_REACHED,
        POST_NOT_FOUND,
        ADD_PLAYER_TO_GUILD_FAILED
    }
}
