/*
 * Builds the reward for an area mastery level that grants an item: experience and currencies from
 * the reward row, and the item listed once per reward quantity.
 */
package jp.talveren.rpgplus.models.area;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

public class ItemAreaMasteryReward extends LocalAreaMasteryReward {

    private final Item item;

    public ItemAreaMasteryReward(AreaMasteryReward areaMasteryReward, Item item) {
        super(areaMasteryReward);
        this.item = item;
    }

    @Override
    public LocalPlayerDelta getReward() {
        List<Item> items = new ArrayList<Item>();

        // A quantity of 4 gives four references to one Item. With a null item, or a quantity of
        // zero or less, the list stays empty but is still passed rather than null.
        for (int i = 0; i < getAreaMasteryReward().mAreaMasteryRewardQuantity; ++i) {
            if (item != null) {
                items.add(item);
            }
        }

        // The item list fills the first list argument, which the base reward leaves null.
        return new LocalPlayerDelta(0, 0, 0, getAreaMasteryReward().mAreaMasteryExperienceReward, 0,
                getAreaMasteryReward().mAreaMasteryHardCurrencyReward, 0, 0,
                getAreaMasteryReward().mAreaMasterySoftCurrencyReward,
                getAreaMasteryReward().mAreaMasteryFightCurrencyReward,
                getAreaMasteryReward().mAreaMasterySkillPointReward, 0, items, null, null, null, null);
    }

}
