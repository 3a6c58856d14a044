package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.view.View;

import jp.talveren.rpgplus.data.json.ConsumableUseParams;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Click handler for the potion path; holds the potion chosen when the view was built.
 */
final class WorldDominationAddHealthDialog$2 implements android.view.View.OnClickListener {

    final LocalConsumable consumable;
    final WorldDominationAddHealthDialog dialog;

    WorldDominationAddHealthDialog$2(WorldDominationAddHealthDialog addHealthDialog, LocalConsumable localconsumable)
    {
        dialog = addHealthDialog;
        consumable = localconsumable;
    }

    @Override
    public final void onClick(View view)
    {
        WaitDialog.show(dialog.getActivity());
        // The request names the potion's consumable type, not the inventory entry, so the server
        // picks which unit to use.
        ConsumableUseParams consumableuseparams = new ConsumableUseParams(consumable.getConsumable());
        new MapCommand("apply", "consumables.consumables", consumableuseparams, Command.SYNCHRONOUS, null, new WorldDominationAddHealthDialog$2$1(this));
    }
}
