package jp.talveren.rpgplus.data.databasetable;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.Criteria;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.EnemyRequirement;
import jp.talveren.rpgplus.data.databaserow.EnemySpawn;
import jp.talveren.rpgplus.data.databaserow.EnemyType;
import jp.talveren.rpgplus.data.databaserow.EnhancementStat;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.databaserow.GuildBonusTree;
import jp.talveren.rpgplus.data.databaserow.GuildDonateables;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.ItemCost;
import jp.talveren.rpgplus.data.databaserow.ItemGroup;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.databaserow.WdEventSchedule;
import jp.talveren.rpgplus.data.databaserow.WdWinOption;

/**
 * Shared read helpers and ContentValues builders for the game's static data tables. Each table
 * gets the same three methods: a row count, a filtered list and an unfiltered list. The table name
 * passed to getCursor must match the row class whose PROJECTION and convert method are used with
 * it, or columns will be read under the wrong names.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /* Item Group Related */
    public int getItemGroupCount(DatabaseAdapter adapter) {
        // Counting goes through a full query with the row projection rather than a separate count
        // query. An empty Criteria places no filter, so this counts every row in item_group. The
        // cursor is closed before returning, so callers never hold an open cursor.
        Cursor cursor = getCursor(adapter, new Criteria(), "item_group", ItemGroup.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    /**
     * Returns one ItemGroup per row matching the criteria, in cursor order. On no match,
     * moveToFirst is false and an empty list comes back, never null. The cursor is closed only
     * after every row has been converted, because convertItemGroup reads the current cursor
     * position.
     */
    protected List<ItemGroup> getItemGroups(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "item_group", ItemGroup.PROJECTION);
        List<ItemGroup> result = new ArrayList<ItemGroup>();
        // moveToFirst both positions the cursor and tells whether any row exists. The do/while
        // then converts that first row before advancing, so no row is skipped.
        if (cursor.moveToFirst()) {
            do {
                ItemGroup itemGroup = convertItemGroup(cursor);
                result.add(itemGroup);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Same as the filtered overload with an empty Criteria, which returns all rows of the table.
     */
    public List<ItemGroup> getItemGroups(DatabaseAdapter adapter) {
        return getItemGroups(adapter, new Criteria());
    }

    /* Item Related */
    public int getItemCount(DatabaseAdapter adapter) {
        // Counts all rows of the item table. The cursor is closed before returning.
        Cursor cursor = getCursor(adapter, new Criteria(), "item", Item.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    /* ENEMY TABLES */
    protected List<Enemy> getEnemys(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enemy", Enemy.PROJECTION);
        List<Enemy> result = new ArrayList<Enemy>();
        if (cursor.moveToFirst()) {
            do {
                Enemy enemy = convertEnemy(cursor);
                result.add(enemy);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnemyCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enemy", Enemy.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<Enemy> getEnemys(DatabaseAdapter adapter) {
        return getEnemys(adapter, new Criteria());
    }

    /* ENEMY REQUIREMENT Tables */
    protected List<EnemyRequirement> getEnemyRequirements(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enemy_requirement", EnemyRequirement.PROJECTION);
        List<EnemyRequirement> result = new ArrayList<EnemyRequirement>();
        if (cursor.moveToFirst()) {
            do {
                EnemyRequirement enemyRequirement = convertEnemyRequirement(cursor);
                result.add(enemyRequirement);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnemyRequirementCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enemy_requirement", EnemyRequirement.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<EnemyRequirement> getEnemyRequirements(DatabaseAdapter adapter) {
        return getEnemyRequirements(adapter, new Criteria());
    }

    /* ENEMY SPAWN Tables */
    protected List<EnemySpawn> getEnemySpawns(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enemy_spawn", EnemySpawn.PROJECTION);
        List<EnemySpawn> result = new ArrayList<EnemySpawn>();
        if (cursor.moveToFirst()) {
            do {
                EnemySpawn enemySpawn = convertEnemySpawn(cursor);
                result.add(enemySpawn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnemySpawnCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enemy_spawn", EnemySpawn.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<EnemySpawn> getEnemySpawns(DatabaseAdapter adapter) {
        return getEnemySpawns(adapter, new Criteria());
    }

    /* ENEMY TYPE Tables */
    protected List<EnemyType> getEnemyTypes(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enemy_type", EnemyType.PROJECTION);
        List<EnemyType> result = new ArrayList<EnemyType>();
        if (cursor.moveToFirst()) {
            do {
                EnemyType enemyType = convertEnemyType(cursor);
                result.add(enemyType);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnemyTypeCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enemy_type", EnemyType.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<EnemyType> getEnemyTypes(DatabaseAdapter adapter) {
        return getEnemyTypes(adapter, new Criteria());
    }

    /* ITEM COST Tables */
    protected List<ItemCost> getItemCosts(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "item_cost", ItemCost.PROJECTION);
        List<ItemCost> result = new ArrayList<ItemCost>();
        if (cursor.moveToFirst()) {
            do {
                ItemCost itemCost = convertItemCost(cursor);
                result.add(itemCost);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getItemCostCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "item_cost", ItemCost.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<ItemCost> getItemCosts(DatabaseAdapter adapter) {
        return getItemCosts(adapter, new Criteria());
    }

    /* ENHANCEMENT STATS Tables */
    protected List<EnhancementStat> getEnhancementStats(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "enhancement_stat", EnhancementStat.PROJECTION);
        List<EnhancementStat> result = new ArrayList<EnhancementStat>();
        if (cursor.moveToFirst()) {
            do {
                EnhancementStat enhancementStat = convertEnhancementStat(cursor);
                result.add(enhancementStat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getEnhancementStatCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "enhancement_stat", EnhancementStat.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<EnhancementStat> getEnhancementStats(DatabaseAdapter adapter) {
        return getEnhancementStats(adapter, new Criteria());
    }

    /* GUILD AREA BOSS Tables */
    protected List<GuildAreaBoss> getGuildAreaBosses(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "guild_area_boss", GuildAreaBoss.PROJECTION);
        List<GuildAreaBoss> result = new ArrayList<GuildAreaBoss>();
        if (cursor.moveToFirst()) {
            do {
                GuildAreaBoss guildAreaBoss = convertGuildAreaBoss(cursor);
                result.add(guildAreaBoss);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getGuildAreaBossCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "guild_area_boss", GuildAreaBoss.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<GuildAreaBoss> getGuildAreaBosses(DatabaseAdapter adapter) {
        return getGuildAreaBosses(adapter, new Criteria());
    }

    /* GUILD BONUS TREE Tables */
    protected List<GuildBonusTree> getGuildBonusTrees(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "guild_bonus_tree", GuildBonusTree.PROJECTION);
        List<GuildBonusTree> result = new ArrayList<GuildBonusTree>();
        if (cursor.moveToFirst()) {
            do {
                GuildBonusTree guildBonusTree = convertGuildBonusTree(cursor);
                result.add(guildBonusTree);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getGuildBonusTreeCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "guild_bonus_tree", GuildBonusTree.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<GuildBonusTree> getGuildBonusTrees(DatabaseAdapter adapter) {
        return getGuildBonusTrees(adapter, new Criteria());
    }

    /* GUILD DONATEABLESs Tables */
    protected List<GuildDonateables> getGuildDonateabless(DatabaseAdapter adapter, Criteria criteria) {
        Cursor cursor = getCursor(adapter, criteria, "guild_donateables", GuildDonateables.PROJECTION);
        List<GuildDonateables> result = new ArrayList<GuildDonateables>();
        if (cursor.moveToFirst()) {
            do {
                GuildDonateables guildDonateables = convertGuildDonateables(cursor);
                result.add(guildDonateables);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public int getGuildDonateablesCount(DatabaseAdapter adapter) {
        Cursor cursor = getCursor(adapter, new Criteria(), "guild_donateables", GuildDonateables.PROJECTION);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public List<GuildDonateables> getGuildDonateabless(DatabaseAdapter adapter) {
        return getGuildDonateabless(adapter, new Criteria());
    }

    /* WORLD DOMINATION TIMED EVENT */

    protected ContentValues getContentValues(WdEvent item) {
        final ContentValues result = new ContentValues();

        result.put(WdEvent.ColumnName.ID.getName(), item.mId);
        result.put(WdEvent.ColumnName.EVENT_ID.getName(), item.mEventId);
        result.put(WdEvent.ColumnName.NAME.getName(), item.mName);
        result.put(WdEvent.ColumnName.COUNTRY_NAME.getName(), item.mCountryName);
        result.put(WdEvent.ColumnName.DISPLAY_NAME.getName(), item.mDisplayName);
        // The start date is stored as its toString text rather than as a number, and code reading
        // it back has to parse that same text form. mStartDate must be non-null here, or this call
        // throws NullPointerException before the map is returned.
        result.put(WdEvent.ColumnName.START_DATE.getName(), item.mStartDate.toString());
        result.put(WdEvent.ColumnName.CAMPAIGN_DURATION.getName(), item.mCampaignDuration);
        result.put(WdEvent.ColumnName.WAR_DURATION_MINUTES.getName(), item.mWarDurationMinutes);
        // Stored as whatever type mIsAvailable has; ContentValues picks the put overload from the
        // field's static type.
        result.put(WdEvent.ColumnName.IS_AVAILABLE.getName(), item.mIsAvailable);
        result.put(WdEvent.ColumnName.CC_BASE_CACHE_KEY.getName(), item.mCcBaseCacheKey);
        // The scale, variance and points fields below are copied one to one with no range checks.
        // A min greater than its max, or a negative percent, is written as given.
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MIN.getName(), item.mFortificationDmgAttackScaleMin);
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MAX.getName(), item.mFortificationDmgAttackScaleMax);
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MIN.getName(), item.mFortificationDmgScaleMin);
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MAX.getName(), item.mFortificationDmgScaleMax);
        result.put(WdEvent.ColumnName.FORTIFICATION_DMG_VARIANCE_PERCENT.getName(), item.mFortificationDmgVariancePercent);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MIN.getName(), item.mFortificationWdPtsAttackScaleMin);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MAX.getName(), item.mFortificationWdPtsAttackScaleMax);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MIN.getName(), item.mFortificationWdPtsScaleMin);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MAX.getName(), item.mFortificationWdPtsScaleMax);
        result.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_VARIANCE_PERCENT.getName(), item.mFortificationWdPtsVariancePercent);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MIN.getName(), item.mCommandcenterDmgAttackScaleMin);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MAX.getName(), item.mCommandcenterDmgAttackScaleMax);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MIN.getName(), item.mCommandcenterDmgScaleMin);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MAX.getName(), item.mCommandcenterDmgScaleMax);
        result.put(WdEvent.ColumnName.COMMANDCENTER_DMG_VARIANCE_PERCENT.getName(), item.mCommandcenterDmgVariancePercent);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MIN.getName(), item.mCommandcenterWdPtsAttackScaleMin);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MAX.getName(), item.mCommandcenterWdPtsAttackScaleMax);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MIN.getName(), item.mCommandcenterWdPtsScaleMin);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MAX.getName(), item.mCommandcenterWdPtsScaleMax);
        result.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_VARIANCE_PERCENT.getName(), item.mCommandcenterWdPtsVariancePercent);
        result.put(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MIN.getName(), item.mGvgVictoryWdPtsMin);
        result.put(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MAX.getName(), item.mGvgVictoryWdPtsMax);
        result.put(WdEvent.ColumnName.GVG_MAX_FORTIFICATIONS_PER_WAR.getName(), item.mGvgMaxFortificationsPerWar);
        result.put(WdEvent.ColumnName.WD_PTS_PERCENT_REDUCTION_FOR_FORTIFICATION.getName(), item.mWdPtsPercentReductionForFortification);
        result.put(WdEvent.ColumnName.SHIELD_BASE_AMOUNT.getName(), item.mShieldBaseAmount);
        result.put(WdEvent.ColumnName.SHIELD_DAMAGE_PER_ATTACK.getName(), item.mShieldDamagePerAttack);
        result.put(WdEvent.ColumnName.SHIELD_DAMAGE_PER_POWER_ATTACK.getName(), item.mShieldDamagePerPowerAttack);
        result.put(WdEvent.ColumnName.MAX_NUM_TIMES_PLAYER_DEFEATED_PER_GVG_WAR.getName(), item.mMaxNumTimesPlayerDefeatedPerGvgWar);
        result.put(WdEvent.ColumnName.BATTLE_HEALTH_REFILL_COST.getName(), item.mBattleHealthRefillCost);
        result.put(WdEvent.ColumnName.POWER_ATTACK_MULTIPLIER.getName(), item.mPowerAttackMultiplier);
        result.put(WdEvent.ColumnName.ATTACK_PLAYER_HEALTH_COST.getName(), item.mAttackPlayerHealthCost);
        result.put(WdEvent.ColumnName.POWER_ATTACK_PLAYER_HEALTH_COST.getName(), item.mPowerAttackPlayerHealthCost);
        result.put(WdEvent.ColumnName.ATTACK_FORTIFICATION_HEALTH_COST.getName(), item.mAttackFortificationHealthCost);
        result.put(WdEvent.ColumnName.ATTACK_COMMANDCENTER_HEALTH_COST.getName(), item.mAttackCommandcenterHealthCost);
        result.put(WdEvent.ColumnName.NEXT_COUNTRY_NAME.getName(), item.mNextCountryName);
        result.put(WdEvent.ColumnName.DESCRIPTION.getName(), item.mDescription);
        // Every column of the event is written, including the version gates and the client flag.
        // The map therefore describes a complete row rather than a partial update.
        result.put(WdEvent.ColumnName.YEAR.getName(), item.mYear);
        result.put(WdEvent.ColumnName.WINNER_TIME_TO_DECIDE_HOURS.getName(), item.mWinnerTimeToDecideHours);
        result.put(WdEvent.ColumnName.MIN_DATA_VERSION.getName(), item.mMinDataVersion);
        result.put(WdEvent.ColumnName.MIN_CLIENT_VERSION.getName(), item.mMinClientVersion);
        result.put(WdEvent.ColumnName.IS_FOR_CLIENT.getName(), item.mIsForClient);

        return result;
    }

    /* WORLD DOMINATION TIMED EVENT SCHEDULE */

    protected ContentValues getContentValues(WdEventSchedule item) {
        final ContentValues result = new ContentValues();

        result.put(WdEventSchedule.ColumnName.ID.getName(), item.mId);
        result.put(WdEventSchedule.ColumnName.EVENT_ID.getName(), item.mEventId);
        result.put(WdEventSchedule.ColumnName.NAME.getName(), item.mName);
        // Both dates are stored as toString text, so start and end must use the same form for any
        // text comparison between them to be meaningful. Neither date may be null, or toString
        // throws.
        result.put(WdEventSchedule.ColumnName.START_DATE.getName(), item.mStartDate.toString());
        result.put(WdEventSchedule.ColumnName.END_DATE.getName(), item.mEndDate.toString());
        result.put(WdEventSchedule.ColumnName.MIN_DATA_VERSION.getName(), item.mMinDataVersion);
        result.put(WdEventSchedule.ColumnName.MIN_CLIENT_VERSION.getName(), item.mMinClientVersion);
        result.put(WdEventSchedule.ColumnName.IS_FOR_CLIENT.getName(), item.mIsForClient);
        result.put(WdEventSchedule.ColumnName.IS_AVAILABLE.getName(), item.mIsAvailable);

        return result;
    }

    /* WORLD DOMINATION TIMED EVENT WIN OPTION  */

    protected ContentValues getContentValues(WdWinOption item) {
        final ContentValues result = new ContentValues();

        result.put(WdWinOption.ColumnName.ID.getName(), item.mId);
        result.put(WdWinOption.ColumnName.WD_EVENT_ID.getName(), item.mWdEventId);
        // Text fields are put as they are; a null string becomes a null column value rather than
        // an empty string.
        result.put(WdWinOption.ColumnName.OPTION_TEXT.getName(), item.mOptionText);
        result.put(WdWinOption.ColumnName.FLAVOR_TEXT.getName(), item.mFlavorText);
        result.put(WdWinOption.ColumnName.SUMMARY_TEXT.getName(), item.mSummaryText);
        result.put(WdWinOption.ColumnName.MIN_DATA_VERSION.getName(), item.mMinDataVersion);
        result.put(WdWinOption.ColumnName.MIN_CLIENT_VERSION.getName(), item.mMinClientVersion);
        result.put(WdWinOption.ColumnName.IS_FOR_CLIENT.getName(), item.mIsForClient);
        result.put(WdWinOption.ColumnName.IS_AVAILABLE.getName(), item.mIsAvailable);

        return result;
    }

}
