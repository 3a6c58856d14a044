/*
 * Builds the welcome dialog's list of promotion and news panels each time it resumes. A background
 * database task collects WelcomeTabInfo entries for lockbox events, promotions, World Domination
 * notices, daily summons, timed goals, the PVP tournament and the epic boss. commitChildFragments
 * then swaps them into the child fragment manager. One banner slot is held in bannerFragment; the
 * epic boss takes it only if no banner promotion did, and otherwise becomes a panel at the top of
 * the list. onStart and onStop attach and detach the epic boss observer, whose notifications and
 * timer expiry rebuild just the epic boss promotion. Starter pack fragments are remembered so
 * removeStarterPackPromotions can take them out later.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.json.StartupPopups;
import jp.talveren.rpgplus.data.json.player.PlayerFreeMysteryGroup;
import jp.talveren.rpgplus.dialogs.lockbox.LockboxEndedPanelFragment;
import jp.talveren.rpgplus.dialogs.lockbox.LockboxPanelFragment;
import jp.talveren.rpgplus.fragments.FragmentUtils;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossPromo;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossPromoFactory;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationTabFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPromotion;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalChain;
import jp.talveren.rpgplus.models.worlddomination.LocalWinOptions;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationWinners;
import jp.talveren.rpgplus.utils.GoalHelper;
import jp.talveren.rpgplus.utils.StarterPackUtil;
import jp.talveren.uilib.text.TimerTextView;

import unnamed.WelcomeNewsEntry;
import unnamed.WelcomeTabInfo;

public class WelcomeDialog extends RPGPlusDialogFragment implements Observer {

    @SuppressWarnings("unused")
    private static final String TAG4 = WelcomeDialog.class.getSimpleName();
    public static final String WD_PANEL_SMALL = "panel_worldDom.png";
    public static final String WD_PANEL_BIG = "panel2_WD.jpg";
    /**
     * Read from the game model in onCreateView; when null, the startup popup names are skipped in
     * the World Domination section.
     */
    StartupPopups startupPopups;
    /**
     * Set when an available starter pack promotion becomes a panel, and read by
     * removeStarterPackPromotions; it is cleared in onDestroy but not at the start of each
     * rebuild.
     */
    PromoFragment starterPackPanel;
    /**
     * Same as starterPackPanel, but for a starter pack promotion that reports itself as a banner.
     */
    PromoFragment starterPackBanner;
    /**
     * The single fragment placed in the banner container. Each rebuild resets it to null, and
     * every banner promotion overwrites it, so with two banner promotions the later one in
     * collection order wins. addEpicBossPromo relies on it being null to choose banner over panel.
     */
    Fragment bannerFragment;
    /**
     * At most one of epicBossBanner and epicBossPanel is created per addEpicBossPromo call,
     * depending on whether the banner slot was free.
     */
    EpicBossPromo epicBossBanner;
    EpicBossPromo epicBossPanel;

    /**
     * Notifications from the active epic boss event are routed through runOnUiThread, then the
     * epic boss promotion is rebuilt.
     */
    private final Observer epicBossObserver = new Observer() {
        @Override
        public void update(Observable observable, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateEpicBossPromotions();
                }
            });
        }
    };

    /**
     * Passed to EpicBossPromoFactory and set on the epic boss promos, so the promotion is rebuilt
     * when its countdown ends.
     */
    private final TimerTextView.OnTimeUpListener timeUpListener = new TimerTextView.OnTimeUpListener() {
        @Override
        public void onTimeUp() {
            updateEpicBossPromotions();
        }
    };
    // Fragments waiting to be added, and the fragments currently added to the host container
    final List<WelcomeTabInfo> pendingFragments = new ArrayList<WelcomeTabInfo>();
    /**
     * Only fragments added to the host container are tracked here, not the banner or news
     * fragment. The next commitChildFragments removes all of them before adding the new pending
     * list.
     */
    private final List<Fragment> addedFragments = new ArrayList<Fragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.dialog_welcome, container, false);
        // Captured here because commitChildFragments and removeChildFragment use it; both
        // therefore need onCreateView to have run first.
        mChildFragmentManager = getChildFragmentManager();
        // A snapshot taken at view creation; later changes to the game model's popups are not seen
        // until the view is recreated.
        startupPopups = RPGPlusApplication.gameModel().mStartupPopups;
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stays registered until onStop.
        RPGPlusApplication.controller().registerObserver(this);
        ActiveEpicBossEvent event = RPGPlusApplication.gameModel().activeEpicBossEvent;

        // With no active epic boss event, no observer is attached; onStop checks for the event
        // again before detaching.
        if (event != null) {
            event.addObserver(epicBossObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // doInBackground fills pendingFragments off the UI thread, and onPostExecute commits the
        // result.
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter adapter) {
                // Gather the fragments to show, using the DB where needed
                pendingFragments.clear();
                // Cleared so that a banner from an earlier resume is not reused, and so that
                // addEpicBossPromo sees a free slot unless a banner promotion claims it below.
                bannerFragment = null;

                if (RPGPlusApplication.gameModel().activeLockboxEvent != null) {
                    LockboxPanelFragment fragment = new LockboxPanelFragment();
                    pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, fragment));
                }

                // The ended-lockbox panel shows only while the event has a leaderboard id other
                // than -1 and its reward has not been shown.
                if (RPGPlusApplication.gameModel().recentlyEndedLockboxEvent != null &&
                        RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.getLeaderboardId() != -1 &&
                        !RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.rewardShown()) {
                    LockboxEndedPanelFragment fragment = new LockboxEndedPanelFragment();
                    pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, fragment));
                }

                {   // Simple Promotions
                    Collection<LocalPromotion> allLocalPromotions = RPGPlusApplication.database().getLocalPromotions(adapter);
                    for (LocalPromotion localPromotion : allLocalPromotions) {
                        // A promotion is skipped unless it is both available and of a known promo
                        // type.
                        if (!(localPromotion.isAvailable() == true && localPromotion.isKnownPromoType() == true)) {
                            continue;
                        }
                        PromoFragment promoFragment = PromoFragment.newInstance(localPromotion, WelcomeDialog.this);
                        if (promoFragment.isBanner()) {
                            bannerFragment = promoFragment;


                            if (StarterPackUtil.isStarterPack(localPromotion.getPromotion())) {
                                starterPackBanner = promoFragment;
                            }

                        } else {
                            pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, promoFragment));
                            if (StarterPackUtil.isStarterPack(localPromotion.getPromotion())) {
                                starterPackPanel = promoFragment;
                            }
                        }


                    }
                }

                {
                    // WD
                    if ((RPGPlusApplication.gameModel().mWDEventDetails.eventDetails != null)) {

                        // Each of the winners, events and win options must be loaded before a
                        // pending decision can be shown.
                        LocalWorldDominationWinners winners = RPGPlusApplication.gameModel().mWDWinners;
                        Map<Integer, WdEvent> allWdEvents = RPGPlusApplication.gameModel().mWdEvents;
                        LocalWinOptions winOptions = RPGPlusApplication.gameModel().mWdWinOptions;

                        if (winners != null && allWdEvents != null && winOptions != null) {
                            // The decision panel is added only when the pending event id exists in
                            // the event map and has at least one win option.
                            int pendingEventIdThatNeedsToBeCompleted = winners.getEventIdForPendingDecision();
                            if (allWdEvents.containsKey(pendingEventIdThatNeedsToBeCompleted)) {
                                WdEvent wdPendingEvent = allWdEvents.get(pendingEventIdThatNeedsToBeCompleted);


                                if(winOptions.getWinOptionsForEvent(pendingEventIdThatNeedsToBeCompleted).isEmpty() == false) {
                                    WelcomeWdDecisionPending bannerPanel = new WelcomeWdDecisionPending(wdPendingEvent);
                                    pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, bannerPanel));
                                }
                            }
                        }

                        if (startupPopups != null) {

                            // Each known popup name adds one panel, subject to its own condition.
                            // Unknown names are ignored, and a repeated name adds its panel again.
                            List<String> popups = startupPopups.mPopupNames;
                            for (String name : popups) {
                                if (name.equals("world_domination")) {
                                    pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, WelcomeWDJoinGuildFragment.class, null));
                                } else if (name.equals("world_domination_timeline_updated")) {
                                    // The timeline panel needs at least one entry in the winners
                                    // list.
                                    boolean purchasedAtLEastOneCity = !RPGPlusApplication.gameModel().mWDWinners.getWinners().isEmpty();
                                    if (purchasedAtLEastOneCity) {
                                        pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, WelcomeWdTimelineFragment.class, null));
                                    }
                                } else if (name.equals("world_domination_campaign_result")) {
                                    boolean isInGuild = WorldDominationTabFragment.isInGuild();
                                    if (isInGuild) {
                                        pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, WelcomeWDEventEndFragment.class, null));
                                    }
                                }
                            }
                        }
                    }

                }
                //Simple Daily Summons
                // Group ids to list of player mysteries
                ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
                // Groups the player's free mystery records by group id. The first record for an id
                // creates its list, and later records with that id are appended to the same list.
                SparseArray<List<PlayerFreeMysteryGroup>> playerFreeMysteryGroups = new SparseArray<List<PlayerFreeMysteryGroup>>();

                for (PlayerFreeMysteryGroup mysteryGroup : player.getPlayerFreeMysteryGroups()) {
                    List<PlayerFreeMysteryGroup> playerFreeMysteryGroupsList = playerFreeMysteryGroups.get(mysteryGroup.mMysteryGroupId);

                    if (playerFreeMysteryGroupsList == null) {
                        playerFreeMysteryGroupsList = new ArrayList<PlayerFreeMysteryGroup>();
                        playerFreeMysteryGroups.put(mysteryGroup.mMysteryGroupId, playerFreeMysteryGroupsList);
                    }

                    playerFreeMysteryGroupsList.add(mysteryGroup);
                }

                Collection<MysteryGroup> dailyMysteryGroups = RPGPlusApplication.database().getMysteryGroups(adapter);


                // Each group adds one summon panel per free reward. A quantity of 3 gives three
                // identical panels carrying the same mystery_group_id, and 0 gives none.
                for (MysteryGroup mysteryGroup : dailyMysteryGroups) {
                    Bundle args;
                    //each free reward counts as a single notification
                    for (int i = 0; i < mysteryGroup.mFreeRewardQuantity; i++) {
                        args = new Bundle();
                        args.putInt("mystery_group_id", mysteryGroup.mId);
                        pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, WelcomeDailySummonFragment.class, args));
                    }
                }

                //end Simple Daily Summon

                {   // Goals
                    // Goal panels follow the summons, ordered by expiry.
                    buildPendingFragments();
                }

                // PVP Tournament
                pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, WelcomePVPTournamentFragment.class, null));


                // Epic Boss
                ActiveEpicBossEvent event = RPGPlusApplication.gameModel().activeEpicBossEvent;

                // The epic boss is handled last. If the banner slot is taken, its panel is
                // inserted at index 0 and so still appears first.
                if (event != null) {
                    addEpicBossPromo(event);
                }

            }

            @Override
            protected void onPostExecute() {
                // The task finishes asynchronously. Committing after the dialog has paused or been
                // dismissed (its context is cleared at once) could hit a state-loss error or a detached manager.
                if (isResumed() && getContext() != null) {
                    // commitChildFragments uses commit(), not commitAllowingStateLoss. Running
                    // after the dialog has paused could lose state, hence the isResumed and
                    // context checks.
                    commitChildFragments();
                }
            }
        }.execute(this);

        // Register the epic boss time-up listeners
        if (epicBossBanner != null) {
            // The task above has not finished at this point, so these fields still hold the promos
            // from an earlier rebuild. onStop cleared their listeners, and they are restored here.
            epicBossBanner.setTimeUpListener(timeUpListener);
        }
        if (epicBossPanel != null) {
            epicBossPanel.setTimeUpListener(timeUpListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RPGPlusApplication.controller().unregisterObserver(this);
        // Listener and observer cleanup happens only while an epic boss event is active at stop
        // time.
        if (RPGPlusApplication.gameModel().activeEpicBossEvent != null) {
            RPGPlusApplication.gameModel().activeEpicBossEvent.deleteObserver(epicBossObserver);
            if (epicBossBanner != null) {
                epicBossBanner.setTimeUpListener(null);
            }
            if (epicBossPanel != null) {
                epicBossPanel.setTimeUpListener(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to child fragments so they are not held past the dialog's lifetime.
        bannerFragment = null;
        starterPackBanner = null;
        starterPackPanel = null;
    }

    /**
     * Turns timed goals into quest panels sorted by expiry and appends them to pendingFragments.
     * Goals whose expiry has passed are marked expired on the shared goal object.
     */
    final void buildPendingFragments() {
        List<WelcomeNewsEntry> realEntries = new ArrayList<WelcomeNewsEntry>();
        Collection<Goal> goals = RPGPlusApplication.gameModel().getAllGoals();
        for (Goal goal : goals) {
            // Because && binds tighter than ||, a goal passes when it is not complete and is
            // either timed (non-zero duration with a non-empty start date) or already flagged
            // expired.
            if (!goal.mIsComplete && (goal.mDurationHours != 0 && goal.mStartDate != null && goal.mStartDate.length() > 0 || goal.mIsExpired)) {
                // allow expired goals chain goals through that have the potential to repeat;
                if (!goal.mIsExpired || (goal.mGoalChainId != 0 && !GoalHelper.hasGoalChainExpired(goal))) {
                    // add it to the list
                    WelcomeNewsEntry entry = new WelcomeNewsEntry(this, (byte) 0);
                    entry.title = goal.mGoalKind;
                    entry.priority = goal.mGoalId;
                    entry.count = goal.mGoalChainId;

                    // Chain goals take their start date and duration from the chain. If the chain
                    // is missing from mGoalChains, those fields keep their defaults.
                    if (goal.mGoalChainId != 0) {
                        LocalGoalChain goalChain = RPGPlusApplication.gameModel().mGoalChains.get(goal.mGoalChainId);
                        if (goalChain != null) {
                            entry.message = goalChain.mStartDate;
                            entry.level = goalChain.mDurationHours;
                        }
                    } else {
                        entry.message = goal.mStartDate;
                        entry.level = goal.mDurationHours;
                    }

                    // An expiry at or before the current time drops the entry and sets mIsExpired
                    // on the goal itself, so later passes treat it as expired.
                    entry.timestamp = GoalHelper.getGoalExpireMs(goal);

                    // if goal is active, add it
                    if (entry.timestamp > RPGPlusApplication.time().getCurrentTimeInMillis()) {
                        realEntries.add(entry);
                    } else {
                        goal.mIsExpired = true;
                    }
                }
            }
        }

        // greater timestamps put these down further in the list, quests ending soon are up high.
        Collections.sort(realEntries, new Comparator<WelcomeNewsEntry>() {
            @Override
            public int compare(WelcomeNewsEntry o1, WelcomeNewsEntry o2) {
                // Sorts ascending by expiry, so an entry expiring at 1000 ms comes before one at
                // 5000 ms. Long.compare avoids the overflow that subtracting longs could cause.
                return Long.compare(o1.timestamp, o2.timestamp);
            }
        });

        // Each sorted entry becomes the argument bundle for one WelcomeLEQuestFragment. The chain
        // id stored in count is not passed on.
        for (WelcomeNewsEntry entry : realEntries) {
            Bundle args = new Bundle();
            args.putString("goal_kind", entry.title);
            args.putInt("goal_id", entry.priority);
            args.putString("start_date", entry.message);
            args.putInt("duration_hours", entry.level);
            args.putLong("expires_at", entry.timestamp);

            pendingFragments.add(new WelcomeTabInfo(WelcomeDialog.this, WelcomeLEQuestFragment.class, args));
        }
    }

    /**
     * Players below the event's minimum level get nothing; for example, level 20 against a minimum
     * of 25 adds neither a banner nor a panel.
     */
    final void addEpicBossPromo(ActiveEpicBossEvent event) {
        int playerLevel = RPGPlusApplication.gameModel().mActivePlayer.getLevel();

        if (playerLevel >= event.getEpicBossEvent().minPlayerLevel) {
            // Place Banner or Panel
            if (bannerFragment == null) {
                // The banner slot is free, so the epic boss banner takes it and is placed in the
                // banner container on commit.
                epicBossBanner = EpicBossPromoFactory.getBanner(this, event, timeUpListener);
                bannerFragment = epicBossBanner;
            } else {
                // The slot is taken, so the panel goes to index 0 of the pending list and appears
                // above the other panels.
                epicBossPanel = EpicBossPromoFactory.getPanel(this, event, timeUpListener);
                pendingFragments.add(0, new WelcomeTabInfo(this, epicBossPanel));
            }
        }

    }

    /**
     * In one transaction, replaces the banner and news containers, removes every previously added
     * host fragment, then adds the pending list in order. It must run on the UI thread after
     * onCreateView.
     */
    final void commitChildFragments() {
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();

        if (this.bannerFragment != null) {
            transaction.replace(R.id.welcome_dialog_banner_promo_container, this.bannerFragment);
        }

        FragmentUtils.replaceFragment(getActivity(), transaction,
                WelcomeNewsFragment.class,
                R.id.welcome_dialog_news_container);

        // --- Fragments below ~this~ point need to be removed and the views destroyed
        for (int i = addedFragments.size() - 1; i >= 0; --i) {
            // Removing from the end keeps the remaining indexes valid, and leaves addedFragments
            // empty before the new fragments are recorded.
            Fragment fr = addedFragments.remove(i);
            transaction.remove(fr);
        }


        for (WelcomeTabInfo info : pendingFragments) {
            // Entries holding a ready fragment are added directly. Class-based entries are
            // instantiated by FragmentUtils.addFragment with their argument bundle, and the
            // returned fragment is tracked.
            if (info.isFragment) {
                Fragment fr = info.fragment;
                addedFragments.add(fr);
                transaction.add(R.id.welcome_dialog_fragment_host, fr);
            } else {
                Fragment fr = FragmentUtils.addFragment(getContext(), transaction, info.fragmentClass, R.id.welcome_dialog_fragment_host, info.arguments);
                addedFragments.add(fr);
            }
        }

        transaction.commit();

    }

    /**
     * Uses commitAllowingStateLoss so it can run after state is saved, and does nothing once the
     * dialog has no activity. The fragment stays in addedFragments.
     */
    public void removeChildFragment(Fragment fr) {
        if (getActivity() != null) {
            FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
            transaction.remove(fr);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    /**
     * Posts the removal to the activity's UI thread. Each non-null starter pack fragment is
     * removed in its own transaction.
     */
    public void removeStarterPackPromotions() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (starterPackPanel != null) {
                        FragmentManager mFragmentManager = activity.getSupportFragmentManager();

                        FragmentTransaction transaction = mFragmentManager.beginTransaction();
                        transaction.remove(starterPackPanel);
                        transaction.commit();
                    }
                    if (starterPackBanner != null) {
                        FragmentManager mFragmentManager = activity.getSupportFragmentManager();

                        FragmentTransaction transaction = mFragmentManager.beginTransaction();
                        transaction.remove(starterPackBanner);
                        transaction.commit();
                    }
                }
            });
        }
    }

    /**
     * Drops the old epic boss promotion, either by freeing the banner slot or by removing the old
     * panel's pending entry, then re-adds it and recommits the whole list. If a banner existed,
     * the slot becomes free, so the new promotion is again a banner.
     */
    public void updateEpicBossPromotions() {
        final FragmentActivity activity = getActivity();
        final ActiveEpicBossEvent event = RPGPlusApplication.gameModel().activeEpicBossEvent;

        if (activity != null && event != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (epicBossBanner != null) {
                        epicBossBanner.setTimeUpListener(null);
                        epicBossBanner = null;
                        bannerFragment = null;
                    } else if (epicBossPanel != null) {
                        epicBossPanel.setTimeUpListener(null);
                        // Drop the pending entry that holds the old panel
                        for (int i = pendingFragments.size() - 1; i >= 0; i--) {
                            // Matches by identity, so only the entry holding the old panel is
                            // removed. Walking backwards keeps the indexes valid after each
                            // removal.
                            if (pendingFragments.get(i).fragment == epicBossPanel) {
                                pendingFragments.remove(i);
                            }
                        }
                    }

                    addEpicBossPromo(event);
                    // A full recommit removes every previously added host fragment and adds the
                    // pending list again, not just the epic boss promotion.
                    commitChildFragments();
                }
            });
        }
    }


}
