/*
 * Holds World Domination leaderboard state in one shared instance and fetches the reward tiers for
 * the current event. getLeaderboardRewards finds the guild leaderboard for the current event id
 * and asks the server for its rewards. It hands them to processRewardsAsync, which builds local
 * rewards in a database task and groups them by maximum rank before calling the listener.
 * requestLeaderboard fetches the event leaderboard, works out the next rank the guild should aim
 * for and the points it lacks, caches both in the instance fields, and then passes the response on
 * to the caller's delegate. The getters only return what the last successful request cached.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTask;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.worlddomination.WdLeaderboardEntry;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationLeaderboards;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationRewards;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;

public class WorldDominationManager {
    private static final String TAG = WorldDominationManager.class.getSimpleName();

    /**
     * Created eagerly; every caller of getInstance shares it, so cached leaderboard values outlive
     * any one screen.
     */
    private static final WorldDominationManager sInstance = new WorldDominationManager();

    /**
     * Set only by requestLeaderboard when the server returns a non-empty guild leaderboard; null
     * until then.
     */
    List<WdLeaderboardEntry> leaderboard;
    /**
     * Own guild rank from the last response that carried a positive rank; stays null, or keeps its
     * earlier value, otherwise.
     */
    Integer rank;
    /**
     * Zero until a ranked response arrives; it can become zero or negative when the target's
     * points do not exceed the guild's own.
     */
    int pointsNeeded = 0;
    int targetTier = 0;

    /**
     * Does nothing when no fragment manager is given; the dialog's only button just dismisses it.
     */
    public static void showPartyLockDialog(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            ErrorDialogFragment dialog = new ErrorDialogFragment();
            dialog.setTitle(R.string.party_lock_dialog_title);
            dialog.setMessage(R.string.party_lock_dialog_body);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show(fragmentManager);
        }
    }

    /**
     * The listener runs from onPostExecute with the grouped rewards; an empty input still calls
     * onSuccess, with an empty list.
     */
    public static void processRewardsAsync(final List<LeaderboardReward> rewards, final WDRewardsListener listener) {
        // Filled in the background step and read only after it, in onPostExecute.
        final ArrayList<LocalLeaderboardReward> localRewards = new ArrayList<LocalLeaderboardReward>();

        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

            @Override
            protected void doInBackground(DatabaseAdapter db) {
                // Null entries are skipped; each LocalLeaderboardReward is built with the open
                // database handle, so this loop must stay in doInBackground.
                for (LeaderboardReward reward : rewards) {
                    if (reward != null) {
                        localRewards.add(new LocalLeaderboardReward(reward, db));
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                // Sorting first fixes the order in which groups are created, and so the order of
                // the list handed to the listener.
                Collections.sort(localRewards);

                ArrayList<WdRewardGroup> groups = new ArrayList<WdRewardGroup>();
                WdRewardGroup group;
                // The first reward seen for a maximum rank starts a group, and later rewards with
                // the same maximum rank join it; for example, maximum ranks 1, 1 and 5 give two
                // groups, the first holding two rewards.
                for (LocalLeaderboardReward reward : localRewards) {
                    group = findGroupByRank(groups, reward.rewardData.mMaxRank);
                    if (group != null) {
                        group.addReward(reward);
                    } else {
                        groups.add(new WdRewardGroup(reward));
                    }
                }

                listener.onSuccess(groups);
            }
        }.execute();
    }

    /**
     * Linear scan returning the first group whose rank matches, or null when none does.
     */
    static WdRewardGroup findGroupByRank(List<WdRewardGroup> groups, int rank) {
        for (WdRewardGroup group : groups) {
            if (group.rank == rank) {
                return group;
            }
        }
        return null;
    }

    private WorldDominationManager() {
    }

    public static WorldDominationManager getInstance() {
        return sInstance;
    }

    /**
     * The listener is only called when a leaderboard id is found; otherwise the wait dialog is
     * closed here and nothing else happens.
     */
    public void getLeaderboardRewards(final WDRewardsListener listener) {
        //We need to find the leaderboard id for the WD leaderboard and use it to query for the
        //rewards for that leaderboard.
        List<LeaderboardReward> leaderboardRewards = RPGPlusApplication.gameModel().mCurrentLeaderBoards;
        int currentLeaderboardId = 0;
        // Falls back to 0 when the event details or the event are not loaded, which then matches
        // only a leaderboard with type id 0.
        int currentEventId = RPGPlusApplication.gameModel().mWDEventDetails != null &&
                RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent != null ?
                RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mEventId : 0;
        if (leaderboardRewards != null) {
            for (LeaderboardReward leaderboardReward : leaderboardRewards) {
                if ("wd_guild".equals(leaderboardReward.mLeaderboardType) &&
                        leaderboardReward.mLeaderboardTypeId == currentEventId) {
                    currentLeaderboardId = leaderboardReward.mId;
                    break;
                }
            }
        }

        // An id of 0 means no matching leaderboard was found.
        if (currentLeaderboardId > 0) {
            ParamsMap params = new ParamsMap();
            params.put("leaderboard_id", currentLeaderboardId);
            new MapCommand("get_rewards_for_leaderboard", "leaderboards.leaderboards", params, Command.SYNCHRONOUS, null,
                    new CommandProtocol() {

                        @Override
                        public void onCommandSuccess(CommandResponse cr) {
                            // The return value is cast to WorldDominationRewards before its reward
                            // list goes to the asynchronous grouping.
                            processRewardsAsync(((WorldDominationRewards) cr.mReturnValue).mRewards, listener);
                        }

                        @Override
                        public void onCommandError(CommandResponse cr, String error, String reason) {
                            listener.onFail(cr, error, reason);
                        }
                    });
        } else {
            WaitDialog.close();
        }

    }

    /**
     * The delegate's success callback runs after the cached fields are updated, so it can read the
     * getters straight away.
     */
    public void requestLeaderboard(final CommandProtocol delegate) {
        new MapCommand("get_wd_event_leaderboards", "leaderboards.leaderboards", null, Command.SYNCHRONOUS, null,
                new CommandProtocol() {

                    @Override
                    public void onCommandSuccess(CommandResponse cr) {
                        WorldDominationLeaderboards leaderboards = (WorldDominationLeaderboards) cr.mReturnValue;
                        ArrayList<WdLeaderboardEntry> leaderboard = leaderboards.mEventLeaderboards.mGuildLeaderboard;
                        Integer rank = leaderboards.mRank;

                        // With an empty or missing leaderboard, or a rank that is missing or not
                        // positive, the fields keep their earlier values.
                        if (leaderboard != null && !leaderboard.isEmpty()) {
                            WorldDominationManager.this.leaderboard = leaderboard;
                            if (rank != null && rank > 0) {
                                //Subtract the guild's own points from the target's points
                                int ownWdPoints = 0;
                                // Own points stay zero when the event details or the guild are
                                // not loaded yet.
                                if (RPGPlusApplication.gameModel().mWDEventDetails != null &&
                                        RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mWDGuild != null) {
                                    ownWdPoints = RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mWDGuild.mWDPoints;
                                }

                                //Start off with last place
                                int pointsNeeded = leaderboard.get(leaderboard.size() - 1).mPoints - ownWdPoints;
                                //FindTargetRank
                                int newTargetTier = leaderboard.get(leaderboard.size() - 1).mRank;
                                WdLeaderboardEntry entry;
                                // Scanning from the bottom, the first entry ranked above the guild
                                // becomes the target. With entries ranked 1 to 5 and own rank 3,
                                // ranks 5, 4 and 3 are passed over and rank 2 is chosen, so
                                // pointsNeeded is that entry's points minus the guild's own. At
                                // own rank 1 no entry qualifies, and the last entry stays the
                                // target.
                                for (int i = leaderboard.size() - 1; i >= 0; i--) {
                                    entry = leaderboard.get(i);
                                    if (rank > entry.mRank) {
                                        newTargetTier = entry.mRank;
                                        pointsNeeded = entry.mPoints - ownWdPoints;
                                        break;
                                    }
                                }

                                WorldDominationManager.this.rank = rank;
                                WorldDominationManager.this.pointsNeeded = pointsNeeded;
                                targetTier = newTargetTier;

                            }
                        }

                        delegate.onCommandSuccess(cr);
                    }

                    @Override
                    public void onCommandError(CommandResponse cr, String error, String reason) {
                        delegate.onCommandError(cr, error, reason);
                    }
                });
    }

    public List<WdLeaderboardEntry> getLeaderboard() {
        return leaderboard;
    }

    public Integer getRank() {
        return rank;
    }

    public int getPointsNeeded() {
        return pointsNeeded;
    }

    public int getTargetTier() {
        return targetTier;
    }

    /**
     * Returns false unless the event details, their inner event details and a recent battle are
     * all present; only then is the details object asked.
     */
    public boolean isWarActive() {
        final LocalWorldDominationEventDetails wdEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
        if (wdEventDetails != null &&
                wdEventDetails.eventDetails != null &&
                wdEventDetails.eventDetails.mRecentBattle != null) {
            return wdEventDetails.isWarActive();
        }
        return false;
    }
}
