/*
 * Maps one row of the "level" table to an immutable Java object, with one public final field per
 * column. The nested ColumnName enum holds each column's database name. PROJECTION lists those
 * names in enum order, and the full constructor takes its arguments in the same order, so the
 * three must change together. The no-argument constructor fills every field with zero, false or an
 * empty string. There are no setters, so a row's values are fixed once it is built.
 */
package jp.talveren.rpgplus.data.databaserow;

import android.content.ContentResolver;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Data model class that provides direct access to rows in the Level
 * table.
 */
public class Level extends DatabaseRow {

    /**
     * Each constant carries the lowercase snake_case column name used in the table. The constants
     * are declared in the same order as PROJECTION and the full constructor's parameters.
     */
    public enum ColumnName {
    	ID("id"),
    	LEVEL("level"),
    	EXPERIENCE_INCREMENT("experience_increment"),
    	EXPERIENCE_TOTAL("experience_total"),
    	MAX_ENERGY("max_energy"),
    	MAX_HEALTH("max_health"),
    	RESPECT_DROP_CHANCE("respect_drop_chance"),
    	FIGHT_CURRENCY_DROP_CHANCE("fight_currency_drop_chance"),
    	MIN_MAFIA_BATTLE_LIST("min_mafia_battle_list"),
    	MAX_MAFIA_BATTLE_LIST("max_mafia_battle_list"),
    	MIN_RESPECT_DROP_AMOUNT("min_respect_drop_amount"),
    	MAX_RESPECT_DROP_AMOUNT("max_respect_drop_amount"),
    	MAX_MONEY_DROP_AMOUNT("max_money_drop_amount"),
    	MAX_MONEY_LOSS_AMOUNT("max_money_loss_amount"),
    	MIN_FIGHT_CURRENCY_DROP_AMOUNT("min_fight_currency_drop_amount"),
    	MAX_FIGHT_CURRENCY_DROP_AMOUNT("max_fight_currency_drop_amount"),
    	MAX_SOFT_CURRENCY_DROP_AMOUNT("max_soft_currency_drop_amount"),
    	MAX_SOFT_CURRENCY_LOSS_AMOUNT("max_soft_currency_loss_amount"),
    	MAX_ITEMS("max_items"),
    	FIGHT_CAP_HOURS("fight_cap_hours"),
    	FIGHT_CAP_BATTLE_LIST("fight_cap_battle_list"),
    	FIGHT_CAP_GAME("fight_cap_game"),
    	FIGHT_EXPERIENCE_MIN("fight_experience_min"),
    	FIGHT_EXPERIENCE_MAX("fight_experience_max"),
    	HEAL_COST_PER_HP("heal_cost_per_hp"),
    	PVP_ATTACK_SCALE("pvp_attack_scale"),
    	PVP_DEFENSE_SCALE("pvp_defense_scale"),
    	AVG_JOB_ENERGY_COST("avg_job_energy_cost"),
    	AVG_FIGHT_STAMINA_COST("avg_fight_stamina_cost"),
    	AVG_JOB_MONEY_PAYOUT("avg_job_money_payout"),
    	AVG_JOB_SOFT_CURRENCY_PAYOUT("avg_job_soft_currency_payout"),
    	AVG_PLAYER_MAX_ENERGY("avg_player_max_energy"),
    	AVG_PLAYER_MAX_STAMINA("avg_player_max_stamina"),
    	RECOMMENDED_MAFIA_SIZE("recommended_mafia_size"),
    	RECOMMENDED_ENERGY("recommended_energy"),
    	RECOMMENDED_STAMINA("recommended_stamina"),
    	SKILL_POINTS_AWARDED("skill_points_awarded"),
    	MAX_STAMINA("max_stamina"),
    	JOB_CONSTANT("job_constant"),
    	MIN_DATA_VERSION("min_data_version"),
    	MIN_CLIENT_VERSION("min_client_version"),
    	IS_FOR_CLIENT("is_for_client");
    	

        /**
         * Holds the database column text. Enum.name() is a different value: it returns the
         * constant's identifier, such as MAX_ENERGY, not max_energy, so column lookups must use
         * getName().
         */
        private final String name;

        /**
         * Enum constructors are always private; each constant passes its column string once, at
         * class initialisation.
         */
        private ColumnName(final String value) {
            name = value;
        }

        /**
         * Returns the database column name, for example "experience_total" for EXPERIENCE_TOTAL.
         */
        public final String getName() {
            return name;
        }
    }

    /**
     * The table name is the bare lowercase word, with no prefix.
     */
    public static final String TABLE_NAME = "level";
    /**
     * Concatenates Android's directory cursor base type with "/level", giving
     * "vnd.android.cursor.dir/level" as the MIME type for a set of rows.
     */
    public static final String CONTENT_TYPE =
        ContentResolver.CURSOR_DIR_BASE_TYPE + "/level";
    /**
     * Builds the single-row MIME type from Android's item cursor base type; here the subtype
     * carries a vendor prefix, unlike the directory type above.
     */
    public static final String CONTENT_ITEM_TYPE =
        ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.gree.level";

    /**
     * Lists all 42 column names in the enum's declaration order. An Android query given this
     * projection returns cursor columns at these same indices, so reordering entries shifts the
     * position of every later column for any code that reads by index.
     */
    public static final String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.LEVEL.getName(),
        ColumnName.EXPERIENCE_INCREMENT.getName(),
        ColumnName.EXPERIENCE_TOTAL.getName(),
        ColumnName.MAX_ENERGY.getName(),
        ColumnName.MAX_HEALTH.getName(),
        ColumnName.RESPECT_DROP_CHANCE.getName(),
        ColumnName.FIGHT_CURRENCY_DROP_CHANCE.getName(),
        ColumnName.MIN_MAFIA_BATTLE_LIST.getName(),
        ColumnName.MAX_MAFIA_BATTLE_LIST.getName(),
        ColumnName.MIN_RESPECT_DROP_AMOUNT.getName(),
        ColumnName.MAX_RESPECT_DROP_AMOUNT.getName(),
        ColumnName.MAX_MONEY_DROP_AMOUNT.getName(),
        ColumnName.MAX_MONEY_LOSS_AMOUNT.getName(),
        ColumnName.MIN_FIGHT_CURRENCY_DROP_AMOUNT.getName(),
        ColumnName.MAX_FIGHT_CURRENCY_DROP_AMOUNT.getName(),
        ColumnName.MAX_SOFT_CURRENCY_DROP_AMOUNT.getName(),
        ColumnName.MAX_SOFT_CURRENCY_LOSS_AMOUNT.getName(),
        ColumnName.MAX_ITEMS.getName(),
        ColumnName.FIGHT_CAP_HOURS.getName(),
        ColumnName.FIGHT_CAP_BATTLE_LIST.getName(),
        ColumnName.FIGHT_CAP_GAME.getName(),
        ColumnName.FIGHT_EXPERIENCE_MIN.getName(),
        ColumnName.FIGHT_EXPERIENCE_MAX.getName(),
        ColumnName.HEAL_COST_PER_HP.getName(),
        ColumnName.PVP_ATTACK_SCALE.getName(),
        ColumnName.PVP_DEFENSE_SCALE.getName(),
        ColumnName.AVG_JOB_ENERGY_COST.getName(),
        ColumnName.AVG_FIGHT_STAMINA_COST.getName(),
        ColumnName.AVG_JOB_MONEY_PAYOUT.getName(),
        ColumnName.AVG_JOB_SOFT_CURRENCY_PAYOUT.getName(),
        ColumnName.AVG_PLAYER_MAX_ENERGY.getName(),
        ColumnName.AVG_PLAYER_MAX_STAMINA.getName(),
        ColumnName.RECOMMENDED_MAFIA_SIZE.getName(),
        ColumnName.RECOMMENDED_ENERGY.getName(),
        ColumnName.RECOMMENDED_STAMINA.getName(),
        ColumnName.SKILL_POINTS_AWARDED.getName(),
        ColumnName.MAX_STAMINA.getName(),
        ColumnName.JOB_CONSTANT.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };
    
    /**
     * All fields are public and final and are set only in the constructors, so an instance can be
     * read freely but never changed.
     */
    public final int mId;
    public final int mLevel;
    /**
     * Experience values are long, unlike most counters here, so totals beyond the int range of
     * about 2.1 billion can be stored.
     */
    public final long mExperienceIncrement;
    public final long mExperienceTotal;
    public final int mMaxEnergy;
    public final int mMaxHealth;
    /**
     * The chance and scale columns use float, while the amount and cap columns use int.
     */
    public final float mRespectDropChance;
    public final float mFightCurrencyDropChance;
    public final int mMinMafiaBattleList;
    public final int mMaxMafiaBattleList;
    public final int mMinRespectDropAmount;
    public final int mMaxRespectDropAmount;
    public final int mMaxMoneyDropAmount;
    public final int mMaxMoneyLossAmount;
    public final int mMinFightCurrencyDropAmount;
    public final int mMaxFightCurrencyDropAmount;
    public final int mMaxSoftCurrencyDropAmount;
    public final int mMaxSoftCurrencyLossAmount;
    public final int mMaxItems;
    public final int mFightCapHours;
    public final int mFightCapBattleList;
    public final int mFightCapGame;
    public final float mFightExperienceMin;
    public final float mFightExperienceMax;
    public final int mHealCostPerHp;
    public final float mPvpAttackScale;
    public final float mPvpDefenseScale;
    public final float mAvgJobEnergyCost;
    public final float mAvgFightStaminaCost;
    public final float mAvgJobMoneyPayout;
    public final float mAvgJobSoftCurrencyPayout;
    public final float mAvgPlayerMaxEnergy;
    public final float mAvgPlayerMaxStamina;
    public final int mRecommendedMafiaSize;
    public final int mRecommendedEnergy;
    public final int mRecommendedStamina;
    public final int mSkillPointsAwarded;
    public final int mMaxStamina;
    public final int mJobConstant;
    /**
     * Version requirements are kept as text, not numbers, so any comparison between versions
     * happens outside this class.
     */
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * Gives a placeholder row in which every number is 0, both version strings are empty and both
     * flags are false.
     */
    public Level() {
    	mId = 0;
    	mLevel = 0;
    	mExperienceIncrement = 0;
    	mExperienceTotal = 0;
    	mMaxEnergy = 0;
    	mMaxHealth = 0;
    	mRespectDropChance = 0;
    	mFightCurrencyDropChance = 0;
    	mMinMafiaBattleList = 0;
    	mMaxMafiaBattleList = 0;
    	mMinRespectDropAmount = 0;
    	mMaxRespectDropAmount = 0;
    	mMaxMoneyDropAmount = 0;
    	mMaxMoneyLossAmount = 0;
    	mMinFightCurrencyDropAmount = 0;
    	mMaxFightCurrencyDropAmount = 0;
    	mMaxSoftCurrencyDropAmount = 0;
    	mMaxSoftCurrencyLossAmount = 0;
    	mMaxItems = 0;
    	mFightCapHours = 0;
    	mFightCapBattleList = 0;
    	mFightCapGame = 0;
    	mFightExperienceMin = 0;
    	mFightExperienceMax = 0;
    	mHealCostPerHp = 0;
    	mPvpAttackScale = 0;
    	mPvpDefenseScale = 0;
    	mAvgJobEnergyCost = 0;
    	mAvgFightStaminaCost = 0;
    	mAvgJobMoneyPayout = 0;
    	mAvgJobSoftCurrencyPayout = 0;
    	mAvgPlayerMaxEnergy = 0;
    	mAvgPlayerMaxStamina = 0;
    	mRecommendedMafiaSize = 0;
    	mRecommendedEnergy = 0;
    	mRecommendedStamina = 0;
    	mSkillPointsAwarded = 0;
    	mMaxStamina = 0;
    	mJobConstant = 0;
    	// Strings default to empty rather than null, so code reading a default row can call String
    	// methods on these fields without a null check.
    	mMinDataVersion = "";
    	mMinClientVersion = "";
    	mIsForClient = false;
    }

    /**
     * The parameters follow PROJECTION order. For example, the 13th parameter, maxMoneyDropAmount,
     * matches PROJECTION[12], "max_money_drop_amount". Many neighbouring parameters share the type
     * int or float, so swapping two of them still compiles but stores values in the wrong fields.
     */
    public Level(int id, int level, long experienceIncrement, long experienceTotal, int maxEnergy,
    			 int maxHealth, float respectDropChance, float fightCurrencyDropChance, int minMafiaBattleList,
                 int maxMafiaBattleList, int minRespectDropAmount, int maxRespectDropAmount, int maxMoneyDropAmount,
                 int maxMoneyLossAmount, int minFightCurrencyDropAmount, int maxFightCurrencyDropAmount,
                 int maxSoftCurrencyDropAmount, int maxSoftCurrencyLossAmount, int maxItems, int fightCapHours,
                 int fightCapBattleList, int fightCapGame, float fightExperienceMin, float fightExperienceMax,
                 int healCostPerHp, float pvpAttackScale, float pvpDefenseScale, float avgJobEnergyCost,
                 float avgFightStaminaCost, float avgJobMoneyPayout, float avgJobSoftCurrencyPayout,
                 float avgPlayerMaxEnergy, float avgPlayerMaxStamina, int recommendedMafiaSize, int recommendedEnergy,
                 int recommendedStamina, int skillPointsAwarded, int maxStamina, int jobConstant,
                 String minDataVersion, String minClientVersion, boolean isForClient) {
    	// Each argument is stored exactly as passed, with no range or min/max check. A null string
    	// or a min above its max is kept as given.
    	mId = id;
    	mLevel = level;
    	mExperienceIncrement = experienceIncrement;
    	mExperienceTotal = experienceTotal;
    	mMaxEnergy = maxEnergy;
    	mMaxHealth = maxHealth;
    	mRespectDropChance = respectDropChance;
    	mFightCurrencyDropChance = fightCurrencyDropChance;
    	mMinMafiaBattleList = minMafiaBattleList;
    	mMaxMafiaBattleList = maxMafiaBattleList;
    	mMinRespectDropAmount = minRespectDropAmount;
    	mMaxRespectDropAmount = maxRespectDropAmount;
    	mMaxMoneyDropAmount = maxMoneyDropAmount;
    	mMaxMoneyLossAmount = maxMoneyLossAmount;
    	mMinFightCurrencyDropAmount = minFightCurrencyDropAmount;
    	mMaxFightCurrencyDropAmount = maxFightCurrencyDropAmount;
    	mMaxSoftCurrencyDropAmount = maxSoftCurrencyDropAmount;
    	mMaxSoftCurrencyLossAmount = maxSoftCurrencyLossAmount;
    	mMaxItems = maxItems;
    	mFightCapHours = fightCapHours;
    	mFightCapBattleList = fightCapBattleList;
    	mFightCapGame = fightCapGame;
    	mFightExperienceMin = fightExperienceMin;
    	mFightExperienceMax = fightExperienceMax;
    	mHealCostPerHp = healCostPerHp;
    	mPvpAttackScale = pvpAttackScale;
    	mPvpDefenseScale = pvpDefenseScale;
    	mAvgJobEnergyCost = avgJobEnergyCost;
    	mAvgFightStaminaCost = avgFightStaminaCost;
    	mAvgJobMoneyPayout = avgJobMoneyPayout;
    	mAvgJobSoftCurrencyPayout = avgJobSoftCurrencyPayout;
    	mAvgPlayerMaxEnergy = avgPlayerMaxEnergy;
    	mAvgPlayerMaxStamina = avgPlayerMaxStamina;
    	mRecommendedMafiaSize = recommendedMafiaSize;
    	mRecommendedEnergy = recommendedEnergy;
    	mRecommendedStamina = recommendedStamina;
    	mSkillPointsAwarded = skillPointsAwarded;
    	mMaxStamina = maxStamina;
    	mJobConstant = jobConstant;
    	mMinDataVersion = minDataVersion;
    	mMinClientVersion = minClientVersion;
    	mIsForClient = isForClient;
    }
}
