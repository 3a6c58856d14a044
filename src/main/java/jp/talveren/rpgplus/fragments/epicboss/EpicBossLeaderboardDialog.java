/*
 * Shows the epic boss leaderboard dialog: reward tiers, the ranked entries, the player's own score
 * and how far they are from the next reward. Loot tiers are cached on the active event. On first
 * use they are fetched by leaderboard id, passed through WorldDominationManager, and stored
 * through rewardsListener. Leaderboard data is fetched by loadLeaderboard and written into the
 * event, after which showLeaderboard reads it back out. A wait dialog is shown around each
 * request, and every success and error path dismisses it. While the event is active, a countdown
 * timer reloads the leaderboard when it reaches zero.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossLeaderboardParams;
import jp.talveren.rpgplus.data.json.epicboss.LocalEpicBossLeaderboardEntity;
import jp.talveren.rpgplus.data.json.epicboss.LocalEpicBossLeaderboardResponse;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardResponse;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationRewards;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WDRewardsListener;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.common.HorizontalListView;
import jp.talveren.uilib.common.WaitDialog;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

import unnamed.EpicBossLeaderboardAdapter;
import unnamed.LeaderboardAdapter;

public class EpicBossLeaderboardDialog extends RPGPlusDialogFragment {



    /**
     * Only assigned while the event is active; when the event has ended, the timer view is hidden
     * instead.
     */
    private RPGPlusTimerTextView timerText;

    /**
     * Both adapters are created in onCreateView before any request starts, so the request
     * callbacks can fill them.
     */
    private EpicBossLeaderboardAdapter rewardsAdapter;
    LeaderboardAdapter leaderboardAdapter;

    /**
     * Root of the inflated layout; every view lookup outside onCreateView goes through it, so it
     * must be set before bindViews.
     */
    View rootView;


	/**
	 * Receives the processed reward groups. A non-empty list is cached on the event, and then the
	 * loot and the leaderboard are shown. An empty list only dismisses the wait dialog, so the
	 * loot stays unset and the next open fetches it again.
	 */
	final WDRewardsListener rewardsListener = new WDRewardsListener() {

        @Override
        public void onSuccess(List<WdRewardGroup> rewards) {
            WaitDialog.dismiss();

            if (rewards.size() != 0) {
                ActiveEpicBossEvent mEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
                mEpicBossEvent.updateLeaderboardRewards(rewards);
                showLootRewards();
                loadLeaderboard();
            }
        }

        @Override
        public void onFail(CommandResponse response, String errorMessage, String title) {
            WaitDialog.dismiss();
        }

    };

    /**
     * Null when the no-argument constructor is used; getInflater then falls back to the dialog's
     * context.
     */
    private final LayoutInflater inflater;

    /** Gives the adapters access to the inflater passed in at construction, or one for the dialog's context. */
    public static LayoutInflater getInflater(EpicBossLeaderboardDialog dialog) {
        return dialog.inflater != null ? dialog.inflater : LayoutInflater.from(dialog.getContext());
    }

    public EpicBossLeaderboardDialog() {
        this(null);
    }

    public EpicBossLeaderboardDialog(LayoutInflater inflater) {
        super();
        this.inflater = inflater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_epicboss_leaderboards_dialog, container, false);
        // The rewards adapter is created with the fragment manager as well as the context.
        rewardsAdapter = new EpicBossLeaderboardAdapter(this, getContext(), getFragmentManager());
        leaderboardAdapter = new LeaderboardAdapter(this, (byte) 0);

        // Must come before bindViews, which reads rootView for every lookup.
        rootView = root;
        bindViews();

        // Cached loot skips the rewards request entirely; otherwise the rewards are fetched first
        // and rewardsListener shows them and loads the leaderboard.
        List<WdRewardGroup> rewards = RPGPlusApplication.gameModel().activeEpicBossEvent.getLeaderboardLoot();
        if (rewards != null) {
            showLootRewards();
            loadLeaderboard();
        } else {
            int leaderboardId = findLeaderboardId();
            // findLeaderboardId returns 0 when no matching leaderboard exists, and then nothing is
            // requested and the lists stay empty.
            if (leaderboardId > 0) {
                WaitDialog.show(getContext());

                ParamsMap paramsMap = new ParamsMap();
                paramsMap.put("leaderboard_id", leaderboardId);
                new MapCommand("get_rewards_for_leaderboard", "leaderboards.leaderboards", paramsMap, Command.SYNCHRONOUS, null, new CommandProtocol() {
                    @Override
                    public void onCommandSuccess(CommandResponse response) {
                        // The return value is cast to WorldDominationRewards, and processing
                        // continues asynchronously into rewardsListener, which dismisses the wait
                        // dialog.
                        WorldDominationRewards rewards = (WorldDominationRewards) response.mReturnValue;
                        WorldDominationManager.processRewardsAsync(rewards.mRewards, rewardsListener);
                    }

                    @Override
                    public void onCommandError(CommandResponse response, String errorMessage, String title) {
                        WaitDialog.dismiss();
                    }
                });
            }
        }

        return root;
    }

    /** Binds the click listeners and the event timer */
    public void bindViews() {
        rootView.findViewById(R.id.how_to_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiveEpicBossEvent mEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;

                DialogHelper.showInfoDialog(getContext(), getFragmentManager(), mEpicBossEvent.getHowToText());
            }
        });

        // Lets the player refetch the leaderboard by hand at any time.
        rootView.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLeaderboard();
            }
        });

        updateEventTimer();
	}

    /** Updates the Event Timer */
    final void updateEventTimer() {
        ActiveEpicBossEvent mEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;

        // The ended branch hides the timer and its title and shows the event-over text in their
        // place.
        if (mEpicBossEvent.isEventActive()) {
            timerText = (RPGPlusTimerTextView) rootView.findViewById(R.id.timer_text);
            timerText.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
            timerText.setFixedFieldsNum(3);
            timerText.setEndTime(mEpicBossEvent.getEventEndTime());
            timerText.start(1000);
            // At zero, the listener reloads the leaderboard and re-runs this method. Once the
            // event reports it is inactive, that second call switches to the event-over text.
            timerText.setOnTimeUpListener(new OnTimeUpListener() {
                @Override
                public void onTimeUp() {
                    loadLeaderboard();
                    updateEventTimer();
                }
            });
        } else {
            rootView.findViewById(R.id.timer_text).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.timer_title).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.event_over_text).setVisibility(View.VISIBLE);
        }
    }
	
	/** Triggers the downloading of the leaderboard data. */
	final void loadLeaderboard () {
        // An id of 0 means no leaderboard matched, so no request is sent and no wait dialog
        // appears.
        int leaderboardId = findLeaderboardId();

        if (leaderboardId > 0) 
        {
            WaitDialog.show(getContext());

            // The request asks for exactly one leaderboard and one character, the active player,
            // so the response can carry that player's own entry.
            List<Integer> leaderboards = new ArrayList<Integer>();
			leaderboards.add(leaderboardId);

            List<String> characters = new ArrayList<String>();
            characters.add(RPGPlusApplication.gameModel().mActivePlayer.getPlayerID());

            EpicBossLeaderboardParams params =  new EpicBossLeaderboardParams(leaderboards, characters);
            new MapCommand("get_multiple_leaderboard_entities_and_near_entity_and_rewards",
                    "leaderboards.leaderboards", params, Command.SYNCHRONOUS, null, new CommandProtocol() {
                @Override
                public void onCommandSuccess(CommandResponse response) {
                    GarLeaderboardResponse garLeaderboardResponse = (GarLeaderboardResponse)response.mReturnValue;
                    LocalEpicBossLeaderboardResponse leaderboardResponse =  new LocalEpicBossLeaderboardResponse(garLeaderboardResponse);
                    ActiveEpicBossEvent mEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
                    // The event stores the result, and showLeaderboard reads the entries and the
                    // player entity back from the event rather than from the response.
                    mEpicBossEvent.updateLeaderboard(leaderboardResponse.leaderboard);
                    WaitDialog.dismiss();
                    showLeaderboard();
                }

                @Override
                public void onCommandError(CommandResponse response, String errorMessage, String title) {
                    WaitDialog.dismiss();
                }
            });
		}
	}

    /** Loads the Leaderboards */
    private void showLeaderboard() {
        // Skips UI work when the fragment is no longer attached to an activity, because getString
        // needs a context.
        if(getActivity() == null){
            return;
        }

        ActiveEpicBossEvent mEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;

        // Leaderboard
        ListView leaderboard = (ListView) rootView.findViewById(R.id.leaderboard);
        List<LocalEpicBossLeaderboardEntity> entityList = mEpicBossEvent.getLeaderboard();
        leaderboardAdapter.setEntries(entityList);
        leaderboard.setAdapter(leaderboardAdapter);

        // Your Score
        LocalEpicBossLeaderboardEntity playerEntity = mEpicBossEvent.getPlayer();
        if (playerEntity != null) {
            // The your_score format string receives the player's score.
            String playerScoreText = String.format(getString(R.string.your_score), playerEntity.score);
            TextView yourScore = (TextView) rootView.findViewById(R.id.your_score);
            yourScore.setText(playerScoreText);

            // The rank and score of the player's own entry decide which reward tier is next.
            updateNextRewardText(playerEntity.rank, playerEntity.score, mEpicBossEvent);
        } else {
            // A player with no entry is shown a score of 0.
            String playerScoreText = String.format(getString(R.string.your_score), 0);
            TextView yourScore = (TextView) rootView.findViewById(R.id.your_score);
            yourScore.setText(playerScoreText);

            // The maximum rank marks the player as unranked
            updateNextRewardText(Integer.MAX_VALUE, 0, mEpicBossEvent);
        }
    }

    /** Finds the leaderboard id given an event. */
    private static int findLeaderboardId() {
        // The list may be null, and then the lookup returns 0.
        List<LeaderboardReward> leaderboardList = RPGPlusApplication.gameModel().mCurrentLeaderBoards;

        int eventId = RPGPlusApplication.gameModel().activeEpicBossEvent.getEpicBossEventId();
        if (leaderboardList != null) {
            for (LeaderboardReward reward : leaderboardList) {
                // The first entry of type "epic_boss" whose type id equals the event id wins. For
                // example, with an event id of 7, an entry with type "epic_boss", type id 7 and id
                // 42 returns 42.
                if ("epic_boss".equals(reward.mLeaderboardType) && reward.mLeaderboardTypeId == eventId) {
                    return reward.mId;
                }
            }
        }
        // Callers treat 0 as "no leaderboard" by checking for a value greater than 0.
        return 0;
    }

    /** Shows the loot rewards */
    final void showLootRewards () {
        if(getActivity() == null){
            return;
        }

        ActiveEpicBossEvent mEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        HorizontalListView rewards = (HorizontalListView) rootView.findViewById(R.id.scroll_view);
        // Reads the loot back from the event, so it shows whatever rewardsListener cached or
        // whatever was already there.
        List<WdRewardGroup> lootList = mEpicBossEvent.getLeaderboardLoot();
        rewardsAdapter.setRewards(lootList);
        rewards.setAdapter(rewardsAdapter);
    }

    /** Updates the next reward text */
    final void updateNextRewardText (int rank, long score, ActiveEpicBossEvent activeEvent) {
        if(getActivity() == null){
            return;
        }

        TextView nextRewardText = (TextView) rootView.findViewById(R.id.next_reward_text);

        // The event maps the player's rank to the rank of the next reward tier.
        int nextRank = activeEvent.getNextRewardRank(rank);
        // This lookup can return null when that rank is not among the loaded entries, which leaves
        // the text blank.
        LocalEpicBossLeaderboardEntity nextRankEntity = activeEvent.getLeaderboardEntityByRank(nextRank);
        if (nextRankEntity != null) {

            // A next rank of 0 also blanks the text.
            if (nextRankEntity != null && nextRank != 0) {
                // The gap is the next-rank entry's score minus the player's. For example, a score
                // of 1200 against a rank-10 entry with 1500 gives 300, which is formatted with 10.
                long scoreDifference = nextRankEntity.score - score;
                String str = String.format(getString(R.string.next_reward_text), scoreDifference, nextRankEntity.rank);
                nextRewardText.setText(str);
            } else {
                nextRewardText.setText("");
            }
        } else {
            nextRewardText.setText("");
        }
    }
}
