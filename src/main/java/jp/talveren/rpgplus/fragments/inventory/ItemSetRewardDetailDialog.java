/*
 * Shows the tapped member item of an item set in a top section, then the set name and description,
 * then the set's other member items as reward tiles. The constructor turns the items into
 * LocalLoot objects and separates the tapped item from the rest, and onCreateView hands both to
 * RewardsLayoutFiller to draw.
 */
package jp.talveren.rpgplus.fragments.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalInventoryItemSet;
import jp.talveren.rpgplus.models.LocalLoot;

/**
 * Dialog showing the clicked item of a set together with the other items of that set.
 */
public class ItemSetRewardDetailDialog extends RPGPlusDialogFragment {

    private final LocalInventoryItemSet itemSet;
    private final LocalLoot clickedLoot;
    private final List<LocalLoot> otherLoots;

    /**
     * Any member whose mId equals the tapped item's mId is left out of otherLoots: for members
     * with ids 5, 7 and 9 and a tap on 7, otherLoots holds 5 and 9.
     */
    public ItemSetRewardDetailDialog(Item item, LocalInventoryItemSet itemSet) {
        super();
        clickedLoot = new LocalLoot(item, 0);
        this.itemSet = itemSet;
        otherLoots = new ArrayList<LocalLoot>();
        for (Item memberItem : itemSet.getMemberItems()) {
            if (clickedLoot.getItem().mId != memberItem.mId) {
                otherLoots.add(new LocalLoot(memberItem, 0));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inventory_set_reward_dialog, container, false);
        TextView viewText;

        // populate top layout
        // hack in the clicked item
        View top = rootView.findViewById(R.id.inventory_set_reward_item_top);
        // The tapped item fills the top section through the same filler used for reward items.
        RewardsLayoutFiller.populateLayoutWithItem(getFragmentManager(), getContext(), clickedLoot, top);

        // add set name
        viewText = (TextView) rootView.findViewById(R.id.member_item_name);
        viewText.setText(itemSet.getArchive().getArchive().mName);

        // add set description
        viewText = (TextView) rootView.findViewById(R.id.member_item_description);
        viewText.setText(itemSet.getArchive().getArchive().mDescription);

        // This container receives the remaining set members through fillLootRewards, using one
        // tile layout for every slot.
        View lootRewardsLayout = rootView.findViewById(R.id.quest_requirements_layout);

        // fill with other items in the set
        RewardsLayoutFiller.fillLootRewards(getFragmentManager(), getContext(), inflater, lootRewardsLayout, otherLoots, 3, R.layout.inventory_item_layout_quest_rewards,
                R.layout.inventory_item_layout_quest_rewards, R.layout.inventory_item_layout_quest_rewards, R.layout.inventory_item_layout_quest_rewards);

        // The dialog draws all its content once, while the view is being created.
        return rootView;
    }

}
