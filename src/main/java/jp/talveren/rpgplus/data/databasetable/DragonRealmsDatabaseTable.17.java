package jp.talveren.rpgplus.data.databasetable;

import jp.talveren.databasesdk.DatabaseOutputSource;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Breeding;
import jp.talveren.rpgplus.data.databaserow.BreedingRequirement;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;

/*
 * Methods that write each row type's fields into a DatabaseOutputSource,
 * keyed by the row's column names.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /**
     * Writes a Breeding row into the output source, one put per column, each keyed by
     * Breeding.ColumnName. The hatch kit fields come in three tiers: novice, expert and master.
     * Each tier writes the same nine fields, name, info, level and six costs, so a field added to
     * one tier needs a put in all three to keep them matching.
     */
    public void writeTo(Breeding pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(Breeding.ColumnName.ID.getName(), pRow.mId);
        pOutputSource.put(Breeding.ColumnName.NAME.getName(), pRow.mName);
        pOutputSource.put(Breeding.ColumnName.DISPLAY_NAME.getName(), pRow.mDisplayName);
        pOutputSource.put(Breeding.ColumnName.BASE_HOURS_TO_BREED.getName(), pRow.mBaseHoursToBreed);
        pOutputSource.put(Breeding.ColumnName.MONEY_COST.getName(), pRow.mMoneyCost);
        pOutputSource.put(Breeding.ColumnName.RESPECT_COST.getName(), pRow.mRespectCost);
        pOutputSource.put(Breeding.ColumnName.GOLD_COST.getName(), pRow.mGoldCost);
        pOutputSource.put(Breeding.ColumnName.SOFT_CURRENCY_COST.getName(), pRow.mSoftCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.FIGHT_CURRENCY_COST.getName(), pRow.mFightCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.HARD_CURRENCY_COST.getName(), pRow.mHardCurrencyCost);
        // The novice tier writes its costs as money, gold, respect, soft, hard and fight. That
        // order differs from the row's own cost columns above, which run money, respect, gold,
        // soft, fight and hard.
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_NAME.getName(), pRow.mNoviceHatchKitName);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_INFO.getName(), pRow.mNoviceHatchKitInfo);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_LEVEL.getName(), pRow.mNoviceHatchKitLevel);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_MONEY_COST.getName(), pRow.mNoviceHatchKitMoneyCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_GOLD_COST.getName(), pRow.mNoviceHatchKitGoldCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_RESPECT_COST.getName(), pRow.mNoviceHatchKitRespectCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_SOFT_CURRENCY_COST.getName(), pRow.mNoviceHatchKitSoftCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_HARD_CURRENCY_COST.getName(), pRow.mNoviceHatchKitHardCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.NOVICE_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), pRow.mNoviceHatchKitFightCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_NAME.getName(), pRow.mExpertHatchKitName);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_INFO.getName(), pRow.mExpertHatchKitInfo);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_LEVEL.getName(), pRow.mExpertHatchKitLevel);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_MONEY_COST.getName(), pRow.mExpertHatchKitMoneyCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_GOLD_COST.getName(), pRow.mExpertHatchKitGoldCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_RESPECT_COST.getName(), pRow.mExpertHatchKitRespectCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_SOFT_CURRENCY_COST.getName(), pRow.mExpertHatchKitSoftCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_HARD_CURRENCY_COST.getName(), pRow.mExpertHatchKitHardCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.EXPERT_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), pRow.mExpertHatchKitFightCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_NAME.getName(), pRow.mMasterHatchKitName);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_INFO.getName(), pRow.mMasterHatchKitInfo);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_LEVEL.getName(), pRow.mMasterHatchKitLevel);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_MONEY_COST.getName(), pRow.mMasterHatchKitMoneyCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_GOLD_COST.getName(), pRow.mMasterHatchKitGoldCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_RESPECT_COST.getName(), pRow.mMasterHatchKitRespectCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_SOFT_CURRENCY_COST.getName(), pRow.mMasterHatchKitSoftCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_HARD_CURRENCY_COST.getName(), pRow.mMasterHatchKitHardCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.MASTER_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), pRow.mMasterHatchKitFightCurrencyCost);
        pOutputSource.put(Breeding.ColumnName.BREEDING_PREVIEW_ITEM_ID.getName(), pRow.mBreedingPreviewItemId);
        // The two version columns and the two flags close out every row type written by this
        // class. BuildingUpgrade is the one exception, as it omits IS_AVAILABLE.
        pOutputSource.put(Breeding.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(Breeding.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(Breeding.ColumnName.IS_AVAILABLE.getName(), pRow.mIsAvailable);
        pOutputSource.put(Breeding.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

    /**
     * Writes a BreedingRequirement row. It refers back to its Breeding row through mBreedingId.
     * The fulfil type, id, quantity and level together describe one requirement, and they are
     * written as four separate columns.
     */
    public void writeTo(BreedingRequirement pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(BreedingRequirement.ColumnName.ID.getName(), pRow.mId);
        pOutputSource.put(BreedingRequirement.ColumnName.BREEDING_ID.getName(), pRow.mBreedingId);
        pOutputSource.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.getName(), pRow.mRequirementFulfillType);
        pOutputSource.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_ID.getName(), pRow.mRequirementFulfillId);
        pOutputSource.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(), pRow.mRequirementFulfillQuantity);
        pOutputSource.put(BreedingRequirement.ColumnName.REQUIREMENT_FULFILL_LEVEL.getName(), pRow.mRequirementFulfillLevel);
        pOutputSource.put(BreedingRequirement.ColumnName.IS_CONSUMED.getName(), pRow.mIsConsumed);
        pOutputSource.put(BreedingRequirement.ColumnName.IS_REQUIRED.getName(), pRow.mIsRequired);
        pOutputSource.put(BreedingRequirement.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(BreedingRequirement.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(BreedingRequirement.ColumnName.IS_AVAILABLE.getName(), pRow.mIsAvailable);
        pOutputSource.put(BreedingRequirement.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

    /**
     * Writes every Building column, one put per field, each keyed by the name from
     * Building.ColumnName. All values pass through unchanged except the start date. A new column
     * added to Building.ColumnName is never written unless a matching put is added here.
     */
    public void writeTo(Building pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(Building.ColumnName.ID.getName(), pRow.mId);
        pOutputSource.put(Building.ColumnName.NAME.getName(), pRow.mName);
        pOutputSource.put(Building.ColumnName.DISPLAY_NAME.getName(), pRow.mDisplayName);
        pOutputSource.put(Building.ColumnName.BASE_CACHE_KEY.getName(), pRow.mBaseCacheKey);
        pOutputSource.put(Building.ColumnName.DESTROYED_BASE_CACHE_KEY.getName(), pRow.mDestroyedBaseCacheKey);
        pOutputSource.put(Building.ColumnName.UNLOCK_LEVEL.getName(), pRow.mUnlockLevel);
        pOutputSource.put(Building.ColumnName.MIN_CLAN_SIZE.getName(), pRow.mMinClanSize);
        pOutputSource.put(Building.ColumnName.ENEMY_TYPE_ID.getName(), pRow.mEnemyTypeId);
        pOutputSource.put(Building.ColumnName.DEFENSE.getName(), pRow.mDefense);
        pOutputSource.put(Building.ColumnName.ITEM_DEFENSE.getName(), pRow.mItemDefense);
        pOutputSource.put(Building.ColumnName.ITEM_DEFENSE_ISO_RADIUS.getName(), pRow.mItemDefenseIsoRadius);
        pOutputSource.put(Building.ColumnName.MAX_OWNABLE.getName(), pRow.mMaxOwnable);
        pOutputSource.put(Building.ColumnName.BASE_UPGRADE_GOLD_COST.getName(), pRow.mBaseUpgradeGoldCost);
        pOutputSource.put(Building.ColumnName.BASE_UPGRADE_HARD_CURRENCY_COST.getName(), pRow.mBaseUpgradeHardCurrencyCost);
        pOutputSource.put(Building.ColumnName.MAX_UPGRADE_RANK.getName(), pRow.mMaxUpgradeRank);
        pOutputSource.put(Building.ColumnName.UPGRADE_RESOURCE_INCREMENT.getName(), pRow.mUpgradeResourceIncrement);
        pOutputSource.put(Building.ColumnName.UPGRADE_HARVEST_PERCENT_ADD.getName(), pRow.mUpgradeHarvestPercentAdd);
        pOutputSource.put(Building.ColumnName.NO_RESOURCES_ON_CONSTRUCTION.getName(), pRow.mNoResourcesOnConstruction);
        pOutputSource.put(Building.ColumnName.MONEY_COST.getName(), pRow.mMoneyCost);
        pOutputSource.put(Building.ColumnName.RESPECT_COST.getName(), pRow.mRespectCost);
        pOutputSource.put(Building.ColumnName.GOLD_COST.getName(), pRow.mGoldCost);
        pOutputSource.put(Building.ColumnName.SOFT_CURRENCY_COST.getName(), pRow.mSoftCurrencyCost);
        pOutputSource.put(Building.ColumnName.FIGHT_CURRENCY_COST.getName(), pRow.mFightCurrencyCost);
        pOutputSource.put(Building.ColumnName.HARD_CURRENCY_COST.getName(), pRow.mHardCurrencyCost);
        pOutputSource.put(Building.ColumnName.BASE_HOURS_TO_UPGRADE.getName(), pRow.mBaseHoursToUpgrade);
        pOutputSource.put(Building.ColumnName.HOURS_TO_CONSTRUCT.getName(), pRow.mHoursToConstruct);
        pOutputSource.put(Building.ColumnName.BASE_HOURS_TO_OUTPUT.getName(), pRow.mBaseHoursToOutput);
        pOutputSource.put(Building.ColumnName.BASE_OUTPUT_QTY.getName(), pRow.mBaseOutputQty);
        pOutputSource.put(Building.ColumnName.OUTPUT_TYPE.getName(), pRow.mOutputType);
        pOutputSource.put(Building.ColumnName.OUTPUT_ITEM_ID.getName(), pRow.mOutputItemId);
        pOutputSource.put(Building.ColumnName.ANGLES.getName(), pRow.mAngles);
        pOutputSource.put(Building.ColumnName.ISO_WIDTH.getName(), pRow.mIsoWidth);
        pOutputSource.put(Building.ColumnName.ISO_LENGTH.getName(), pRow.mIsoLength);
        pOutputSource.put(Building.ColumnName.ISO_ARROW_OFFSET_X.getName(), pRow.mIsoArrowOffsetX);
        pOutputSource.put(Building.ColumnName.ISO_ARROW_OFFSET_Y.getName(), pRow.mIsoArrowOffsetY);
        pOutputSource.put(Building.ColumnName.BUILDABLE_TERRAIN_TYPE.getName(), pRow.mBuildableTerrainType);
        pOutputSource.put(Building.ColumnName.IMAGE_WIDTH.getName(), pRow.mImageWidth);
        pOutputSource.put(Building.ColumnName.IMAGE_HEIGHT.getName(), pRow.mImageHeight);
        pOutputSource.put(Building.ColumnName.MAX_HEALTH.getName(), pRow.mMaxHealth);
        pOutputSource.put(Building.ColumnName.HOURS_TO_RESET.getName(), pRow.mHoursToReset);
        pOutputSource.put(Building.ColumnName.MONEY_PAYOUT.getName(), pRow.mMoneyPayout);
        pOutputSource.put(Building.ColumnName.SOFT_CURRENCY_PAYOUT.getName(), pRow.mSoftCurrencyPayout);
        pOutputSource.put(Building.ColumnName.EXPERIENCE_PAYOUT.getName(), pRow.mExperiencePayout);
        pOutputSource.put(Building.ColumnName.LOOT_DROP_CHANCE.getName(), pRow.mLootDropChance);
        pOutputSource.put(Building.ColumnName.BASE_ROB_STAMINA.getName(), pRow.mBaseRobStamina);
        pOutputSource.put(Building.ColumnName.BASE_NORMAL_ROB_EXPERIENCE.getName(), pRow.mBaseNormalRobExperience);
        pOutputSource.put(Building.ColumnName.BASE_FINAL_ROB_EXPERIENCE.getName(), pRow.mBaseFinalRobExperience);
        pOutputSource.put(Building.ColumnName.NORMAL_ROB_MONEY_PERCENT.getName(), pRow.mNormalRobMoneyPercent);
        pOutputSource.put(Building.ColumnName.FINAL_ROB_MONEY_PERCENT.getName(), pRow.mFinalRobMoneyPercent);
        pOutputSource.put(Building.ColumnName.BASE_NORMAL_ROB_RESPECT.getName(), pRow.mBaseNormalRobRespect);
        pOutputSource.put(Building.ColumnName.BASE_FINAL_ROB_RESPECT.getName(), pRow.mBaseFinalRobRespect);
        pOutputSource.put(Building.ColumnName.ROB_RESPECT_DROP_CHANCE.getName(), pRow.mRobRespectDropChance);
        pOutputSource.put(Building.ColumnName.NORMAL_ROB_SOFT_CURRENCY_PERCENT.getName(), pRow.mNormalRobSoftCurrencyPercent);
        pOutputSource.put(Building.ColumnName.FINAL_ROB_SOFT_CURRENCY_PERCENT.getName(), pRow.mFinalRobSoftCurrencyPercent);
        pOutputSource.put(Building.ColumnName.BASE_NORMAL_ROB_FIGHT_CURRENCY.getName(), pRow.mBaseNormalRobFightCurrency);
        pOutputSource.put(Building.ColumnName.BASE_FINAL_ROB_FIGHT_CURRENCY.getName(), pRow.mBaseFinalRobFightCurrency);
        pOutputSource.put(Building.ColumnName.ROB_FIGHT_CURRENCY_DROP_CHANCE.getName(), pRow.mRobFightCurrencyDropChance);
        pOutputSource.put(Building.ColumnName.ENHANCEMENT_TYPE.getName(), pRow.mEnhancementType);
        pOutputSource.put(Building.ColumnName.ENHANCEMENT_DESCRIPTION.getName(), pRow.mEnhancementDescription);
        pOutputSource.put(Building.ColumnName.ENHANCEMENT_ADDITIVE.getName(), pRow.mEnhancementAdditive);
        pOutputSource.put(Building.ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(), pRow.mEnhancementMultiplicative);
        pOutputSource.put(Building.ColumnName.IN_STORE.getName(), pRow.mInStore);
        pOutputSource.put(Building.ColumnName.IS_PLAYER_BUILDING.getName(), pRow.mIsPlayerBuilding);
        pOutputSource.put(Building.ColumnName.IS_LIMITED.getName(), pRow.mIsLimited);
        // mStartDate is the only field converted before it is written, so the column receives its
        // string form rather than the object. This call throws NullPointerException when
        // mStartDate is null, and no later columns of the row get written.
        pOutputSource.put(Building.ColumnName.START_DATE.getName(), pRow.mStartDate.toString());
        pOutputSource.put(Building.ColumnName.DURATION.getName(), pRow.mDuration);
        pOutputSource.put(Building.ColumnName.DISPLAY_ORDER.getName(), pRow.mDisplayOrder);
        pOutputSource.put(Building.ColumnName.SPECIAL_DISPLAY_ORDER.getName(), pRow.mSpecialDisplayOrder);
        pOutputSource.put(Building.ColumnName.ASSET_DATA.getName(), pRow.mAssetData);
        pOutputSource.put(Building.ColumnName.DESCRIPTION.getName(), pRow.mDescription);
        pOutputSource.put(Building.ColumnName.IS_ELITE.getName(), pRow.mIsElite);
        pOutputSource.put(Building.ColumnName.ENERGY_COST.getName(), pRow.mEnergyCost);
        pOutputSource.put(Building.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(Building.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(Building.ColumnName.IS_AVAILABLE.getName(), pRow.mIsAvailable);
        pOutputSource.put(Building.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

    /**
     * Writes a BuildingUpgrade row. Unlike the other row types here, it puts no IS_AVAILABLE
     * column, so the output holds only the fifteen keys listed. The link to its parent building is
     * carried only by mBuildingId.
     */
    public void writeTo(BuildingUpgrade pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(BuildingUpgrade.ColumnName.ID.getName(), pRow.mId);
        // Links this upgrade to its Building row. The value is written as is, with no check that
        // such a building exists.
        pOutputSource.put(BuildingUpgrade.ColumnName.BUILDING_ID.getName(), pRow.mBuildingId);
        pOutputSource.put(BuildingUpgrade.ColumnName.UPGRADE_LEVEL.getName(), pRow.mUpgradeLevel);
        pOutputSource.put(BuildingUpgrade.ColumnName.BASE_CACHE_KEY.getName(), pRow.mBaseCacheKey);
        pOutputSource.put(BuildingUpgrade.ColumnName.COST.getName(), pRow.mCost);
        pOutputSource.put(BuildingUpgrade.ColumnName.BUILDING_DEFENSE.getName(), pRow.mBuildingDefense);
        pOutputSource.put(BuildingUpgrade.ColumnName.ITEM_DEFENSE.getName(), pRow.mItemDefense);
        pOutputSource.put(BuildingUpgrade.ColumnName.OUTPUT.getName(), pRow.mOutput);
        pOutputSource.put(BuildingUpgrade.ColumnName.ENHANCEMENT_TYPE.getName(), pRow.mEnhancementType);
        pOutputSource.put(BuildingUpgrade.ColumnName.ENHANCEMENT_ADDITIVE.getName(), pRow.mEnhancementAdditive);
        pOutputSource.put(BuildingUpgrade.ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(), pRow.mEnhancementMultiplicative);
        pOutputSource.put(BuildingUpgrade.ColumnName.UPGRADE_TIME.getName(), pRow.mUpgradeTime);
        pOutputSource.put(BuildingUpgrade.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(BuildingUpgrade.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(BuildingUpgrade.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

    /**
     * Writes a CharacterClass row. Here IS_AVAILABLE comes before the version columns, while the
     * other writers put it after them. Each put is keyed by column name, so this differing order
     * changes only the sequence of calls, not which keys end up in the output.
     */
    public void writeTo(CharacterClass pRow, DatabaseOutputSource pOutputSource) {
        pOutputSource.put(CharacterClass.ColumnName.ID.getName(), pRow.mId);
        pOutputSource.put(CharacterClass.ColumnName.NAME.getName(), pRow.mName);
        pOutputSource.put(CharacterClass.ColumnName.DISPLAY_NAME.getName(), pRow.mDisplayName);
        pOutputSource.put(CharacterClass.ColumnName.DESCRIPTION.getName(), pRow.mDescription);
        pOutputSource.put(CharacterClass.ColumnName.MONEY_COST.getName(), pRow.mMoneyCost);
        pOutputSource.put(CharacterClass.ColumnName.GOLD_COST.getName(), pRow.mGoldCost);
        pOutputSource.put(CharacterClass.ColumnName.SOFT_CURRENCY_COST.getName(), pRow.mSoftCurrencyCost);
        pOutputSource.put(CharacterClass.ColumnName.HARD_CURRENCY_COST.getName(), pRow.mHardCurrencyCost);
        pOutputSource.put(CharacterClass.ColumnName.DISPLAY_ORDER.getName(), pRow.mDisplayOrder);
        pOutputSource.put(CharacterClass.ColumnName.IS_AVAILABLE.getName(), pRow.mIsAvailable);
        pOutputSource.put(CharacterClass.ColumnName.IS_UPGRADE.getName(), pRow.mIsUpgrade);
        pOutputSource.put(CharacterClass.ColumnName.MIN_DATA_VERSION.getName(), pRow.mMinDataVersion);
        pOutputSource.put(CharacterClass.ColumnName.MIN_CLIENT_VERSION.getName(), pRow.mMinClientVersion);
        pOutputSource.put(CharacterClass.ColumnName.IS_FOR_CLIENT.getName(), pRow.mIsForClient);
    }

}
