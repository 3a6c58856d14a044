package jp.talveren.rpgplus.data.databasetable;
import android.database.Cursor;
import java.util.Date;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.EnemyType;
import jp.talveren.rpgplus.data.databaserow.EnhancementStat;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.databaserow.GuildBonusTree;
import jp.talveren.rpgplus.data.databaserow.GuildDonateables;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.ItemCost;
import jp.talveren.rpgplus.data.databaserow.ItemGroup;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.LockboxDrop;

// Turns rows from a database cursor into the matching row objects for the
// dragon realms game data, reading each column by its index.
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /**
     * Every reader here fetches columns by the ordinal of the row's ColumnName enum, so the
     * cursor's column order must match the enum's declaration order exactly. Reordering, inserting
     * or removing an enum constant, or querying with a different projection, shifts every later
     * column without any error being raised.
     */
    protected EnemyType convertEnemyType(Cursor cursor) {
        int id = cursor.getInt(EnemyType.ColumnName.ID.ordinal());
        String name = cursor.getString(EnemyType.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(EnemyType.ColumnName.DISPLAY_NAME.ordinal());
        String minDataVersion = cursor.getString(EnemyType.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(EnemyType.ColumnName.MIN_CLIENT_VERSION.ordinal());
        // Stored integers are mapped to booleans by "any non-zero value is true", so 1, -1 and 2
        // all read as true and only 0 reads as false.
        boolean isAvailable = cursor.getInt(EnemyType.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isUnitType = cursor.getInt(EnemyType.ColumnName.IS_UNIT_TYPE.ordinal()) != 0;
        boolean isForClient = cursor.getInt(EnemyType.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        EnemyType row = new EnemyType(id, name, displayName, minDataVersion, minClientVersion, isAvailable, isUnitType, isForClient);
        return row;
    }

    protected EnhancementStat convertEnhancementStat(Cursor cursor) {
        int id = cursor.getInt(EnhancementStat.ColumnName.ID.ordinal());
        String type = cursor.getString(EnhancementStat.ColumnName.TYPE.ordinal());
        int typeId = cursor.getInt(EnhancementStat.ColumnName.TYPE_ID.ordinal());
        int level = cursor.getInt(EnhancementStat.ColumnName.LEVEL.ordinal());
        // The multipliers are read as floats, so values written with more precision than a float
        // holds are rounded on the way in.
        float multiplier = cursor.getFloat(EnhancementStat.ColumnName.MULTIPLIER.ordinal());
        float evolutionMultiplier = cursor.getFloat(EnhancementStat.ColumnName.EVOLUTION_MULTIPLIER.ordinal());
        int experienceTotal = cursor.getInt(EnhancementStat.ColumnName.EXPERIENCE_TOTAL.ordinal());
        int experienceIncrement = cursor.getInt(EnhancementStat.ColumnName.EXPERIENCE_INCREMENT.ordinal());
        String minDataVersion = cursor.getString(EnhancementStat.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(EnhancementStat.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(EnhancementStat.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = cursor.getInt(EnhancementStat.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // The constructor takes its values by position, and several neighbours share a type (two
        // floats, two ints, two Strings). Swapping arguments of the same type still compiles but
        // stores values in the wrong fields.
        EnhancementStat row = new EnhancementStat(id, type, typeId, level, multiplier, evolutionMultiplier,
                experienceTotal, experienceIncrement, minDataVersion, minClientVersion, isAvailable, isForClient);
        return row;
    }

    protected GuildAreaBoss convertGuildAreaBoss(Cursor cursor) {
        int id = cursor.getInt(GuildAreaBoss.ColumnName.ID.ordinal());
        int bossId = cursor.getInt(GuildAreaBoss.ColumnName.BOSS_ID.ordinal());
        int enemyId = cursor.getInt(GuildAreaBoss.ColumnName.ENEMY_ID.ordinal());
        int areaId = cursor.getInt(GuildAreaBoss.ColumnName.AREA_ID.ordinal());
        String displayName = cursor.getString(GuildAreaBoss.ColumnName.DISPLAY_NAME.ordinal());
        String description = cursor.getString(GuildAreaBoss.ColumnName.DESCRIPTION.ordinal());
        String baseCacheKey = cursor.getString(GuildAreaBoss.ColumnName.BASE_CACHE_KEY.ordinal());
        String minDataVersion = cursor.getString(GuildAreaBoss.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(GuildAreaBoss.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(GuildAreaBoss.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = cursor.getInt(GuildAreaBoss.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        // Unlike Item's start date, this one is handed on as the raw stored string, and no parsing
        // or unit conversion is done here.
        String startDate = cursor.getString(GuildAreaBoss.ColumnName.START_DATE.ordinal());
        int durationHours = cursor.getInt(GuildAreaBoss.ColumnName.DURATION_HOURS.ordinal());

        GuildAreaBoss row = new GuildAreaBoss(id, bossId, enemyId, areaId, displayName, description, baseCacheKey,
                minDataVersion, minClientVersion, isAvailable, isForClient, startDate, durationHours);
        return row;
    }

    protected GuildBonusTree convertGuildBonusTree(Cursor cursor) {
        // This row has no id column. Any key it has comes from the combination of its fields,
        // which is not checked here.
        int breadth = cursor.getInt(GuildBonusTree.ColumnName.BREADTH.ordinal());
        int maxLevel = cursor.getInt(GuildBonusTree.ColumnName.MAX_LEVEL.ordinal());
        int depth = cursor.getInt(GuildBonusTree.ColumnName.DEPTH.ordinal());
        int prereqCount = cursor.getInt(GuildBonusTree.ColumnName.PREREQ_COUNT.ordinal());
        int itemId = cursor.getInt(GuildBonusTree.ColumnName.ITEM_ID.ordinal());

        GuildBonusTree row = new GuildBonusTree(breadth, maxLevel, depth, prereqCount, itemId);
        return row;
    }

    protected GuildDonateables convertGuildDonateables(Cursor cursor) {
        // This row is identified by its donate type and type id, with no separate id column.
        String donateType = cursor.getString(GuildDonateables.ColumnName.DONATE_TYPE.ordinal());
        int donateTypeId = cursor.getInt(GuildDonateables.ColumnName.DONATE_TYPE_ID.ordinal());
        boolean isAvailable = cursor.getInt(GuildDonateables.ColumnName.IS_AVAILABLE.ordinal()) != 0;

        GuildDonateables row = new GuildDonateables(donateType, donateTypeId, isAvailable);
        return row;
    }

    protected Item convertItem(Cursor cursor) {
        int id = cursor.getInt(Item.ColumnName.ID.ordinal());
        String name = cursor.getString(Item.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(Item.ColumnName.DISPLAY_NAME.ordinal());
        String pluralName = cursor.getString(Item.ColumnName.PLURAL_NAME.ordinal());
        String baseCacheKey = cursor.getString(Item.ColumnName.BASE_CACHE_KEY.ordinal());
        int unlockLevel = cursor.getInt(Item.ColumnName.UNLOCK_LEVEL.ordinal());
        int unlockBuildingId = cursor.getInt(Item.ColumnName.UNLOCK_BUILDING_ID.ordinal());
        int unlockBuildingUpgradeRank = cursor
                .getInt(Item.ColumnName.UNLOCK_BUILDING_UPGRADE_RANK.ordinal());
        int minClanSize = cursor.getInt(Item.ColumnName.MIN_CLAN_SIZE.ordinal());
        String countersType = cursor.getString(Item.ColumnName.COUNTERS_TYPE.ordinal());
        String bonusEnemyType = cursor.getString(Item.ColumnName.BONUS_ENEMY_TYPE.ordinal());
        boolean inStore = cursor.getInt(Item.ColumnName.IN_STORE.ordinal()) != 0;
        boolean isBuyable = cursor.getInt(Item.ColumnName.IS_BUYABLE.ordinal()) != 0;
        int bonus = cursor.getInt(Item.ColumnName.BONUS.ordinal());
        String type = cursor.getString(Item.ColumnName.TYPE.ordinal());
        String skill = cursor.getString(Item.ColumnName.SKILL.ordinal());
        int evolutionTier = cursor.getInt(Item.ColumnName.EVOLUTION_TIER.ordinal());
        int maxEvolutionTier = cursor.getInt(Item.ColumnName.MAX_EVOLUTION_TIER.ordinal());
        // Costs are read as long so amounts above the int range are kept whole.
        long moneyCost = cursor.getLong(Item.ColumnName.MONEY_COST.ordinal());
        long softCurrencyCost = cursor.getLong(Item.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long steelCost = cursor.getLong(Item.ColumnName.STEEL_COST.ordinal());
        long respectCost = cursor.getLong(Item.ColumnName.RESPECT_COST.ordinal());
        long goldCost = cursor.getLong(Item.ColumnName.GOLD_COST.ordinal());
        long fightCurrencyCost = cursor.getLong(Item.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = cursor.getLong(Item.ColumnName.HARD_CURRENCY_COST.ordinal());
        int attack = cursor.getInt(Item.ColumnName.ATTACK.ordinal());
        int defense = cursor.getInt(Item.ColumnName.DEFENSE.ordinal());
        int damage = cursor.getInt(Item.ColumnName.DAMAGE.ordinal());
        int pvpBonusAttack = cursor.getInt(Item.ColumnName.PVP_BONUS_ATTACK.ordinal());
        int pvpBonusDefense = cursor.getInt(Item.ColumnName.PVP_BONUS_DEFENSE.ordinal());
        int effectiveLevel = cursor.getInt(Item.ColumnName.EFFECTIVE_LEVEL.ordinal());
        int displayOrder = cursor.getInt(Item.ColumnName.DISPLAY_ORDER.ordinal());
        boolean isConsumable = cursor.getInt(Item.ColumnName.IS_CONSUMABLE.ordinal()) != 0;
        boolean isLoot = cursor.getInt(Item.ColumnName.IS_LOOT.ordinal()) != 0;
        boolean isLimited = cursor.getInt(Item.ColumnName.IS_LIMITED.ordinal()) != 0;
        float consumePercent = cursor.getFloat(Item.ColumnName.CONSUME_PERCENT.ordinal());
        String consumeDescription = cursor
                .getString(Item.ColumnName.CONSUME_DESCRIPTION.ordinal());
        float diminishPercent = cursor.getFloat(Item.ColumnName.DIMINISH_PERCENT.ordinal());
        // The stored value is taken as seconds since the epoch, and Date expects milliseconds. For
        // example, 1500 becomes new Date(1500000). The column is read with getLong before
        // multiplying, so the product is computed in long arithmetic. Reading it as an int would
        // overflow once the seconds exceed about 2.1 million.
        Date startDate = new Date(cursor.getLong(Item.ColumnName.START_DATE.ordinal()) * 1000);
        // The duration is passed on unchanged, and no unit conversion is applied to it.
        int duration = cursor.getInt(Item.ColumnName.DURATION.ordinal());
        String attackAnimList = cursor.getString(Item.ColumnName.ATTACK_ANIM_LIST.ordinal());
        String armorTopOutfit = cursor.getString(Item.ColumnName.ARMOR_TOP_OUTFIT.ordinal());
        String armorBottomOutfit = cursor.getString(Item.ColumnName.ARMOR_BOTTOM_OUTFIT.ordinal());
        String armorHatOutfit = cursor.getString(Item.ColumnName.ARMOR_HAT_OUTFIT.ordinal());
        int classType = cursor.getInt(Item.ColumnName.CLASS_TYPE.ordinal());
        int lootType = cursor.getInt(Item.ColumnName.LOOT_TYPE.ordinal());
        int projectile = cursor.getInt(Item.ColumnName.PROJECTILE.ordinal());
        boolean pvpAnimation = cursor.getInt(Item.ColumnName.PVP_ANIMATION.ordinal()) != 0;
        int rarity = cursor.getInt(Item.ColumnName.RARITY.ordinal());
        int battleListMultiplier = cursor.getInt(Item.ColumnName.BATTLE_LIST_MULTIPLIER.ordinal());
        boolean isAvailable = cursor.getInt(Item.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isActivatable = cursor.getInt(Item.ColumnName.IS_ACTIVATABLE.ordinal()) != 0;
        String minDataVersion = cursor.getString(Item.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Item.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(Item.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        boolean fusionOnly = cursor.getInt(Item.ColumnName.FUSION_ONLY.ordinal()) != 0;
        String description = cursor.getString(Item.ColumnName.DESCRIPTION.ordinal());

        // The argument order must follow the Item constructor's parameter order. Many of the
        // adjacent parameters share a type (runs of longs, ints and booleans), so a misplaced
        // value would not be caught at compile time.
        Item row = new Item(id, name, displayName, pluralName, baseCacheKey, unlockLevel, unlockBuildingId,
                unlockBuildingUpgradeRank, minClanSize, countersType, bonusEnemyType, inStore, isBuyable, bonus,
                type, skill, evolutionTier, maxEvolutionTier, moneyCost, softCurrencyCost, steelCost, respectCost,
                goldCost, fightCurrencyCost, hardCurrencyCost, attack, defense, damage, pvpBonusAttack, pvpBonusDefense,
                effectiveLevel, displayOrder, isConsumable, isLoot, isLimited, consumePercent, consumeDescription,
                diminishPercent, startDate, duration, attackAnimList, armorTopOutfit, armorBottomOutfit,
                armorHatOutfit, classType, lootType, projectile, pvpAnimation, rarity, battleListMultiplier,
                isAvailable, isActivatable, minDataVersion, minClientVersion, isForClient, fusionOnly, description);
        return row;
    }

    /**
     * This reads one price entry for the item referenced by itemId, tied to the numberOwned count.
     * Each currency has its own long amount, as in convertItem.
     */
    protected ItemCost convertItemCost(Cursor cursor) {
        int id = cursor.getInt(ItemCost.ColumnName.ID.ordinal());
        int itemId = cursor.getInt(ItemCost.ColumnName.ITEM_ID.ordinal());
        int numberOwned = cursor.getInt(ItemCost.ColumnName.NUMBER_OWNED.ordinal());
        long moneyCost = cursor.getLong(ItemCost.ColumnName.MONEY_COST.ordinal());
        long respectCost = cursor.getLong(ItemCost.ColumnName.RESPECT_COST.ordinal());
        long goldCost = cursor.getLong(ItemCost.ColumnName.GOLD_COST.ordinal());
        long softCurrencyCost = cursor.getLong(ItemCost.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long fightCurrencyCost = cursor.getLong(ItemCost.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = cursor.getLong(ItemCost.ColumnName.HARD_CURRENCY_COST.ordinal());
        boolean isAvailable = cursor.getInt(ItemCost.ColumnName.IS_AVAILABLE.ordinal()) != 0;

        // The currencies are passed in a different order than they are read (respect and gold come
        // before soft currency). The order must match the ItemCost constructor, not the read
        // order.
        ItemCost row = new ItemCost(id, itemId, numberOwned, moneyCost, respectCost, goldCost, softCurrencyCost,
                fightCurrencyCost, hardCurrencyCost, isAvailable);
        return row;
    }

    protected ItemGroup convertItemGroup(Cursor cursor) {
        int id = cursor.getInt(ItemGroup.ColumnName.ID.ordinal());
        int unlockLevel = cursor.getInt(ItemGroup.ColumnName.UNLOCK_LEVEL.ordinal());
        int capacity = cursor.getInt(ItemGroup.ColumnName.CAPACITY.ordinal());
        boolean isAvailable = cursor.getInt(ItemGroup.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = cursor.getString(ItemGroup.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(ItemGroup.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(ItemGroup.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        ItemGroup row = new ItemGroup(id, unlockLevel, capacity, isAvailable, minDataVersion, minClientVersion,
                isForClient);
        return row;
    }

    protected Level convertLevel(Cursor cursor) {
        int id = cursor.getInt(Level.ColumnName.ID.ordinal());
        int level = cursor.getInt(Level.ColumnName.LEVEL.ordinal());
        // Experience values are read as long so large cumulative totals are not truncated.
        long experienceIncrement = cursor.getLong(Level.ColumnName.EXPERIENCE_INCREMENT.ordinal());
        long experienceTotal = cursor.getLong(Level.ColumnName.EXPERIENCE_TOTAL.ordinal());
        int maxEnergy = cursor.getInt(Level.ColumnName.MAX_ENERGY.ordinal());
        int maxHealth = cursor.getInt(Level.ColumnName.MAX_HEALTH.ordinal());
        // The drop chances are read as floats. Their scale, fraction or percentage, is whatever
        // the stored data uses, and no conversion is done here.
        float respectDropChance = cursor.getFloat(Level.ColumnName.RESPECT_DROP_CHANCE.ordinal());
        float fightCurrencyDropChance = cursor.getFloat(Level.ColumnName.FIGHT_CURRENCY_DROP_CHANCE.ordinal());
        int minMafiaBattleList = cursor.getInt(Level.ColumnName.MIN_MAFIA_BATTLE_LIST.ordinal());
        int maxMafiaBattleList = cursor.getInt(Level.ColumnName.MAX_MAFIA_BATTLE_LIST.ordinal());
        int minRespectDropAmount = cursor.getInt(Level.ColumnName.MIN_RESPECT_DROP_AMOUNT.ordinal());
        int maxRespectDropAmount = cursor.getInt(Level.ColumnName.MAX_RESPECT_DROP_AMOUNT.ordinal());
        int maxMoneyDropAmount = cursor.getInt(Level.ColumnName.MAX_MONEY_DROP_AMOUNT.ordinal());
        int maxMoneyLossAmount = cursor.getInt(Level.ColumnName.MAX_MONEY_LOSS_AMOUNT.ordinal());
        int minFightCurrencyDropAmount = cursor.getInt(Level.ColumnName.MIN_FIGHT_CURRENCY_DROP_AMOUNT.ordinal());
        int maxFightCurrencyDropAmount = cursor.getInt(Level.ColumnName.MAX_FIGHT_CURRENCY_DROP_AMOUNT.ordinal());
        int maxSoftCurrencyDropAmount = cursor.getInt(Level.ColumnName.MAX_SOFT_CURRENCY_DROP_AMOUNT.ordinal());
        int maxSoftCurrencyLossAmount = cursor.getInt(Level.ColumnName.MAX_SOFT_CURRENCY_LOSS_AMOUNT.ordinal());
        int maxItems = cursor.getInt(Level.ColumnName.MAX_ITEMS.ordinal());
        int fightCapHours = cursor.getInt(Level.ColumnName.FIGHT_CAP_HOURS.ordinal());
        int fightCapBattleList = cursor.getInt(Level.ColumnName.FIGHT_CAP_BATTLE_LIST.ordinal());
        int fightCapGame = cursor.getInt(Level.ColumnName.FIGHT_CAP_GAME.ordinal());
        float fightExperienceMin = cursor.getFloat(Level.ColumnName.FIGHT_EXPERIENCE_MIN.ordinal());
        float fightExperienceMax = cursor.getFloat(Level.ColumnName.FIGHT_EXPERIENCE_MAX.ordinal());
        int healCostPerHp = cursor.getInt(Level.ColumnName.HEAL_COST_PER_HP.ordinal());
        float pvpAttackScale = cursor.getFloat(Level.ColumnName.PVP_ATTACK_SCALE.ordinal());
        float pvpDefenseScale = cursor.getFloat(Level.ColumnName.PVP_DEFENSE_SCALE.ordinal());
        float avgJobEnergyCost = cursor.getFloat(Level.ColumnName.AVG_JOB_ENERGY_COST.ordinal());
        float avgFightStaminaCost = cursor.getFloat(Level.ColumnName.AVG_FIGHT_STAMINA_COST.ordinal());
        float avgJobMoneyPayout = cursor.getFloat(Level.ColumnName.AVG_JOB_MONEY_PAYOUT.ordinal());
        float avgJobSoftCurrencyPayout = cursor.getFloat(Level.ColumnName.AVG_JOB_SOFT_CURRENCY_PAYOUT.ordinal());
        float avgPlayerMaxEnergy = cursor.getFloat(Level.ColumnName.AVG_PLAYER_MAX_ENERGY.ordinal());
        float avgPlayerMaxStamina = cursor.getFloat(Level.ColumnName.AVG_PLAYER_MAX_STAMINA.ordinal());
        int recommendedMafiaSize = cursor.getInt(Level.ColumnName.RECOMMENDED_MAFIA_SIZE.ordinal());
        int recommendedEnergy = cursor.getInt(Level.ColumnName.RECOMMENDED_ENERGY.ordinal());
        int recommendedStamina = cursor.getInt(Level.ColumnName.RECOMMENDED_STAMINA.ordinal());
        int skillPointsAwarded = cursor.getInt(Level.ColumnName.SKILL_POINTS_AWARDED.ordinal());
        int maxStamina = cursor.getInt(Level.ColumnName.MAX_STAMINA.ordinal());
        int jobConstant = cursor.getInt(Level.ColumnName.JOB_CONSTANT.ordinal());
        String minDataVersion = cursor.getString(Level.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Level.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(Level.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // With over forty positional arguments and long runs of the same type, the order here must
        // track the Level constructor exactly. A shifted argument compiles and silently corrupts
        // the level data.
        Level row = new Level(id, level, experienceIncrement, experienceTotal, maxEnergy, maxHealth, respectDropChance,
                fightCurrencyDropChance, minMafiaBattleList, maxMafiaBattleList, minRespectDropAmount,
                maxRespectDropAmount, maxMoneyDropAmount, maxMoneyLossAmount, minFightCurrencyDropAmount,
                maxFightCurrencyDropAmount, maxSoftCurrencyDropAmount, maxSoftCurrencyLossAmount, maxItems,
                fightCapHours, fightCapBattleList, fightCapGame, fightExperienceMin, fightExperienceMax,
                healCostPerHp, pvpAttackScale, pvpDefenseScale, avgJobEnergyCost, avgFightStaminaCost,
                avgJobMoneyPayout, avgJobSoftCurrencyPayout, avgPlayerMaxEnergy, avgPlayerMaxStamina,
                recommendedMafiaSize, recommendedEnergy, recommendedStamina, skillPointsAwarded, maxStamina,
                jobConstant, minDataVersion, minClientVersion, isForClient);
        return row;
    }

    protected LockboxDrop convertLockboxDrop(Cursor cursor) {
        int id = cursor.getInt(LockboxDrop.ColumnName.ID.ordinal());
        int eventId = cursor.getInt(LockboxDrop.ColumnName.EVENT_ID.ordinal());
        int minLevel = cursor.getInt(LockboxDrop.ColumnName.MIN_LEVEL.ordinal());
        int maxLevel = cursor.getInt(LockboxDrop.ColumnName.MAX_LEVEL.ordinal());
        int minEnergyRequired = cursor.getInt(LockboxDrop.ColumnName.MIN_ENERGY_REQUIRED.ordinal());
        // The drop rate is read as a float and passed through without scaling.
        float dropRate = cursor.getFloat(LockboxDrop.ColumnName.DROP_RATE.ordinal());
        boolean isAvailabe = cursor.getInt(LockboxDrop.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = cursor.getString(LockboxDrop.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(LockboxDrop.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(LockboxDrop.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // The local isAvailabe feeds the availability argument and is read from the IS_AVAILABLE
        // column.
        LockboxDrop row = new LockboxDrop(id, eventId, minLevel, maxLevel, minEnergyRequired, dropRate, isAvailabe,
                minDataVersion, minClientVersion, isForClient);
        return row;
    }
}
