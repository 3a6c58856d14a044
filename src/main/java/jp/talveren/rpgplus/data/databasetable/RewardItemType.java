/*
 * Reward type strings for building, consumable, item, mystery group and prop; they are the five
 * type values getRewardItem and getLocalAreaMasteryRewards compare against as literals.
 */
package jp.talveren.rpgplus.data.databasetable;

/**
 * An enumeration of providable type
 */
public class RewardItemType {
    public static final String TYPE_BUILDING = "building";
    public static final String TYPE_CONSUMABLE = "consumable";
    public static final String TYPE_ITEM = "item";
    public static final String TYPE_MYSTERY_GROUP = "mystery_group";
    public static final String TYPE_PROP = "prop";

    public RewardItemType(CustomDragonRealmsDatabaseTable table) {
        this.table = table;
    }

    final CustomDragonRealmsDatabaseTable table;
}
