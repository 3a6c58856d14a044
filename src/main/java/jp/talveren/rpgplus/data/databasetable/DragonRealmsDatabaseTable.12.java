package jp.talveren.rpgplus.data.databasetable;

import android.content.ContentValues;
import jp.talveren.databasesdk.DatabaseTable;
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

/**
 * Base for tables whose rows are one of the mystery-gift, promotion, outfit, prop or rarity row
 * types; each overload maps one row object to a ContentValues keyed by that row type's ColumnName
 * names, so subclasses can hand the result to an insert or update on the matching table.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {
    /**
     * Copies every column of a MysteryGift, one put per ColumnName entry; a column added to
     * MysteryGift.ColumnName is not written until a put for it is added here, and a key typed
     * under another row type's ColumnName would land in the wrong column name.
     */
    protected ContentValues getContentValues(MysteryGift mysteryGift) {
        ContentValues values = new ContentValues();
        // The id goes in with the other columns, so the row keeps the id carried by the object
        // instead of one assigned by the database.
        values.put(MysteryGift.ColumnName.ID.getName(), mysteryGift.mId);
        values.put(MysteryGift.ColumnName.MYSTERY_GROUP_SET_ID.getName(), mysteryGift.mMysteryGroupSetId);
        values.put(MysteryGift.ColumnName.TYPE.getName(), mysteryGift.mType);
        values.put(MysteryGift.ColumnName.TYPE_ID.getName(), mysteryGift.mTypeId);
        values.put(MysteryGift.ColumnName.QUANTITY.getName(), mysteryGift.mQuantity);
        values.put(MysteryGift.ColumnName.RARITY.getName(), mysteryGift.mRarity);
        values.put(MysteryGift.ColumnName.IS_FEATURED.getName(), mysteryGift.mIsFeatured);
        values.put(MysteryGift.ColumnName.MIN_DATA_VERSION.getName(), mysteryGift.mMinDataVersion);
        values.put(MysteryGift.ColumnName.MIN_CLIENT_VERSION.getName(), mysteryGift.mMinClientVersion);
        values.put(MysteryGift.ColumnName.IS_AVAILABLE.getName(), mysteryGift.mIsAvailable);
        values.put(MysteryGift.ColumnName.IS_FOR_CLIENT.getName(), mysteryGift.mIsForClient);

        return values;
    }

    /**
     * Copies every column of a MysteryGroup; this overload and those for Promotion and Prop are
     * the ones that dereference a date field, so a null mStartDate throws here before any value
     * reaches the table.
     */
    protected ContentValues getContentValues(MysteryGroup mysteryGroup) {
        ContentValues values = new ContentValues();
        values.put(MysteryGroup.ColumnName.ID.getName(), mysteryGroup.mId);
        values.put(MysteryGroup.ColumnName.NAME.getName(), mysteryGroup.mName);
        values.put(MysteryGroup.ColumnName.DISPLAY_NAME.getName(), mysteryGroup.mDisplayName);
        values.put(MysteryGroup.ColumnName.MYSTERY_GROUP_SET_ID.getName(), mysteryGroup.mMysteryGroupSetId);
        values.put(MysteryGroup.ColumnName.MYSTERY_GROUP_TYPE.getName(), mysteryGroup.mMysteryGroupType);
        values.put(MysteryGroup.ColumnName.BASE_CACHE_KEY.getName(), mysteryGroup.mBaseCacheKey);
        values.put(MysteryGroup.ColumnName.NUMBER_GIFTS_TO_REWARD.getName(), mysteryGroup.mNumberGiftsToReward);
        values.put(MysteryGroup.ColumnName.IN_STORE.getName(), mysteryGroup.mInStore);
        values.put(MysteryGroup.ColumnName.DISPLAY_ORDER.getName(), mysteryGroup.mDisplayOrder);
        // The start date is stored as the text from its toString(), not as a number, so whatever
        // parses this column back must accept exactly that string form; changing the date type or
        // its toString() changes what is stored.
        values.put(MysteryGroup.ColumnName.START_DATE.getName(), mysteryGroup.mStartDate.toString());
        values.put(MysteryGroup.ColumnName.DURATION_HOURS.getName(), mysteryGroup.mDurationHours);
        values.put(MysteryGroup.ColumnName.MAX_BUYABLE.getName(), mysteryGroup.mMaxBuyable);
        values.put(MysteryGroup.ColumnName.FREE_REWARD_PERIOD.getName(), mysteryGroup.mFreeRewardPeriod);
        values.put(MysteryGroup.ColumnName.FREE_REWARD_QUANTITY.getName(), mysteryGroup.mFreeRewardQuantity);
        values.put(MysteryGroup.ColumnName.MIN_DATA_VERSION.getName(), mysteryGroup.mMinDataVersion);
        values.put(MysteryGroup.ColumnName.MIN_CLIENT_VERSION.getName(), mysteryGroup.mMinClientVersion);
        values.put(MysteryGroup.ColumnName.IS_AVAILABLE.getName(), mysteryGroup.mIsAvailable);
        values.put(MysteryGroup.ColumnName.IS_FOR_CLIENT.getName(), mysteryGroup.mIsForClient);
        values.put(MysteryGroup.ColumnName.PROMO_TEXT.getName(), mysteryGroup.mPromoText);

        return values;
    }

    /**
     * Copies every column of a MysteryGroupCost; mMysteryGroupId is written as given, with no
     * check that a group with that id exists.
     */
    protected ContentValues getContentValues(MysteryGroupCost mysteryGroupCost) {
        ContentValues values = new ContentValues();
        values.put(MysteryGroupCost.ColumnName.ID.getName(), mysteryGroupCost.mId);
        values.put(MysteryGroupCost.ColumnName.MYSTERY_GROUP_ID.getName(), mysteryGroupCost.mMysteryGroupId);
        values.put(MysteryGroupCost.ColumnName.COST_TYPE.getName(), mysteryGroupCost.mCostType);
        values.put(MysteryGroupCost.ColumnName.COST_TYPE_ID.getName(), mysteryGroupCost.mCostTypeId);
        values.put(MysteryGroupCost.ColumnName.COST_QUANTITY.getName(), mysteryGroupCost.mCostQuantity);
        values.put(MysteryGroupCost.ColumnName.MIN_DATA_VERSION.getName(), mysteryGroupCost.mMinDataVersion);
        values.put(MysteryGroupCost.ColumnName.MIN_CLIENT_VERSION.getName(), mysteryGroupCost.mMinClientVersion);
        values.put(MysteryGroupCost.ColumnName.IS_AVAILABLE.getName(), mysteryGroupCost.mIsAvailable);
        values.put(MysteryGroupCost.ColumnName.IS_FOR_CLIENT.getName(), mysteryGroupCost.mIsForClient);

        return values;
    }

    /**
     * Copies every column of a MysteryGroupGuaranteedDrop, including the counts-as-drop flag and
     * the parent mMysteryGroupId, both written as given.
     */
    protected ContentValues getContentValues(MysteryGroupGuaranteedDrop mysteryGroupGuaranteedDrop) {
        ContentValues values = new ContentValues();
        values.put(MysteryGroupGuaranteedDrop.ColumnName.ID.getName(), mysteryGroupGuaranteedDrop.mId);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.MYSTERY_GROUP_ID.getName(), mysteryGroupGuaranteedDrop.mMysteryGroupId);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.TYPE.getName(), mysteryGroupGuaranteedDrop.mType);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.TYPE_ID.getName(), mysteryGroupGuaranteedDrop.mTypeId);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.QUANTITY.getName(), mysteryGroupGuaranteedDrop.mQuantity);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.COUNTS_AS_DROP.getName(), mysteryGroupGuaranteedDrop.mCountsAsDrop);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.MIN_DATA_VERSION.getName(), mysteryGroupGuaranteedDrop.mMinDataVersion);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.MIN_CLIENT_VERSION.getName(), mysteryGroupGuaranteedDrop.mMinClientVersion);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.IS_AVAILABLE.getName(), mysteryGroupGuaranteedDrop.mIsAvailable);
        values.put(MysteryGroupGuaranteedDrop.ColumnName.IS_FOR_CLIENT.getName(), mysteryGroupGuaranteedDrop.mIsForClient);

        return values;
    }

    /**
     * Copies every column of an NpcOutfit; each outfit part is written as its own column in the
     * same order as the fields, and no field is read twice or skipped.
     */
    protected ContentValues getContentValues(NpcOutfit npcOutfit) {
        ContentValues values = new ContentValues();
        values.put(NpcOutfit.ColumnName.ID.getName(), npcOutfit.mId);
        values.put(NpcOutfit.ColumnName.GENDER.getName(), npcOutfit.mGender);
        values.put(NpcOutfit.ColumnName.BODY.getName(), npcOutfit.mBody);
        values.put(NpcOutfit.ColumnName.TOP.getName(), npcOutfit.mTop);
        values.put(NpcOutfit.ColumnName.BOTTOM.getName(), npcOutfit.mBottom);
        values.put(NpcOutfit.ColumnName.HAIR.getName(), npcOutfit.mHair);
        values.put(NpcOutfit.ColumnName.HAT.getName(), npcOutfit.mHat);
        values.put(NpcOutfit.ColumnName.MASK.getName(), npcOutfit.mMask);
        values.put(NpcOutfit.ColumnName.GLASSES.getName(), npcOutfit.mGlasses);
        values.put(NpcOutfit.ColumnName.FACIAL_HAIR.getName(), npcOutfit.mFacialHair);
        values.put(NpcOutfit.ColumnName.IS_AVAILABLE.getName(), npcOutfit.mIsAvailable);
        values.put(NpcOutfit.ColumnName.MIN_DATA_VERSION.getName(), npcOutfit.mMinDataVersion);
        values.put(NpcOutfit.ColumnName.MIN_CLIENT_VERSION.getName(), npcOutfit.mMinClientVersion);
        values.put(NpcOutfit.ColumnName.IS_FOR_CLIENT.getName(), npcOutfit.mIsForClient);

        return values;
    }

    /**
     * Copies every column of an OutfitOption, with one column per currency cost; a cost field the
     * row leaves unset is written as whatever value the field holds rather than being left out.
     */
    protected ContentValues getContentValues(OutfitOption outfitOption) {
        ContentValues values = new ContentValues();
        values.put(OutfitOption.ColumnName.ID.getName(), outfitOption.mId);
        values.put(OutfitOption.ColumnName.NAME.getName(), outfitOption.mName);
        values.put(OutfitOption.ColumnName.DISPLAY_NAME.getName(), outfitOption.mDisplayName);
        values.put(OutfitOption.ColumnName.DISPLAY_ORDER.getName(), outfitOption.mDisplayOrder);
        values.put(OutfitOption.ColumnName.TYPE.getName(), outfitOption.mType);
        values.put(OutfitOption.ColumnName.GENDER.getName(), outfitOption.mGender);
        values.put(OutfitOption.ColumnName.UNLOCK_LEVEL.getName(), outfitOption.mUnlockLevel);
        values.put(OutfitOption.ColumnName.MONEY_COST.getName(), outfitOption.mMoneyCost);
        values.put(OutfitOption.ColumnName.SOFT_CURRENCY_COST.getName(), outfitOption.mSoftCurrencyCost);
        values.put(OutfitOption.ColumnName.STEEL_COST.getName(), outfitOption.mSteelCost);
        values.put(OutfitOption.ColumnName.RESPECT_COST.getName(), outfitOption.mRespectCost);
        values.put(OutfitOption.ColumnName.GOLD_COST.getName(), outfitOption.mGoldCost);
        values.put(OutfitOption.ColumnName.FIGHT_CURRENCY_COST.getName(), outfitOption.mFightCurrencyCost);
        values.put(OutfitOption.ColumnName.HARD_CURRENCY_COST.getName(), outfitOption.mHardCurrencyCost);
        values.put(OutfitOption.ColumnName.ASSET_DATA.getName(), outfitOption.mAssetData);
        values.put(OutfitOption.ColumnName.IN_STORE.getName(), outfitOption.mInStore);
        values.put(OutfitOption.ColumnName.OUTFIT_GROUP.getName(), outfitOption.mOutfitGroup);
        values.put(OutfitOption.ColumnName.IS_AVAILABLE.getName(), outfitOption.mIsAvailable);
        values.put(OutfitOption.ColumnName.MIN_DATA_VERSION.getName(), outfitOption.mMinDataVersion);
        values.put(OutfitOption.ColumnName.MIN_CLIENT_VERSION.getName(), outfitOption.mMinClientVersion);
        values.put(OutfitOption.ColumnName.IS_FOR_CLIENT.getName(), outfitOption.mIsForClient);

        return values;
    }

    /**
     * Copies every column of a Promotion; like the other dated rows, a null mStartDate throws
     * before any value is stored.
     */
    protected ContentValues getContentValues(Promotion promotion) {
        ContentValues values = new ContentValues();
        values.put(Promotion.ColumnName.ID.getName(), promotion.mId);
        values.put(Promotion.ColumnName.NAME.getName(), promotion.mName);
        values.put(Promotion.ColumnName.DISPLAY_NAME.getName(), promotion.mDisplayName);
        values.put(Promotion.ColumnName.DESCRIPTION.getName(), promotion.mDescription);
        values.put(Promotion.ColumnName.DIALOG_TITLE.getName(), promotion.mDialogTitle);
        values.put(Promotion.ColumnName.DIALOG_DESCRIPTION.getName(), promotion.mDialogDescription);
        // Stored as toString() text, the same form used for MysteryGroup and Prop start dates, so
        // all three tables hold start dates in one textual format.
        values.put(Promotion.ColumnName.START_DATE.getName(), promotion.mStartDate.toString());
        values.put(Promotion.ColumnName.DURATION_HOURS.getName(), promotion.mDurationHours);
        values.put(Promotion.ColumnName.SIZE.getName(), promotion.mSize);
        values.put(Promotion.ColumnName.TYPE.getName(), promotion.mType);
        values.put(Promotion.ColumnName.BACKGROUND.getName(), promotion.mBackground);
        values.put(Promotion.ColumnName.CUSTOM_BACKGROUND.getName(), promotion.mCustomBackground);
        values.put(Promotion.ColumnName.CUSTOM_TARGET.getName(), promotion.mCustomTarget);
        values.put(Promotion.ColumnName.PRIORITY.getName(), promotion.mPriority);
        values.put(Promotion.ColumnName.IS_FOR_CLIENT.getName(), promotion.mIsForClient);
        values.put(Promotion.ColumnName.MIN_DATA_VERSION.getName(), promotion.mMinDataVersion);
        values.put(Promotion.ColumnName.MIN_CLIENT_VERSION.getName(), promotion.mMinClientVersion);
        values.put(Promotion.ColumnName.IS_AVAILABLE.getName(), promotion.mIsAvailable);

        return values;
    }

    /**
     * Copies every column of a PromotionTarget; mPromotionId is written as given, with no check
     * that the promotion exists.
     */
    protected ContentValues getContentValues(PromotionTarget promotionTarget) {
        ContentValues values = new ContentValues();
        values.put(PromotionTarget.ColumnName.ID.getName(), promotionTarget.mId);
        values.put(PromotionTarget.ColumnName.PROMOTION_ID.getName(), promotionTarget.mPromotionId);
        values.put(PromotionTarget.ColumnName.TYPE.getName(), promotionTarget.mType);
        values.put(PromotionTarget.ColumnName.TYPE_ID.getName(), promotionTarget.mTypeId);
        values.put(PromotionTarget.ColumnName.IS_FOR_CLIENT.getName(), promotionTarget.mIsForClient);
        values.put(PromotionTarget.ColumnName.MIN_DATA_VERSION.getName(), promotionTarget.mMinDataVersion);
        values.put(PromotionTarget.ColumnName.MIN_CLIENT_VERSION.getName(), promotionTarget.mMinClientVersion);
        values.put(PromotionTarget.ColumnName.IS_AVAILABLE.getName(), promotionTarget.mIsAvailable);

        return values;
    }

    /**
     * Copies every column of a Prop, the widest mapping here; keep the puts in step with
     * Prop.ColumnName, since a missing put leaves that column out of the stored row.
     */
    protected ContentValues getContentValues(Prop prop) {
        ContentValues values = new ContentValues();
        values.put(Prop.ColumnName.ID.getName(), prop.mId);
        values.put(Prop.ColumnName.NAME.getName(), prop.mName);
        values.put(Prop.ColumnName.DISPLAY_NAME.getName(), prop.mDisplayName);
        values.put(Prop.ColumnName.BASE_CACHE_KEY.getName(), prop.mBaseCacheKey);
        values.put(Prop.ColumnName.UNLOCK_LEVEL.getName(), prop.mUnlockLevel);
        values.put(Prop.ColumnName.CATEGORY.getName(), prop.mCategory);
        values.put(Prop.ColumnName.MAX_OWNABLE.getName(), prop.mMaxOwnable);
        values.put(Prop.ColumnName.MIN_CLAN_SIZE.getName(), prop.mMinClanSize);
        values.put(Prop.ColumnName.MONEY_COST.getName(), prop.mMoneyCost);
        values.put(Prop.ColumnName.SOFT_CURRENCY_COST.getName(), prop.mSoftCurrencyCost);
        values.put(Prop.ColumnName.STEEL_COST.getName(), prop.mSteelCost);
        values.put(Prop.ColumnName.RESPECT_COST.getName(), prop.mRespectCost);
        values.put(Prop.ColumnName.GOLD_COST.getName(), prop.mGoldCost);
        values.put(Prop.ColumnName.FIGHT_CURRENCY_COST.getName(), prop.mFightCurrencyCost);
        values.put(Prop.ColumnName.HARD_CURRENCY_COST.getName(), prop.mHardCurrencyCost);
        values.put(Prop.ColumnName.DISPLAY_ORDER.getName(), prop.mDisplayOrder);
        values.put(Prop.ColumnName.ANGLES.getName(), prop.mAngles);
        values.put(Prop.ColumnName.ISO_WIDTH.getName(), prop.mIsoWidth);
        values.put(Prop.ColumnName.ISO_LENGTH.getName(), prop.mIsoLength);
        values.put(Prop.ColumnName.IMAGE_WIDTH.getName(), prop.mImageWidth);
        values.put(Prop.ColumnName.IMAGE_HEIGHT.getName(), prop.mImageHeight);
        values.put(Prop.ColumnName.IN_STORE.getName(), prop.mInStore);
        values.put(Prop.ColumnName.IS_LIMITED.getName(), prop.mIsLimited);
        // Stored as toString() text like the other start dates; a null mStartDate throws here,
        // while the other fields are read directly and are not converted.
        values.put(Prop.ColumnName.START_DATE.getName(), prop.mStartDate.toString());
        values.put(Prop.ColumnName.DURATION.getName(), prop.mDuration);
        values.put(Prop.ColumnName.ASSET_DATA.getName(), prop.mAssetData);
        values.put(Prop.ColumnName.IS_AVAILABLE.getName(), prop.mIsAvailable);
        values.put(Prop.ColumnName.MIN_DATA_VERSION.getName(), prop.mMinDataVersion);
        values.put(Prop.ColumnName.MIN_CLIENT_VERSION.getName(), prop.mMinClientVersion);
        values.put(Prop.ColumnName.IS_FOR_CLIENT.getName(), prop.mIsForClient);

        return values;
    }

    /**
     * Copies every column of a Rarity, including the auto-select flag and the rarity value, all
     * written exactly as the fields hold them.
     */
    protected ContentValues getContentValues(Rarity rarity) {
        ContentValues values = new ContentValues();
        values.put(Rarity.ColumnName.ID.getName(), rarity.mId);
        values.put(Rarity.ColumnName.NAME.getName(), rarity.mName);
        values.put(Rarity.ColumnName.DISPLAY_NAME.getName(), rarity.mDisplayName);
        values.put(Rarity.ColumnName.COLOR.getName(), rarity.mColor);
        values.put(Rarity.ColumnName.MAX_ENHANCEMENT_LEVEL.getName(), rarity.mMaxEnhancementLevel);
        values.put(Rarity.ColumnName.RARITY_VALUE.getName(), rarity.mRarityValue);
        values.put(Rarity.ColumnName.MIN_DATA_VERSION.getName(), rarity.mMinDataVersion);
        values.put(Rarity.ColumnName.MIN_CLIENT_VERSION.getName(), rarity.mMinClientVersion);
        values.put(Rarity.ColumnName.IS_FOR_CLIENT.getName(), rarity.mIsForClient);
        values.put(Rarity.ColumnName.IS_AVAILABLE.getName(), rarity.mIsAvailable);
        values.put(Rarity.ColumnName.IS_AUTOSELECTABLE.getName(), rarity.mIsAutoselectable);

        return values;
    }

}
