package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.widget.TextView;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Leaderboard reply for the loser layout; writes the player's rank into the view.
 */
final class WorldDominationCampaignResultDialog$2
  implements CommandProtocol
{
  final WorldDominationCampaignResultDialog dialog;

  WorldDominationCampaignResultDialog$2(WorldDominationCampaignResultDialog dialog)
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
    // Skips the update when the dialog is detached or no rank is known.
    if ((this.dialog.getActivity() != null) && (WorldDominationManager.getInstance().getRank() != null))
    {
      ((TextView)this.dialog.rootView.findViewById(2131428975)).setText(Integer.toString(WorldDominationManager.getInstance().getRank().intValue()));
    }
  }
}
