/*
 * Holds one immutable row of the "breeding" table as forty-two public final fields. A row is
 * filled either all at once through the positional constructor or with empty defaults through the
 * no-argument one. The nested ColumnName enum gives each field its column string. PROJECTION lists
 * those strings in the same order as the fields and constructor parameters, so index i of
 * PROJECTION names the column for constructor parameter i. TABLE_NAME and the two MIME strings
 * follow the Android content provider convention of one type for a set of rows and one for a
 * single row.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Adds no methods of its own, only fields, constructors and the column enum, so any behaviour
 * beyond reading fields comes from DatabaseRow.
 */
public class Breeding extends DatabaseRow {
    public static final String TABLE_NAME = "breeding";
    /**
     * The set-of-rows type and the single-row type differ in more than the dir/item part, so each
     * must be matched exactly as written rather than derived from the other.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/breeding";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.breeding";

    /**
     * Built from ColumnName.getName() rather than from literals, so editing a column string in the
     * enum also updates the projection. The 42 entries follow the enum's declaration order
     * exactly. A new column has to go in at the same position in the enum, here, the fields and
     * both constructors, or index-based reads will pair values with the wrong field.
     */
    public static final String[] PROJECTION = { Breeding.ColumnName.ID.getName(), Breeding.ColumnName.NAME.getName(),
            Breeding.ColumnName.DISPLAY_NAME.getName(), Breeding.ColumnName.BASE_HOURS_TO_BREED.getName(),
            Breeding.ColumnName.MONEY_COST.getName(), Breeding.ColumnName.RESPECT_COST.getName(), Breeding.ColumnName.GOLD_COST.getName(),
            Breeding.ColumnName.SOFT_CURRENCY_COST.getName(), Breeding.ColumnName.FIGHT_CURRENCY_COST.getName(),
            Breeding.ColumnName.HARD_CURRENCY_COST.getName(), Breeding.ColumnName.NOVICE_HATCH_KIT_NAME.getName(),
            Breeding.ColumnName.NOVICE_HATCH_KIT_INFO.getName(), Breeding.ColumnName.NOVICE_HATCH_KIT_LEVEL.getName(),
            Breeding.ColumnName.NOVICE_HATCH_KIT_MONEY_COST.getName(), Breeding.ColumnName.NOVICE_HATCH_KIT_GOLD_COST.getName(),
            Breeding.ColumnName.NOVICE_HATCH_KIT_RESPECT_COST.getName(), Breeding.ColumnName.NOVICE_HATCH_KIT_SOFT_CURRENCY_COST.getName(),
            Breeding.ColumnName.NOVICE_HATCH_KIT_HARD_CURRENCY_COST.getName(), Breeding.ColumnName.NOVICE_HATCH_KIT_FIGHT_CURRENCY_COST.getName(),
            Breeding.ColumnName.EXPERT_HATCH_KIT_NAME.getName(), Breeding.ColumnName.EXPERT_HATCH_KIT_INFO.getName(),
            Breeding.ColumnName.EXPERT_HATCH_KIT_LEVEL.getName(), Breeding.ColumnName.EXPERT_HATCH_KIT_MONEY_COST.getName(),
            Breeding.ColumnName.EXPERT_HATCH_KIT_GOLD_COST.getName(), Breeding.ColumnName.EXPERT_HATCH_KIT_RESPECT_COST.getName(),
            Breeding.ColumnName.EXPERT_HATCH_KIT_SOFT_CURRENCY_COST.getName(), Breeding.ColumnName.EXPERT_HATCH_KIT_HARD_CURRENCY_COST.getName(),
            Breeding.ColumnName.EXPERT_HATCH_KIT_FIGHT_CURRENCY_COST.getName(), Breeding.ColumnName.MASTER_HATCH_KIT_NAME.getName(),
            Breeding.ColumnName.MASTER_HATCH_KIT_INFO.getName(), Breeding.ColumnName.MASTER_HATCH_KIT_LEVEL.getName(),
            Breeding.ColumnName.MASTER_HATCH_KIT_MONEY_COST.getName(), Breeding.ColumnName.MASTER_HATCH_KIT_GOLD_COST.getName(),
            Breeding.ColumnName.MASTER_HATCH_KIT_RESPECT_COST.getName(), Breeding.ColumnName.MASTER_HATCH_KIT_SOFT_CURRENCY_COST.getName(),
            Breeding.ColumnName.MASTER_HATCH_KIT_HARD_CURRENCY_COST.getName(), Breeding.ColumnName.MASTER_HATCH_KIT_FIGHT_CURRENCY_COST.getName(),
            Breeding.ColumnName.BREEDING_PREVIEW_ITEM_ID.getName(), Breeding.ColumnName.MIN_DATA_VERSION.getName(),
            Breeding.ColumnName.MIN_CLIENT_VERSION.getName(), Breeding.ColumnName.IS_AVAILABLE.getName(), Breeding.ColumnName.IS_FOR_CLIENT.getName() };
    /**
     * Every field is public and final and there are no getters, so callers read fields directly
     * and a row can't change after construction.
     */
    public final int mId;
    public final String mName;
    public final String mDisplayName;
    /**
     * A float, so fractional hours such as 1.5 (ninety minutes) can be stored; 1.5 hours is
     * 5,400,000 milliseconds.
     */
    public final float mBaseHoursToBreed;
    /**
     * The six breeding costs are long, while the matching hatch kit costs below are int, so a cost
     * above 2,147,483,647 fits here but not in a kit field.
     */
    public final long mMoneyCost;
    public final long mRespectCost;
    public final long mGoldCost;
    public final long mSoftCurrencyCost;
    public final long mFightCurrencyCost;
    public final long mHardCurrencyCost;
    /**
     * Each of the three hatch kit tiers (novice, expert, master) has the same nine fields: name,
     * info, level, then six costs. Those costs come in the order money, gold, respect, soft, hard,
     * fight, which differs from the breeding costs above (money, respect, gold, soft, fight,
     * hard); keep this in mind when passing positional arguments.
     */
    public final String mNoviceHatchKitName;
    public final String mNoviceHatchKitInfo;
    public final int mNoviceHatchKitLevel;
    public final int mNoviceHatchKitMoneyCost;
    public final int mNoviceHatchKitGoldCost;
    public final int mNoviceHatchKitRespectCost;
    public final int mNoviceHatchKitSoftCurrencyCost;
    public final int mNoviceHatchKitHardCurrencyCost;
    public final int mNoviceHatchKitFightCurrencyCost;
    public final String mExpertHatchKitName;
    public final String mExpertHatchKitInfo;
    public final int mExpertHatchKitLevel;
    public final int mExpertHatchKitMoneyCost;
    public final int mExpertHatchKitGoldCost;
    public final int mExpertHatchKitRespectCost;
    public final int mExpertHatchKitSoftCurrencyCost;
    public final int mExpertHatchKitHardCurrencyCost;
    public final int mExpertHatchKitFightCurrencyCost;
    public final String mMasterHatchKitName;
    public final String mMasterHatchKitInfo;
    public final int mMasterHatchKitLevel;
    public final int mMasterHatchKitMoneyCost;
    public final int mMasterHatchKitGoldCost;
    public final int mMasterHatchKitRespectCost;
    public final int mMasterHatchKitSoftCurrencyCost;
    public final int mMasterHatchKitHardCurrencyCost;
    public final int mMasterHatchKitFightCurrencyCost;
    public final int mBreedingPreviewItemId;
    /**
     * Both version values are kept as strings; nothing in this class parses or compares them.
     */
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;
    
    
    /**
     * Fills every field with zero, an empty string or false rather than null, so a String field of
     * a default row never reads as null. Because 0 is also an ordinary int id, mId alone doesn't
     * tell a default row from a row whose id is 0.
     */
    public Breeding() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mBaseHoursToBreed = 0.0F;
        mMoneyCost = 0L;
        mRespectCost = 0L;
        mGoldCost = 0L;
        mSoftCurrencyCost = 0L;
        mFightCurrencyCost = 0L;
        mHardCurrencyCost = 0L;
        mNoviceHatchKitName = "";
        mNoviceHatchKitInfo = "";
        mNoviceHatchKitLevel = 0;
        mNoviceHatchKitMoneyCost = 0;
        mNoviceHatchKitGoldCost = 0;
        mNoviceHatchKitRespectCost = 0;
        mNoviceHatchKitSoftCurrencyCost = 0;
        mNoviceHatchKitHardCurrencyCost = 0;
        mNoviceHatchKitFightCurrencyCost = 0;
        mExpertHatchKitName = "";
        mExpertHatchKitInfo = "";
        mExpertHatchKitLevel = 0;
        mExpertHatchKitMoneyCost = 0;
        mExpertHatchKitGoldCost = 0;
        mExpertHatchKitRespectCost = 0;
        mExpertHatchKitSoftCurrencyCost = 0;
        mExpertHatchKitHardCurrencyCost = 0;
        mExpertHatchKitFightCurrencyCost = 0;
        mMasterHatchKitName = "";
        mMasterHatchKitInfo = "";
        mMasterHatchKitLevel = 0;
        mMasterHatchKitMoneyCost = 0;
        mMasterHatchKitGoldCost = 0;
        mMasterHatchKitRespectCost = 0;
        mMasterHatchKitSoftCurrencyCost = 0;
        mMasterHatchKitHardCurrencyCost = 0;
        mMasterHatchKitFightCurrencyCost = 0;
        mBreedingPreviewItemId = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

    
    /**
     * Copies each argument into its field with no checks, so nulls, negative costs and any level
     * value are stored as given. The 42 parameters are positional and many share a type, so the
     * compiler won't catch two swapped arguments of the same type. For example, swapping
     * noviceHatchKitGoldCost and noviceHatchKitRespectCost compiles and silently exchanges the two
     * costs.
     */
    public Breeding(
        final int id,
        final String name,
        final String displayName,
        final float baseHoursToBreed,
        final long moneyCost,
        final long respectCost,
        final long goldCost,
        final long softCurrencyCost,
        final long fightCurrencyCost,
        final long hardCurrencyCost,
        final String noviceHatchKitName,
        final String noviceHatchKitInfo,
        final int noviceHatchKitLevel,
        final int noviceHatchKitMoneyCost,
        final int noviceHatchKitGoldCost,
        final int noviceHatchKitRespectCost,
        final int noviceHatchKitSoftCurrencyCost,
        final int noviceHatchKitHardCurrencyCost,
        final int noviceHatchKitFightCurrencyCost,
        final String expertHatchKitName,
        final String expertHatchKitInfo,
        final int expertHatchKitLevel,
        final int expertHatchKitMoneyCost,
        final int expertHatchKitGoldCost,
        final int expertHatchKitRespectCost,
        final int expertHatchKitSoftCurrencyCost,
        final int expertHatchKitHardCurrencyCost,
        final int expertHatchKitFightCurrencyCost,
        final String masterHatchKitName,
        final String masterHatchKitInfo,
        final int masterHatchKitLevel,
        final int masterHatchKitMoneyCost,
        final int masterHatchKitGoldCost,
        final int masterHatchKitRespectCost,
        final int masterHatchKitSoftCurrencyCost,
        final int masterHatchKitHardCurrencyCost,
        final int masterHatchKitFightCurrencyCost,
        final int breedingPreviewItemId,
        final String minDataVersion,
        final String minClientVersion,
        final boolean isAvailable, 
        final boolean isForClient
    ) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mBaseHoursToBreed = baseHoursToBreed;
        mMoneyCost = moneyCost;
        mRespectCost = respectCost;
        mGoldCost = goldCost;
        mSoftCurrencyCost = softCurrencyCost;
        mFightCurrencyCost = fightCurrencyCost;
        mHardCurrencyCost = hardCurrencyCost;
        mNoviceHatchKitName = noviceHatchKitName;
        mNoviceHatchKitInfo = noviceHatchKitInfo;
        mNoviceHatchKitLevel = noviceHatchKitLevel;
        mNoviceHatchKitMoneyCost = noviceHatchKitMoneyCost;
        mNoviceHatchKitGoldCost = noviceHatchKitGoldCost;
        mNoviceHatchKitRespectCost = noviceHatchKitRespectCost;
        mNoviceHatchKitSoftCurrencyCost = noviceHatchKitSoftCurrencyCost;
        mNoviceHatchKitHardCurrencyCost = noviceHatchKitHardCurrencyCost;
        mNoviceHatchKitFightCurrencyCost = noviceHatchKitFightCurrencyCost;
        mExpertHatchKitName = expertHatchKitName;
        mExpertHatchKitInfo = expertHatchKitInfo;
        mExpertHatchKitLevel = expertHatchKitLevel;
        mExpertHatchKitMoneyCost = expertHatchKitMoneyCost;
        mExpertHatchKitGoldCost = expertHatchKitGoldCost;
        mExpertHatchKitRespectCost = expertHatchKitRespectCost;
        mExpertHatchKitSoftCurrencyCost = expertHatchKitSoftCurrencyCost;
        mExpertHatchKitHardCurrencyCost = expertHatchKitHardCurrencyCost;
        mExpertHatchKitFightCurrencyCost = expertHatchKitFightCurrencyCost;
        mMasterHatchKitName = masterHatchKitName;
        mMasterHatchKitInfo = masterHatchKitInfo;
        mMasterHatchKitLevel = masterHatchKitLevel;
        mMasterHatchKitMoneyCost = masterHatchKitMoneyCost;
        mMasterHatchKitGoldCost = masterHatchKitGoldCost;
        mMasterHatchKitRespectCost = masterHatchKitRespectCost;
        mMasterHatchKitSoftCurrencyCost = masterHatchKitSoftCurrencyCost;
        mMasterHatchKitHardCurrencyCost = masterHatchKitHardCurrencyCost;
        mMasterHatchKitFightCurrencyCost = masterHatchKitFightCurrencyCost;
        mBreedingPreviewItemId = breedingPreviewItemId;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }

    /**
     * Each constant carries the column string used in queries and in PROJECTION. getName returns
     * that string, not the constant's identifier: DISPLAY_NAME.name() gives "DISPLAY_NAME", while
     * DISPLAY_NAME.getName() gives "display_name".
     */
    public enum ColumnName {
        ID( "id" ),
        NAME( "name" ),
        DISPLAY_NAME( "display_name" ),
        BASE_HOURS_TO_BREED( "base_hours_to_breed" ),
        MONEY_COST( "money_cost" ),
        RESPECT_COST( "respect_cost" ),
        GOLD_COST( "gold_cost" ),
        SOFT_CURRENCY_COST( "soft_currency_cost" ),
        FIGHT_CURRENCY_COST( "fight_currency_cost" ),
        HARD_CURRENCY_COST( "hard_currency_cost" ),
        NOVICE_HATCH_KIT_NAME( "novice_hatch_kit_name" ),
        NOVICE_HATCH_KIT_INFO( "novice_hatch_kit_info" ),
        NOVICE_HATCH_KIT_LEVEL( "novice_hatch_kit_level" ),
        NOVICE_HATCH_KIT_MONEY_COST( "novice_hatch_kit_money_cost" ),
        NOVICE_HATCH_KIT_GOLD_COST( "novice_hatch_kit_gold_cost" ),
        NOVICE_HATCH_KIT_RESPECT_COST( "novice_hatch_kit_respect_cost" ),
        NOVICE_HATCH_KIT_SOFT_CURRENCY_COST( "novice_hatch_kit_soft_currency_cost" ),
        NOVICE_HATCH_KIT_HARD_CURRENCY_COST( "novice_hatch_kit_hard_currency_cost" ),
        NOVICE_HATCH_KIT_FIGHT_CURRENCY_COST( "novice_hatch_kit_fight_currency_cost" ),
        EXPERT_HATCH_KIT_NAME( "expert_hatch_kit_name" ),
        EXPERT_HATCH_KIT_INFO( "expert_hatch_kit_info" ),
        EXPERT_HATCH_KIT_LEVEL( "expert_hatch_kit_level" ),
        EXPERT_HATCH_KIT_MONEY_COST( "expert_hatch_kit_money_cost" ),
        EXPERT_HATCH_KIT_GOLD_COST( "expert_hatch_kit_gold_cost" ),
        EXPERT_HATCH_KIT_RESPECT_COST( "expert_hatch_kit_respect_cost" ),
        EXPERT_HATCH_KIT_SOFT_CURRENCY_COST( "expert_hatch_kit_soft_currency_cost" ),
        EXPERT_HATCH_KIT_HARD_CURRENCY_COST( "expert_hatch_kit_hard_currency_cost" ),
        EXPERT_HATCH_KIT_FIGHT_CURRENCY_COST( "expert_hatch_kit_fight_currency_cost" ),
        MASTER_HATCH_KIT_NAME( "master_hatch_kit_name" ),
        MASTER_HATCH_KIT_INFO( "master_hatch_kit_info" ),
        MASTER_HATCH_KIT_LEVEL( "master_hatch_kit_level" ),
        MASTER_HATCH_KIT_MONEY_COST( "master_hatch_kit_money_cost" ),
        MASTER_HATCH_KIT_GOLD_COST( "master_hatch_kit_gold_cost" ),
        MASTER_HATCH_KIT_RESPECT_COST( "master_hatch_kit_respect_cost" ),
        MASTER_HATCH_KIT_SOFT_CURRENCY_COST( "master_hatch_kit_soft_currency_cost" ),
        MASTER_HATCH_KIT_HARD_CURRENCY_COST( "master_hatch_kit_hard_currency_cost" ),
        MASTER_HATCH_KIT_FIGHT_CURRENCY_COST( "master_hatch_kit_fight_currency_cost" ),
        BREEDING_PREVIEW_ITEM_ID( "breeding_preview_item_id" ),
        MIN_DATA_VERSION( "min_data_version" ),
        MIN_CLIENT_VERSION( "min_client_version" ),
        IS_AVAILABLE( "is_available" ), 
        /**
         * IS_AVAILABLE and IS_FOR_CLIENT are shared with BreedingRequirement.ColumnName, where the
         * same column names appear.
         */
        IS_FOR_CLIENT( "is_for_client" );

        /**
         * Private to this enum and separate from the identifier that Enum.name() returns; it is
         * set once per constant in the constructor.
         */
        private final String name;


        ColumnName( final String name ) {
            this.name = name;
        }

        /**
         * Declared final, so no constant body can override it, and each constant always returns
         * the string it was declared with.
         */
        public final String getName() {
            return this.name;
        }
    }
}
