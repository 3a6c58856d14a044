/*
 * Wraps one lockbox event reward for display. The constructor resolves the reward's type and id
 * against the game database into a name, cache key, stats or currency icon, and the
 * DisplayableReward methods expose those fields plus the raw quantity and type from rewardData.
 * The Item and mystery group rows are kept so getItem, getMysteryGroup and isActivatable can use
 * them. A null name flags a reward that could not be resolved.
 */
package jp.talveren.rpgplus.models.lockbox;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.lockbox.LockboxEventItem;
import jp.talveren.rpgplus.models.DisplayableReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;
import jp.talveren.rpgplus.utils.AssetUtils;

public class LocalLockboxReward implements DisplayableReward {
    public static final String ITEM_TYPE         = "item";
    public static final String MYSTERY_GIFT_TYPE = "mystery_group";
    public static final String CONSUMABLE_TYPE   = "consumable";

    public final LockboxEventItem rewardData;

    /**
     * Set only for the item type and null for every other type, which makes isActivatable return
     * true.
     */
    private Item          item         = null;
    private LocalMysteryGroup mysteryGroup = null;

    // if null, the reward should not be displayed
    public String name;
    public String baseCacheKey;

    //Item specific
    public int rarity;
    public int attack;
    public int defense;

    //Currency specific
    public int currencyDrawableResourceId;

    /**
     * data must be non-null, since mRewardType is read before any check. Unknown types or missing
     * rows leave name null.
     */
    public LocalLockboxReward(DatabaseAdapter database, LockboxEventItem data) {
        rewardData = data;
        if (ITEM_TYPE.equals(data.mRewardType)) {
            item = RPGPlusApplication.database().getItem(database, data.mRewardId);
            if (item != null) {
                name = item.mDisplayName;
                baseCacheKey = item.mBaseCacheKey;
                rarity = item.mRarity;
                attack = item.mAttack;
                defense = item.mDefense;
            }
        } else if (MYSTERY_GIFT_TYPE.equals(data.mRewardType)) {
            mysteryGroup = RPGPlusApplication.database()
                    .getMysteryGroup(database, data.mRewardId);
            if (mysteryGroup != null) {
                name = mysteryGroup.getMysteryGroup().mDisplayName;
                baseCacheKey = mysteryGroup.getMysteryGroup().mBaseCacheKey;
            }
        } else if (CONSUMABLE_TYPE.equals(data.mRewardType)) {
            // This local named item shadows the Item field, so for consumables the field stays
            // null and getItem returns null.
            Consumable item = RPGPlusApplication.database()
                    .getConsumableById(database, data.mRewardId);
            if (item != null) {
                name = item.mDisplayName;
                baseCacheKey = item.mBaseCacheKey;
            }
        } else if (isCurrencyType()) {
            if (data.mRewardType.equals("soft_currency")) {
                currencyDrawableResourceId = R.drawable.icon_coin;
            } else if (data.mRewardType.equals("hard_currency")) {
                currencyDrawableResourceId = R.drawable.icon_crystal;
            } else if (data.mRewardType.equals("fight_currency")) {
                currencyDrawableResourceId = R.drawable.icon_energy;
            }
            // Currencies get an empty name so isDataBad stays false, while baseCacheKey stays
            // null.
            name = "";
        }
    }

    public boolean isDataBad() {
        return name == null;
    }

    public boolean isCurrencyType() {
        return rewardData != null ? LocalLeaderboardReward.isCurrencyType(rewardData.mRewardType) : false;
    }

    // //////////////////////////////////////////////////////
    // From DisplayableReward

    @Override
    public int getQuantity() {
        return rewardData.mRewardQuantity;
    }

    @Override
    public String getQuantityText() {
        // Always prefixed, currencies included: a quantity of 3 gives "x3". LocalLeaderboardReward
        // instead drops the prefix for currencies.
        return "x" + getQuantity();
    }

    @Override
    public String getType() {
        return rewardData.mRewardType;
    }

    @Override
    public String getBaseCacheKey() {
        return baseCacheKey;
    }

    @Override
    public String getFullPath() {
        // Builds the image path from baseCacheKey, which is null for currency rewards and for
        // unresolved rows.
        return AssetUtils.getStoreItemImagePath(baseCacheKey);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getBonusText() {
        return "";
    }

    @Override
    public int getAttack() {
        return attack;
    }

    @Override
    public int getDefense() {
        return defense;
    }

    @Override
    public boolean isActivatable() {
        // Only an item row can make a reward non-activatable. Mystery groups, consumables,
        // currencies and unresolved items all report true.
        return item == null ? true : item.mIsActivatable;
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public LocalMysteryGroup getMysteryGroup() {
        return mysteryGroup;
    }
}
