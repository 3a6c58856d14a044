/*
 * Shows the world domination event screen for the player's guild, choosing between a pre-war
 * subview and a shared war/post-war subview from the event details held in the global game model.
 * The fragment inflates a container layout, then setupLayout empties it and inflates the matching
 * subview into currentView. After that, eventDetailsDidChange asks the server for the guild's
 * member standings, and subViewDetailsDidChange toggles the opt-in widgets. When the standings
 * arrive, the callback stores them in the game model and has the guild adapter rebuild its ranking
 * list, which a SortingHelper orders by name, points or wins using three static comparators. Three
 * flags derived from the event details are recomputed at each entry point and read by the
 * view-updating methods, so those methods act on the most recent recomputation.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarGuildDetails;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGuildMemberStandings;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationOptedInGuild;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.adapters.MainTabRankingItem;
import jp.talveren.rpgplus.fragments.worlddomination.adapters.WorldDominationGuildAdapter;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationDeclareWarConfirm;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;
import jp.talveren.rpgplus.utils.InvertableComparator;
import jp.talveren.rpgplus.utils.SortingHelper;
import jp.talveren.uilib.button.StyleableButton;

import unnamed.WorldDominationMainHandler;

@SuppressWarnings({"UnusedDeclaration"})
public class WorldDominationMainFragment extends RPGPlusFragment {
    private static final String TAG = WorldDominationMainFragment.class.getSimpleName();
    public static final String INTENT_EXTRA_LAYOUT = "jp.talveren.rpgplus.extras.layout";

    public static final int CLOSE_AND_FINISH = 10100;

    // Created in onCreateView and reused by every rebuild of the war subview, so the ranking list
    // survives layout refreshes; reloadMemberLeaderboard does nothing while it is still null.
    private    WorldDominationGuildAdapter guildAdapter;
    public     ListView factionListView;

    public static final int                          LAYOUT_BEFORE_WAR = 1;
    public static final int                          LAYOUT_IN_WAR     = 2;
    public static final int                          LAYOUT_AFTER_WAR  = 3;
    // The subview currently attached to warContainer, replaced on each setupLayout call; every
    // findViewById in the update methods searches this view, so it must be set before they run.
    private View currentView;

    // Holds exactly one subview at a time, because setupLayout removes all children before adding
    // the newly inflated one.
    private RelativeLayout warContainer;
    // Created in onCreateView, used by onStart and onStop, and cleared in onDestroy.
    private WorldDominationMainHandler handler;

    // All three flags are recomputed together in onCreateView, setupLayout and
    // eventDetailsDidChange; since warActive can only be true when hasRecentBattle is,
    // hasBattleOrWar always ends up equal to hasRecentBattle.
    private boolean hasRecentBattle;
    private boolean hasBattleOrWar;
    private boolean warActive;

    // These comparators are static, so every fragment instance shares them, including whatever
    // inverted state they carry.
    public static final InvertableComparator<MainTabRankingItem> nameComparator = new InvertableComparator<MainTabRankingItem>() {
        @Override
        public int invertableCompare(MainTabRankingItem lhs, MainTabRankingItem rhs) {
            return SortingHelper.compareNames(lhs.guildMember.mUsername, rhs.guildMember.mUsername);
        }
    };

    public static final InvertableComparator<MainTabRankingItem> pointComparator = new InvertableComparator<MainTabRankingItem>() {
        @Override
        public int invertableCompare(MainTabRankingItem lhs, MainTabRankingItem rhs) {
            // Members with equal points fall through to the username comparison, so tied scores
            // still get a fixed order by name.
            int compare = SortingHelper.comparePoints(lhs.player.mWdPoints, rhs.player.mWdPoints);
            if (compare == 0)
                return SortingHelper.compareNames(lhs.guildMember.mUsername, rhs.guildMember.mUsername);
            return compare;
        }
    };

    public static final InvertableComparator<MainTabRankingItem> winComparator = new InvertableComparator<MainTabRankingItem>() {
        @Override
        public int invertableCompare(MainTabRankingItem lhs, MainTabRankingItem rhs) {
            // Orders by battles won, then by battles lost, then by username, each step only
            // breaking ties left by the one before.
            int compare = SortingHelper.comparePoints(lhs.player.mStatBattlesWon, rhs.player.mStatBattlesWon);
            if (compare == 0)
                compare = SortingHelper.comparePoints(rhs.player.mStatBattlesLost, lhs.player.mStatBattlesLost);
            if (compare == 0)
                return SortingHelper.compareNames(lhs.guildMember.mUsername, rhs.guildMember.mUsername);
            return compare;
        }
    };

    // Static entry point that lets code outside the class rerun the private setupLayout, which
    // discards the current subview and inflates a fresh one.
    public static void refreshLayout(WorldDominationMainFragment inFrag) {
        inFrag.setupLayout();
    }

    // Refreshes the war countdown only while a war is active and a subview exists; otherwise it
    // returns without touching any view.
    public static void updateWarTimeText(WorldDominationMainFragment warMain) {
        if (warMain.warActive && warMain.currentView != null) {
            LocalWorldDominationEventDetails mWDEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
            List<WorldDominationGVGWarGuildDetails> mGuilds = null;
            if (mWDEventDetails != null) {
                if (mWDEventDetails.eventDetails.mRecentBattle != null)
                    mGuilds = mWDEventDetails.eventDetails.mRecentBattle.mGuilds;
            }
            // A non-null guild list can only come from non-null event details, so mWDEventDetails
            // is safe to dereference inside this block.
            if (mGuilds != null && !mGuilds.isEmpty() ){
                WorldDominationGVGWarGuildDetails firstGuild = mGuilds.get(0);
                if (firstGuild != null) {
                    // A negative remaining time hides the timer instead of showing a negative
                    // countdown; zero is still shown, as 00h:00m:00s.
                    if (mWDEventDetails.getWarTimeRemaining() < 0) {
                        TextView battleTimer = (TextView) warMain.currentView.findViewById(R.id.worlddomination_war_timer_time);
                        // Nothing in this method makes the timer visible again, so it stays hidden
                        // until setupLayout inflates a fresh subview.
                        battleTimer.setVisibility(View.INVISIBLE);
                    } else {
                        TextView battleTimerTextView = (TextView) warMain.currentView.findViewById(R.id.worlddomination_war_timer_time);
                        long seconds = mWDEventDetails.getWarTimeRemaining();
                        // Worked example: 125 seconds gives minutes = 2, hour = 0, minute = 2,
                        // second = 5, shown as "00h:02m:05s". At 3725 seconds, minutes = 62, so
                        // hour = 1 and minute = 2, shown as "01h:02m:05s".
                        int minutes = (int) seconds / 60;                                        // Calculate full minutes
                        // Hours are not wrapped into days: 90000 seconds gives minutes = 1500 and
                        // hour = 25, shown as "25h:00m:00s".
                        int hour = minutes / 60;                                                 // Calculate full hours
                        int minute = (minutes) % 60;                                             // Calculate remaining minutes
                        int second = ((int) seconds) - minutes * 60;                             // Total seconds minus full minutes * 60 gets remaining seconds
                        battleTimerTextView.setText(String.format(Locale.getDefault(), "%1$02dh:%2$02dm:%3$02ds", hour, minute, second));
                    }
                }
                else {
                    // A null first guild also hides the timer, the same as when time has run out.
                    TextView battleTimer = (TextView) warMain.currentView.findViewById(R.id.worlddomination_war_timer_time);
                    battleTimer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The adapter must exist before setupLayout runs, because the war branch attaches it to
        // the list view and hands it to the SortingHelper.
        guildAdapter = new WorldDominationGuildAdapter(getContext());

        LocalWorldDominationEventDetails mWDEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
        // Requires the game model's event details and their eventDetails to be non-null when the
        // view is created; this line dereferences both unchecked.
        hasRecentBattle = (mWDEventDetails.eventDetails.mRecentBattle != null);
        warActive = hasRecentBattle && mWDEventDetails.isWarActive();
        hasBattleOrWar = hasRecentBattle || warActive;

        // Built before onStart can post to it.
        handler = new WorldDominationMainHandler(this);

        View rootView = inflater.inflate(R.layout.scr_war_enterfrag, container, false);

        // Must be looked up before setupLayout, which clears this container and inflates the
        // subview into it.
        warContainer = (RelativeLayout) rootView.findViewById(R.id.worlddomination_warsubcontainer);

        // Picks and fills the subview; in the war and post-war states this also sends the
        // standings request.
        setupLayout();

        StyleableButton declareWarButton = (StyleableButton) rootView.findViewById(R.id.worlddomination_warsubcontainer_declare_war_button);
        declareWarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorldDominationDeclareWarConfirm dialog = new WorldDominationDeclareWarConfirm(WorldDominationMainFragment.this);
                // The activity is read when the button is clicked, not when the listener is set.
                dialog.show(getActivity().getSupportFragmentManager());
            }
        });

        return rootView;
    }

    private void setupLayout(){
        // Event details are read again from the game model, so a refresh picks up whatever the
        // model holds at the time of the call.
        LocalWorldDominationEventDetails mWDEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
        hasRecentBattle = mWDEventDetails.eventDetails.mRecentBattle != null;
        warActive = hasRecentBattle && mWDEventDetails.isWarActive();
        hasBattleOrWar = hasRecentBattle || warActive;

        // This is where we choose which subview to display.  Options are:
        // Pre-War
        // War
        // Post-War

        if (!warActive && !hasRecentBattle) {
            // No war and no recent battle: pre-war state
            warContainer.removeAllViews();
            // Inflating with a null parent drops the root element's layout params; addView then
            // gives the subview the container's default params.
            currentView = getActivity().getLayoutInflater().inflate(R.layout.scr_war_enterfrag_prewarsub, null, false);
            warContainer.addView(currentView);
            // The pre-war state updates only the opt-in widgets and sends no standings request.
            subViewDetailsDidChange();
        }
        else {
            // We are either during war, or post-war. Display the appropriate view:
            warContainer.removeAllViews();
            currentView = getActivity().getLayoutInflater().inflate(R.layout.scr_war_enterfrag_warsub, null, false);
            warContainer.addView(currentView);
            // Recomputes the flags and, when a battle exists, sends the standings request; the
            // adapter is reused, so whenever the response rebuilds it, the rebuilt list shows in
            // whichever list view holds the adapter.
            eventDetailsDidChange();
            subViewDetailsDidChange();

            // Set up column sort buttons
            TextView sortFactionButton = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_content_faction_header);
            TextView sortWinsLossesButton = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_content_wins_losses_header);
            TextView sortPointsButton = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_content_points_header);
            // Because the comparator is shared and static, this forces it into the inverted state
            // each time the war subview is built, whatever state it held before.
            if (!pointComparator.isInverted()) {
                pointComparator.invert();
            }

            // The helper starts from the points comparator and the points header, and sorts the
            // adapter's ranking items.
            SortingHelper<MainTabRankingItem> sortingHelper = new SortingHelper<>(getContext(),
                    pointComparator,
                    guildAdapter,
                    guildAdapter.getRankingItems(),
                    sortPointsButton);

            guildAdapter.setSortingHelper(sortingHelper);

            // Reassigned on every rebuild to the list view inside the newly inflated subview.
            factionListView = (ListView) currentView.findViewById(R.id.worlddomination_warsubcontainer_FactionList);
            factionListView.setAdapter(guildAdapter);
            guildAdapter.notifyDataSetChanged();

            // Each header is bound to one comparator: faction header to names, points header to
            // points, wins/losses header to the win record.
            sortingHelper.setClickSortListener(sortFactionButton, nameComparator);
            sortingHelper.setClickSortListener(sortPointsButton, pointComparator);
            sortingHelper.setClickSortListener(sortWinsLossesButton, winComparator);

            if(warActive) {
                // war is active
                // show the war data
                RPGPlusApplication.getSharedPreferences()
                        .edit()
                        .putBoolean("wdShouldShowWarResult", true)
                        .commit();

                RelativeLayout ongoingLayout = (RelativeLayout) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_ongoing);
                RelativeLayout recentResultLayout = (RelativeLayout) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_recentresult);
                // During a war the ongoing panel is shown and the recent-result panel is hidden;
                // the post-war branch below does the reverse.
                ongoingLayout.setVisibility(View.VISIBLE);
                recentResultLayout.setVisibility(View.GONE);
                if (mWDEventDetails.eventDetails.mRecentBattle != null) {
                    // Both guild slots need entries 0 and 1; with fewer than two guilds the name,
                    // points and tower texts keep their layout defaults.
                    if (mWDEventDetails.eventDetails.mRecentBattle.mGuilds.size() > 1) {
                        WorldDominationGVGWarGuildDetails guildA = mWDEventDetails.eventDetails.mRecentBattle.mGuilds.get(0);
                        TextView nameTextView = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_war_faction_name_a);
                        nameTextView.setText(guildA.mGuild.mName);
                        TextView pointsTextView = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_war_points_a);
                        // If guild A has no war progress, its points text keeps its previous
                        // value.
                        if (guildA.mWarProgress != null) {
                            pointsTextView.setText(Long.toString(guildA.mWarProgress.mWdPoints));
                        }
                        String tempTowerStatus = "None";
                        // Only the first fortification is checked: no list or an empty list gives
                        // "None", health above zero gives "Active", and zero or less, e.g. health
                        // 0, gives "Destroyed".
                        if (guildA.mWarFortifications != null && guildA.mWarFortifications.size() != 0) {
                            tempTowerStatus = "Active";
                            if (guildA.mWarFortifications.get(0).mFortificationHealth <= 0) {
                                tempTowerStatus = "Destroyed";
                            }
                        }
                        TextView tempStatusTowerText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_war_tower_health_a);
                        tempStatusTowerText.setText(tempTowerStatus);

                        // Sanity check that the leader member is, in fact, a member
                        String leaderMemberID = guildA.mGuild.mOwnerId;
                        for (GuildMember member : guildA.mMembers) {
                            if (member.mPlayerID.equals(leaderMemberID)) {
                                break;
                            }
                        }

                        // Guild B is filled exactly like guild A, from the second entry of the
                        // battle's guild list.
                        WorldDominationGVGWarGuildDetails guildB = mWDEventDetails.eventDetails.mRecentBattle.mGuilds.get(1);
                        nameTextView = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_war_faction_name_b);
                        nameTextView.setText(guildB.mGuild.mName);
                        pointsTextView = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_war_points_b);
                        if (guildB.mWarProgress != null) {
                            pointsTextView.setText(Long.toString(guildB.mWarProgress.mWdPoints));
                        }
                        tempTowerStatus = "None";
                        if (guildB.mWarFortifications != null && guildB.mWarFortifications.size() != 0) {
                            tempTowerStatus = "Active";
                            if (guildB.mWarFortifications.get(0).mFortificationHealth <= 0) {
                                tempTowerStatus = "Destroyed";
                            }
                        }
                        tempStatusTowerText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_war_tower_health_b);
                        tempStatusTowerText.setText(tempTowerStatus);

                        // Sanity check that the leader member is, in fact, a member
                        leaderMemberID = guildB.mGuild.mOwnerId;
                        for (GuildMember member : guildB.mMembers) {
                            if (member.mPlayerID.equals(leaderMemberID)) {
                                break;
                            }
                        }
                    }
                }
            }
            else {
                // This is post-war.
                RelativeLayout ongoingLayout = (RelativeLayout) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_ongoing);
                // Post-war shows only the recent-result panel; this method writes no data into it.
                RelativeLayout recentResultLayout = (RelativeLayout) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_recentresult);
                ongoingLayout.setVisibility(View.GONE);
                recentResultLayout.setVisibility(View.VISIBLE);
            }
        }

        // The button is looked up in the current subview, so both the pre-war and war layouts must
        // contain this id or the call below fails with a null view.
        StyleableButton declareWarButton = (StyleableButton) currentView.findViewById(R.id.worlddomination_warsubcontainer_declare_war_button);
        declareWarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorldDominationDeclareWarConfirm dialog = new WorldDominationDeclareWarConfirm(WorldDominationMainFragment.this);
                dialog.show(getActivity().getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posts message code 334 to the handler 100 ms after the fragment starts; what the message
        // does is decided by WorldDominationMainHandler.
        handler.sendEmptyMessageDelayed(334, 100L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes any still-pending messages with code 334 from the queue, so none are delivered
        // while the fragment is stopped.
        handler.removeMessages(334);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the standings callback and the handler once the fragment is
        // destroyed.
        this.commandProtocol = null;
        this.handler = null;
    }

    public void reloadMemberLeaderboard() {
    	// Guards against calls before onCreateView has created the adapter.
    	if( guildAdapter != null ) {
    		guildAdapter.rebuildList();
    	}
    }

    private CommandProtocol commandProtocol = new CommandProtocol() {
        @Override
        public void onCommandSuccess(CommandResponse response) {
            // Skip if the fragment is no longer attached to an activity
            if (getActivity() != null) {
                // Parse response info:
                WorldDominationGuildMemberStandings mReturnValue = (WorldDominationGuildMemberStandings) response.mReturnValue;

                // Update local data
                RPGPlusApplication.gameModel().mGuildMembers = mReturnValue.mGuildMemberStandings;

                reloadMemberLeaderboard();
            }
        }

        @Override
        public void onCommandError(CommandResponse response, String errorMessage, String title) {
            // Skip if the fragment is no longer attached to an activity
            if (getActivity() != null) {
                // On error the list is still rebuilt, using whatever member data the game model
                // already holds.
                reloadMemberLeaderboard();
            }
        }
    };


    // Public so callers can report new event details; it refreshes the flags and requests fresh
    // member standings whenever a battle exists.
    public void eventDetailsDidChange() {
        // Re-check flags based on event details:
        LocalWorldDominationEventDetails mWDEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
        hasRecentBattle = mWDEventDetails.eventDetails.mRecentBattle != null;
        warActive = hasRecentBattle && mWDEventDetails.isWarActive();
        hasBattleOrWar = hasRecentBattle || warActive;

        // Nothing is requested in the pre-war state, so the leaderboard is only loaded once a
        // recent battle exists.
        if (hasBattleOrWar) {
            // Request the standings of the guild's members for this event:
            String guildId = mWDEventDetails.eventDetails.mWDGuild.mGuildId;
            int eventId = mWDEventDetails.eventDetails.mEvent.mEventId;
            ParamsMap params = new ParamsMap();
            params.put("guild_id", guildId);
            params.put("event_id", eventId);
            // The command is created and not stored; its outcome is routed to commandProtocol,
            // passed as the last argument.
            new MapCommand(
                    "get_guild_member_standings",
                    "worlddomination.worlddomination",
                    params,
                    Command.SYNCHRONOUS,
                    null,
                    commandProtocol
            );
        }
    }


    // Reads the flags as last computed and does not recompute them, so it must run after
    // setupLayout or eventDetailsDidChange has refreshed them.
    public void subViewDetailsDidChange() {
        LocalWorldDominationEventDetails mWDEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;

        if (warActive || hasRecentBattle) {
            // We are either in war or post-war, display base information

            // Event name
            TextView eventNameTextView = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_eventname);
            // toUpperCase with no argument uses the default locale, so the event name's casing
            // follows the device language.
            eventNameTextView.setText(mWDEventDetails.eventDetails.mEvent.mDisplayName.toUpperCase());

            // Current user's guild's statistics
            TextView recordWinTextView = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_main_stats_wins);
            // Shows the guild's lifetime war wins and losses from the event details.
            recordWinTextView.setText(Integer.toString(mWDEventDetails.eventDetails.mWDGuild.mStatWarsWon));

            TextView recordLossTextView = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_main_stats_losses);
            recordLossTextView.setText(Integer.toString(mWDEventDetails.eventDetails.mWDGuild.mStatWarsLost));

            WorldDominationOptedInGuild optInStatus = mWDEventDetails.eventDetails.mOptInStatus;
            // A missing opt-in record and an inactive one (mIsActive == 0) both count as not opted
            // in, so either way the declare-war button is shown.
            if (optInStatus == null || optInStatus.mIsActive == 0) {
                // Not yet declared for war.
                StyleableButton optIntoWar = (StyleableButton) currentView.findViewById(R.id.worlddomination_warsubcontainer_declare_war_button);
                optIntoWar.setVisibility(View.VISIBLE);

                TextView subText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_declare_war_sub_text);
                subText.setVisibility(View.VISIBLE);

                LinearLayout inWarLayout = (LinearLayout) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_inwar);
                inWarLayout.setVisibility(View.GONE);
            }
            else {
                // Declared for war.  Show war stats!
                StyleableButton optIntoWar = (StyleableButton) currentView.findViewById(R.id.worlddomination_warsubcontainer_declare_war_button);
                optIntoWar.setVisibility(View.GONE);

                TextView subText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_declare_war_sub_text);
                subText.setVisibility(View.GONE);

                LinearLayout inWarLayout = (LinearLayout) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_inwar);
                inWarLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Pre War
            TextView eventNameText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_eventname);
            // The pre-war subview must also contain the event name id, since the same lookup is
            // done on it.
            eventNameText.setText(mWDEventDetails.eventDetails.mEvent.mDisplayName.toUpperCase());

            WorldDominationOptedInGuild optInStatus = mWDEventDetails.eventDetails.mOptInStatus;
            // Uses the same opt-in test as the war branch, but toggles the pre-war texts instead
            // of the in-war stats panel.
            if (optInStatus == null || optInStatus.mIsActive == 0) {
                // Not opted into war, so they show declare war button
                StyleableButton optIntoWar = (StyleableButton) currentView.findViewById(R.id.worlddomination_warsubcontainer_declare_war_button);
                optIntoWar.setVisibility(View.VISIBLE);

                TextView subText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_pre_war_sub_text);
                subText.setVisibility(View.VISIBLE);

                TextView centerText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_prewar_not_opted_in);
                centerText.setVisibility(View.GONE);

                TextView checkInText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_prewar_checked_in);
                checkInText.setVisibility(View.GONE);
            }
            else {
                // Opted in, so they show checked in message
                StyleableButton optIntoWar = (StyleableButton) currentView.findViewById(R.id.worlddomination_warsubcontainer_declare_war_button);
                optIntoWar.setVisibility(View.GONE);

                TextView subText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_pre_war_sub_text);
                subText.setVisibility(View.GONE);

                TextView centerText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_prewar_not_opted_in);
                centerText.setVisibility(View.VISIBLE);

                TextView checkInText = (TextView) currentView.findViewById(R.id.worlddomination_warsubcontainer_subcontent_prewar_checked_in);
                checkInText.setVisibility(View.VISIBLE);
            }
        }
    }

}
