package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.fragments.worlddomination.WDRewardsListener;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;

/**
 * Fills the reward panel once reward groups are processed; failures leave the panel hidden.
 */
final class WorldDominationCampaignResultDialog$1
  implements WDRewardsListener
{
  final WorldDominationCampaignResultDialog dialog;
  final LayoutInflater inflater;
  final View rewardsView;

  WorldDominationCampaignResultDialog$1(WorldDominationCampaignResultDialog dialog, LayoutInflater inflater, View rewardsView)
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
    // An empty list keeps the panel invisible; only the first group is ever shown.
    if (!rewards.isEmpty())
    {
      this.dialog.populateRewardPanel(this.dialog.rootView, rewards.get(0), this.dialog.getContext(), this.inflater);
      // 0 is View.VISIBLE.
      this.rewardsView.setVisibility(0);
    }
  }
}
