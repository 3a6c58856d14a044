package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationCampaignResult;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Startup popup reporting the previous campaign's outcome, with a winner layout when the player
 * was rewarded and a loser layout otherwise.
 */
public class WorldDominationCampaignResultDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    /**
     * Kept so the async reward and leaderboard callbacks can fill in views after onCreateView
     * returns.
     */
    View rootView;

    private WorldDominationCampaignResult result;
    private WdEvent previousEvent;

    /**
     * Fills the primary, secondary and tertiary rewards into the supplied view
     */
    public void populateRewardPanel(View root, WdRewardGroup lootRewardGroup, Context context, LayoutInflater inflater) {
        // Add in the primary rewards.
        if (lootRewardGroup != null && lootRewardGroup.primaryReward != null) {
            // View binding
            ViewGroup primary = (ViewGroup) root.findViewById(R.id.primary_loot_reward);

            RewardsLayoutFiller.addLootRewardToLayout(getFragmentManager(), getContext(), lootRewardGroup.primaryReward, primary, inflater);

            // Add in the secondary and tertiary rewards
            ViewGroup secondaryTertiaryRewardsLayout = (ViewGroup) root.findViewById(R.id.secondary_tertiary_loot_rewards);
            ArrayList secondaryTertiaryRewards = new ArrayList();
            // Rewards flagged with bad data are skipped rather than shown blank.
            if (lootRewardGroup.secondaryReward != null && !lootRewardGroup.secondaryReward.isDataBad()) {
                secondaryTertiaryRewards.add(lootRewardGroup.secondaryReward);
            }
            if (lootRewardGroup.tertiaryReward != null && !lootRewardGroup.tertiaryReward.isDataBad()) {
                secondaryTertiaryRewards.add(lootRewardGroup.tertiaryReward);
            }

            // The trailing 2 is passed through to the filler with the zero to two remaining
            // rewards.
            RewardsLayoutFiller.addLootRewardsToLayoutSmall(getFragmentManager(), getContext(), secondaryTertiaryRewards, secondaryTertiaryRewardsLayout, inflater, 2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The result comes from startup popup state, not from fragment arguments, so a recreated
        // dialog reads whatever is current.
        result = RPGPlusApplication.gameModel().mStartupPopups.mCampaignResult;
        if (result != null) {
            previousEvent = RPGPlusApplication.gameModel().mWdEvents.get(result.mPreviousEventId);
        }
        // Quick exit dismissal
        if (result == null || previousEvent == null || result.mWinner == null) {
            dismiss();
            return null;
        }

        if (result.mWasRewarded) {
            rootView = inflater.inflate(R.layout.time_line_campaign_results_winner, container, false);

            final View rewardsView = rootView.findViewById(R.id.rewards);
            // Hidden until the async reward processing fills it, so no empty panel shows.
            rewardsView.setVisibility(View.INVISIBLE);

            // Populate rewards once processed; only the first reward group is shown
            WorldDominationManager.processRewardsAsync(result.mRewards, new WorldDominationCampaignResultDialog$1(this, inflater, rewardsView));

            TextView header = (TextView) rootView.findViewById(R.id.header);
            header.setText(previousEvent.mDisplayName);
            TextView winningGuild = (TextView) rootView.findViewById(R.id.winning_guild_name);
            winningGuild.setText(result.mWinner.mGuildName);
            TextView userRank = (TextView) rootView.findViewById(R.id.user_rank);
            userRank.setText(Integer.toString(result.mRank));

        } else {
            rootView = inflater.inflate(R.layout.time_line_campaign_results_loser, container, false);

            TextView previousEventName = (TextView) rootView.findViewById(R.id.previous_event_name);
            previousEventName.setText(getResources().getString(R.string.conquest_campaign_result_header, previousEvent.mDisplayName));

            TextView winner = (TextView) rootView.findViewById(R.id.winner);
            winner.setText(result.mWinner.mGuildName);

            TextView nextTarget = (TextView) rootView.findViewById(R.id.next_target);
            nextTarget.setText(previousEvent.mNextCountryName);

            // The loser layout gets its rank later from the leaderboard reply.
            WorldDominationManager.getInstance().requestLeaderboard(new WorldDominationCampaignResultDialog$2(this));
        }

        //Button binding
        StyleableButton orderButton = (StyleableButton) rootView.findViewById(R.id.ok_button);
        orderButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
