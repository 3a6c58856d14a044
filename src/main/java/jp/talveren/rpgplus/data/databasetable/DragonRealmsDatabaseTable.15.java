package jp.talveren.rpgplus.data.databasetable;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.Criteria;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.LockboxDrop;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.LootGroup;
import jp.talveren.rpgplus.data.databaserow.LootGroupLocation;
import jp.talveren.rpgplus.data.databaserow.MysteryGift;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupCost;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupGuaranteedDrop;
import jp.talveren.rpgplus.data.databaserow.NpcOutfit;
import jp.talveren.rpgplus.data.databaserow.OutfitOption;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.data.databaserow.PromotionTarget;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.data.databaserow.Streak;
import jp.talveren.rpgplus.data.databaserow.TalentTree;
import jp.talveren.rpgplus.data.databaserow.Tutorial;
import jp.talveren.rpgplus.data.databaserow.TutorialCheckpoint;
import jp.talveren.rpgplus.data.databaserow.TutorialReward;
import jp.talveren.rpgplus.data.databaserow.TutorialStartItem;
import jp.talveren.rpgplus.data.databaserow.UnitSkillCarrier;

/**
 * Base for the game's table access: every getter here builds a cursor through getCursor with a
 * fixed table name and that row type's PROJECTION, then turns rows into objects with the matching
 * convert method. A getter's table name and projection must name the same table, or the convert
 * step reads columns the cursor does not hold.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /**
     * Returns all items
     *
     * @return: a list of all items
     */
    public List<Item> getItems(DatabaseAdapter adapter) {
        // An empty Criteria adds no filter, so this returns every row of the item table.
        // Subclasses that need a subset call the protected overload with their own criteria.
        Criteria criteria = new Criteria();
        return getItems(adapter, criteria);
    }
    /**
     * Queries the database for all items with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all items fulfilling the criteria
     */
    protected List<Item> getItems(DatabaseAdapter adapter, Criteria criteria) {
        // The same table name and projection must stay paired in both overloads, or the full list
        // and a filtered list would read different columns.
        Cursor cursor = getCursor(adapter, criteria, "item", Item.PROJECTION);
        List<Item> rows = new ArrayList<Item>();
        // moveToFirst returns false when the query matched no rows, so the do/while body never
        // runs and an empty list comes back rather than null. The do/while form converts the first
        // row before the first moveToNext; a plain while on moveToNext would skip it.
        if (cursor.moveToFirst()) {
            do {
                // One Item is built per row, from the row the cursor currently points at.
                Item row = convertItem(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only after the last row is converted, because each convert call
        // reads from the cursor's current position. Closing earlier would leave the loop reading a
        // closed cursor.
        cursor.close();
        // A new list is built on every call, so callers may change it without touching any other
        // caller's result. Rows keep the order the cursor gave them.
        return rows;
    }

    /**
     * Returns the total number of levels
     *
     * @return: the total number of levels
     */
    public int getLevelCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // The level count ignores any criteria and counts all rows; to count a subset, use the
        // size of a filtered getLevels result.
        Cursor cursor = getCursor(adapter, criteria, "level", Level.PROJECTION);
        // The count is taken from the cursor with an empty Criteria, so it always covers every row
        // of the table and no filter can be passed in. The full projection is still queried even
        // though only the row count is used.
        int count = cursor.getCount();
        // The cursor is closed after getCount and before returning, so each call opens and
        // releases its own cursor.
        cursor.close();
        return count;
    }
    /**
     * Returns all levels
     *
     * @return: a list of all levels
     */
    public List<Level> getLevels(DatabaseAdapter adapter) {
        // With no filter this returns every level row; the result has getLevelCount entries if the
        // table does not change between the two calls.
        Criteria criteria = new Criteria();
        return getLevels(adapter, criteria);
    }
    /**
     * Queries the database for all levels with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all levels fulfilling the criteria
     */
    protected List<Level> getLevels(DatabaseAdapter adapter, Criteria criteria) {
        // Rows are read in the order the query returns them. This method sets no ordering, so any
        // order comes only from the criteria or the table.
        Cursor cursor = getCursor(adapter, criteria, "level", Level.PROJECTION);
        List<Level> rows = new ArrayList<Level>();
        if (cursor.moveToFirst()) {
            do {
                // Each row is converted while the cursor rests on it; the cursor must not be moved
                // inside a convert method.
                Level row = convertLevel(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        // Closing here, after the loop, means an empty result still releases its cursor.
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of lockbox_drops
     *
     * @return: the total number of lockbox_drops
     */
    public int getLockboxDropCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every lockbox_drop row; no criteria can narrow it.
        Cursor cursor = getCursor(adapter, criteria, "lockbox_drop", LockboxDrop.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all lockbox_drops
     *
     * @return: a list of all lockbox_drops
     */
    public List<LockboxDrop> getLockboxDrops(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Empty criteria, so every lockbox_drop row is returned.
        return getLockboxDrops(adapter, criteria);
    }
    /**
     * Queries the database for all lockbox_drops with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all lockbox_drops fulfilling the criteria
     */
    protected List<LockboxDrop> getLockboxDrops(DatabaseAdapter adapter, Criteria criteria) {
        // A matchless query yields an empty list, never null.
        Cursor cursor = getCursor(adapter, criteria, "lockbox_drop", LockboxDrop.PROJECTION);
        List<LockboxDrop> rows = new ArrayList<LockboxDrop>();
        if (cursor.moveToFirst()) {
            do {
                LockboxDrop row = convertLockboxDrop(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of loots
     *
     * @return: the total number of loots
     */
    public int getLootCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every loot row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "loot", Loot.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the total number of loot_groups
     *
     * @return: the total number of loot_groups
     */
    public int getLootGroupCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every loot_group row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "loot_group", LootGroup.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the total number of loot_group_locations
     *
     * @return: the total number of loot_group_locations
     */
    public int getLootGroupLocationCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every loot_group_location row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "loot_group_location", LootGroupLocation.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all loot_group_locations
     *
     * @return: a list of all loot_group_locations
     */
    public List<LootGroupLocation> getLootGroupLocations(DatabaseAdapter adapter) {
        // Empty criteria, so every loot_group_location row is returned.
        Criteria criteria = new Criteria();
        return getLootGroupLocations(adapter, criteria);
    }
    /**
     * Queries the database for all loot_group_locations with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all loot_group_locations fulfilling the criteria
     */
    protected List<LootGroupLocation> getLootGroupLocations(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "loot_group_location", LootGroupLocation.PROJECTION);
        List<LootGroupLocation> rows = new ArrayList<LootGroupLocation>();
        if (cursor.moveToFirst()) {
            do {
                LootGroupLocation row = convertLootGroupLocation(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns all loot_groups
     *
     * @return: a list of all loot_groups
     */
    public List<LootGroup> getLootGroups(DatabaseAdapter adapter) {
        // Empty criteria, so every loot_group row is returned.
        Criteria criteria = new Criteria();
        return getLootGroups(adapter, criteria);
    }
    /**
     * Queries the database for all loot_groups with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all loot_groups fulfilling the criteria
     */
    protected List<LootGroup> getLootGroups(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "loot_group", LootGroup.PROJECTION);
        List<LootGroup> rows = new ArrayList<LootGroup>();
        if (cursor.moveToFirst()) {
            do {
                LootGroup row = convertLootGroup(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns all loots
     *
     * @return: a list of all loots
     */
    public List<Loot> getLoots(DatabaseAdapter adapter) {
        // Empty criteria, so every loot row is returned.
        Criteria criteria = new Criteria();
        return getLoots(adapter, criteria);
    }
    /**
     * Queries the database for all loots with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all loots fulfilling the criteria
     */
    protected List<Loot> getLoots(DatabaseAdapter adapter, Criteria criteria) {
        // The list is empty, never null, when no loot row matches.
        Cursor cursor = getCursor(adapter, criteria, "loot", Loot.PROJECTION);
        List<Loot> rows = new ArrayList<Loot>();
        if (cursor.moveToFirst()) {
            do {
                Loot row = convertLoot(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of mystery_gifts
     *
     * @return: the total number of mystery_gifts
     */
    public int getMysteryGiftCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every mystery_gift row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "mystery_gift", MysteryGift.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all mystery_gifts
     *
     * @return: a list of all mystery_gifts
     */
    public List<MysteryGift> getMysteryGifts(DatabaseAdapter adapter) {
        // Empty criteria, so every mystery_gift row is returned.
        Criteria criteria = new Criteria();
        return getMysteryGifts(adapter, criteria);
    }
    /**
     * Queries the database for all mystery_gifts with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all mystery_gifts fulfilling the criteria
     */
    protected List<MysteryGift> getMysteryGifts(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "mystery_gift", MysteryGift.PROJECTION);
        List<MysteryGift> rows = new ArrayList<MysteryGift>();
        if (cursor.moveToFirst()) {
            do {
                MysteryGift row = convertMysteryGift(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of mystery_group_costs
     *
     * @return: the total number of mystery_group_costs
     */
    public int getMysteryGroupCostCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every mystery_group_cost row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "mystery_group_cost", MysteryGroupCost.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all mystery_group_costs
     *
     * @return: a list of all mystery_group_costs
     */
    public List<MysteryGroupCost> getMysteryGroupCosts(DatabaseAdapter adapter) {
        // Empty criteria, so every mystery_group_cost row is returned.
        Criteria criteria = new Criteria();
        return getMysteryGroupCosts(adapter, criteria);
    }
    /**
     * Queries the database for all mystery_group_costs with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all mystery_group_costs fulfilling the criteria
     */
    protected List<MysteryGroupCost> getMysteryGroupCosts(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "mystery_group_cost", MysteryGroupCost.PROJECTION);
        List<MysteryGroupCost> rows = new ArrayList<MysteryGroupCost>();
        if (cursor.moveToFirst()) {
            do {
                MysteryGroupCost row = convertMysteryGroupCost(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of mystery_groups
     *
     * @return: the total number of mystery_groups
     */
    public int getMysteryGroupCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every mystery_group row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "mystery_group", MysteryGroup.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the total number of mystery_group_guaranteed_drops
     *
     * @return: the total number of mystery_group_guaranteed_drops
     */
    public int getMysteryGroupGuaranteedDropCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every mystery_group_guaranteed_drop row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "mystery_group_guaranteed_drop", MysteryGroupGuaranteedDrop.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all mystery_group_guaranteed_drops
     *
     * @return: a list of all mystery_group_guaranteed_drops
     */
    public List<MysteryGroupGuaranteedDrop> getMysteryGroupGuaranteedDrops(DatabaseAdapter adapter) {
        // Empty criteria, so every mystery_group_guaranteed_drop row is returned.
        Criteria criteria = new Criteria();
        return getMysteryGroupGuaranteedDrops(adapter, criteria);
    }
    /**
     * Queries the database for all mystery_group_guaranteed_drops with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all mystery_group_guaranteed_drops fulfilling the criteria
     */
    protected List<MysteryGroupGuaranteedDrop> getMysteryGroupGuaranteedDrops(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "mystery_group_guaranteed_drop", MysteryGroupGuaranteedDrop.PROJECTION);
        List<MysteryGroupGuaranteedDrop> rows = new ArrayList<MysteryGroupGuaranteedDrop>();
        if (cursor.moveToFirst()) {
            do {
                MysteryGroupGuaranteedDrop row = convertMysteryGroupGuaranteedDrop(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns all mystery_groups
     *
     * @return: a list of all mystery_groups
     */
    public List<MysteryGroup> getMysteryGroups(DatabaseAdapter adapter) {
        // Empty criteria, so every mystery_group row is returned.
        Criteria criteria = new Criteria();
        return getMysteryGroups(adapter, criteria);
    }
    /**
     * Queries the database for all mystery_groups with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all mystery_groups fulfilling the criteria
     */
    protected List<MysteryGroup> getMysteryGroups(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "mystery_group", MysteryGroup.PROJECTION);
        List<MysteryGroup> rows = new ArrayList<MysteryGroup>();
        if (cursor.moveToFirst()) {
            do {
                MysteryGroup row = convertMysteryGroup(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of npc_outfits
     *
     * @return: the total number of npc_outfits
     */
    public int getNpcOutfitCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every npc_outfit row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "npc_outfit", NpcOutfit.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all npc_outfits
     *
     * @return: a list of all npc_outfits
     */
    public List<NpcOutfit> getNpcOutfits(DatabaseAdapter adapter) {
        // Empty criteria, so every npc_outfit row is returned.
        Criteria criteria = new Criteria();
        return getNpcOutfits(adapter, criteria);
    }
    /**
     * Queries the database for all npc_outfits with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all npc_outfits fulfilling the criteria
     */
    protected List<NpcOutfit> getNpcOutfits(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "npc_outfit", NpcOutfit.PROJECTION);
        List<NpcOutfit> rows = new ArrayList<NpcOutfit>();
        if (cursor.moveToFirst()) {
            do {
                NpcOutfit row = convertNpcOutfit(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of outfit_options
     *
     * @return: the total number of outfit_options
     */
    public int getOutfitOptionCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every outfit_option row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "outfit_option", OutfitOption.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all outfit_options
     *
     * @return: a list of all outfit_options
     */
    public List<OutfitOption> getOutfitOptions(DatabaseAdapter adapter) {
        // Empty criteria, so every outfit_option row is returned.
        Criteria criteria = new Criteria();
        return getOutfitOptions(adapter, criteria);
    }
    /**
     * Queries the database for all outfit_options with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all outfit_options fulfilling the criteria
     */
    protected List<OutfitOption> getOutfitOptions(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "outfit_option", OutfitOption.PROJECTION);
        List<OutfitOption> rows = new ArrayList<OutfitOption>();
        if (cursor.moveToFirst()) {
            do {
                OutfitOption row = convertOutfitOption(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of promotions
     *
     * @return: the total number of promotions
     */
    public int getPromotionCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every promotion row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "promotion", Promotion.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all promotions
     *
     * @return: a list of all promotions
     */
    public List<Promotion> getPromotions(DatabaseAdapter adapter) {
        // Empty criteria, so every promotion row is returned.
        Criteria criteria = new Criteria();
        return getPromotions(adapter, criteria);
    }
    /**
     * Queries the database for all promotions with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all promotions fulfilling the criteria
     */
    protected List<Promotion> getPromotions(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "promotion", Promotion.PROJECTION);
        List<Promotion> rows = new ArrayList<Promotion>();
        if (cursor.moveToFirst()) {
            do {
                Promotion row = convertPromotion(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of promotion_targets
     *
     * @return: the total number of promotion_targets
     */
    public int getPromotionTargetCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every promotion_target row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "promotion_target", PromotionTarget.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all promotion_targets
     *
     * @return: a list of all promotion_targets
     */
    public List<PromotionTarget> getPromotionTargets(DatabaseAdapter adapter) {
        // Empty criteria, so every promotion_target row is returned.
        Criteria criteria = new Criteria();
        return getPromotionTargets(adapter, criteria);
    }
    /**
     * Queries the database for all promotion_targets with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all promotion_targets fulfilling the criteria
     */
    protected List<PromotionTarget> getPromotionTargets(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "promotion_target", PromotionTarget.PROJECTION);
        List<PromotionTarget> rows = new ArrayList<PromotionTarget>();
        if (cursor.moveToFirst()) {
            do {
                PromotionTarget row = convertPromotionTarget(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of props
     *
     * @return: the total number of props
     */
    public int getPropCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every prop row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "prop", Prop.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all props
     *
     * @return: a list of all props
     */
    public List<Prop> getProps(DatabaseAdapter adapter) {
        // Empty criteria, so every prop row is returned.
        Criteria criteria = new Criteria();
        return getProps(adapter, criteria);
    }
    /**
     * Queries the database for all props with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all props fulfilling the criteria
     */
    protected List<Prop> getProps(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "prop", Prop.PROJECTION);
        List<Prop> rows = new ArrayList<Prop>();
        if (cursor.moveToFirst()) {
            do {
                Prop row = convertProp(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of raritys
     *
     * @return: the total number of raritys
     */
    public int getRarityCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every rarity row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "rarity", Rarity.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all raritys
     *
     * @return: a list of all raritys
     */
    public List<Rarity> getRaritys(DatabaseAdapter adapter) {
        // Empty criteria, so every rarity row is returned.
        Criteria criteria = new Criteria();
        return getRaritys(adapter, criteria);
    }
    /**
     * Queries the database for all raritys with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all raritys fulfilling the criteria
     */
    protected List<Rarity> getRaritys(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "rarity", Rarity.PROJECTION);
        List<Rarity> rows = new ArrayList<Rarity>();
        if (cursor.moveToFirst()) {
            do {
                Rarity row = convertRarity(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of streaks
     *
     * @return: the total number of streaks
     */
    public int getStreakCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every streak row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "streak", Streak.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all streaks
     *
     * @return: a list of all streaks
     */
    public List<Streak> getStreaks(DatabaseAdapter adapter) {
        // Empty criteria, so every streak row is returned.
        Criteria criteria = new Criteria();
        return getStreaks(adapter, criteria);
    }
    /**
     * Queries the database for all streaks with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all streaks fulfilling the criteria
     */
    protected List<Streak> getStreaks(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "streak", Streak.PROJECTION);
        List<Streak> rows = new ArrayList<Streak>();
        if (cursor.moveToFirst()) {
            do {
                Streak row = convertStreak(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of talent_trees
     *
     * @return: the total number of talent_trees
     */
    public int getTalentTreeCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every talent_tree row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "talent_tree", TalentTree.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all talent_trees
     *
     * @return: a list of all talent_trees
     */
    public List<TalentTree> getTalentTrees(DatabaseAdapter adapter) {
        // Empty criteria, so every talent_tree row is returned.
        Criteria criteria = new Criteria();
        return getTalentTrees(adapter, criteria);
    }
    /**
     * Queries the database for all talent_trees with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all talent_trees fulfilling the criteria
     */
    protected List<TalentTree> getTalentTrees(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "talent_tree", TalentTree.PROJECTION);
        List<TalentTree> rows = new ArrayList<TalentTree>();
        if (cursor.moveToFirst()) {
            do {
                TalentTree row = convertTalentTree(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of tutorial_checkpoints
     *
     * @return: the total number of tutorial_checkpoints
     */
    public int getTutorialCheckpointCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every tutorial_checkpoint row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "tutorial_checkpoint", TutorialCheckpoint.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all tutorial_checkpoints
     *
     * @return: a list of all tutorial_checkpoints
     */
    public List<TutorialCheckpoint> getTutorialCheckpoints(DatabaseAdapter adapter) {
        // Empty criteria, so every tutorial_checkpoint row is returned.
        Criteria criteria = new Criteria();
        return getTutorialCheckpoints(adapter, criteria);
    }
    /**
     * Queries the database for all tutorial_checkpoints with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all tutorial_checkpoints fulfilling the criteria
     */
    protected List<TutorialCheckpoint> getTutorialCheckpoints(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "tutorial_checkpoint", TutorialCheckpoint.PROJECTION);
        List<TutorialCheckpoint> rows = new ArrayList<TutorialCheckpoint>();
        if (cursor.moveToFirst()) {
            do {
                TutorialCheckpoint row = convertTutorialCheckpoint(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of tutorials
     *
     * @return: the total number of tutorials
     */
    public int getTutorialCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every tutorial row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "tutorial", Tutorial.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the total number of tutorial_rewards
     *
     * @return: the total number of tutorial_rewards
     */
    public int getTutorialRewardCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every tutorial_reward row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "tutorial_reward", TutorialReward.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all tutorial_rewards
     *
     * @return: a list of all tutorial_rewards
     */
    public List<TutorialReward> getTutorialRewards(DatabaseAdapter adapter) {
        // Empty criteria, so every tutorial_reward row is returned.
        Criteria criteria = new Criteria();
        return getTutorialRewards(adapter, criteria);
    }
    /**
     * Queries the database for all tutorial_rewards with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all tutorial_rewards fulfilling the criteria
     */
    protected List<TutorialReward> getTutorialRewards(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "tutorial_reward", TutorialReward.PROJECTION);
        List<TutorialReward> rows = new ArrayList<TutorialReward>();
        if (cursor.moveToFirst()) {
            do {
                TutorialReward row = convertTutorialReward(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns all tutorials
     *
     * @return: a list of all tutorials
     */
    public List<Tutorial> getTutorials(DatabaseAdapter adapter) {
        // Empty criteria, so every tutorial row is returned.
        Criteria criteria = new Criteria();
        return getTutorials(adapter, criteria);
    }
    /**
     * Queries the database for all tutorials with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all tutorials fulfilling the criteria
     */
    protected List<Tutorial> getTutorials(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "tutorial", Tutorial.PROJECTION);
        List<Tutorial> rows = new ArrayList<Tutorial>();
        if (cursor.moveToFirst()) {
            do {
                Tutorial row = convertTutorial(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of tutorial_start_items
     *
     * @return: the total number of tutorial_start_items
     */
    public int getTutorialStartItemCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every tutorial_start_item row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "tutorial_start_item", TutorialStartItem.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all tutorial_start_items
     *
     * @return: a list of all tutorial_start_items
     */
    public List<TutorialStartItem> getTutorialStartItems(DatabaseAdapter adapter) {
        // Empty criteria, so every tutorial_start_item row is returned.
        Criteria criteria = new Criteria();
        return getTutorialStartItems(adapter, criteria);
    }
    /**
     * Queries the database for all tutorial_start_items with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all tutorial_start_items fulfilling the criteria
     */
    protected List<TutorialStartItem> getTutorialStartItems(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "tutorial_start_item", TutorialStartItem.PROJECTION);
        List<TutorialStartItem> rows = new ArrayList<TutorialStartItem>();
        if (cursor.moveToFirst()) {
            do {
                TutorialStartItem row = convertTutorialStartItem(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    /**
     * Returns the total number of unit_skill_carriers
     *
     * @return: the total number of unit_skill_carriers
     */
    public int getUnitSkillCarrierCount(DatabaseAdapter adapter) {
        Criteria criteria = new Criteria();
        // Counts every unit_skill_carrier row, with no filter.
        Cursor cursor = getCursor(adapter, criteria, "unit_skill_carrier", UnitSkillCarrier.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns all unit_skill_carriers
     *
     * @return: a list of all unit_skill_carriers
     */
    public List<UnitSkillCarrier> getUnitSkillCarriers(DatabaseAdapter adapter) {
        // Empty criteria, so every unit_skill_carrier row is returned.
        Criteria criteria = new Criteria();
        return getUnitSkillCarriers(adapter, criteria);
    }
    /**
     * Queries the database for all unit_skill_carriers with the criteria passed in.
     *
     * @criteria: the criteria for which to query the database
     *
     * @return: a list of all unit_skill_carriers fulfilling the criteria
     */
    protected List<UnitSkillCarrier> getUnitSkillCarriers(DatabaseAdapter adapter, Criteria criteria) {
        // A matchless query yields an empty list, never null; the cursor is closed in either case.
        Cursor cursor = getCursor(adapter, criteria, "unit_skill_carrier", UnitSkillCarrier.PROJECTION);
        List<UnitSkillCarrier> rows = new ArrayList<UnitSkillCarrier>();
        if (cursor.moveToFirst()) {
            do {
                UnitSkillCarrier row = convertUnitSkillCarrier(cursor);
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

}
