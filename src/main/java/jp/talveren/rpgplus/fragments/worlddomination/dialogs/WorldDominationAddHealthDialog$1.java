package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.view.View;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Click handler for the gold path; checks the local balance before asking the server.
 */
final class WorldDominationAddHealthDialog$1 implements android.view.View.OnClickListener {

    final WorldDominationAddHealthDialog dialog;

    WorldDominationAddHealthDialog$1(WorldDominationAddHealthDialog addHealthDialog)
    {
        dialog = addHealthDialog;
    }

    @Override
    public final void onClick(View view)
    {
        int gold = RPGPlusApplication.gameModel().mActivePlayer.getGold();
        int refillCost = RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mBattleHealthRefillCost;
        // Too little gold opens the buy-more dialog with the cost and current gold, and no request
        // is sent.
        if(gold < refillCost)
        {
            NeedMoreCurrencyDialog.newInstance(2, refillCost, gold).show(dialog.getActivity().getSupportFragmentManager());
            return;
        } else
        {
            WaitDialog.show(dialog.getActivity());
            // The command is issued by construction; the result comes back through
            // WorldDominationAddHealthDialog$1$1.
            new MapCommand("refill_battle_health", "worlddomination.worlddomination", null, Command.SYNCHRONOUS, null, new WorldDominationAddHealthDialog$1$1(this));
            return;
        }
    }
}
