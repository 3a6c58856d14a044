/*
 * Wraps a loot row as a displayable reward and loads the data behind it. Each constructor builds
 * or takes a Loot, and most then call loadRewardData. That method reads the type string and
 * fetches the matching item (with its first unit skill and its archive), consumable or mystery
 * group through the application database. The getters switch on the same type to pick which loaded
 * object supplies names, cache keys and stats, and give empty text or zero for currency and
 * experience rewards. Instances sort by type value, then by item rarity.
 */
package jp.talveren.rpgplus.models;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Archive;
import jp.talveren.rpgplus.data.databaserow.ArchiveMember;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.lockbox.LockboxEventItem;
import jp.talveren.rpgplus.data.json.lockbox.LockboxExtraReward;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.StringUtil;

public class LocalLoot implements Comparable<LocalLoot>, DisplayableReward {

    /**
     * compareTo uses these numeric values, not the declaration order. The constant names double as
     * loot type strings: the type-and-quantity constructor stores type.name(), and getEnumType
     * turns the string back into a constant through StringUtil.
     */
    public enum LOOT_TYPE {
        mystery_group(1), item(0), consumable(3), hard_currency(2), soft_currency(5), fight_currency(6), experience(4);

        private final int value;

        private LOOT_TYPE(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public final Loot loot;
    public Item item;
    public Consumable consumable;
    public LocalMysteryGroup mysteryGroup;
    public UnitSkill unitSkill;
    public Archive archive;

    /**
     * The reward's item, consumable or mystery group is fetched here at once through the given
     * adapter.
     */
    public LocalLoot(Loot loot, DatabaseAdapter adapter) {
        this.loot = loot;
        loadRewardData(adapter);
    }

    public LocalLoot(jp.talveren.rpgplus.data.json.Loot loot, DatabaseAdapter adapter) {
        super();
        // Copies the JSON loot into a database Loot row field by field; the two empty strings and
        // the final true at the end are fixed values not taken from the JSON.
        this.loot = new Loot(loot.id, loot.lootGroupId, loot.lootType, loot.lootId, loot.quantity, loot.lootWeight, loot.tag,
                             loot.isAvailable, "", "", true);
        loadRewardData(adapter);

    }

    /**
     * Constructor used to create LocalLoot's from lockbox extra rewards
     */
    public LocalLoot(LockboxExtraReward lockboxItem, DatabaseAdapter adapter) {
        // The reward id fills the id, the loot group id and the lootId, so item, consumable and
        // mystery group lookups all key off the reward id.
        this.loot = new Loot(lockboxItem.rewardId, lockboxItem.rewardId, lockboxItem.rewardType, lockboxItem.rewardId, lockboxItem.rewardQuantity, 10, "",
                             true, "", "", true);
        loadRewardData(adapter);
    }

    /**
     * Constructor used to create LocalLoot's from lockbox event items
     */
    public LocalLoot(LockboxEventItem lockboxItem, DatabaseAdapter adapter) {
        // Event items carry no loot id or group id, so both are 0. The row is available only when
        // mIsAvailable is positive, and its weight is fixed at 10.
        this.loot = new Loot(0, 0, lockboxItem.mRewardType, lockboxItem.mRewardId, lockboxItem.mRewardQuantity, 10, "",
                             (lockboxItem.mIsAvailable > 0), "", "", true);
        loadRewardData(adapter);
    }

    /**
     * Use to wrap an already loaded item as loot
     * 
     * @param item
     * @param quantity
     */
    public LocalLoot(Item item, int quantity) {
        // loadRewardData is skipped because the item is already at hand, so unitSkill and archive
        // stay null for loot built this way.
        this.loot = new Loot(0, 0, "item", 0, quantity, 0, "", true, "", "", true);
        this.item = item;
    }

    public LocalLoot(LOOT_TYPE type, int quantity) {
        // Nothing is loaded here, so this fits currency and experience rewards, whose getters need
        // only the type and the quantity.
        this.loot = new Loot(0, 0, type.name(), 0, quantity, 10, "Common", true, "", "", true);
    }

    /**
     * Currency and experience types match no case and load nothing. The item case also keeps the
     * first unit skill, if there is one, and looks up the item's archive.
     */
    private void loadRewardData(DatabaseAdapter adapter) {
        switch (getEnumType()) {
            case mystery_group:
                mysteryGroup = RPGPlusApplication.database().getMysteryGroup(adapter, loot.mLootId);
                break;
            case item:
                item = RPGPlusApplication.database().getItem(adapter, loot);
                List<UnitSkill> result = RPGPlusApplication.database().getUnitSkills(adapter, item);

                if (!result.isEmpty())
                    unitSkill = result.get(0);
                else
                    unitSkill = null;

                final ArchiveMember archiveMember = RPGPlusApplication.database().getArchiveMemberByTypeId(adapter, item.mId);
                // The archive is fetched only for a nonzero archive id; otherwise it stays null.
                if (archiveMember.mArchiveId != 0) {
                    archive = RPGPlusApplication.database().getArchiveById(adapter, archiveMember.mArchiveId);
                }

                break;
            case consumable:
                consumable = RPGPlusApplication.database().getConsumableById(adapter, loot.mLootId);
                break;
        }
    }

    public LOOT_TYPE getEnumType() {
        return StringUtil.stringToEnum(LOOT_TYPE.class, loot.mLootType, LOOT_TYPE.item);
    }

    @Override
    public int getQuantity() {
        return loot.mQuantity;
    }

    @Override
    public String getQuantityText() {
        // Currency amounts show as a bare number such as "250", while other rewards get a prefix
        // such as "x3".
        return isCurrencyType() ? "" + loot.mQuantity : "x" + loot.mQuantity;
    }

    @Override
    public String getBaseCacheKey() {
        // Depends on the object for this type having been loaded. Currency and experience types
        // return an empty key.
        switch (getEnumType()) {
            case mystery_group:
                return mysteryGroup.getMysteryGroup().mBaseCacheKey;
            case item:
                return item.mBaseCacheKey;
            case consumable:
                return consumable.mBaseCacheKey;
            default:
                return "";
        }
    }

    @Override
    public String getFullPath() {
        return AssetUtils.getStoreItemImagePath(getBaseCacheKey());
    }

    @Override
    public String getDisplayName() {
        switch (getEnumType()) {
            case mystery_group:
                return mysteryGroup.getMysteryGroup().mDisplayName;
            case item:
                return item.mDisplayName;
            case consumable:
                return consumable.mDisplayName;
            default:
                return "";
        }
    }

    @Override
    public String getBonusText() {
        switch (getEnumType()) {
            case consumable:
                return consumable.mDescription;
            default:
                return "";
        }
    }

    @Override
    public int getAttack() {
        return getEnumType() == LOOT_TYPE.item ? item.mAttack : 0;
    }

    @Override
    public int getDefense() {
        return getEnumType() == LOOT_TYPE.item ? item.mDefense : 0;
    }

    @Override
    public boolean isActivatable() {
        // Only items carry an activation flag; every other reward type counts as activatable.
        return getEnumType() == LOOT_TYPE.item ? item.mIsActivatable : true;
    }

    @Override
    public Item getItem() {
        return getEnumType() == LOOT_TYPE.item ? item : null;
    }

    @Override
    public String getType() {
        return loot.mLootType;
    }

    @Override
    public int compareTo(LocalLoot another) {
        // Subtracting this value from the other's puts higher type values first. For example,
        // fight_currency (6) sorts before item (0). Two items with rarities 3 and 5 put the
        // rarity-5 item first.
        int toReturn = another.getEnumType().getValue() - getEnumType().getValue();
        if (toReturn == 0 && item != null && another.item != null) {
            return another.item.mRarity - item.mRarity;
        }
        return toReturn;
    }

    public int getRarity() {
        // Rewards without a loaded item report rarity 1.
        return item == null ? 1 : item.mRarity;
    }

    public int getDrawableResourceId() {
        // Only currency and experience types have an icon here; every other type yields 0.
        switch (getEnumType()) {
            case hard_currency:
                return R.drawable.icon_gold;
            case soft_currency:
                return R.drawable.icon_gold_med_dr;
            case experience:
                return R.drawable.icon_xp;
            case fight_currency:
                return R.drawable.icon_respect;
            default:
                return 0;
        }
    }

    public boolean isCurrencyType() {
        return getEnumType() == LOOT_TYPE.hard_currency || getEnumType() == LOOT_TYPE.soft_currency
                || getEnumType() == LOOT_TYPE.experience || getEnumType() == LOOT_TYPE.fight_currency;
    }

    @Override
    public LocalMysteryGroup getMysteryGroup() {
        return mysteryGroup;
    }
}
