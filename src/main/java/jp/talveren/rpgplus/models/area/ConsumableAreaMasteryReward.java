/*
 * Builds the reward for an area mastery level that grants a consumable. It combines the row's
 * experience and currency amounts with the consumable repeated once per reward quantity.
 */
package jp.talveren.rpgplus.models.area;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

public class ConsumableAreaMasteryReward extends LocalAreaMasteryReward {

    private final Consumable consumable;

    public ConsumableAreaMasteryReward(AreaMasteryReward areaMasteryReward, Consumable consumable) {
        super(areaMasteryReward);
        this.consumable = consumable;
    }

    @Override
    public LocalPlayerDelta getReward() {
        List<Consumable> consumables = new ArrayList<Consumable>();

        // The same Consumable instance is added once per unit, so a quantity of 2 yields two
        // entries sharing one object. A null consumable yields an empty list, not null entries.
        for (int i = 0; i < getAreaMasteryReward().mAreaMasteryRewardQuantity; ++i) {
            if (consumable != null) {
                consumables.add(consumable);
            }
        }

        // Matches the base reward, except the consumable list goes in the last list argument,
        // where the base passes null.
        return new LocalPlayerDelta(0, 0, 0, getAreaMasteryReward().mAreaMasteryExperienceReward, 0,
                getAreaMasteryReward().mAreaMasteryHardCurrencyReward, 0, 0,
                getAreaMasteryReward().mAreaMasterySoftCurrencyReward,
                getAreaMasteryReward().mAreaMasteryFightCurrencyReward,
                getAreaMasteryReward().mAreaMasterySkillPointReward, 0, null, null, null, null, consumables);
    }

}
