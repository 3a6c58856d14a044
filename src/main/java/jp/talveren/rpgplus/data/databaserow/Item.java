/*
 * Holds one row of the item table as an immutable value object. The nested ColumnName enum defines
 * each column's database string once, and PROJECTION lists those 57 strings in the same order as
 * the fields and the full constructor's parameters. The two constructors assign every public final
 * field: one from arguments, one with zeros, false values, empty strings and the current time.
 * Adding a column means touching the enum, PROJECTION, a field and both constructors, because Java
 * refuses to compile a constructor that leaves a final field unassigned.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Nothing from DatabaseRow is read or overridden here; all row state lives in the fields below.
 */
public class Item extends DatabaseRow {
    /**
     * Built from ColumnName.getName() rather than string literals, so each column string exists in
     * one place only. The order matches the enum, the field list and the full constructor: the
     * first entry is "id", the 19th is "money_cost" and the 39th is "start_date". A query that
     * uses this array returns columns in this order, so reordering an entry shifts the position of
     * every column after it.
     */
    public static final String[] PROJECTION = {Item.ColumnName.ID.getName(),
                                               Item.ColumnName.NAME.getName(),
                                               Item.ColumnName.DISPLAY_NAME.getName(),
                                               Item.ColumnName.PLURAL_NAME.getName(),
                                               Item.ColumnName.BASE_CACHE_KEY.getName(),
                                               Item.ColumnName.UNLOCK_LEVEL.getName(),
                                               Item.ColumnName.UNLOCK_BUILDING_ID.getName(),
                                               Item.ColumnName.UNLOCK_BUILDING_UPGRADE_RANK.getName(),
                                               Item.ColumnName.MIN_CLAN_SIZE.getName(),
                                               Item.ColumnName.COUNTERS_TYPE.getName(),
                                               Item.ColumnName.BONUS_ENEMY_TYPE.getName(),
                                               Item.ColumnName.IN_STORE.getName(),
                                               Item.ColumnName.IS_BUYABLE.getName(),
                                               Item.ColumnName.BONUS.getName(),
                                               Item.ColumnName.TYPE.getName(),
                                               Item.ColumnName.SKILL.getName(),
                                               Item.ColumnName.EVOLUTION_TIER.getName(),
                                               Item.ColumnName.MAX_EVOLUTION_TIER.getName(),
                                               Item.ColumnName.MONEY_COST.getName(),
                                               Item.ColumnName.SOFT_CURRENCY_COST.getName(),
                                               Item.ColumnName.STEEL_COST.getName(),
                                               Item.ColumnName.RESPECT_COST.getName(),
                                               Item.ColumnName.GOLD_COST.getName(),
                                               Item.ColumnName.FIGHT_CURRENCY_COST.getName(),
                                               Item.ColumnName.HARD_CURRENCY_COST.getName(),
                                               Item.ColumnName.ATTACK.getName(),
                                               Item.ColumnName.DEFENSE.getName(),
                                               Item.ColumnName.DAMAGE.getName(),
                                               Item.ColumnName.PVP_BONUS_ATTACK.getName(),
                                               Item.ColumnName.PVP_BONUS_DEFENSE.getName(),
                                               Item.ColumnName.EFFECTIVE_LEVEL.getName(),
                                               Item.ColumnName.DISPLAY_ORDER.getName(),
                                               Item.ColumnName.IS_CONSUMABLE.getName(),
                                               Item.ColumnName.IS_LOOT.getName(),
                                               Item.ColumnName.IS_LIMITED.getName(),
                                               Item.ColumnName.CONSUME_PERCENT.getName(),
                                               Item.ColumnName.CONSUME_DESCRIPTION.getName(),
                                               Item.ColumnName.DIMINISH_PERCENT.getName(),
                                               Item.ColumnName.START_DATE.getName(),
                                               Item.ColumnName.DURATION.getName(),
                                               Item.ColumnName.ATTACK_ANIM_LIST.getName(),
                                               Item.ColumnName.ARMOR_TOP_OUTFIT.getName(),
                                               Item.ColumnName.ARMOR_BOTTOM_OUTFIT.getName(),
                                               Item.ColumnName.ARMOR_HAT_OUTFIT.getName(),
                                               Item.ColumnName.CLASS_TYPE.getName(),
                                               Item.ColumnName.LOOT_TYPE.getName(),
                                               Item.ColumnName.PROJECTILE.getName(),
                                               Item.ColumnName.PVP_ANIMATION.getName(),
                                               Item.ColumnName.RARITY.getName(),
                                               Item.ColumnName.BATTLE_LIST_MULTIPLIER.getName(),
                                               Item.ColumnName.IS_AVAILABLE.getName(),
                                               Item.ColumnName.IS_ACTIVATABLE.getName(),
                                               Item.ColumnName.MIN_DATA_VERSION.getName(),
                                               Item.ColumnName.MIN_CLIENT_VERSION.getName(),
                                               Item.ColumnName.IS_FOR_CLIENT.getName(),
                                               Item.ColumnName.FUSION_ONLY.getName(),
                                               Item.ColumnName.DESCRIPTION.getName()};

    /**
     * The table the ColumnName strings belong to; CONTENT_TYPE repeats it after the dir prefix.
     */
    public static final String TABLE_NAME = "item";
    /**
     * Follows Android's content-provider MIME convention: the cursor.dir form names a set of rows,
     * and the cursor.item form below names a single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/item";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.item";

    /**
     * Every field is public and final, so a built row cannot be reassigned and callers read the
     * fields directly, with no getters. The Java types fix the ranges: ids, levels and stats are
     * int, the seven cost columns are long, the two percentages are float, and the flags are
     * boolean.
     */
    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final String mPluralName;
    public final String mBaseCacheKey;
    public final int mUnlockLevel;
    public final int mUnlockBuildingId;
    public final int mUnlockBuildingUpgradeRank;
    public final int mMinClanSize;
    public final String mCountersType;
    public final String mBonusEnemyType;
    public final boolean mInStore;
    public final boolean mIsBuyable;
    public final int mBonus;
    public final String mType;
    public final String mSkill;
    public final int mEvolutionTier;
    public final int mMaxEvolutionTier;
    /**
     * Costs are long, so a value above Integer.MAX_VALUE (2147483647) fits here but would overflow
     * an int column such as mAttack. The cost columns run money, soft, steel, respect, gold,
     * fight, hard, an order that ItemCost does not share.
     */
    public final long mMoneyCost;
    public final long mSoftCurrencyCost;
    public final long mSteelCost;
    public final long mRespectCost;
    public final long mGoldCost;
    public final long mFightCurrencyCost;
    public final long mHardCurrencyCost;
    public final int mAttack;
    public final int mDefense;
    public final int mDamage;
    public final int mPvpBonusAttack;
    public final int mPvpBonusDefense;
    public final int mEffectiveLevel;
    public final int mDisplayOrder;
    public final boolean mIsConsumable;
    public final boolean mIsLoot;
    public final boolean mIsLimited;
    /**
     * float, so a fractional value keeps its fraction, unlike the int stat columns.
     */
    public final float mConsumePercent;
    public final String mConsumeDescription;
    public final float mDiminishPercent;
    /**
     * The only field holding a mutable object: final fixes the reference, but java.util.Date has
     * setters, so a change made through any holder of this Date shows up in the row.
     */
    public final Date mStartDate;
    public final int mDuration;
    public final String mAttackAnimList;
    public final String mArmorTopOutfit;
    public final String mArmorBottomOutfit;
    public final String mArmorHatOutfit;
    public final int mClassType;
    public final int mLootType;
    public final int mProjectile;
    public final boolean mPvpAnimation;
    public final int mRarity;
    public final int mBattleListMultiplier;
    public final boolean mIsAvailable;
    public final boolean mIsActivatable;
    /**
     * Both version limits are kept as plain strings; nothing in this class parses or compares
     * them.
     */
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;
    public final boolean mFusionOnly;
    public final String mDescription;


    /**
     * Builds an empty row. Every string is "" rather than null, so reading a string field of a
     * default row never yields null, and every number and flag is 0 or false. The superclass
     * no-argument constructor runs implicitly before these assignments.
     */
    public Item() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mPluralName = "";
        mBaseCacheKey = "";
        mUnlockLevel = 0;
        mUnlockBuildingId = 0;
        mUnlockBuildingUpgradeRank = 0;
        mMinClanSize = 0;
        mCountersType = "";
        mBonusEnemyType = "";
        mInStore = false;
        mIsBuyable = false;
        mBonus = 0;
        mType = "";
        mSkill = "";
        mEvolutionTier = 0;
        mMaxEvolutionTier = 0;
        mMoneyCost = 0;
        mSoftCurrencyCost = 0;
        mSteelCost = 0;
        mRespectCost = 0;
        mGoldCost = 0;
        mFightCurrencyCost = 0;
        mHardCurrencyCost = 0;
        mAttack = 0;
        mDefense = 0;
        mDamage = 0;
        mPvpBonusAttack = 0;
        mPvpBonusDefense = 0;
        mEffectiveLevel = 0;
        mDisplayOrder = 0;
        mIsConsumable = false;
        mIsLoot = false;
        mIsLimited = false;
        // The int literal 0 widens to 0.0f for the float fields.
        mConsumePercent = 0;
        mConsumeDescription = "";
        mDiminishPercent = 0;
        // The one default that is not a constant: new Date() captures the time the constructor
        // runs, so two default rows built at different moments differ in this field.
        mStartDate = new Date();
        mDuration = 0;
        mAttackAnimList = "";
        mArmorTopOutfit = "";
        mArmorBottomOutfit = "";
        mArmorHatOutfit = "";
        mClassType = 0;
        mLootType = 0;
        mProjectile = 0;
        mPvpAnimation = false;
        mRarity = 0;
        mBattleListMultiplier = 0;
        mIsAvailable = false;
        mIsActivatable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
        mFusionOnly = false;
        mDescription = "";
    }

    /**
     * Copies each argument into the field of the same name with no checks. Nulls, negative costs,
     * or an evolutionTier above maxEvolutionTier are all stored as given. The 57 parameters are
     * positional and many share a type, so swapping neighbours such as attack and defense, or two
     * of the long costs, still compiles; the parameter order is the PROJECTION order.
     */
    public Item(int id, String name, String displayName, String pluralName, String baseCacheKey,
                int unlockLevel, int unlockBuildingId, int unlockBuildingUpgradeRank,
                int minClanSize, String countersType, String bonusEnemyType, boolean inStore,
                boolean isBuyable, int bonus, String type, String skill, int evolutionTier,
                int maxEvolutionTier, long moneyCost, long softCurrencyCost, long steelCost,
                long respectCost, long goldCost, long fightCurrencyCost, long hardCurrencyCost,
                int attack, int defense, int damage, int pvpBonusAttack,
                int pvpBonusDefense, int effectiveLevel, int displayOrder, boolean isConsumable,
                boolean isLoot, boolean isLimited, float consumePercent, String consumeDescription,
                float diminishPercent, Date startDate, int duration, String attackAnimList,
                String armorTopOutfit, String armorBottomOutfit, String armorHatOutfit,
                int classType, int lootType, int projectile, boolean pvpAnimation, int rarity,
                int battleListMultiplier, boolean isAvailable, boolean isActivatable, String minDataVersion,
                String minClientVersion, boolean isForClient, boolean fusionOnly, String description) {
        // Explicit call to DatabaseRow's no-argument constructor; the no-argument Item constructor
        // makes the same call implicitly, so both paths run the superclass setup first.
        super();

        mId = id;
        mName = name;
        mDisplayName = displayName;
        mPluralName = pluralName;
        mBaseCacheKey = baseCacheKey;
        mUnlockLevel = unlockLevel;
        mUnlockBuildingId = unlockBuildingId;
        mUnlockBuildingUpgradeRank = unlockBuildingUpgradeRank;
        mMinClanSize = minClanSize;
        mCountersType = countersType;
        mBonusEnemyType = bonusEnemyType;
        mInStore = inStore;
        mIsBuyable = isBuyable;
        mBonus = bonus;
        mType = type;
        mSkill = skill;
        mEvolutionTier = evolutionTier;
        mMaxEvolutionTier = maxEvolutionTier;
        mMoneyCost = moneyCost;
        mSoftCurrencyCost = softCurrencyCost;
        mSteelCost = steelCost;
        mRespectCost = respectCost;
        mGoldCost = goldCost;
        mFightCurrencyCost = fightCurrencyCost;
        mHardCurrencyCost = hardCurrencyCost;
        mAttack = attack;
        mDefense = defense;
        mDamage = damage;
        mPvpBonusAttack = pvpBonusAttack;
        mPvpBonusDefense = pvpBonusDefense;
        mEffectiveLevel = effectiveLevel;
        mDisplayOrder = displayOrder;
        mIsConsumable = isConsumable;
        mIsLoot = isLoot;
        mIsLimited = isLimited;
        mConsumePercent = consumePercent;
        mConsumeDescription = consumeDescription;
        mDiminishPercent = diminishPercent;
        // Keeps the caller's Date reference itself, not a copy, so the row and the caller share
        // one object.
        mStartDate = startDate;
        mDuration = duration;
        mAttackAnimList = attackAnimList;
        mArmorTopOutfit = armorTopOutfit;
        mArmorBottomOutfit = armorBottomOutfit;
        mArmorHatOutfit = armorHatOutfit;
        mClassType = classType;
        mLootType = lootType;
        mProjectile = projectile;
        mPvpAnimation = pvpAnimation;
        mRarity = rarity;
        mBattleListMultiplier = battleListMultiplier;
        mIsAvailable = isAvailable;
        mIsActivatable = isActivatable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
        mFusionOnly = fusionOnly;
        mDescription = description;
    }

    /**
     * Maps each column to its database string. getName() returns that string, while the inherited
     * name() returns the constant: DISPLAY_NAME.getName() is "display_name", but
     * DISPLAY_NAME.name() is "DISPLAY_NAME".
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        PLURAL_NAME("plural_name"),
        BASE_CACHE_KEY("base_cache_key"),
        UNLOCK_LEVEL("unlock_level"),
        UNLOCK_BUILDING_ID("unlock_building_id"),
        UNLOCK_BUILDING_UPGRADE_RANK("unlock_building_upgrade_rank"),
        MIN_CLAN_SIZE("min_clan_size"),
        COUNTERS_TYPE("counters_type"),
        BONUS_ENEMY_TYPE("bonus_enemy_type"),
        IN_STORE("in_store"),
        IS_BUYABLE("is_buyable"),
        BONUS("bonus"),
        TYPE("type"),
        SKILL("skill"),
        EVOLUTION_TIER("evolution_tier"),
        MAX_EVOLUTION_TIER("max_evolution_tier"),
        MONEY_COST("money_cost"),
        SOFT_CURRENCY_COST("soft_currency_cost"),
        STEEL_COST("steel_cost"),
        RESPECT_COST("respect_cost"),
        GOLD_COST("gold_cost"),
        FIGHT_CURRENCY_COST("fight_currency_cost"),
        HARD_CURRENCY_COST("hard_currency_cost"),
        ATTACK("attack"),
        DEFENSE("defense"),
        DAMAGE("damage"),
        PVP_BONUS_ATTACK("pvp_bonus_attack"),
        PVP_BONUS_DEFENSE("pvp_bonus_defense"),
        EFFECTIVE_LEVEL("effective_level"),
        DISPLAY_ORDER("display_order"),
        IS_CONSUMABLE("is_consumable"),
        IS_LOOT("is_loot"),
        IS_LIMITED("is_limited"),
        CONSUME_PERCENT("consume_percent"),
        CONSUME_DESCRIPTION("consume_description"),
        DIMINISH_PERCENT("diminish_percent"),
        START_DATE("start_date"),
        DURATION("duration"),
        ATTACK_ANIM_LIST("attack_anim_list"),
        ARMOR_TOP_OUTFIT("armor_top_outfit"),
        ARMOR_BOTTOM_OUTFIT("armor_bottom_outfit"),
        ARMOR_HAT_OUTFIT("armor_hat_outfit"),
        CLASS_TYPE("class_type"),
        LOOT_TYPE("loot_type"),
        PROJECTILE("projectile"),
        PVP_ANIMATION("pvp_animation"),
        RARITY("rarity"),
        BATTLE_LIST_MULTIPLIER("battle_list_multiplier"),
        IS_AVAILABLE("is_available" ),
        IS_ACTIVATABLE("is_activatable"),
        MIN_DATA_VERSION( "min_data_version" ),
        MIN_CLIENT_VERSION( "min_client_version" ),
        IS_FOR_CLIENT( "is_for_client" ),
        FUSION_ONLY("fusion_only"),
        DESCRIPTION("description");

        /**
         * A private field of this enum, separate from the name Enum keeps for itself, so name()
         * and getName() return different strings.
         */
        private final String name;

        /**
         * Enum constructors are implicitly private, so the set of columns is exactly the constants
         * declared above.
         */
        ColumnName(String name) {
            this.name = name;
        }

        /**
         * Returns the string passed to the constant's constructor. PROJECTION is built entirely
         * from these calls, so editing a string here renames the column for PROJECTION and for any
         * other user of the enum.
         */
        public final String getName() {
            return name;
        }
    }
}
