/*
 * Drives the leaderboard reward flow for a lockbox event that has ended. openLeaderboardReward
 * shows a wait dialog, then either asks the server for the leaderboard's rewards (rewardsProtocol)
 * or, when they are already cached on the event, goes straight to the entries request
 * (entriesProtocol). The entries callback finds the active player's rank and matches it to a
 * reward band in a database task. It then shows either a prize dialog or a no-reward message and
 * marks the reward as shown, so later calls do nothing. All steps share state through the game
 * model's recentlyEndedLockboxEvent, and each end path dismisses the wait dialog.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardParams;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardResponse;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardEntity;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationRewards;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.DisplayableReward;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;
import jp.talveren.rpgplus.utils.LeaderboardUtil;
import jp.talveren.uilib.common.WaitDialog;

/**
 * Base class for displaying a fragment/popup when a lockbox event ends.
 */
public abstract class LockboxEndedFragment extends RPGPlusFragment {
    private final static String TAG = LockboxEndedFragment.class.getSimpleName();

    /**
     * Shows errorMsg when it is not the empty string, and otherwise a generic parse-failure
     * message. jsonResponse and errorTitle are not used here, and subclasses may override this
     * method.
     */
    protected void handleCommandError(CommandResponse jsonResponse, String errorMsg, String errorTitle) {
        WaitDialog.dismiss();
        if (!"".equals(errorMsg)) {
            new ErrorDialogFragment(errorMsg).show(getChildFragmentManager());
        } else {
            new ErrorDialogFragment(getContext().getString(R.string.failed_to_parse_server_data)).show(getChildFragmentManager());
        }
    }

    // message handler
    private final CommandProtocol rewardsProtocol = new CommandProtocol() {

        @Override
        public void onCommandError(CommandResponse jsonResponse, String errorMsg, String errorTitle) {
            WaitDialog.dismiss();
            handleCommandError(jsonResponse, errorMsg, errorTitle);
        }

        @Override
        public void onCommandSuccess(CommandResponse jsonResponse) {
            // The cast relies on this command returning WorldDominationRewards as its return
            // value.
            final WorldDominationRewards responseRewards = (WorldDominationRewards) jsonResponse.mReturnValue;

            // The rewards are cached on the event, so a later openLeaderboardReward skips this
            // request. A null or empty list ends the flow with a fixed error message.
            if (responseRewards.mRewards != null && !responseRewards.mRewards.isEmpty()) {
                RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.setLeaderboardRewards(responseRewards.mRewards);
                // entriesProtocol is read when this callback runs, not while the fields are being
                // initialized, so its later declaration is not a problem.
                new MapCommand("get_multiple_leaderboard_entities_and_near_entity_and_rewards", "leaderboards.leaderboards",
                                buildLeaderboardParams(), Command.SYNCHRONOUS, null, entriesProtocol);
            } else {
                handleCommandError(jsonResponse, "An error occurred retrieving leaderboard rewards.", "Leaderboard Error");
            }
        }
    };

    /**
     * This does nothing once the reward has been shown. When the rewards are already cached, it
     * skips straight to the entries request. With no cached rewards and a leaderboard id of -1,
     * the wait dialog is dismissed again and no command is sent.
     */
    protected void openLeaderboardReward() {
        final ActiveLockboxEvent recentlyEndedLockboxEvent = RPGPlusApplication.gameModel().recentlyEndedLockboxEvent;
        final int leaderboardID = recentlyEndedLockboxEvent.getLeaderboardId();
        if (!recentlyEndedLockboxEvent.rewardShown()) {
            // The wait dialog is shown before either request is sent, and each success, error or
            // early-exit path dismisses it.
            WaitDialog.show(getContext());
            // rewards already known: fetch the leaderboard entries directly
            if (recentlyEndedLockboxEvent.mLeaderboardRewards != null && !recentlyEndedLockboxEvent.mLeaderboardRewards.isEmpty()) {
                new MapCommand("get_multiple_leaderboard_entities_and_near_entity_and_rewards",
                               "leaderboards.leaderboards",
                               buildLeaderboardParams(),
                               Command.SYNCHRONOUS, null, entriesProtocol);
            } else if (leaderboardID != -1) {
                ParamsMap paramsMap = new ParamsMap();
                // Only the leaderboard id is sent to request the reward bands.
                paramsMap.put("leaderboard_id", leaderboardID);
                new MapCommand("get_rewards_for_leaderboard", "leaderboards.leaderboards", paramsMap, Command.SYNCHRONOUS, null, rewardsProtocol);
            } else {
                WaitDialog.dismiss();
            }
        }
    }

    final CommandProtocol entriesProtocol = new CommandProtocol() {
        @Override
        public void onCommandSuccess(CommandResponse jsonResponse) {
            WaitDialog.dismiss();
            // The raw server response is wrapped and then re-ranked, so the rank read below is the
            // one after re-ranking, not the server's.
            LocalLockboxLeaderboardResponse res = new LocalLockboxLeaderboardResponse((GarLeaderboardResponse) jsonResponse.mReturnValue);
            LeaderboardUtil.LockboxLeaderboardReRank(res.leaderboard);
            // rank of the active player, -1000 when not on the leaderboard
            int playerRank = -1000;
            for (LocalLockboxLeaderboardEntity entity : res.leaderboard) {
                // The player is found by comparing each entry id with the active player's mId; the
                // first match wins.
                if (entity.id.equals(RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mId)) {
                    playerRank = entity.rank;
                    break;
                }
            }
            final int rank = playerRank;

            // Requiring rank > 0 rules out the -1000 "not listed" value. The cached rewards must
            // also be present, because the band lookup reads them.
            if (rank > 0 &&
                RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.mLeaderboardRewards != null &&
                !RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.mLeaderboardRewards.isEmpty()) {
                // The reward lookup runs as a database task because LocalLeaderboardReward is
                // built with the database adapter. The dialog is shown afterwards in
                // onPostExecute.
                RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                    List<DisplayableReward> rewards = new ArrayList<DisplayableReward>();
                    private boolean rewardAdded;

                    @Override
                    protected void doInBackground(DatabaseAdapter database) {
                        for (LeaderboardReward thisReward : RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.mLeaderboardRewards) {
                            // Bands are inclusive and the first match ends the loop, so at most
                            // one reward is added: rank 5 matches a band with min 1 and max 10.
                            if ((thisReward.mMinRank <= rank) && (thisReward.mMaxRank >= rank)) {
                                rewardAdded = rewards.add(new LocalLeaderboardReward(thisReward, database));
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onPostExecute() {
                        // only show the dialog when a reward matched the rank
                        if (!rewards.isEmpty()) {
                            // When no band matched, nothing is shown and showReward is not called,
                            // so a later tap runs the whole flow again.
                            new LockboxLeaderboardPrizeDialog(rewards, rank).show(getChildFragmentManager());
                            // we got the reward, so set the lock box event reward shown value.
                            RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.showReward();
                        }
                    }
                }.execute(entriesProtocol);
            } else {
                //display message that the player did not get rewarded.
                GeneralDialog generalDialog = new GeneralDialog(getActivity(), getResources().getString(R.string.lockbox_leaderboard_ended_title),
                                getResources().getString(R.string.lockbox_leaderboard_no_rewards_received), true, null);
                generalDialog.show(getChildFragmentManager());
                // The no-reward path also marks the reward as shown, so this message appears only
                // once.
                RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.showReward();
            }
        }

        @Override
        public void onCommandError(CommandResponse jsonResponse, String errorMsg, String errorTitle) {
            WaitDialog.dismiss();
            handleCommandError(jsonResponse, errorMsg, errorTitle);
        }

    };

    /**
     * Builds one-element lists holding the ended event's leaderboard id and the active player's
     * id. Both are read from the game model each time it is called.
     */
    static GarLeaderboardParams buildLeaderboardParams() {
        List<Integer> endingLeaderboardId = new ArrayList<Integer>();
        endingLeaderboardId.add(RPGPlusApplication.gameModel().recentlyEndedLockboxEvent.getLeaderboardId());
        List<String> playerId = new ArrayList<String>();
        playerId.add(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID());
        return new GarLeaderboardParams(endingLeaderboardId, playerId);
    }
}
