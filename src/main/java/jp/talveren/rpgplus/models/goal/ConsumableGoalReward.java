/*
 * Presents a consumable as a goal reward. The name, the description and the cache key come from
 * the Consumable row. The image is resolved with the store item image helper, the same one that
 * items use. Attack, defense, activation, item and mystery group are fixed at zero, false or null.
 * LocalGoalReward.getLocalReward builds one of these for the "consumable" type, but only when the
 * row's id is nonzero.
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.GoalReward;
import jp.talveren.rpgplus.data.json.StarterPackReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;

public class ConsumableGoalReward extends LocalGoalReward {

    /**
     * Not final, unlike the row fields of the other reward types. It can therefore be reassigned
     * after construction, and every getter reads it at call time.
     */
    public Consumable consumable;

    public ConsumableGoalReward(GoalReward goalReward, Consumable consumable) {
        super(goalReward);
        this.consumable = consumable;
    }

    public ConsumableGoalReward(StarterPackReward starterPackReward, Consumable consumable) {
        super(starterPackReward);
        this.consumable = consumable;
    }

    @Override
    public String getBaseCacheKey() {
        return consumable.mBaseCacheKey;
    }

    @Override
    public String getDisplayName() {
        return consumable.mDisplayName;
    }

    @Override
    public String getBonusText() {
        return consumable.mDescription;
    }

    @Override
    public String getFullPath() {
        // Consumables have no image helper of their own here, so the store item path is used with
        // this consumable's cache key.
        return AssetUtils.getStoreItemImagePath(getBaseCacheKey());
    }

    @Override
    public int getAttack() {
        return 0;
    }

    @Override
    public int getDefense() {
        return 0;
    }

    @Override
    public boolean isActivatable() {
        return false;
    }

    @Override
    public Item getItem() {
        return null;
    }

    @Override
    public LocalMysteryGroup getMysteryGroup() {
        return null;
    }
}
