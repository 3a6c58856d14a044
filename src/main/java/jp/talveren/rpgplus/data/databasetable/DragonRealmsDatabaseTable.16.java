package jp.talveren.rpgplus.data.databasetable;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.databasesdk.Criteria;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseOutputSource;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Area$ColumnName;
import jp.talveren.rpgplus.data.databaserow.AreaBuilding;
import jp.talveren.rpgplus.data.databaserow.AreaBuilding$ColumnName;
import jp.talveren.rpgplus.data.databaserow.AreaFlag;
import jp.talveren.rpgplus.data.databaserow.AreaFlag$ColumnName;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward$ColumnName;
import jp.talveren.rpgplus.data.databaserow.AreaProp;
import jp.talveren.rpgplus.data.databaserow.AreaProp$ColumnName;
import jp.talveren.rpgplus.data.databaserow.BonusCarrier;
import jp.talveren.rpgplus.data.databaserow.BonusCarrier$ColumnName;
import jp.talveren.rpgplus.data.databaserow.BonusGroup;
import jp.talveren.rpgplus.data.databaserow.BonusGroup$ColumnName;
import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.BonusType$ColumnName;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.databaserow.WdEventSchedule;
import jp.talveren.rpgplus.data.databaserow.WdWinOption;

/**
 * Reads and writes rows for the unit_skill, wd_event, wd_event_schedule and wd_win_option tables,
 * and writes area and bonus rows into a DatabaseOutputSource. Every reader closes its cursor
 * before returning, so callers receive plain objects that do not depend on an open cursor.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {
    public int getUnitSkillCount(DatabaseAdapter database) {
        // The count comes from the cursor of the same query the reader uses, with an empty
        // Criteria and the full projection. It therefore matches the size of
        // getUnitSkills(database) when no filter is given.
        Cursor cursor = getCursor(database, new Criteria(), "unit_skill", UnitSkill.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<UnitSkill> getUnitSkills(DatabaseAdapter database) {
        return getUnitSkills(database, new Criteria());
    }

    /**
     * Criteria narrows the query, and the rows are returned in cursor order. An empty result gives
     * an empty list, never null.
     */
    protected List<UnitSkill> getUnitSkills(DatabaseAdapter database, Criteria criteria) {
        Cursor cursor = getCursor(database, criteria, "unit_skill", UnitSkill.PROJECTION);
        List<UnitSkill> unitSkills = new ArrayList<UnitSkill>();

        // moveToFirst returns false on an empty result, which skips the do-while. Without this
        // guard, convertUnitSkill would read from a cursor that is not positioned on any row.
        if (cursor.moveToFirst()) {
            // A do-while is used because moveToFirst has already placed the cursor on the first
            // row. Calling moveToNext before the first convert would skip that row.
            do {
                UnitSkill row = convertUnitSkill(cursor);
                unitSkills.add(row);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only on the normal path. If convertUnitSkill throws, this line is
        // never reached and the cursor stays open.
        cursor.close();
        return unitSkills;
    }

    public int getWdEventCount(DatabaseAdapter database) {
        Cursor cursor = getCursor(database, new Criteria(), "wd_event", WdEvent.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public Map<Integer, WdEvent> getWdEvents(DatabaseAdapter database) {
        return getWdEvents(database, new Criteria());
    }

    /**
     * Unlike the other readers, this one returns a map keyed by event id rather than a list, so
     * the order of the rows is not kept. An empty result gives an empty map, never null.
     */
    protected Map<Integer, WdEvent> getWdEvents(DatabaseAdapter database, Criteria criteria) {
        Cursor cursor = getCursor(database, criteria, "wd_event", WdEvent.PROJECTION);
        Map<Integer, WdEvent> rows = new HashMap<Integer, WdEvent>();

        if (cursor.moveToFirst()) {
            do {
                WdEvent row = convertWdEvent(cursor);
                // Rows are keyed by mEventId, so when two rows share an event id the later one in
                // cursor order overwrites the earlier. The map can therefore be smaller than
                // getWdEventCount reports.
                rows.put(row.mEventId, row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rows;
    }

    public int getWdEventScheduleCount(DatabaseAdapter database) {
        Cursor cursor = getCursor(database, new Criteria(), "wd_event_schedule", WdEventSchedule.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<WdEventSchedule> getWdEventSchedules(DatabaseAdapter database) {
        return getWdEventSchedules(database, new Criteria());
    }

    /**
     * This works like getUnitSkills: the list keeps cursor order, and an empty result gives an
     * empty list. Duplicate rows are kept because nothing is keyed.
     */
    protected List<WdEventSchedule> getWdEventSchedules(DatabaseAdapter database, Criteria criteria) {
        Cursor cursor = getCursor(database, criteria, "wd_event_schedule", WdEventSchedule.PROJECTION);
        List<WdEventSchedule> wdEventSchedules = new ArrayList<WdEventSchedule>();

        if (cursor.moveToFirst()) {
            do {
                WdEventSchedule row = convertWdEventSchedule(cursor);
                wdEventSchedules.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wdEventSchedules;
    }

    public int getWdWinOptionCount(DatabaseAdapter database) {
        Cursor cursor = getCursor(database, new Criteria(), "wd_win_option", WdWinOption.PROJECTION);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<WdWinOption> getWdWinOptions(DatabaseAdapter database) {
        return getWdWinOptions(database, new Criteria());
    }

    /**
     * This works like getUnitSkills: the list keeps cursor order, and an empty result gives an
     * empty list.
     */
    protected List<WdWinOption> getWdWinOptions(DatabaseAdapter database, Criteria criteria) {
        Cursor cursor = getCursor(database, criteria, "wd_win_option", WdWinOption.PROJECTION);
        List<WdWinOption> wdWinOptions = new ArrayList<WdWinOption>();

        if (cursor.moveToFirst()) {
            do {
                WdWinOption row = convertWdWinOption(cursor);
                wdWinOptions.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wdWinOptions;
    }

    /**
     * Each field is written under the column name taken from Area$ColumnName, so the keys always
     * match that enum's names. A column left out here is simply absent from the output, not
     * written as null.
     */
    public void writeTo(Area row, DatabaseOutputSource output) {
        output.put(Area$ColumnName.ID.getName(), row.mId);
        output.put(Area$ColumnName.NAME.getName(), row.mName);
        output.put(Area$ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        output.put(Area$ColumnName.AREA_TYPE.getName(), row.mAreaType);
        output.put(Area$ColumnName.AREA_SUBTYPE.getName(), row.mAreaSubtype);
        output.put(Area$ColumnName.UNLOCK_LEVEL.getName(), row.mUnlockLevel);
        output.put(Area$ColumnName.UNLOCK_GOAL.getName(), row.mUnlockGoal);
        output.put(Area$ColumnName.UNLOCK_GUILD_GOAL.getName(), row.mUnlockGuildGoal);
        output.put(Area$ColumnName.GOLD_COST.getName(), row.mGoldCost);
        output.put(Area$ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        // The start date is written as its toString() text rather than as the object itself. If
        // mStartDate is null, this throws before the remaining columns are written, and the output
        // is left half filled.
        output.put(Area$ColumnName.START_DATE.getName(), row.mStartDate.toString());
        output.put(Area$ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        output.put(Area$ColumnName.MAX_ENEMIES.getName(), row.mMaxEnemies);
        output.put(Area$ColumnName.MAP_POSITION_X.getName(), row.mMapPositionX);
        output.put(Area$ColumnName.MAP_POSITION_Y.getName(), row.mMapPositionY);
        output.put(Area$ColumnName.IS_COMING_SOON.getName(), row.mIsComingSoon);
        output.put(Area$ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(Area$ColumnName.AREA_WEATHER.getName(), row.mAreaWeather);
        output.put(Area$ColumnName.AREA_WEATHER_CYCLE_MINUTES.getName(), row.mAreaWeatherCycleMinutes);
        output.put(Area$ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(Area$ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(Area$ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * This writes placement data for one building in an area: the iso position and direction, plus
     * the job coordinates.
     */
    public void writeTo(AreaBuilding row, DatabaseOutputSource output) {
        output.put(AreaBuilding$ColumnName.ID.getName(), row.mId);
        output.put(AreaBuilding$ColumnName.AREA_ID.getName(), row.mAreaId);
        output.put(AreaBuilding$ColumnName.BUILDING_ID.getName(), row.mBuildingId);
        output.put(AreaBuilding$ColumnName.ISO_X.getName(), row.mIsoX);
        output.put(AreaBuilding$ColumnName.ISO_Y.getName(), row.mIsoY);
        output.put(AreaBuilding$ColumnName.ISO_DIRECTION.getName(), row.mIsoDirection);
        output.put(AreaBuilding$ColumnName.JOB_X.getName(), row.mJobX);
        output.put(AreaBuilding$ColumnName.JOB_Y.getName(), row.mJobY);
    }

    public void writeTo(AreaFlag row, DatabaseOutputSource output) {
        output.put(AreaFlag$ColumnName.ID.getName(), row.mId);
        output.put(AreaFlag$ColumnName.AREA_ID.getName(), row.mAreaId);
        output.put(AreaFlag$ColumnName.ISO_WIDTH.getName(), row.mIsoWidth);
        output.put(AreaFlag$ColumnName.ISO_HEIGHT.getName(), row.mIsoHeight);
        output.put(AreaFlag$ColumnName.FLAGS.getName(), row.mFlags);
    }

    /**
     * This writes every reward, payout-increase and version column for one mastery level. Any
     * column added to AreaMasteryReward$ColumnName also needs a put here, or it will not reach the
     * output.
     */
    public void writeTo(AreaMasteryReward row, DatabaseOutputSource output) {
        output.put(AreaMasteryReward$ColumnName.ID.getName(), row.mId);
        output.put(AreaMasteryReward$ColumnName.AREA_ID.getName(), row.mAreaId);
        output.put(AreaMasteryReward$ColumnName.MASTERY_LEVEL.getName(), row.mMasteryLevel);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_EXPERIENCE_REWARD.getName(), row.mAreaMasteryExperienceReward);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_MONEY_REWARD.getName(), row.mAreaMasteryMoneyReward);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_RESPECT_REWARD.getName(), row.mAreaMasteryRespectReward);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_GOLD_REWARD.getName(), row.mAreaMasteryGoldReward);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_SOFT_CURRENCY_REWARD.getName(), row.mAreaMasterySoftCurrencyReward);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_FIGHT_CURRENCY_REWARD.getName(), row.mAreaMasteryFightCurrencyReward);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_HARD_CURRENCY_REWARD.getName(), row.mAreaMasteryHardCurrencyReward);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_SKILL_POINT_REWARD.getName(), row.mAreaMasterySkillPointReward);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_REWARD_TYPE.getName(), row.mAreaMasteryRewardType);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_REWARD_ID.getName(), row.mAreaMasteryRewardId);
        output.put(AreaMasteryReward$ColumnName.AREA_MASTERY_REWARD_QUANTITY.getName(), row.mAreaMasteryRewardQuantity);
        output.put(AreaMasteryReward$ColumnName.NUM_ENEMIES_TO_MASTER.getName(), row.mNumEnemiesToMaster);
        output.put(AreaMasteryReward$ColumnName.ENEMY_HEALTH_INCREASE.getName(), row.mEnemyHealthIncrease);
        output.put(AreaMasteryReward$ColumnName.ENEMY_ENERGY_COST_INCREASE.getName(), row.mEnemyEnergyCostIncrease);
        output.put(AreaMasteryReward$ColumnName.MONEY_PAYOUT_INCREASE.getName(), row.mMoneyPayoutIncrease);
        output.put(AreaMasteryReward$ColumnName.SOFT_CURRENCY_PAYOUT_INCREASE.getName(), row.mSoftCurrencyPayoutIncrease);
        output.put(AreaMasteryReward$ColumnName.EXPERIENCE_INCREASE.getName(), row.mExperienceIncrease);
        output.put(AreaMasteryReward$ColumnName.BEST_LOOT_DROP_WEIGHT_INCREASE.getName(), row.mBestLootDropWeightIncrease);
        output.put(AreaMasteryReward$ColumnName.SECOND_BEST_LOOT_DROP_WEIGHT_INCREASE.getName(), row.mSecondBestLootDropWeightIncrease);
        output.put(AreaMasteryReward$ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(AreaMasteryReward$ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(AreaMasteryReward$ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(AreaMasteryReward$ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * This is the same placement shape as the AreaBuilding writer, without the job coordinates.
     */
    public void writeTo(AreaProp row, DatabaseOutputSource output) {
        output.put(AreaProp$ColumnName.ID.getName(), row.mId);
        output.put(AreaProp$ColumnName.AREA_ID.getName(), row.mAreaId);
        output.put(AreaProp$ColumnName.PROP_ID.getName(), row.mPropId);
        output.put(AreaProp$ColumnName.ISO_X.getName(), row.mIsoX);
        output.put(AreaProp$ColumnName.ISO_Y.getName(), row.mIsoY);
        output.put(AreaProp$ColumnName.ISO_DIRECTION.getName(), row.mIsoDirection);
    }

    /**
     * This links a carrier to a bonus group through mBonusGroupId, and it carries the same
     * availability and version gating columns as the other bonus tables.
     */
    public void writeTo(BonusCarrier row, DatabaseOutputSource output) {
        output.put(BonusCarrier$ColumnName.ID.getName(), row.mId);
        output.put(BonusCarrier$ColumnName.CARRIER_TYPE.getName(), row.mCarrierType);
        output.put(BonusCarrier$ColumnName.CARRIER_TYPE_ID.getName(), row.mCarrierTypeId);
        output.put(BonusCarrier$ColumnName.CARRIER_ID.getName(), row.mCarrierId);
        output.put(BonusCarrier$ColumnName.BONUS_GROUP_ID.getName(), row.mBonusGroupId);
        output.put(BonusCarrier$ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(BonusCarrier$ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(BonusCarrier$ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(BonusCarrier$ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * A bonus group points to its type through mBonusTypeId. The mIsPercent and mIsStackable flags
     * are written as given, with no checks between them and mBonusAmount.
     */
    public void writeTo(BonusGroup row, DatabaseOutputSource output) {
        output.put(BonusGroup$ColumnName.ID.getName(), row.mId);
        output.put(BonusGroup$ColumnName.NAME.getName(), row.mName);
        output.put(BonusGroup$ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        output.put(BonusGroup$ColumnName.BONUS_TYPE_ID.getName(), row.mBonusTypeId);
        output.put(BonusGroup$ColumnName.BONUS_AMOUNT.getName(), row.mBonusAmount);
        output.put(BonusGroup$ColumnName.IS_PERCENT.getName(), row.mIsPercent);
        output.put(BonusGroup$ColumnName.IS_STACKABLE.getName(), row.mIsStackable);
        output.put(BonusGroup$ColumnName.DISPLAY_TEXT.getName(), row.mDisplayText);
        output.put(BonusGroup$ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(BonusGroup$ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(BonusGroup$ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(BonusGroup$ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    public void writeTo(BonusType row, DatabaseOutputSource output) {
        output.put(BonusType$ColumnName.ID.getName(), row.mId);
        output.put(BonusType$ColumnName.NAME.getName(), row.mName);
        output.put(BonusType$ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        output.put(BonusType$ColumnName.IS_INCREASE.getName(), row.mIsIncrease);
        output.put(BonusType$ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        output.put(BonusType$ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        output.put(BonusType$ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        output.put(BonusType$ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }
}
