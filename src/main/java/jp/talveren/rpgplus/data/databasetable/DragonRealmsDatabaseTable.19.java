package jp.talveren.rpgplus.data.databasetable;

import jp.talveren.databasesdk.DatabaseOutputSource;
import jp.talveren.databasesdk.DatabaseTable;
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

/**
 * The writeTo overloads copy each row type's fields into a DatabaseOutputSource,
 * keyed by the matching column names.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /**
     * Copies every column of a Level row, one put per column. Each key comes from the row's own
     * ColumnName enum, so adding a column means adding both the enum constant and a matching put
     * here, or the new field is silently left out of the output.
     */
    public void writeTo(Level row, DatabaseOutputSource ros) {
        ros.put(Level.ColumnName.ID.getName(), row.mId);
        ros.put(Level.ColumnName.LEVEL.getName(), row.mLevel);
        ros.put(Level.ColumnName.EXPERIENCE_INCREMENT.getName(), row.mExperienceIncrement);
        ros.put(Level.ColumnName.EXPERIENCE_TOTAL.getName(), row.mExperienceTotal);
        ros.put(Level.ColumnName.MAX_ENERGY.getName(), row.mMaxEnergy);
        ros.put(Level.ColumnName.MAX_HEALTH.getName(), row.mMaxHealth);
        ros.put(Level.ColumnName.RESPECT_DROP_CHANCE.getName(), row.mRespectDropChance);
        ros.put(Level.ColumnName.FIGHT_CURRENCY_DROP_CHANCE.getName(), row.mFightCurrencyDropChance);
        ros.put(Level.ColumnName.MIN_MAFIA_BATTLE_LIST.getName(), row.mMinMafiaBattleList);
        ros.put(Level.ColumnName.MAX_MAFIA_BATTLE_LIST.getName(), row.mMaxMafiaBattleList);
        ros.put(Level.ColumnName.MIN_RESPECT_DROP_AMOUNT.getName(), row.mMinRespectDropAmount);
        ros.put(Level.ColumnName.MAX_RESPECT_DROP_AMOUNT.getName(), row.mMaxRespectDropAmount);
        ros.put(Level.ColumnName.MAX_MONEY_DROP_AMOUNT.getName(), row.mMaxMoneyDropAmount);
        ros.put(Level.ColumnName.MAX_MONEY_LOSS_AMOUNT.getName(), row.mMaxMoneyLossAmount);
        ros.put(Level.ColumnName.MIN_FIGHT_CURRENCY_DROP_AMOUNT.getName(), row.mMinFightCurrencyDropAmount);
        ros.put(Level.ColumnName.MAX_FIGHT_CURRENCY_DROP_AMOUNT.getName(), row.mMaxFightCurrencyDropAmount);
        ros.put(Level.ColumnName.MAX_SOFT_CURRENCY_DROP_AMOUNT.getName(), row.mMaxSoftCurrencyDropAmount);
        ros.put(Level.ColumnName.MAX_SOFT_CURRENCY_LOSS_AMOUNT.getName(), row.mMaxSoftCurrencyLossAmount);
        ros.put(Level.ColumnName.MAX_ITEMS.getName(), row.mMaxItems);
        ros.put(Level.ColumnName.FIGHT_CAP_HOURS.getName(), row.mFightCapHours);
        ros.put(Level.ColumnName.FIGHT_CAP_BATTLE_LIST.getName(), row.mFightCapBattleList);
        ros.put(Level.ColumnName.FIGHT_CAP_GAME.getName(), row.mFightCapGame);
        ros.put(Level.ColumnName.FIGHT_EXPERIENCE_MIN.getName(), row.mFightExperienceMin);
        ros.put(Level.ColumnName.FIGHT_EXPERIENCE_MAX.getName(), row.mFightExperienceMax);
        ros.put(Level.ColumnName.HEAL_COST_PER_HP.getName(), row.mHealCostPerHp);
        ros.put(Level.ColumnName.PVP_ATTACK_SCALE.getName(), row.mPvpAttackScale);
        ros.put(Level.ColumnName.PVP_DEFENSE_SCALE.getName(), row.mPvpDefenseScale);
        ros.put(Level.ColumnName.AVG_JOB_ENERGY_COST.getName(), row.mAvgJobEnergyCost);
        ros.put(Level.ColumnName.AVG_FIGHT_STAMINA_COST.getName(), row.mAvgFightStaminaCost);
        ros.put(Level.ColumnName.AVG_JOB_MONEY_PAYOUT.getName(), row.mAvgJobMoneyPayout);
        ros.put(Level.ColumnName.AVG_JOB_SOFT_CURRENCY_PAYOUT.getName(), row.mAvgJobSoftCurrencyPayout);
        ros.put(Level.ColumnName.AVG_PLAYER_MAX_ENERGY.getName(), row.mAvgPlayerMaxEnergy);
        ros.put(Level.ColumnName.AVG_PLAYER_MAX_STAMINA.getName(), row.mAvgPlayerMaxStamina);
        ros.put(Level.ColumnName.RECOMMENDED_MAFIA_SIZE.getName(), row.mRecommendedMafiaSize);
        ros.put(Level.ColumnName.RECOMMENDED_ENERGY.getName(), row.mRecommendedEnergy);
        ros.put(Level.ColumnName.RECOMMENDED_STAMINA.getName(), row.mRecommendedStamina);
        ros.put(Level.ColumnName.SKILL_POINTS_AWARDED.getName(), row.mSkillPointsAwarded);
        ros.put(Level.ColumnName.MAX_STAMINA.getName(), row.mMaxStamina);
        ros.put(Level.ColumnName.JOB_CONSTANT.getName(), row.mJobConstant);
        ros.put(Level.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(Level.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(Level.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a LockboxDrop row. MIN_LEVEL and MAX_LEVEL are copied as they stand; no ordering
     * between them is checked here.
     */
    public void writeTo(LockboxDrop row, DatabaseOutputSource ros) {
        ros.put(LockboxDrop.ColumnName.ID.getName(), row.mId);
        ros.put(LockboxDrop.ColumnName.EVENT_ID.getName(), row.mEventId);
        ros.put(LockboxDrop.ColumnName.MIN_LEVEL.getName(), row.mMinLevel);
        ros.put(LockboxDrop.ColumnName.MAX_LEVEL.getName(), row.mMaxLevel);
        ros.put(LockboxDrop.ColumnName.MIN_ENERGY_REQUIRED.getName(), row.mMinEnergyRequired);
        ros.put(LockboxDrop.ColumnName.DROP_RATE.getName(), row.mDropRate);
        ros.put(LockboxDrop.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(LockboxDrop.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(LockboxDrop.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(LockboxDrop.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a Loot row. LOOT_GROUP_ID is passed through unchanged, so whether it matches an
     * existing LootGroup id is not checked by this method.
     */
    public void writeTo(Loot row, DatabaseOutputSource ros) {
        ros.put(Loot.ColumnName.ID.getName(), row.mId);
        ros.put(Loot.ColumnName.LOOT_GROUP_ID.getName(), row.mLootGroupId);
        ros.put(Loot.ColumnName.LOOT_TYPE.getName(), row.mLootType);
        ros.put(Loot.ColumnName.LOOT_ID.getName(), row.mLootId);
        ros.put(Loot.ColumnName.QUANTITY.getName(), row.mQuantity);
        ros.put(Loot.ColumnName.LOOT_WEIGHT.getName(), row.mLootWeight);
        ros.put(Loot.ColumnName.TAG.getName(), row.mTag);
        ros.put(Loot.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(Loot.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(Loot.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(Loot.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a LootGroup row, including both NAME and DISPLAY_NAME as separate columns.
     */
    public void writeTo(LootGroup row, DatabaseOutputSource ros) {
        ros.put(LootGroup.ColumnName.ID.getName(), row.mId);
        ros.put(LootGroup.ColumnName.NAME.getName(), row.mName);
        ros.put(LootGroup.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        ros.put(LootGroup.ColumnName.DROP_CHANCE.getName(), row.mDropChance);
        ros.put(LootGroup.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(LootGroup.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(LootGroup.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(LootGroup.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a LootGroupLocation row. LOOT_GROUP_ID links it to a LootGroup, and SOURCE_ID with
     * ACTION_TYPE are copied as they stand.
     */
    public void writeTo(LootGroupLocation row, DatabaseOutputSource ros) {
        ros.put(LootGroupLocation.ColumnName.ID.getName(), row.mId);
        ros.put(LootGroupLocation.ColumnName.MIN_LEVEL.getName(), row.mMinLevel);
        ros.put(LootGroupLocation.ColumnName.MAX_LEVEL.getName(), row.mMaxLevel);
        ros.put(LootGroupLocation.ColumnName.SOURCE_ID.getName(), row.mSourceId);
        ros.put(LootGroupLocation.ColumnName.ACTION_TYPE.getName(), row.mActionType);
        ros.put(LootGroupLocation.ColumnName.LOOT_GROUP_ID.getName(), row.mLootGroupId);
        ros.put(LootGroupLocation.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(LootGroupLocation.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(LootGroupLocation.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(LootGroupLocation.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a MysteryGift row. Here MIN_DATA_VERSION and MIN_CLIENT_VERSION are put before
     * IS_AVAILABLE, unlike the Loot family; the put order only matters if the output source
     * depends on insertion order.
     */
    public void writeTo(MysteryGift row, DatabaseOutputSource ros) {
        ros.put(MysteryGift.ColumnName.ID.getName(), row.mId);
        ros.put(MysteryGift.ColumnName.MYSTERY_GROUP_SET_ID.getName(), row.mMysteryGroupSetId);
        ros.put(MysteryGift.ColumnName.TYPE.getName(), row.mType);
        ros.put(MysteryGift.ColumnName.TYPE_ID.getName(), row.mTypeId);
        ros.put(MysteryGift.ColumnName.QUANTITY.getName(), row.mQuantity);
        ros.put(MysteryGift.ColumnName.RARITY.getName(), row.mRarity);
        ros.put(MysteryGift.ColumnName.IS_FEATURED.getName(), row.mIsFeatured);
        ros.put(MysteryGift.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(MysteryGift.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(MysteryGift.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(MysteryGift.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a MysteryGroup row. Every field but the start date is passed through unchanged;
     * PROMO_TEXT is put last.
     */
    public void writeTo(MysteryGroup row, DatabaseOutputSource ros) {
        ros.put(MysteryGroup.ColumnName.ID.getName(), row.mId);
        ros.put(MysteryGroup.ColumnName.NAME.getName(), row.mName);
        ros.put(MysteryGroup.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        ros.put(MysteryGroup.ColumnName.MYSTERY_GROUP_SET_ID.getName(), row.mMysteryGroupSetId);
        ros.put(MysteryGroup.ColumnName.MYSTERY_GROUP_TYPE.getName(), row.mMysteryGroupType);
        ros.put(MysteryGroup.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        ros.put(MysteryGroup.ColumnName.NUMBER_GIFTS_TO_REWARD.getName(), row.mNumberGiftsToReward);
        ros.put(MysteryGroup.ColumnName.IN_STORE.getName(), row.mInStore);
        ros.put(MysteryGroup.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        // START_DATE is the one column written as a string: mStartDate.toString() is stored rather
        // than the field itself, so a null start date throws NullPointerException here, after the
        // earlier columns of this row have already been put.
        ros.put(MysteryGroup.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        ros.put(MysteryGroup.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        ros.put(MysteryGroup.ColumnName.MAX_BUYABLE.getName(), row.mMaxBuyable);
        ros.put(MysteryGroup.ColumnName.FREE_REWARD_PERIOD.getName(), row.mFreeRewardPeriod);
        ros.put(MysteryGroup.ColumnName.FREE_REWARD_QUANTITY.getName(), row.mFreeRewardQuantity);
        ros.put(MysteryGroup.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(MysteryGroup.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(MysteryGroup.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(MysteryGroup.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        ros.put(MysteryGroup.ColumnName.PROMO_TEXT.getName(), row.mPromoText);
    }

    /**
     * Writes a MysteryGroupCost row, keyed to its group through MYSTERY_GROUP_ID.
     */
    public void writeTo(MysteryGroupCost row, DatabaseOutputSource ros) {

        ros.put(MysteryGroupCost.ColumnName.ID.getName(), row.mId);
        ros.put(MysteryGroupCost.ColumnName.MYSTERY_GROUP_ID.getName(), row.mMysteryGroupId);
        ros.put(MysteryGroupCost.ColumnName.COST_TYPE.getName(), row.mCostType);
        ros.put(MysteryGroupCost.ColumnName.COST_TYPE_ID.getName(), row.mCostTypeId);
        ros.put(MysteryGroupCost.ColumnName.COST_QUANTITY.getName(), row.mCostQuantity);
        ros.put(MysteryGroupCost.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(MysteryGroupCost.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(MysteryGroupCost.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(MysteryGroupCost.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes a MysteryGroupGuaranteedDrop row. COUNTS_AS_DROP is copied as a plain column like the
     * rest.
     */
    public void writeTo(MysteryGroupGuaranteedDrop row, DatabaseOutputSource ros) {
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.ID.getName(), row.mId);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.MYSTERY_GROUP_ID.getName(), row.mMysteryGroupId);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.TYPE.getName(), row.mType);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.TYPE_ID.getName(), row.mTypeId);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.QUANTITY.getName(), row.mQuantity);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.COUNTS_AS_DROP.getName(), row.mCountsAsDrop);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(MysteryGroupGuaranteedDrop.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Writes an NpcOutfit row, one column for each outfit slot and then the shared availability
     * and version columns.
     */
    public void writeTo(NpcOutfit row, DatabaseOutputSource ros) {
        ros.put(NpcOutfit.ColumnName.ID.getName(), row.mId);
        ros.put(NpcOutfit.ColumnName.GENDER.getName(), row.mGender);
        ros.put(NpcOutfit.ColumnName.BODY.getName(), row.mBody);
        ros.put(NpcOutfit.ColumnName.TOP.getName(), row.mTop);
        ros.put(NpcOutfit.ColumnName.BOTTOM.getName(), row.mBottom);
        ros.put(NpcOutfit.ColumnName.HAIR.getName(), row.mHair);
        ros.put(NpcOutfit.ColumnName.HAT.getName(), row.mHat);
        ros.put(NpcOutfit.ColumnName.MASK.getName(), row.mMask);
        ros.put(NpcOutfit.ColumnName.GLASSES.getName(), row.mGlasses);
        ros.put(NpcOutfit.ColumnName.FACIAL_HAIR.getName(), row.mFacialHair);
        ros.put(NpcOutfit.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        ros.put(NpcOutfit.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        ros.put(NpcOutfit.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        ros.put(NpcOutfit.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

}
