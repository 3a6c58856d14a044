/*
 * Presents an item as a goal reward, and is the only reward type here with real attack, defense,
 * activation and item values. The name, the stats and the cache key come from the Item row. The
 * bonus text is passed in by LocalGoalReward.getLocalReward: it is the display name of the item's
 * bonus group, or an empty string when there is none. The image uses the store item image helper.
 */
package jp.talveren.rpgplus.models.goal;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.GoalReward;
import jp.talveren.rpgplus.data.json.StarterPackReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;

public class ItemGoalReward extends LocalGoalReward {

    public final Item item;
    /**
     * Not final, so it can be replaced after construction. getBonusText returns the current value.
     */
    public String bonusText;

    public ItemGoalReward(GoalReward goalReward, Item item, String bonusText) {
        super(goalReward);
        this.item = item;
        this.bonusText = bonusText;
    }

    public ItemGoalReward(StarterPackReward starterPackReward, Item item, String bonusText) {
        super(starterPackReward);
        this.item = item;
        this.bonusText = bonusText;
    }

    @Override
    public String getBaseCacheKey() {
        return item.mBaseCacheKey;
    }

    @Override
    public String getDisplayName() {
        return item.mDisplayName;
    }

    @Override
    public int getAttack() {
        return item.mAttack;
    }

    @Override
    public int getDefense() {
        return item.mDefense;
    }

    @Override
    public boolean isActivatable() {
        // A null item counts as activatable, and otherwise the row's own flag decides. The null
        // test also keeps the flag read from running on a missing row.
        return item == null || item.mIsActivatable;
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public String getBonusText() {
        return bonusText;
    }

    @Override
    public String getFullPath() {
        // Reads item.mBaseCacheKey directly, which is the same value that getBaseCacheKey returns.
        return AssetUtils.getStoreItemImagePath(item.mBaseCacheKey);
    }

    @Override
    public LocalMysteryGroup getMysteryGroup() {
        return null;
    }
}
