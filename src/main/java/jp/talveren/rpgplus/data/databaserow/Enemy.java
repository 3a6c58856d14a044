/*
 * Holds one row of the enemy table as an immutable object of twenty-seven final fields mixing int,
 * float, String and boolean columns. The ColumnName enum supplies each column string and
 * PROJECTION orders them. The fields and the twenty-seven-parameter constructor follow that same
 * order, so a cursor read by position maps one to one onto constructor arguments. The no-argument
 * constructor builds a placeholder with zeros, empty strings and false.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class Enemy extends DatabaseRow {
    
    // Table name
    public static final String TABLE_NAME = "enemy";

    // Cursor types
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * With twenty-seven entries, a misordering is easy to miss. The index here is the cursor
     * position: MAX_HEALTH is 6, LOOT_DROP_CHANCE is 14, SOUNDS is 18 and IS_FOR_CLIENT is 26.
     */
    public static final String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.ENEMY_TYPE_ID.getName(),
        ColumnName.DESCRIPTION.getName(),
        ColumnName.BASE_CACHE_KEY.getName(),
        ColumnName.MAX_HEALTH.getName(),
        ColumnName.IS_ELITE.getName(),
        ColumnName.ENERGY_COST.getName(),
        ColumnName.HOURS_TO_RESET.getName(),
        ColumnName.MONEY_PAYOUT.getName(),
        ColumnName.SOFT_CURRENCY_PAYOUT.getName(),
        ColumnName.EXPERIENCE_PAYOUT.getName(),
        ColumnName.RETALIATION_VALUE.getName(),
        ColumnName.LOOT_DROP_CHANCE.getName(),
        ColumnName.MOVE_SPEED.getName(),
        ColumnName.MOVE_ANIM_RATE.getName(),
        ColumnName.MIN_ATTACK_DISTANCE.getName(),
        ColumnName.SOUNDS.getName(),
        ColumnName.USES_OUTFITS.getName(),
        ColumnName.NPC_OUTFIT_ID.getName(),
        ColumnName.GENDER.getName(),
        ColumnName.PROJECTILE.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.IS_FOR_CLIENT.getName(),
    };
    
    // Column names
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        ENEMY_TYPE_ID("enemy_type_id"),
        DESCRIPTION("description"),
        BASE_CACHE_KEY("base_cache_key"),
        MAX_HEALTH("max_health"),
        IS_ELITE("is_elite"),
        ENERGY_COST("energy_cost"),
        HOURS_TO_RESET("hours_to_reset"),
        MONEY_PAYOUT("money_payout"),
        SOFT_CURRENCY_PAYOUT("soft_currency_payout"),
        EXPERIENCE_PAYOUT("experience_payout"),
        RETALIATION_VALUE("retaliation_value"),
        LOOT_DROP_CHANCE("loot_drop_chance"),
        MOVE_SPEED("move_speed"),
        MOVE_ANIM_RATE("move_anim_rate"),
        MIN_ATTACK_DISTANCE("min_attack_distance"),
        SOUNDS("sounds"),
        USES_OUTFITS("uses_outfits"),
        NPC_OUTFIT_ID("npc_outfit_id"),
        GENDER("gender"),
        PROJECTILE("projectile"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");
        
        private final String name;
        
        private ColumnName(String columnName) {
            name = columnName;
        }
        
        /**
         * Returns the column string such as "npc_outfit_id"; Enum.name() would instead give
         * "NPC_OUTFIT_ID".
         */
        public final String getName() {
            return name;
        }
    }
    // In the order they are returned in our PROJECTION
    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final int mEnemyTypeId;
    public final String mDescription;
    public final String mBaseCacheKey;
    public final int mMaxHealth;
    public final boolean mIsElite;
    public final int mEnergyCost;
    /**
     * Four columns are float: hours to reset, loot drop chance, move speed and move animation
     * rate. Every other numeric column is int.
     */
    public final float mHoursToReset;
    public final int mMoneyPayout;
    public final int mSoftCurrencyPayout;
    public final int mExperiencePayout;
    public final int mRetaliationValue;
    public final float mLootDropChance;
    public final float mMoveSpeed;
    public final float mMoveAnimRate;
    public final int mMinAttackDistance;
    /**
     * mSounds and mGender are kept as raw strings; this class does no splitting or mapping of
     * their contents.
     */
    public final String mSounds;
    public final boolean mUsesOutfits;
    public final int mNpcOutfitId;
    public final String mGender;
    public final int mProjectile;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * This constructor is used to create a default object of this type.
     */
    public Enemy() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mEnemyTypeId = 0;
        mDescription = "";
        mBaseCacheKey = "";
        mMaxHealth = 0;
        mIsElite = false;
        mEnergyCost = 0;
        // The float fields take the int literal 0 here, which widens to 0.0f.
        mHoursToReset = 0;
        mMoneyPayout = 0;
        mSoftCurrencyPayout = 0;
        mExperiencePayout = 0;
        mRetaliationValue = 0;
        mLootDropChance = 0;
        mMoveSpeed = 0;
        mMoveAnimRate = 0;
        mMinAttackDistance = 0;
        mSounds = "";
        mUsesOutfits = false;
        mNpcOutfitId = 0;
        mGender = "";
        mProjectile = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }
    
    /**
     * Parameter order is positional only, and several adjacent parameters share a type. Money,
     * soft-currency and experience payout plus retaliation value are four ints in a row, and loot
     * drop chance, move speed and move animation rate are three floats, so a swapped argument
     * compiles without error.
     */
    public Enemy(
        int id,
        String name,
        String displayName,
        int enemyTypeId,
        String description,
        String baseCacheKey,
        int maxHealth,
        boolean isElite,
        int energyCost,
        float hoursToReset,
        int moneyPayout,
        int softCurrencyPayout,
        int experiencePayout,
        int retaliationValue,
        float lootDropChance,
        float moveSpeed,
        float moveAnimRate,
        int minAttackDistance,
        String sounds,
        boolean usesOutfits,
        int npcOutfitId,
        String gender,
        int projectile,
        String minDataVersion,
        String minClientVersion,
        boolean isAvailable,
        boolean isForClient
    ) {
        // Each final field is assigned exactly once with no validation, so null strings or
        // out-of-range numbers are stored unchanged.
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mEnemyTypeId = enemyTypeId;
        mDescription = description;
        mBaseCacheKey = baseCacheKey;
        mMaxHealth = maxHealth;
        mIsElite = isElite;
        mEnergyCost = energyCost;
        mHoursToReset = hoursToReset;
        mMoneyPayout = moneyPayout;
        mSoftCurrencyPayout = softCurrencyPayout;
        mExperiencePayout = experiencePayout;
        mRetaliationValue = retaliationValue;
        mLootDropChance = lootDropChance;
        mMoveSpeed = moveSpeed;
        mMoveAnimRate = moveAnimRate;
        mMinAttackDistance = minAttackDistance;
        mSounds = sounds;
        mUsesOutfits = usesOutfits;
        mNpcOutfitId = npcOutfitId;
        mGender = gender;
        mProjectile = projectile;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }
}
