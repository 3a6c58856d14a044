package jp.talveren.rpgplus.data.databasetable;

import jp.talveren.databasesdk.DatabaseOutputSource;
import jp.talveren.databasesdk.DatabaseTable;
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

/*
 * writeTo overloads that copy the fields of each row type into a DatabaseOutputSource.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /**
     * Each key comes from this row type's own ColumnName enum, so a change to a getName() value
     * there changes the key this method writes. Fields go straight from the row with no checks, so
     * nulls and out-of-range numbers pass through to dest unchanged.
     */
    public void writeTo(OutfitOption row, DatabaseOutputSource dest) {
        // A column is written to dest as soon as its put call runs, so if any later call throws,
        // the earlier columns stay in dest.
        dest.put(OutfitOption.ColumnName.ID.getName(), row.mId);
        dest.put(OutfitOption.ColumnName.NAME.getName(), row.mName);
        dest.put(OutfitOption.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(OutfitOption.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        dest.put(OutfitOption.ColumnName.TYPE.getName(), row.mType);
        dest.put(OutfitOption.ColumnName.GENDER.getName(), row.mGender);
        dest.put(OutfitOption.ColumnName.UNLOCK_LEVEL.getName(), row.mUnlockLevel);
        dest.put(OutfitOption.ColumnName.MONEY_COST.getName(), row.mMoneyCost);
        dest.put(OutfitOption.ColumnName.SOFT_CURRENCY_COST.getName(), row.mSoftCurrencyCost);
        dest.put(OutfitOption.ColumnName.STEEL_COST.getName(), row.mSteelCost);
        dest.put(OutfitOption.ColumnName.RESPECT_COST.getName(), row.mRespectCost);
        dest.put(OutfitOption.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        dest.put(OutfitOption.ColumnName.FIGHT_CURRENCY_COST.getName(), row.mFightCurrencyCost);
        dest.put(OutfitOption.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        dest.put(OutfitOption.ColumnName.ASSET_DATA.getName(), row.mAssetData);
        dest.put(OutfitOption.ColumnName.IN_STORE.getName(), row.mInStore);
        dest.put(OutfitOption.ColumnName.OUTFIT_GROUP.getName(), row.mOutfitGroup);
        dest.put(OutfitOption.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(OutfitOption.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(OutfitOption.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(OutfitOption.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Which overload runs is decided at compile time by the declared type of the row argument, so
     * a caller must hold the concrete row type for the matching copy to be chosen. This method
     * writes eighteen columns, including the converted start date.
     */
    public void writeTo(Promotion row, DatabaseOutputSource dest) {
        dest.put(Promotion.ColumnName.ID.getName(), row.mId);
        dest.put(Promotion.ColumnName.NAME.getName(), row.mName);
        dest.put(Promotion.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Promotion.ColumnName.DESCRIPTION.getName(), row.mDescription);
        dest.put(Promotion.ColumnName.DIALOG_TITLE.getName(), row.mDialogTitle);
        dest.put(Promotion.ColumnName.DIALOG_DESCRIPTION.getName(), row.mDialogDescription);
        // mStartDate is written as its toString() text rather than as the object, so the stored
        // format follows that method. A null mStartDate throws NullPointerException here, and the
        // columns above are already in dest when that happens.
        dest.put(Promotion.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        dest.put(Promotion.ColumnName.DURATION_HOURS.getName(), row.mDurationHours);
        dest.put(Promotion.ColumnName.SIZE.getName(), row.mSize);
        dest.put(Promotion.ColumnName.TYPE.getName(), row.mType);
        dest.put(Promotion.ColumnName.BACKGROUND.getName(), row.mBackground);
        dest.put(Promotion.ColumnName.CUSTOM_BACKGROUND.getName(), row.mCustomBackground);
        dest.put(Promotion.ColumnName.CUSTOM_TARGET.getName(), row.mCustomTarget);
        dest.put(Promotion.ColumnName.PRIORITY.getName(), row.mPriority);
        dest.put(Promotion.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(Promotion.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Promotion.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Promotion.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
    }

    /**
     * Only the link columns and the shared availability and version columns are written: the
     * promotion id, and a type with a type id that names the targeted entry.
     */
    public void writeTo(PromotionTarget row, DatabaseOutputSource dest) {
        dest.put(PromotionTarget.ColumnName.ID.getName(), row.mId);
        dest.put(PromotionTarget.ColumnName.PROMOTION_ID.getName(), row.mPromotionId);
        dest.put(PromotionTarget.ColumnName.TYPE.getName(), row.mType);
        dest.put(PromotionTarget.ColumnName.TYPE_ID.getName(), row.mTypeId);
        dest.put(PromotionTarget.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(PromotionTarget.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(PromotionTarget.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(PromotionTarget.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
    }

    /**
     * This is the widest copy here, at thirty columns: costs in every currency, isometric and
     * image sizes, store and limited flags, and a start date with a duration. The same start-date
     * rule as in the Promotion overload applies.
     */
    public void writeTo(Prop row, DatabaseOutputSource dest) {
        dest.put(Prop.ColumnName.ID.getName(), row.mId);
        dest.put(Prop.ColumnName.NAME.getName(), row.mName);
        dest.put(Prop.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Prop.ColumnName.BASE_CACHE_KEY.getName(), row.mBaseCacheKey);
        dest.put(Prop.ColumnName.UNLOCK_LEVEL.getName(), row.mUnlockLevel);
        dest.put(Prop.ColumnName.CATEGORY.getName(), row.mCategory);
        dest.put(Prop.ColumnName.MAX_OWNABLE.getName(), row.mMaxOwnable);
        dest.put(Prop.ColumnName.MIN_CLAN_SIZE.getName(), row.mMinClanSize);
        dest.put(Prop.ColumnName.MONEY_COST.getName(), row.mMoneyCost);
        dest.put(Prop.ColumnName.SOFT_CURRENCY_COST.getName(), row.mSoftCurrencyCost);
        dest.put(Prop.ColumnName.STEEL_COST.getName(), row.mSteelCost);
        dest.put(Prop.ColumnName.RESPECT_COST.getName(), row.mRespectCost);
        dest.put(Prop.ColumnName.GOLD_COST.getName(), row.mGoldCost);
        dest.put(Prop.ColumnName.FIGHT_CURRENCY_COST.getName(), row.mFightCurrencyCost);
        dest.put(Prop.ColumnName.HARD_CURRENCY_COST.getName(), row.mHardCurrencyCost);
        dest.put(Prop.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
        dest.put(Prop.ColumnName.ANGLES.getName(), row.mAngles);
        dest.put(Prop.ColumnName.ISO_WIDTH.getName(), row.mIsoWidth);
        dest.put(Prop.ColumnName.ISO_LENGTH.getName(), row.mIsoLength);
        dest.put(Prop.ColumnName.IMAGE_WIDTH.getName(), row.mImageWidth);
        dest.put(Prop.ColumnName.IMAGE_HEIGHT.getName(), row.mImageHeight);
        dest.put(Prop.ColumnName.IN_STORE.getName(), row.mInStore);
        dest.put(Prop.ColumnName.IS_LIMITED.getName(), row.mIsLimited);
        // As in the Promotion overload, a null mStartDate throws at this point after the earlier
        // columns have been put, so dest is left partly filled.
        dest.put(Prop.ColumnName.START_DATE.getName(), row.mStartDate.toString());
        dest.put(Prop.ColumnName.DURATION.getName(), row.mDuration);
        dest.put(Prop.ColumnName.ASSET_DATA.getName(), row.mAssetData);
        dest.put(Prop.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(Prop.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Prop.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Prop.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Eleven columns are written, the last being the autoselect flag, which only this row type
     * writes.
     */
    public void writeTo(Rarity row, DatabaseOutputSource dest) {
        dest.put(Rarity.ColumnName.ID.getName(), row.mId);
        dest.put(Rarity.ColumnName.NAME.getName(), row.mName);
        dest.put(Rarity.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Rarity.ColumnName.COLOR.getName(), row.mColor);
        dest.put(Rarity.ColumnName.MAX_ENHANCEMENT_LEVEL.getName(), row.mMaxEnhancementLevel);
        dest.put(Rarity.ColumnName.RARITY_VALUE.getName(), row.mRarityValue);
        dest.put(Rarity.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Rarity.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Rarity.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(Rarity.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(Rarity.ColumnName.IS_AUTOSELECTABLE.getName(), row.mIsAutoselectable);
    }

    /**
     * The count and the duration in minutes are copied as they are; nothing here checks that
     * either is positive.
     */
    public void writeTo(Streak row, DatabaseOutputSource dest) {
        dest.put(Streak.ColumnName.ID.getName(), row.mId);
        dest.put(Streak.ColumnName.NAME.getName(), row.mName);
        dest.put(Streak.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Streak.ColumnName.TYPE.getName(), row.mType);
        dest.put(Streak.ColumnName.COUNT.getName(), row.mCount);
        dest.put(Streak.ColumnName.DURATION_MINUTES.getName(), row.mDurationMinutes);
        dest.put(Streak.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(Streak.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Streak.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Streak.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
    }

    /**
     * The prerequisite talent id and both prerequisite counts are copied without checking that the
     * referenced talent exists.
     */
    public void writeTo(TalentTree row, DatabaseOutputSource dest) {
        dest.put(TalentTree.ColumnName.ID.getName(), row.mId);
        dest.put(TalentTree.ColumnName.NAME.getName(), row.mName);
        dest.put(TalentTree.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(TalentTree.ColumnName.DESCRIPTION.getName(), row.mDescription);
        dest.put(TalentTree.ColumnName.TYPE.getName(), row.mType);
        dest.put(TalentTree.ColumnName.TYPE_ID.getName(), row.mTypeId);
        dest.put(TalentTree.ColumnName.BREADTH.getName(), row.mBreadth);
        dest.put(TalentTree.ColumnName.DEPTH.getName(), row.mDepth);
        dest.put(TalentTree.ColumnName.PREREQ_TALENT_ID.getName(), row.mPrereqTalentId);
        dest.put(TalentTree.ColumnName.PREREQ_COUNT.getName(), row.mPrereqCount);
        dest.put(TalentTree.ColumnName.TALENT_TREE_PREREQ_COUNT.getName(), row.mTalentTreePrereqCount);
        dest.put(TalentTree.ColumnName.TREE_TYPE.getName(), row.mTreeType);
        dest.put(TalentTree.ColumnName.SKILL_POINT_COST.getName(), row.mSkillPointCost);
        dest.put(TalentTree.ColumnName.UPGRADE_LEVEL.getName(), row.mUpgradeLevel);
        dest.put(TalentTree.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(TalentTree.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(TalentTree.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(TalentTree.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * Only identity, the initial flag and the shared availability and version columns are written.
     */
    public void writeTo(Tutorial row, DatabaseOutputSource dest) {
        dest.put(Tutorial.ColumnName.ID.getName(), row.mId);
        dest.put(Tutorial.ColumnName.NAME.getName(), row.mName);
        dest.put(Tutorial.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(Tutorial.ColumnName.IS_INITIAL.getName(), row.mIsInitial);
        dest.put(Tutorial.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(Tutorial.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(Tutorial.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(Tutorial.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * The tutorial id is copied as is; nothing here checks that the parent tutorial exists.
     */
    public void writeTo(TutorialCheckpoint row, DatabaseOutputSource dest) {
        dest.put(TutorialCheckpoint.ColumnName.ID.getName(), row.mId);
        dest.put(TutorialCheckpoint.ColumnName.TUTORIAL_ID.getName(), row.mTutorialId);
        dest.put(TutorialCheckpoint.ColumnName.NAME.getName(), row.mName);
        dest.put(TutorialCheckpoint.ColumnName.DISPLAY_NAME.getName(), row.mDisplayName);
        dest.put(TutorialCheckpoint.ColumnName.COMPLETES_TUTORIAL.getName(), row.mCompletesTutorial);
        dest.put(TutorialCheckpoint.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(TutorialCheckpoint.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(TutorialCheckpoint.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(TutorialCheckpoint.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
    }

    /**
     * The character class id, type, type id, quantity and display order are copied unchanged; a
     * zero or negative quantity is not rejected here.
     */
    public void writeTo(TutorialReward row, DatabaseOutputSource dest) {
        dest.put(TutorialReward.ColumnName.ID.getName(), row.mId);
        dest.put(TutorialReward.ColumnName.TUTORIAL_ID.getName(), row.mTutorialId);
        dest.put(TutorialReward.ColumnName.CHARACTER_CLASS_ID.getName(), row.mCharacterClassId);
        dest.put(TutorialReward.ColumnName.TYPE.getName(), row.mType);
        dest.put(TutorialReward.ColumnName.TYPE_ID.getName(), row.mTypeId);
        dest.put(TutorialReward.ColumnName.QUANTITY.getName(), row.mQuantity);
        dest.put(TutorialReward.ColumnName.IS_FOR_CLIENT.getName(), row.mIsForClient);
        dest.put(TutorialReward.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(TutorialReward.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(TutorialReward.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
        dest.put(TutorialReward.ColumnName.DISPLAY_ORDER.getName(), row.mDisplayOrder);
    }

    /**
     * This copy writes seven columns: the item id, the evolved item id and the description,
     * followed by the data version, client version and availability columns.
     */
    public void writeTo(TutorialStartItem row, DatabaseOutputSource dest) {
        dest.put(TutorialStartItem.ColumnName.ID.getName(), row.mId);
        dest.put(TutorialStartItem.ColumnName.ITEM_ID.getName(), row.mItemId);
        dest.put(TutorialStartItem.ColumnName.DESCRIPTION.getName(), row.mDescription);
        dest.put(TutorialStartItem.ColumnName.EVOLVED_ITEM_ID.getName(), row.mEvolvedItemId);
        dest.put(TutorialStartItem.ColumnName.MIN_DATA_VERSION.getName(), row.mMinDataVersion);
        dest.put(TutorialStartItem.ColumnName.MIN_CLIENT_VERSION.getName(), row.mMinClientVersion);
        dest.put(TutorialStartItem.ColumnName.IS_AVAILABLE.getName(), row.mIsAvailable);
    }

}
