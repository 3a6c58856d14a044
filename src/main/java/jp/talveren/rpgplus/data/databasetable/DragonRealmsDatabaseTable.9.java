package jp.talveren.rpgplus.data.databasetable;

import android.content.ContentValues;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.BonusGroup;
import jp.talveren.rpgplus.data.databaserow.BonusGroup$ColumnName;
import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.BonusType$ColumnName;
import jp.talveren.rpgplus.data.databaserow.Breeding;
import jp.talveren.rpgplus.data.databaserow.Breeding$ColumnName;
import jp.talveren.rpgplus.data.databaserow.BreedingRequirement;
import jp.talveren.rpgplus.data.databaserow.BreedingRequirement$ColumnName;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Building$ColumnName;

/**
 * Base for tables that turn row objects into ContentValues keyed by each row type's column names.
 * There is one overload of getContentValues per row type, and Java picks the overload from the
 * argument's static type. A new row type therefore needs its own overload here. Each overload
 * builds a fresh ContentValues object and keeps no reference to it.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    protected ContentValues getContentValues(BonusGroup bonusGroup) {
        ContentValues contentValues = new ContentValues();

        // The key strings come from each row type's ColumnName enum through getName, so a column
        // rename only needs to change there. If two constants returned the same name, the later
        // put would overwrite the earlier value in the ContentValues.
        contentValues.put(BonusGroup$ColumnName.ID.getName(), bonusGroup.mId);
        contentValues.put(BonusGroup$ColumnName.NAME.getName(), bonusGroup.mName);
        contentValues.put(BonusGroup$ColumnName.DISPLAY_NAME.getName(), bonusGroup.mDisplayName);
        contentValues.put(BonusGroup$ColumnName.BONUS_TYPE_ID.getName(), bonusGroup.mBonusTypeId);
        contentValues.put(BonusGroup$ColumnName.BONUS_AMOUNT.getName(), bonusGroup.mBonusAmount);
        contentValues.put(BonusGroup$ColumnName.IS_PERCENT.getName(), bonusGroup.mIsPercent);
        contentValues.put(BonusGroup$ColumnName.IS_STACKABLE.getName(), bonusGroup.mIsStackable);
        contentValues.put(BonusGroup$ColumnName.DISPLAY_TEXT.getName(), bonusGroup.mDisplayText);
        contentValues.put(BonusGroup$ColumnName.IS_AVAILABLE.getName(), bonusGroup.mIsAvailable);
        contentValues.put(BonusGroup$ColumnName.MIN_DATA_VERSION.getName(), bonusGroup.mMinDataVersion);
        contentValues.put(BonusGroup$ColumnName.MIN_CLIENT_VERSION.getName(), bonusGroup.mMinClientVersion);
        // The version gates, availability flag and client flag are written for every row type in
        // this class. Changing one of these columns means changing all five overloads.
        contentValues.put(BonusGroup$ColumnName.IS_FOR_CLIENT.getName(), bonusGroup.mIsForClient);

        return contentValues;
    }

    protected ContentValues getContentValues(BonusType bonusType) {
        ContentValues contentValues = new ContentValues();

        // BonusType rows write fewer columns than BonusGroup: there is no amount, percent or
        // stacking data, only the IS_INCREASE flag.
        contentValues.put(BonusType$ColumnName.ID.getName(), bonusType.mId);
        contentValues.put(BonusType$ColumnName.NAME.getName(), bonusType.mName);
        contentValues.put(BonusType$ColumnName.DISPLAY_NAME.getName(), bonusType.mDisplayName);
        contentValues.put(BonusType$ColumnName.IS_INCREASE.getName(), bonusType.mIsIncrease);
        contentValues.put(BonusType$ColumnName.IS_AVAILABLE.getName(), bonusType.mIsAvailable);
        contentValues.put(BonusType$ColumnName.MIN_DATA_VERSION.getName(), bonusType.mMinDataVersion);
        contentValues.put(BonusType$ColumnName.MIN_CLIENT_VERSION.getName(), bonusType.mMinClientVersion);
        contentValues.put(BonusType$ColumnName.IS_FOR_CLIENT.getName(), bonusType.mIsForClient);

        return contentValues;
    }

    protected ContentValues getContentValues(Breeding breeding) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(Breeding$ColumnName.ID.getName(), breeding.mId);
        contentValues.put(Breeding$ColumnName.NAME.getName(), breeding.mName);
        contentValues.put(Breeding$ColumnName.DISPLAY_NAME.getName(), breeding.mDisplayName);
        // The float field is boxed explicitly with Float.valueOf so the call resolves to
        // put(String, Float). This keeps BASE_HOURS_TO_BREED stored as a floating value.
        contentValues.put(Breeding$ColumnName.BASE_HOURS_TO_BREED.getName(), Float.valueOf(breeding.mBaseHoursToBreed));
        // The cost fields are boxed with Long.valueOf, which selects put(String, Long). The six
        // currency costs of a breeding are all stored this way.
        contentValues.put(Breeding$ColumnName.MONEY_COST.getName(), Long.valueOf(breeding.mMoneyCost));
        contentValues.put(Breeding$ColumnName.RESPECT_COST.getName(), Long.valueOf(breeding.mRespectCost));
        contentValues.put(Breeding$ColumnName.GOLD_COST.getName(), Long.valueOf(breeding.mGoldCost));
        contentValues.put(Breeding$ColumnName.SOFT_CURRENCY_COST.getName(), Long.valueOf(breeding.mSoftCurrencyCost));
        contentValues.put(Breeding$ColumnName.FIGHT_CURRENCY_COST.getName(), Long.valueOf(breeding.mFightCurrencyCost));
        contentValues.put(Breeding$ColumnName.HARD_CURRENCY_COST.getName(), Long.valueOf(breeding.mHardCurrencyCost));
        // The novice, expert and master hatch kits each write the same eight columns: name, info,
        // level, and five costs (money, gold, respect, soft, hard and fight currency). These
        // blocks must stay in step when a kit column is added.
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_NAME.getName(), breeding.mNoviceHatchKitName);
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_INFO.getName(), breeding.mNoviceHatchKitInfo);
        // Unlike the base costs above, the hatch kit fields are passed without explicit boxing.
        // The put overload is therefore chosen by each field's own declared type. The same holds
        // for the expert and master kit fields below.
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_LEVEL.getName(), breeding.mNoviceHatchKitLevel);
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_MONEY_COST.getName(), breeding.mNoviceHatchKitMoneyCost);
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_GOLD_COST.getName(), breeding.mNoviceHatchKitGoldCost);
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_RESPECT_COST.getName(), breeding.mNoviceHatchKitRespectCost);
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_SOFT_CURRENCY_COST.getName(), breeding.mNoviceHatchKitSoftCurrencyCost);
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_HARD_CURRENCY_COST.getName(), breeding.mNoviceHatchKitHardCurrencyCost);
        contentValues.put(Breeding$ColumnName.NOVICE_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), breeding.mNoviceHatchKitFightCurrencyCost);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_NAME.getName(), breeding.mExpertHatchKitName);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_INFO.getName(), breeding.mExpertHatchKitInfo);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_LEVEL.getName(), breeding.mExpertHatchKitLevel);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_MONEY_COST.getName(), breeding.mExpertHatchKitMoneyCost);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_GOLD_COST.getName(), breeding.mExpertHatchKitGoldCost);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_RESPECT_COST.getName(), breeding.mExpertHatchKitRespectCost);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_SOFT_CURRENCY_COST.getName(), breeding.mExpertHatchKitSoftCurrencyCost);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_HARD_CURRENCY_COST.getName(), breeding.mExpertHatchKitHardCurrencyCost);
        contentValues.put(Breeding$ColumnName.EXPERT_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), breeding.mExpertHatchKitFightCurrencyCost);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_NAME.getName(), breeding.mMasterHatchKitName);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_INFO.getName(), breeding.mMasterHatchKitInfo);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_LEVEL.getName(), breeding.mMasterHatchKitLevel);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_MONEY_COST.getName(), breeding.mMasterHatchKitMoneyCost);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_GOLD_COST.getName(), breeding.mMasterHatchKitGoldCost);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_RESPECT_COST.getName(), breeding.mMasterHatchKitRespectCost);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_SOFT_CURRENCY_COST.getName(), breeding.mMasterHatchKitSoftCurrencyCost);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_HARD_CURRENCY_COST.getName(), breeding.mMasterHatchKitHardCurrencyCost);
        contentValues.put(Breeding$ColumnName.MASTER_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), breeding.mMasterHatchKitFightCurrencyCost);
        contentValues.put(Breeding$ColumnName.BREEDING_PREVIEW_ITEM_ID.getName(), breeding.mBreedingPreviewItemId);
        contentValues.put(Breeding$ColumnName.MIN_DATA_VERSION.getName(), breeding.mMinDataVersion);
        contentValues.put(Breeding$ColumnName.MIN_CLIENT_VERSION.getName(), breeding.mMinClientVersion);
        contentValues.put(Breeding$ColumnName.IS_AVAILABLE.getName(), breeding.mIsAvailable);
        contentValues.put(Breeding$ColumnName.IS_FOR_CLIENT.getName(), breeding.mIsForClient);

        return contentValues;
    }

    protected ContentValues getContentValues(BreedingRequirement breedingRequirement) {
        ContentValues contentValues = new ContentValues();

        // BREEDING_ID stores the id of the breeding that this requirement belongs to, copied from
        // mBreedingId. The requirement's own id goes under ID.
        contentValues.put(BreedingRequirement$ColumnName.ID.getName(), breedingRequirement.mId);
        contentValues.put(BreedingRequirement$ColumnName.BREEDING_ID.getName(), breedingRequirement.mBreedingId);
        contentValues.put(BreedingRequirement$ColumnName.REQUIREMENT_FULFILL_TYPE.getName(), breedingRequirement.mRequirementFulfillType);
        contentValues.put(BreedingRequirement$ColumnName.REQUIREMENT_FULFILL_ID.getName(), breedingRequirement.mRequirementFulfillId);
        contentValues.put(BreedingRequirement$ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(), breedingRequirement.mRequirementFulfillQuantity);
        contentValues.put(BreedingRequirement$ColumnName.REQUIREMENT_FULFILL_LEVEL.getName(), breedingRequirement.mRequirementFulfillLevel);
        // IS_CONSUMED and IS_REQUIRED are written as two separate columns, so one requirement can
        // set either flag without the other.
        contentValues.put(BreedingRequirement$ColumnName.IS_CONSUMED.getName(), breedingRequirement.mIsConsumed);
        contentValues.put(BreedingRequirement$ColumnName.IS_REQUIRED.getName(), breedingRequirement.mIsRequired);
        contentValues.put(BreedingRequirement$ColumnName.MIN_DATA_VERSION.getName(), breedingRequirement.mMinDataVersion);
        contentValues.put(BreedingRequirement$ColumnName.MIN_CLIENT_VERSION.getName(), breedingRequirement.mMinClientVersion);
        contentValues.put(BreedingRequirement$ColumnName.IS_AVAILABLE.getName(), breedingRequirement.mIsAvailable);
        contentValues.put(BreedingRequirement$ColumnName.IS_FOR_CLIENT.getName(), breedingRequirement.mIsForClient);

        return contentValues;
    }

    protected ContentValues getContentValues(Building building) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(Building$ColumnName.ID.getName(), building.mId);
        contentValues.put(Building$ColumnName.NAME.getName(), building.mName);
        contentValues.put(Building$ColumnName.DISPLAY_NAME.getName(), building.mDisplayName);
        contentValues.put(Building$ColumnName.BASE_CACHE_KEY.getName(), building.mBaseCacheKey);
        contentValues.put(Building$ColumnName.DESTROYED_BASE_CACHE_KEY.getName(), building.mDestroyedBaseCacheKey);
        contentValues.put(Building$ColumnName.UNLOCK_LEVEL.getName(), building.mUnlockLevel);
        contentValues.put(Building$ColumnName.MIN_CLAN_SIZE.getName(), building.mMinClanSize);
        contentValues.put(Building$ColumnName.ENEMY_TYPE_ID.getName(), building.mEnemyTypeId);
        contentValues.put(Building$ColumnName.DEFENSE.getName(), building.mDefense);
        contentValues.put(Building$ColumnName.ITEM_DEFENSE.getName(), building.mItemDefense);
        contentValues.put(Building$ColumnName.ITEM_DEFENSE_ISO_RADIUS.getName(), building.mItemDefenseIsoRadius);
        contentValues.put(Building$ColumnName.MAX_OWNABLE.getName(), building.mMaxOwnable);
        contentValues.put(Building$ColumnName.BASE_UPGRADE_GOLD_COST.getName(), building.mBaseUpgradeGoldCost);
        contentValues.put(Building$ColumnName.BASE_UPGRADE_HARD_CURRENCY_COST.getName(), building.mBaseUpgradeHardCurrencyCost);
        contentValues.put(Building$ColumnName.MAX_UPGRADE_RANK.getName(), building.mMaxUpgradeRank);
        // The upgrade increment and harvest percent are explicitly boxed as Float, so they are
        // stored as floating values rather than whole numbers.
        contentValues.put(Building$ColumnName.UPGRADE_RESOURCE_INCREMENT.getName(), Float.valueOf(building.mUpgradeResourceIncrement));
        contentValues.put(Building$ColumnName.UPGRADE_HARVEST_PERCENT_ADD.getName(), Float.valueOf(building.mUpgradeHarvestPercentAdd));
        contentValues.put(Building$ColumnName.NO_RESOURCES_ON_CONSTRUCTION.getName(), building.mNoResourcesOnConstruction);
        // The building's six construction costs are boxed as Long, the same as the breeding costs.
        // The base upgrade gold and hard currency costs above are not boxed, so they follow their
        // field types.
        contentValues.put(Building$ColumnName.MONEY_COST.getName(), Long.valueOf(building.mMoneyCost));
        contentValues.put(Building$ColumnName.RESPECT_COST.getName(), Long.valueOf(building.mRespectCost));
        contentValues.put(Building$ColumnName.GOLD_COST.getName(), Long.valueOf(building.mGoldCost));
        contentValues.put(Building$ColumnName.SOFT_CURRENCY_COST.getName(), Long.valueOf(building.mSoftCurrencyCost));
        contentValues.put(Building$ColumnName.FIGHT_CURRENCY_COST.getName(), Long.valueOf(building.mFightCurrencyCost));
        contentValues.put(Building$ColumnName.HARD_CURRENCY_COST.getName(), Long.valueOf(building.mHardCurrencyCost));
        // The hour durations for upgrade, construction and output are stored as Float, so
        // fractional hours keep their fraction.
        contentValues.put(Building$ColumnName.BASE_HOURS_TO_UPGRADE.getName(), Float.valueOf(building.mBaseHoursToUpgrade));
        contentValues.put(Building$ColumnName.HOURS_TO_CONSTRUCT.getName(), Float.valueOf(building.mHoursToConstruct));
        contentValues.put(Building$ColumnName.BASE_HOURS_TO_OUTPUT.getName(), Float.valueOf(building.mBaseHoursToOutput));
        // The base output quantity is explicitly boxed as Long.
        contentValues.put(Building$ColumnName.BASE_OUTPUT_QTY.getName(), Long.valueOf(building.mBaseOutputQty));
        contentValues.put(Building$ColumnName.OUTPUT_TYPE.getName(), building.mOutputType);
        contentValues.put(Building$ColumnName.OUTPUT_ITEM_ID.getName(), building.mOutputItemId);
        contentValues.put(Building$ColumnName.ANGLES.getName(), building.mAngles);
        contentValues.put(Building$ColumnName.ISO_WIDTH.getName(), building.mIsoWidth);
        contentValues.put(Building$ColumnName.ISO_LENGTH.getName(), building.mIsoLength);
        contentValues.put(Building$ColumnName.ISO_ARROW_OFFSET_X.getName(), building.mIsoArrowOffsetX);
        contentValues.put(Building$ColumnName.ISO_ARROW_OFFSET_Y.getName(), building.mIsoArrowOffsetY);
        contentValues.put(Building$ColumnName.BUILDABLE_TERRAIN_TYPE.getName(), building.mBuildableTerrainType);
        contentValues.put(Building$ColumnName.IMAGE_WIDTH.getName(), building.mImageWidth);
        contentValues.put(Building$ColumnName.IMAGE_HEIGHT.getName(), building.mImageHeight);
        contentValues.put(Building$ColumnName.MAX_HEALTH.getName(), building.mMaxHealth);
        // The reset hours and loot drop chance are explicitly boxed as Float. The payout fields
        // between them go through put with their declared types.
        contentValues.put(Building$ColumnName.HOURS_TO_RESET.getName(), Float.valueOf(building.mHoursToReset));
        contentValues.put(Building$ColumnName.MONEY_PAYOUT.getName(), building.mMoneyPayout);
        contentValues.put(Building$ColumnName.SOFT_CURRENCY_PAYOUT.getName(), building.mSoftCurrencyPayout);
        contentValues.put(Building$ColumnName.EXPERIENCE_PAYOUT.getName(), building.mExperiencePayout);
        contentValues.put(Building$ColumnName.LOOT_DROP_CHANCE.getName(), Float.valueOf(building.mLootDropChance));
        contentValues.put(Building$ColumnName.BASE_ROB_STAMINA.getName(), building.mBaseRobStamina);
        contentValues.put(Building$ColumnName.BASE_NORMAL_ROB_EXPERIENCE.getName(), building.mBaseNormalRobExperience);
        contentValues.put(Building$ColumnName.BASE_FINAL_ROB_EXPERIENCE.getName(), building.mBaseFinalRobExperience);
        // Each rob reward comes as a normal and a final variant, and both variants are written.
        // Percentages and drop chances are boxed as Float, while the base respect, experience and
        // fight currency values are passed unboxed.
        contentValues.put(Building$ColumnName.NORMAL_ROB_MONEY_PERCENT.getName(), Float.valueOf(building.mNormalRobMoneyPercent));
        contentValues.put(Building$ColumnName.FINAL_ROB_MONEY_PERCENT.getName(), Float.valueOf(building.mFinalRobMoneyPercent));
        contentValues.put(Building$ColumnName.BASE_NORMAL_ROB_RESPECT.getName(), building.mBaseNormalRobRespect);
        contentValues.put(Building$ColumnName.BASE_FINAL_ROB_RESPECT.getName(), building.mBaseFinalRobRespect);
        contentValues.put(Building$ColumnName.ROB_RESPECT_DROP_CHANCE.getName(), Float.valueOf(building.mRobRespectDropChance));
        contentValues.put(Building$ColumnName.NORMAL_ROB_SOFT_CURRENCY_PERCENT.getName(), Float.valueOf(building.mNormalRobSoftCurrencyPercent));
        contentValues.put(Building$ColumnName.FINAL_ROB_SOFT_CURRENCY_PERCENT.getName(), Float.valueOf(building.mFinalRobSoftCurrencyPercent));
        contentValues.put(Building$ColumnName.BASE_NORMAL_ROB_FIGHT_CURRENCY.getName(), building.mBaseNormalRobFightCurrency);
        contentValues.put(Building$ColumnName.BASE_FINAL_ROB_FIGHT_CURRENCY.getName(), building.mBaseFinalRobFightCurrency);
        contentValues.put(Building$ColumnName.ROB_FIGHT_CURRENCY_DROP_CHANCE.getName(), Float.valueOf(building.mRobFightCurrencyDropChance));
        contentValues.put(Building$ColumnName.ENHANCEMENT_TYPE.getName(), building.mEnhancementType);
        contentValues.put(Building$ColumnName.ENHANCEMENT_DESCRIPTION.getName(), building.mEnhancementDescription);
        contentValues.put(Building$ColumnName.ENHANCEMENT_ADDITIVE.getName(), building.mEnhancementAdditive);
        // Only the multiplicative enhancement is explicitly boxed as Float. The additive
        // enhancement above it uses its own field type.
        contentValues.put(Building$ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(), Float.valueOf(building.mEnhancementMultiplicative));
        contentValues.put(Building$ColumnName.IN_STORE.getName(), building.mInStore);
        contentValues.put(Building$ColumnName.IS_PLAYER_BUILDING.getName(), building.mIsPlayerBuilding);
        contentValues.put(Building$ColumnName.IS_LIMITED.getName(), building.mIsLimited);
        // This calls toString on mStartDate with no null check, so a Building whose start date is
        // null throws a NullPointerException here. In that case no values are returned at all.
        // Every other field is stored as it stands, so the stored START_DATE text is whatever the
        // date type's toString produces.
        contentValues.put(Building$ColumnName.START_DATE.getName(), building.mStartDate.toString());
        contentValues.put(Building$ColumnName.DURATION.getName(), building.mDuration);
        contentValues.put(Building$ColumnName.DISPLAY_ORDER.getName(), building.mDisplayOrder);
        contentValues.put(Building$ColumnName.SPECIAL_DISPLAY_ORDER.getName(), building.mSpecialDisplayOrder);
        // Asset data and the description are stored as they are, without any conversion.
        contentValues.put(Building$ColumnName.ASSET_DATA.getName(), building.mAssetData);
        contentValues.put(Building$ColumnName.DESCRIPTION.getName(), building.mDescription);
        contentValues.put(Building$ColumnName.IS_ELITE.getName(), building.mIsElite);
        contentValues.put(Building$ColumnName.ENERGY_COST.getName(), building.mEnergyCost);
        contentValues.put(Building$ColumnName.MIN_DATA_VERSION.getName(), building.mMinDataVersion);
        contentValues.put(Building$ColumnName.MIN_CLIENT_VERSION.getName(), building.mMinClientVersion);
        contentValues.put(Building$ColumnName.IS_AVAILABLE.getName(), building.mIsAvailable);
        contentValues.put(Building$ColumnName.IS_FOR_CLIENT.getName(), building.mIsForClient);

        return contentValues;
    }
}
