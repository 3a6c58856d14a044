/*
 * Adapts LocalLoot items to tiles laid out by AbstractNTileAdapter in vertical orientation. For
 * each tile the base class hands over a cell view and its data object; bindViewData wraps that one
 * item in a list and passes it to RewardsLayoutFiller together with the dialog's fragment manager.
 * The sort hook orders items by their natural ordering.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.epicboss.EpicBossLootDialog;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;

public final class EpicBossLootAdapter extends AbstractNTileAdapter
{
    final EpicBossLootDialog dialog;
    private final LayoutInflater inflater;

    public EpicBossLootAdapter(EpicBossLootDialog epicBossLootDialog, Context context, LayoutInflater inflater)
    {
        super(context, R.layout.epic_boss_loot_cell, 2, jp.talveren.uilib.adapter.AbstractNTileAdapter.Orientation.VERTICAL);
        dialog = epicBossLootDialog;
        this.inflater = inflater;
    }

    @Override
    protected final void bindViewData(int position, boolean selected, View convertView, Object data)
    {
        // The data object must be a LocalLoot; any other type throws ClassCastException here.
        LocalLoot localLoot = (LocalLoot)data;
        // The filler takes a list, so the single item is wrapped in a one-element list.
        List<LocalLoot> loot = new ArrayList<LocalLoot>();
        loot.add(localLoot);
        RewardsLayoutFiller.addLootRewardsToLayout(dialog.getFragmentManager(), mContext, loot, (ViewGroup)convertView.findViewById(R.id.loot_view), R.layout.regular_item, R.layout.set_item_large, R.layout.epic_boss_unit_reward_layout_large, R.layout.reward_stone_with_title_rarity, inflater, 1);
    }

    @Override
    protected final void sort(List itemList)
    {
        // Uses natural ordering, so every element must be Comparable to the others or the sort
        // throws.
        Collections.sort(itemList);
    }
}
