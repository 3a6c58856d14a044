package jp.talveren.rpgplus.data.databasetable;

import android.content.ContentValues;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.EnemyRequirement;
import jp.talveren.rpgplus.data.databaserow.EnemySpawn;
import jp.talveren.rpgplus.data.databaserow.EnemyType;
import jp.talveren.rpgplus.data.databaserow.EnhancementStat;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.databaserow.GuildBonusTree;
import jp.talveren.rpgplus.data.databaserow.GuildDonateables;

// Overloads that turn each kind of database row into a ContentValues set, keyed by column name.
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {
    /**
     * Each overload returns a new ContentValues that belongs to the caller and is never reused.
     * Keys always come from the row's own ColumnName enum, so the table schema and these keys stay
     * in step only while each enum name matches its real column. Because ContentValues keeps one
     * value per key, two enum entries with the same name would quietly leave just the later value.
     */
    protected ContentValues getContentValues(BuildingUpgrade row) {
        ContentValues cv = new ContentValues();
        // Every ID-keyed row writes its ID first, but order has no effect on a ContentValues set;
        // only the set of keys matters to an insert or update.
        cv.put(BuildingUpgrade.ColumnName.ID.getName(), row.mId);
        cv.put(BuildingUpgrade.ColumnName.BUILDING_ID.getName(), row.mBuildingId);
        cv.put(BuildingUpgrade.ColumnName.UPGRADE_LEVEL.getName(), row.mUpgradeLevel);
        cv.put(BuildingUpgrade.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        cv.put(BuildingUpgrade.ColumnName.COST.getName(), row.mCost);
        cv.put(BuildingUpgrade.ColumnName.BUILDING_DEFENSE.getName(), row.mBuildingDefense);
        cv.put(BuildingUpgrade.ColumnName.ITEM_DEFENSE.getName(), row.mItemDefense);
        cv.put(BuildingUpgrade.ColumnName.OUTPUT.getName(), row.mOutput);
        cv.put(BuildingUpgrade.ColumnName.ENHANCEMENT_TYPE.getName(), row.mEnhancementType);
        cv.put(BuildingUpgrade.ColumnName.ENHANCEMENT_ADDITIVE.getName(), row.mEnhancementAdditive);
        cv.put(BuildingUpgrade.ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(), row.mEnhancementMultiplicative);
        cv.put(BuildingUpgrade.ColumnName.UPGRADE_TIME.getName(), row.mUpgradeTime);
        cv.put(BuildingUpgrade.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(BuildingUpgrade.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        // The two version columns and the client flag go out with every ID-keyed row type, so a
        // new row type should write all three as well if it is filtered the same way.
        cv.put(BuildingUpgrade.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * This mirrors BuildingUpgrade: one put per column, taken straight from the field with nothing
     * converted. Money, gold, soft and hard currency costs are stored as four separate columns and
     * never combined here.
     */
    protected ContentValues getContentValues(CharacterClass row) {
        ContentValues cv = new ContentValues();
        cv.put(CharacterClass.ColumnName.ID.getName(), row.mId);
        cv.put(CharacterClass.ColumnName.NAME.getName(), row.mName);
        cv.put(CharacterClass.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(CharacterClass.ColumnName.DESCRIPTION.getName(), row.mDescription);
        cv.put(CharacterClass.ColumnName.MONEY_COST.getName(), row.mMoneyCost);
        cv.put(CharacterClass.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        cv.put(CharacterClass.ColumnName.SOFT_CURRENCY_COST.getName(), row.mSoftCurrencyCost);
        cv.put(CharacterClass.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        cv.put(CharacterClass.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        cv.put(CharacterClass.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(CharacterClass.ColumnName.IS_UPGRADE.getName(), row.mIsUpgrade);
        cv.put(CharacterClass.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(CharacterClass.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(CharacterClass.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * Apart from the start date, every field is stored as it is. The in-store and availability
     * flags are written side by side, each as its own column.
     */
    protected ContentValues getContentValues(Consumable row) {
        ContentValues cv = new ContentValues();
        cv.put(Consumable.ColumnName.ID.getName(), row.mId);
        cv.put(Consumable.ColumnName.NAME.getName(), row.mName);
        cv.put(Consumable.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(Consumable.ColumnName.DESCRIPTION.getName(), row.mDescription);
        cv.put(Consumable.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        cv.put(Consumable.ColumnName.TYPE.getName(), row.mType);
        cv.put(Consumable.ColumnName.VALUE.getName(), row.mValue);
        cv.put(Consumable.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        cv.put(Consumable.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        // This is the only field converted before storing: the column gets the date's toString()
        // text rather than the object itself. A null start date throws a NullPointerException here
        // and no values are returned, so Consumable rows must always carry a start date. Reading
        // the column back has to parse that same text form.
        cv.put(Consumable.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        cv.put(Consumable.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        cv.put(Consumable.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(Consumable.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(Consumable.ColumnName.IN_STORE.getName(), row.mInStore);
        cv.put(Consumable.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(Consumable.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * This is the widest mapping. A column added to Enemy.ColumnName is not stored until a
     * matching put is added here, because nothing walks the enum automatically.
     */
    protected ContentValues getContentValues(Enemy row) {
        ContentValues cv = new ContentValues();
        cv.put(Enemy.ColumnName.ID.getName(), row.mId);
        cv.put(Enemy.ColumnName.NAME.getName(), row.mName);
        cv.put(Enemy.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(Enemy.ColumnName.ENEMY_TYPE_ID.getName(), row.mEnemyTypeId);
        cv.put(Enemy.ColumnName.DESCRIPTION.getName(), row.mDescription);
        cv.put(Enemy.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        cv.put(Enemy.ColumnName.MAX_HEALTH.getName(), row.mMaxHealth);
        cv.put(Enemy.ColumnName.IS_ELITE.getName(), row.mIsElite);
        cv.put(Enemy.ColumnName.ENERGY_COST.getName(), row.mEnergyCost);
        cv.put(Enemy.ColumnName.HOURS_TO_RESET.getName(), row.mHoursToReset);
        cv.put(Enemy.ColumnName.MONEY_PAYOUT.getName(), row.mMoneyPayout);
        cv.put(Enemy.ColumnName.SOFT_CURRENCY_PAYOUT.getName(), row.mSoftCurrencyPayout);
        cv.put(Enemy.ColumnName.EXPERIENCE_PAYOUT.getName(), row.mExperiencePayout);
        cv.put(Enemy.ColumnName.RETALIATION_VALUE.getName(), row.mRetaliationValue);
        cv.put(Enemy.ColumnName.LOOT_DROP_CHANCE.getName(), row.mLootDropChance);
        cv.put(Enemy.ColumnName.MOVE_SPEED.getName(), row.mMoveSpeed);
        cv.put(Enemy.ColumnName.MOVE_ANIM_RATE.getName(), row.mMoveAnimRate);
        cv.put(Enemy.ColumnName.MIN_ATTACK_DISTANCE.getName(), row.mMinAttackDistance);
        cv.put(Enemy.ColumnName.SOUNDS.getName(), row.mSounds);
        cv.put(Enemy.ColumnName.USES_OUTFITS.getName(), row.mUsesOutfits);
        cv.put(Enemy.ColumnName.NPC_OUTFIT_ID.getName(), row.mNpcOutfitId);
        cv.put(Enemy.ColumnName.GENDER.getName(), row.mGender);
        cv.put(Enemy.ColumnName.PROJECTILE.getName(), row.mProjectile);
        cv.put(Enemy.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(Enemy.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(Enemy.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(Enemy.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The spawn-side and fulfil-side target fields are stored as separate type and id pairs, so
     * changing one pair never touches the other.
     */
    protected ContentValues getContentValues(EnemyRequirement row) {
        ContentValues cv = new ContentValues();
        cv.put(EnemyRequirement.ColumnName.ID.getName(), row.mId);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_TYPE.getName(), row.mRequirementTargetType);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_ID.getName(), row.mRequirementTargetId);
        cv.put(EnemyRequirement.ColumnName.AREA_ID.getName(), row.mAreaId);
        cv.put(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_TYPE.getName(), row.mSpawnRequirementFulfillType);
        cv.put(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_ID.getName(), row.mSpawnRequirementFulfillId);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.getName(), row.mRequirementFulfillType);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_ID.getName(), row.mRequirementFulfillId);
        cv.put(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(), row.mRequirementFulfillQuantity);
        cv.put(EnemyRequirement.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(EnemyRequirement.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(EnemyRequirement.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(EnemyRequirement.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The minimum and maximum allowed counts are copied as they are. Nothing here checks that the
     * minimum does not exceed the maximum, so the source data has to guarantee that.
     */
    protected ContentValues getContentValues(EnemySpawn row) {
        ContentValues cv = new ContentValues();
        cv.put(EnemySpawn.ColumnName.ID.getName(), row.mId);
        cv.put(EnemySpawn.ColumnName.ENEMY_ID.getName(), row.mEnemyId);
        cv.put(EnemySpawn.ColumnName.AREA_ID.getName(), row.mAreaId);
        cv.put(EnemySpawn.ColumnName.SPAWN_WEIGHT.getName(), row.mSpawnWeight);
        cv.put(EnemySpawn.ColumnName.MIN_ALLOWED.getName(), row.mMinAllowed);
        cv.put(EnemySpawn.ColumnName.MAX_ALLOWED.getName(), row.mMaxAllowed);
        cv.put(EnemySpawn.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(EnemySpawn.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(EnemySpawn.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(EnemySpawn.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The unit-type flag is the only column that belongs to this row type alone; the rest is the
     * shared id, name and version set.
     */
    protected ContentValues getContentValues(EnemyType row) {
        ContentValues cv = new ContentValues();
        cv.put(EnemyType.ColumnName.ID.getName(), row.mId);
        cv.put(EnemyType.ColumnName.NAME.getName(), row.mName);
        cv.put(EnemyType.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(EnemyType.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(EnemyType.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(EnemyType.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(EnemyType.ColumnName.IS_UNIT_TYPE.getName(), row.mIsUnitType);
        cv.put(EnemyType.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The experience total and experience increment are both stored. Neither is worked out from
     * the other here, so the two can drift apart if the source data does.
     */
    protected ContentValues getContentValues(EnhancementStat row) {
        ContentValues cv = new ContentValues();
        cv.put(EnhancementStat.ColumnName.ID.getName(), row.mId);
        cv.put(EnhancementStat.ColumnName.TYPE.getName(), row.mType);
        cv.put(EnhancementStat.ColumnName.TYPE_ID.getName(), row.mTypeId);
        cv.put(EnhancementStat.ColumnName.LEVEL.getName(), row.mLevel);
        cv.put(EnhancementStat.ColumnName.MULTIPLIER.getName(), row.mMultiplier);
        cv.put(EnhancementStat.ColumnName.EVOLUTION_MULTIPLIER.getName(), row.mEvolutionMultiplier);
        cv.put(EnhancementStat.ColumnName.EXPERIENCE_TOTAL.getName(), row.mExperienceTotal);
        cv.put(EnhancementStat.ColumnName.EXPERIENCE_INCREMENT.getName(), row.mExperienceIncrement);
        cv.put(EnhancementStat.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(EnhancementStat.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(EnhancementStat.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(EnhancementStat.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * The boss id and enemy id are kept as separate columns alongside the row's own ID, giving
     * three ids per row.
     */
    protected ContentValues getContentValues(GuildAreaBoss row) {
        ContentValues cv = new ContentValues();
        cv.put(GuildAreaBoss.ColumnName.ID.getName(), row.mId);
        cv.put(GuildAreaBoss.ColumnName.BOSS_ID.getName(), row.mBossId);
        cv.put(GuildAreaBoss.ColumnName.ENEMY_ID.getName(), row.mEnemyId);
        cv.put(GuildAreaBoss.ColumnName.AREA_ID.getName(), row.mAreaId);
        cv.put(GuildAreaBoss.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        cv.put(GuildAreaBoss.ColumnName.DESCRIPTION.getName(), row.mDescription);
        cv.put(GuildAreaBoss.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        cv.put(GuildAreaBoss.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        cv.put(GuildAreaBoss.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        cv.put(GuildAreaBoss.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        cv.put(GuildAreaBoss.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        return cv;
    }

    /**
     * Neither version column nor the client flag is written here, unlike every row type above.
     */
    protected ContentValues getContentValues(GuildBonusTree row) {
        ContentValues cv = new ContentValues();
        // This row type has no ID column, so the returned values carry no per-row key. Anything
        // that updates or deletes these rows has to match on the stored fields themselves, for
        // example breadth and depth together.
        cv.put(GuildBonusTree.ColumnName.BREADTH.getName(), row.mBreadth);
        cv.put(GuildBonusTree.ColumnName.MAX_LEVEL.getName(), row.mMaxLevel);
        cv.put(GuildBonusTree.ColumnName.DEPTH.getName(), row.mDepth);
        cv.put(GuildBonusTree.ColumnName.PREREQ_COUNT.getName(), row.mPrereqCount);
        cv.put(GuildBonusTree.ColumnName.ITEM_ID.getName(), row.mItemId);
        return cv;
    }

    /**
     * Only three columns are written, and neither version column nor the client flag is among
     * them. Any filtering on those columns will not see these rows.
     */
    protected ContentValues getContentValues(GuildDonateables row) {
        ContentValues cv = new ContentValues();
        // Like the bonus tree, donateables have no ID column; the donate type and its type id are
        // the only fields that tell one row from another.
        cv.put(GuildDonateables.ColumnName.DONATE_TYPE.getName(), row.mDonateType);
        cv.put(GuildDonateables.ColumnName.DONATE_TYPE_ID.getName(), row.mDonateTypeId);
        cv.put(GuildDonateables.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        return cv;
    }
}
