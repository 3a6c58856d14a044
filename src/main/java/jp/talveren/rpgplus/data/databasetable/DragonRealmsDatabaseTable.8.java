package jp.talveren.rpgplus.data.databasetable;

import android.content.ContentValues;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Achievement;
import jp.talveren.rpgplus.data.databaserow.Archive;
import jp.talveren.rpgplus.data.databaserow.ArchiveMember;
import jp.talveren.rpgplus.data.databaserow.ArchiveReward;
import jp.talveren.rpgplus.data.databaserow.ArchiveTarget;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.AreaBuilding;
import jp.talveren.rpgplus.data.databaserow.AreaFlag;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.databaserow.AreaProp;
import jp.talveren.rpgplus.data.databaserow.BonusCarrier;

// Converts each row type into a ContentValues set keyed by column name.
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {


    /**
     * Builds one ContentValues for an Achievement, keyed by the names its ColumnName entries
     * report. A key appears only if a put is written for it here, so a column added to the row
     * type stays out of every insert or update until a matching put is added. Reading fields from
     * a null row throws a NullPointerException.
     */
    protected ContentValues getContentValues(Achievement row) {
        ContentValues values = new ContentValues();
        
        // Each put stores the field as it stands, with no range or null check; a null reference
        // field becomes an SQL NULL for that column, and ContentValues keeps only the last put for
        // a key.
        values.put(Achievement.ColumnName.ID.getName(), row.mId);
        values.put(Achievement.ColumnName.GOOGLE_PLAY_ACHIEVEMENT_ID.getName(), row.mGooglePlayAchievementId);
        values.put(Achievement.ColumnName.GAMECENTER_ACHIEVEMENT_ID.getName(), row.mGamecenterAchievementId);
        values.put(Achievement.ColumnName.NAME.getName(), row.mName);
        values.put(Achievement.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        values.put(Achievement.ColumnName.ACHIEVEMENT_TYPE.getName(), row.mAchievementType);
        values.put(Achievement.ColumnName.TARGET_TYPE.getName(), row.mTargetType);
        values.put(Achievement.ColumnName.TARGET_ID.getName(), row.mTargetId);
        values.put(Achievement.ColumnName.JOB_GROUP.getName(), row.mJobGroup);
        values.put(Achievement.ColumnName.NUM_REQUIRED.getName(), row.mNumRequired);
        values.put(Achievement.ColumnName.REQUIRED_VALUE.getName(), row.mRequiredValue);
        values.put(Achievement.ColumnName.TITLE.getName(), row.mTitle);
        values.put(Achievement.ColumnName.DESCRIPTION.getName(), row.mDescription);
        values.put(Achievement.ColumnName.IMAGE.getName(), row.mImage);
        values.put(Achievement.ColumnName.POINTS.getName(), row.mPoints);
        values.put(Achievement.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(Achievement.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(Achievement.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(Achievement.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * Same mapping for an Archive row. The four trailing version and availability fields recur
     * across most row types below, so a change to how one type writes them likely needs the same
     * change in the others.
     */
    protected ContentValues getContentValues(Archive row) {
        ContentValues values = new ContentValues();
        
        values.put(Archive.ColumnName.ID.getName(), row.mId);
        values.put(Archive.ColumnName.NAME.getName(), row.mName);
        values.put(Archive.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        values.put(Archive.ColumnName.DESCRIPTION.getName(), row.mDescription);
        values.put(Archive.ColumnName.STATE_BASED.getName(), row.mStateBased);
        values.put(Archive.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(Archive.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(Archive.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(Archive.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * ArchiveMember rows point at their Archive through mArchiveId, and mType with mTypeId name
     * the member. Nothing here checks that the archive exists, so any link between the tables
     * rests on the values the caller supplies.
     */
    protected ContentValues getContentValues(ArchiveMember row) {
        ContentValues values = new ContentValues();
        
        values.put(ArchiveMember.ColumnName.ID.getName(), row.mId);
        values.put(ArchiveMember.ColumnName.ARCHIVE_ID.getName(), row.mArchiveId);
        values.put(ArchiveMember.ColumnName.TYPE.getName(), row.mType);
        values.put(ArchiveMember.ColumnName.TYPE_ID.getName(), row.mTypeId);
        values.put(ArchiveMember.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(ArchiveMember.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(ArchiveMember.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(ArchiveMember.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * ArchiveReward carries both a bonus group and a reward type, id and quantity. It is written
     * as given; the count in mNumArchiveMembersNeeded is not compared with the members actually
     * stored.
     */
    protected ContentValues getContentValues(ArchiveReward row) {
        ContentValues values = new ContentValues();
        
        values.put(ArchiveReward.ColumnName.ID.getName(), row.mId);
        values.put(ArchiveReward.ColumnName.ARCHIVE_ID.getName(), row.mArchiveId);
        values.put(ArchiveReward.ColumnName.DESCRIPTION.getName(), row.mDescription);
        values.put(ArchiveReward.ColumnName.BONUS_GROUP.getName(), row.mBonusGroup);
        values.put(ArchiveReward.ColumnName.REWARD_TYPE.getName(), row.mRewardType);
        values.put(ArchiveReward.ColumnName.REWARD_ID.getName(), row.mRewardId);
        values.put(ArchiveReward.ColumnName.REWARD_QUANTITY.getName(), row.mRewardQuantity);
        values.put(ArchiveReward.ColumnName.NUM_ARCHIVE_MEMBERS_NEEDED.getName(),
                row.mNumArchiveMembersNeeded);
        values.put(ArchiveReward.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(ArchiveReward.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(ArchiveReward.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(ArchiveReward.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * ArchiveTarget uses the same column layout as ArchiveMember (archive id, type, type id,
     * versions, flags), but each is keyed by its own ColumnName enum, so the names may still
     * differ between the two tables.
     */
    protected ContentValues getContentValues(ArchiveTarget row) {
        ContentValues values = new ContentValues();
        
        values.put(ArchiveTarget.ColumnName.ID.getName(), row.mId);
        values.put(ArchiveTarget.ColumnName.ARCHIVE_ID.getName(), row.mArchiveId);
        values.put(ArchiveTarget.ColumnName.TYPE.getName(), row.mType);
        values.put(ArchiveTarget.ColumnName.TYPE_ID.getName(), row.mTypeId);
        values.put(ArchiveTarget.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(ArchiveTarget.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(ArchiveTarget.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(ArchiveTarget.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * Area is the only mapping here with a field that is converted instead of passed straight
     * through; see the start date below. It writes no availability flag next to the version
     * fields; instead its IS_AVAILABLE sits beside IS_COMING_SOON.
     */
    protected ContentValues getContentValues(Area row) {
        ContentValues values = new ContentValues();
        
        values.put(Area.ColumnName.ID.getName(), row.mId);
        values.put(Area.ColumnName.NAME.getName(), row.mName);
        values.put(Area.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        values.put(Area.ColumnName.AREA_TYPE.getName(), row.mAreaType);
        values.put(Area.ColumnName.AREA_SUBTYPE.getName(), row.mAreaSubtype);
        values.put(Area.ColumnName.UNLOCK_LEVEL.getName(), row.mUnlockLevel);
        values.put(Area.ColumnName.UNLOCK_GOAL.getName(), row.mUnlockGoal);
        values.put(Area.ColumnName.UNLOCK_GUILD_GOAL.getName(), row.mUnlockGuildGoal);
        values.put(Area.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        values.put(Area.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        // Unlike every other field mapped here, the start date is stored as the text of its
        // toString(), so the column holds that string form and whatever reads it back must parse
        // the same format. A null mStartDate throws a NullPointerException here, before any value
        // for this row is returned, so callers must set it on every Area row they convert.
        values.put(Area.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        values.put(Area.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        values.put(Area.ColumnName.MAX_ENEMIES.getName(), row.mMaxEnemies);
        values.put(Area.ColumnName.MAP_POSITION_X.getName(), row.mMapPositionX);
        values.put(Area.ColumnName.MAP_POSITION_Y.getName(), row.mMapPositionY);
        values.put(Area.ColumnName.IS_COMING_SOON.getName(), row.mIsComingSoon);
        values.put(Area.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(Area.ColumnName.AREA_WEATHER.getName(), row.mAreaWeather);
        values.put(Area.ColumnName.AREA_WEATHER_CYCLE_MINUTES.getName(), row.mAreaWeatherCycleMinutes);
        values.put(Area.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(Area.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(Area.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    /**
     * AreaBuilding and AreaProp store placement only: area, object id, iso coordinates and
     * direction, with no version or availability columns. Filtering by data or client version
     * therefore cannot apply to these tables through these values.
     */
    protected ContentValues getContentValues(AreaBuilding row) {
        ContentValues values = new ContentValues();
        
        values.put(AreaBuilding.ColumnName.ID.getName(), row.mId);
        values.put(AreaBuilding.ColumnName.AREA_ID.getName(), row.mAreaId);
        values.put(AreaBuilding.ColumnName.BUILDING_ID.getName(), row.mBuildingId);
        values.put(AreaBuilding.ColumnName.ISO_X.getName(), row.mIsoX);
        values.put(AreaBuilding.ColumnName.ISO_Y.getName(), row.mIsoY);
        values.put(AreaBuilding.ColumnName.ISO_DIRECTION.getName(), row.mIsoDirection);
        values.put(AreaBuilding.ColumnName.JOB_X.getName(), row.mJobX);
        values.put(AreaBuilding.ColumnName.JOB_Y.getName(), row.mJobY);
        
        return values;
    }
    
    /**
     * AreaFlag keeps its flags as one value together with the iso width and height. The layout
     * inside that value is not examined or checked against the width and height here.
     */
    protected ContentValues getContentValues(AreaFlag row) {
        ContentValues values = new ContentValues();
        
        values.put(AreaFlag.ColumnName.ID.getName(), row.mId);
        values.put(AreaFlag.ColumnName.AREA_ID.getName(), row.mAreaId);
        values.put(AreaFlag.ColumnName.ISO_WIDTH.getName(), row.mIsoWidth);
        values.put(AreaFlag.ColumnName.ISO_HEIGHT.getName(), row.mIsoHeight);
        values.put(AreaFlag.ColumnName.FLAGS.getName(), row.mFlags);
        
        return values;
    }
    
    /**
     * AreaMasteryReward has the widest mapping here: one row per area and mastery level, with a
     * reward amount per currency plus the per-level increases to enemy and payout stats. Any
     * column the enum lists but no put covers is simply absent from the result, so whether it gets
     * a default or stays unchanged is decided by the database, not here.
     */
    protected ContentValues getContentValues(AreaMasteryReward row) {
        ContentValues values = new ContentValues();
        
        values.put(AreaMasteryReward.ColumnName.ID.getName(), row.mId);
        values.put(AreaMasteryReward.ColumnName.AREA_ID.getName(), row.mAreaId);
        values.put(AreaMasteryReward.ColumnName.MASTERY_LEVEL.getName(), row.mMasteryLevel);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_EXPERIENCE_REWARD.getName(),
                row.mAreaMasteryExperienceReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_MONEY_REWARD.getName(),
                row.mAreaMasteryMoneyReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_RESPECT_REWARD.getName(),
                row.mAreaMasteryRespectReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_GOLD_REWARD.getName(),
                row.mAreaMasteryGoldReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_SOFT_CURRENCY_REWARD.getName(),
                row.mAreaMasterySoftCurrencyReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_FIGHT_CURRENCY_REWARD.getName(),
                row.mAreaMasteryFightCurrencyReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_HARD_CURRENCY_REWARD.getName(),
                row.mAreaMasteryHardCurrencyReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_SKILL_POINT_REWARD.getName(),
                row.mAreaMasterySkillPointReward);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_TYPE.getName(),
                row.mAreaMasteryRewardType);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_ID.getName(),
                row.mAreaMasteryRewardId);
        values.put(AreaMasteryReward.ColumnName.AREA_MASTERY_REWARD_QUANTITY.getName(),
               row. mAreaMasteryRewardQuantity);
        values.put(AreaMasteryReward.ColumnName.NUM_ENEMIES_TO_MASTER.getName(),
                row.mNumEnemiesToMaster);
        values.put(AreaMasteryReward.ColumnName.ENEMY_HEALTH_INCREASE.getName(),
                row.mEnemyHealthIncrease);
        values.put(AreaMasteryReward.ColumnName.ENEMY_ENERGY_COST_INCREASE.getName(),
                row.mEnemyEnergyCostIncrease);
        values.put(AreaMasteryReward.ColumnName.MONEY_PAYOUT_INCREASE.getName(),
                row.mMoneyPayoutIncrease);
        values.put(AreaMasteryReward.ColumnName.SOFT_CURRENCY_PAYOUT_INCREASE.getName(),
                row.mSoftCurrencyPayoutIncrease);
        values.put(AreaMasteryReward.ColumnName.EXPERIENCE_INCREASE.getName(),
                row.mExperienceIncrease);
        values.put(AreaMasteryReward.ColumnName.BEST_LOOT_DROP_WEIGHT_INCREASE.getName(),
                row.mBestLootDropWeightIncrease);
        values.put(AreaMasteryReward.ColumnName.SECOND_BEST_LOOT_DROP_WEIGHT_INCREASE.getName(),
                row.mSecondBestLootDropWeightIncrease);
        values.put(AreaMasteryReward.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(AreaMasteryReward.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(AreaMasteryReward.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(AreaMasteryReward.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }
    
    protected ContentValues getContentValues(AreaProp row) {
        ContentValues values = new ContentValues();
        
        values.put(AreaProp.ColumnName.ID.getName(), row.mId);
        values.put(AreaProp.ColumnName.AREA_ID.getName(), row.mAreaId);
        values.put(AreaProp.ColumnName.PROP_ID.getName(), row.mPropId);
        values.put(AreaProp.ColumnName.ISO_X.getName(), row.mIsoX);
        values.put(AreaProp.ColumnName.ISO_Y.getName(), row.mIsoY);
        values.put(AreaProp.ColumnName.ISO_DIRECTION.getName(), row.mIsoDirection);
        
        return values;
    }
    
    /**
     * BonusCarrier writes IS_AVAILABLE before the version columns, unlike the other mappings.
     * Since ContentValues is keyed by name, the order of puts has no effect on the stored row.
     */
    protected ContentValues getContentValues(BonusCarrier row) {
        ContentValues values = new ContentValues();
        
        values.put(BonusCarrier.ColumnName.ID.getName(), row.mId);
        values.put(BonusCarrier.ColumnName.CARRIER_TYPE.getName(), row.mCarrierType);
        values.put(BonusCarrier.ColumnName.CARRIER_TYPE_ID.getName(), row.mCarrierTypeId);
        values.put(BonusCarrier.ColumnName.CARRIER_ID.getName(), row.mCarrierId);
        values.put(BonusCarrier.ColumnName.BONUS_GROUP_ID.getName(), row.mBonusGroupId);
        values.put(BonusCarrier.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        values.put(BonusCarrier.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        values.put(BonusCarrier.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        values.put(BonusCarrier.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        
        return values;
    }

}
