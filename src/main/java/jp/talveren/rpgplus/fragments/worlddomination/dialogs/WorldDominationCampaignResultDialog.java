/*
 * Shows the result of the previous World Domination campaign, read from the game model's startup
 * popups and the event table. onCreateView picks a winner layout when the player was rewarded and
 * a loser layout otherwise. If the result, its previous event or its winner is missing, the dialog
 * dismisses itself without a view. The winner path hands the rewards to an asynchronous processor
 * whose listener fills the rewards panel through populateRewardPanel; the loser path requests the
 * leaderboard, and a callback writes the guild rank into rootView. Both callbacks rely on
 * onCreateView having set rootView.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationCampaignResult;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WDRewardsListener;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;
import jp.talveren.uilib.button.StyleableButton;

public class WorldDominationCampaignResultDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    /**
     * The layout inflated in onCreateView; the nested callbacks look up views in it after their
     * asynchronous work finishes.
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
            // A secondary or tertiary reward is skipped when it is null or reports bad data, so
            // the small layout receives zero, one or two rewards.
            if (lootRewardGroup.secondaryReward != null && !lootRewardGroup.secondaryReward.isDataBad()) {
                secondaryTertiaryRewards.add(lootRewardGroup.secondaryReward);
            }
            if (lootRewardGroup.tertiaryReward != null && !lootRewardGroup.tertiaryReward.isDataBad()) {
                secondaryTertiaryRewards.add(lootRewardGroup.tertiaryReward);
            }

            RewardsLayoutFiller.addLootRewardsToLayoutSmall(getFragmentManager(), getContext(), secondaryTertiaryRewards, secondaryTertiaryRewardsLayout, inflater, 2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        result = RPGPlusApplication.gameModel().mStartupPopups.mCampaignResult;
        if (result != null) {
            // The previous event is looked up by the id in the result. An unknown id leaves it
            // null and triggers the early dismissal below.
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
            // Stays hidden until the reward listener succeeds with at least one group; a failure
            // or an empty list keeps it hidden.
            rewardsView.setVisibility(View.INVISIBLE);

            // Populate rewards once processed; only the first reward group is shown
            WorldDominationManager.processRewardsAsync(result.mRewards, new RewardsProcessedListener(this, inflater, rewardsView));

            TextView header = (TextView) rootView.findViewById(R.id.header);
            header.setText(previousEvent.mDisplayName);
            TextView winningGuild = (TextView) rootView.findViewById(R.id.winning_guild_name);
            winningGuild.setText(result.mWinner.mGuildName);
            TextView userRank = (TextView) rootView.findViewById(R.id.user_rank);
            // The rank is shown as a plain decimal string.
            userRank.setText(Integer.toString(result.mRank));

        } else {
            rootView = inflater.inflate(R.layout.time_line_campaign_results_loser, container, false);

            TextView previousEventName = (TextView) rootView.findViewById(R.id.previous_event_name);
            previousEventName.setText(getResources().getString(R.string.conquest_campaign_result_header, previousEvent.mDisplayName));

            TextView winner = (TextView) rootView.findViewById(R.id.winner);
            winner.setText(result.mWinner.mGuildName);

            TextView nextTarget = (TextView) rootView.findViewById(R.id.next_target);
            nextTarget.setText(previousEvent.mNextCountryName);

            // LeaderboardRankCallback fills in the guild rank text later. If the request fails,
            // the text stays as the layout defines it.
            WorldDominationManager.getInstance().requestLeaderboard(new LeaderboardRankCallback(this));
        }

        //Button binding
        StyleableButton orderButton = (StyleableButton) rootView.findViewById(R.id.ok_button);
        // The dialog itself handles the OK button, and its onClick only dismisses.
        orderButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    static final class RewardsProcessedListener
      implements WDRewardsListener
    {
      final WorldDominationCampaignResultDialog dialog;
      final LayoutInflater inflater;
      final View rewardsView;

      RewardsProcessedListener(WorldDominationCampaignResultDialog dialog, LayoutInflater inflater, View rewardsView)
      {
        this.dialog = dialog;
        this.inflater = inflater;
        this.rewardsView = rewardsView;
      }

      @Override
      public final void onFail(CommandResponse response, String errorMessage, String title)
      {
      }

      @Override
      public final void onSuccess(List<WdRewardGroup> rewards)
      {
        if (!rewards.isEmpty())
        {
          // Uses the dialog's current context and the inflater captured from onCreateView.
          this.dialog.populateRewardPanel(this.dialog.rootView, rewards.get(0), this.dialog.getContext(), this.inflater);
          this.rewardsView.setVisibility(View.VISIBLE);
        }
      }
    }

    static final class LeaderboardRankCallback
      implements CommandProtocol
    {
      final WorldDominationCampaignResultDialog dialog;

      LeaderboardRankCallback(WorldDominationCampaignResultDialog dialog)
      {
        this.dialog = dialog;
      }

      @Override
      public final void onCommandError(CommandResponse response, String errorMessage, String title)
      {
      }

      @Override
      public final void onCommandSuccess(CommandResponse response)
      {
        // The rank is written only while the dialog has an activity and the manager holds a
        // non-null rank.
        if ((this.dialog.getActivity() != null) && (WorldDominationManager.getInstance().getRank() != null))
        {
          ((TextView)this.dialog.rootView.findViewById(R.id.guild_rank_text)).setText(Integer.toString(WorldDominationManager.getInstance().getRank().intValue()));
        }
      }
    }
}
