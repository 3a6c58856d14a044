/*
 * AreaMasteryReward holds one immutable row of the "area_mastery_reward" table, keyed by an area
 * id and a mastery level. The row carries nine int reward amounts, an item reward given as type,
 * id and quantity, an enemy count, seven float increase values, two version strings and two flags.
 * The nested ColumnName enum, PROJECTION, the 26 public final fields and the full constructor's 26
 * parameters all follow one order. Adding a column means editing all four plus the no-argument
 * constructor.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

@SuppressWarnings("unused")
public class AreaMasteryReward extends DatabaseRow {

    public static final String TABLE_NAME = "area_mastery_reward";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.area_mastery_reward";
    /**
     * Indexes run in field order, so "mastery_level" is at 2, "num_enemies_to_master" at 14 and
     * "is_for_client" at 25. Here "is_available" sits at index 24, after the version columns,
     * whereas in the area table it is at index 16. Positional cursor reads therefore cannot be
     * shared between the two tables.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(), ColumnName.AREA_ID.getName(), ColumnName.MASTERY_LEVEL.getName(),
        ColumnName.AREA_MASTERY_EXPERIENCE_REWARD.getName(), ColumnName.AREA_MASTERY_MONEY_REWARD.getName(), ColumnName.AREA_MASTERY_RESPECT_REWARD.getName(),
        ColumnName.AREA_MASTERY_GOLD_REWARD.getName(), ColumnName.AREA_MASTERY_SOFT_CURRENCY_REWARD.getName(), ColumnName.AREA_MASTERY_FIGHT_CURRENCY_REWARD.getName(),
        ColumnName.AREA_MASTERY_HARD_CURRENCY_REWARD.getName(), ColumnName.AREA_MASTERY_SKILL_POINT_REWARD.getName(), ColumnName.AREA_MASTERY_REWARD_TYPE.getName(),
        ColumnName.AREA_MASTERY_REWARD_ID.getName(), ColumnName.AREA_MASTERY_REWARD_QUANTITY.getName(), ColumnName.NUM_ENEMIES_TO_MASTER.getName(),
        ColumnName.ENEMY_HEALTH_INCREASE.getName(), ColumnName.ENEMY_ENERGY_COST_INCREASE.getName(), ColumnName.MONEY_PAYOUT_INCREASE.getName(),
        ColumnName.SOFT_CURRENCY_PAYOUT_INCREASE.getName(), ColumnName.EXPERIENCE_INCREASE.getName(), ColumnName.BEST_LOOT_DROP_WEIGHT_INCREASE.getName(),
        ColumnName.SECOND_BEST_LOOT_DROP_WEIGHT_INCREASE.getName(), ColumnName.MIN_DATA_VERSION.getName(), ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(), ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final int mAreaId;
    public final int mMasteryLevel;
    /**
     * The nine amounts from here to mAreaMasterySkillPointReward are int, unlike the long gold and
     * hard-currency costs in the area row, so a value above 2,147,483,647 cannot be held.
     */
    public final int mAreaMasteryExperienceReward;
    public final int mAreaMasteryMoneyReward;
    public final int mAreaMasteryRespectReward;
    public final int mAreaMasteryGoldReward;
    public final int mAreaMasterySoftCurrencyReward;
    public final int mAreaMasteryFightCurrencyReward;
    public final int mAreaMasteryHardCurrencyReward;
    public final int mAreaMasterySkillPointReward;
    /**
     * Type, id and quantity are three independent columns kept as given. Nothing here checks that
     * the id belongs to the type or that the quantity is positive.
     */
    public final String mAreaMasteryRewardType;
    public final int mAreaMasteryRewardId;
    public final int mAreaMasteryRewardQuantity;
    public final int mNumEnemiesToMaster;
    /**
     * The seven increase values are float, which keeps about seven significant decimal digits. A
     * stored value such as 0.1 is therefore held only approximately.
     */
    public final float mEnemyHealthIncrease;
    public final float mEnemyEnergyCostIncrease;
    public final float mMoneyPayoutIncrease;
    public final float mSoftCurrencyPayoutIncrease;
    public final float mExperienceIncrease;
    public final float mBestLootDropWeightIncrease;
    public final float mSecondBestLootDropWeightIncrease;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Each constant's string is its name in lower case. For example,
     * AREA_MASTERY_REWARD_ID.getName() returns "area_mastery_reward_id" while name() returns
     * "AREA_MASTERY_REWARD_ID".
     */
    public enum ColumnName {
        ID("id"),
        AREA_ID("area_id"),
        MASTERY_LEVEL("mastery_level"),
        AREA_MASTERY_EXPERIENCE_REWARD("area_mastery_experience_reward"),
        AREA_MASTERY_MONEY_REWARD("area_mastery_money_reward"),
        AREA_MASTERY_RESPECT_REWARD("area_mastery_respect_reward"),
        AREA_MASTERY_GOLD_REWARD("area_mastery_gold_reward"),
        AREA_MASTERY_SOFT_CURRENCY_REWARD("area_mastery_soft_currency_reward"),
        AREA_MASTERY_FIGHT_CURRENCY_REWARD("area_mastery_fight_currency_reward"),
        AREA_MASTERY_HARD_CURRENCY_REWARD("area_mastery_hard_currency_reward"),
        AREA_MASTERY_SKILL_POINT_REWARD("area_mastery_skill_point_reward"),
        AREA_MASTERY_REWARD_TYPE("area_mastery_reward_type"),
        AREA_MASTERY_REWARD_ID("area_mastery_reward_id"),
        AREA_MASTERY_REWARD_QUANTITY("area_mastery_reward_quantity"),
        NUM_ENEMIES_TO_MASTER("num_enemies_to_master"),
        ENEMY_HEALTH_INCREASE("enemy_health_increase"),
        ENEMY_ENERGY_COST_INCREASE("enemy_energy_cost_increase"),
        MONEY_PAYOUT_INCREASE("money_payout_increase"),
        SOFT_CURRENCY_PAYOUT_INCREASE("soft_currency_payout_increase"),
        EXPERIENCE_INCREASE("experience_increase"),
        BEST_LOOT_DROP_WEIGHT_INCREASE("best_loot_drop_weight_increase"),
        SECOND_BEST_LOOT_DROP_WEIGHT_INCREASE("second_best_loot_drop_weight_increase"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        private ColumnName(final String columnName){
            this.name = columnName;
        }

        public final String getName(){
            return name;
        }
    }

    /**
     * Every int is 0, every float 0f, both version strings "" and both flags false. A default row
     * thus reports mastery level 0 and is neither available nor for the client.
     */
    public AreaMasteryReward(){
        mId = 0;
        mAreaId = 0;
        mMasteryLevel = 0;
        mAreaMasteryExperienceReward = 0;
        mAreaMasteryMoneyReward = 0;
        mAreaMasteryRespectReward = 0;
        mAreaMasteryGoldReward = 0;
        mAreaMasterySoftCurrencyReward = 0;
        mAreaMasteryFightCurrencyReward = 0;
        mAreaMasteryHardCurrencyReward = 0;
        mAreaMasterySkillPointReward = 0;
        mAreaMasteryRewardType = "";
        mAreaMasteryRewardId = 0;
        mAreaMasteryRewardQuantity = 0;
        mNumEnemiesToMaster = 0;
        mEnemyHealthIncrease = 0f;
        mEnemyEnergyCostIncrease = 0f;
        mMoneyPayoutIncrease = 0f;
        mSoftCurrencyPayoutIncrease = 0f;
        mExperienceIncrease = 0f;
        mBestLootDropWeightIncrease = 0f;
        mSecondBestLootDropWeightIncrease = 0f;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

    /**
     * Stores all 26 arguments in PROJECTION order with no checks. Many neighbouring parameters
     * share the type int or float, so swapping two of them, such as the money and respect rewards,
     * still compiles. Callers must therefore follow the column order exactly, and a null string
     * argument stays null.
     */
    public AreaMasteryReward(final int id, final int areaId, final int masteryLevel, final int areaMasteryExperienceReward, final int areaMasteryMoneyReward,
                             final int areaMasteryRespectReward, final int areaMasteryGoldReward, final int areaMasterySoftCurrencyReward,
                             final int areaMasteryFightCurrencyReward, final int areaMasteryHardCurrencyReward, final int areaMasterySkillPointReward,
                             final String areaMasteryRewardType, final int areaMasteryRewardId, final int areaMasteryRewardQuantity,
                             final int numEnemiesToMaster, final float enemyHealthIncrease, final float enemyEnergyCostIncrease,
                             final float moneyPayoutIncrease, final float softCurrencyPayoutIncrease, final float experienceIncrease,
                             final float bestLootDropWeightIncrease, final float secondBestLootDropWeightIncrease, final String minDataVersion,
                             final String minClientVersion, final boolean isAvailable, final boolean isForClient){

        this.mId = id;
        this.mAreaId = areaId;
        this.mMasteryLevel = masteryLevel;
        this.mAreaMasteryExperienceReward = areaMasteryExperienceReward;
        this.mAreaMasteryMoneyReward = areaMasteryMoneyReward;
        this.mAreaMasteryRespectReward = areaMasteryRespectReward;
        this.mAreaMasteryGoldReward = areaMasteryGoldReward;
        this.mAreaMasterySoftCurrencyReward = areaMasterySoftCurrencyReward;
        this.mAreaMasteryFightCurrencyReward = areaMasteryFightCurrencyReward;
        this.mAreaMasteryHardCurrencyReward = areaMasteryHardCurrencyReward;
        this.mAreaMasterySkillPointReward = areaMasterySkillPointReward;
        this.mAreaMasteryRewardType = areaMasteryRewardType;
        this.mAreaMasteryRewardId = areaMasteryRewardId;
        this.mAreaMasteryRewardQuantity = areaMasteryRewardQuantity;
        this.mNumEnemiesToMaster = numEnemiesToMaster;
        this.mEnemyHealthIncrease = enemyHealthIncrease;
        this.mEnemyEnergyCostIncrease = enemyEnergyCostIncrease;
        this.mMoneyPayoutIncrease = moneyPayoutIncrease;
        this.mSoftCurrencyPayoutIncrease = softCurrencyPayoutIncrease;
        this.mExperienceIncrease = experienceIncrease;
        this.mBestLootDropWeightIncrease = bestLootDropWeightIncrease;
        this.mSecondBestLootDropWeightIncrease = secondBestLootDropWeightIncrease;
        this.mMinDataVersion = minDataVersion;
        this.mMinClientVersion = minClientVersion;
        this.mIsAvailable = isAvailable;
        this.mIsForClient = isForClient;
    }
}
