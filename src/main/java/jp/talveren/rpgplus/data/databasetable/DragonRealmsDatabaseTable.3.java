package jp.talveren.rpgplus.data.databasetable;
import android.database.Cursor;
import java.util.Date;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.EnemyRequirement;
import jp.talveren.rpgplus.data.databaserow.EnemySpawn;

/**
 * Base for tables whose rows map to the Building, BuildingUpgrade, CharacterClass, Consumable,
 * Enemy, EnemyRequirement and EnemySpawn row types. Each convert method reads the row the cursor
 * is currently on and does not move the cursor, so the caller must position it first.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /**
     * Columns are read by the ordinal of the ColumnName enum, so the query must select columns in
     * exactly the order the enum declares them. Reordering or inserting an enum constant without
     * changing the select list makes every later read come from the wrong column, with no error if
     * the types happen to be compatible.
     */
    protected Building convertBuilding(Cursor cursor) {
        int id = cursor.getInt(Building.ColumnName.ID.ordinal());
        String name = cursor.getString(Building.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(Building.ColumnName.DISPLAY_NAME.ordinal());
        String baseCacheKey = cursor.getString(Building.ColumnName.BASE_CACHE_KEY.ordinal());
        String destroyedBaseCacheKey = cursor.getString(Building.ColumnName.DESTROYED_BASE_CACHE_KEY.ordinal());
        int unlockLevel = cursor.getInt(Building.ColumnName.UNLOCK_LEVEL.ordinal());
        int minClanSize = cursor.getInt(Building.ColumnName.MIN_CLAN_SIZE.ordinal());
        int enemyTypeId = cursor.getInt(Building.ColumnName.ENEMY_TYPE_ID.ordinal());
        int defense = cursor.getInt(Building.ColumnName.DEFENSE.ordinal());
        int itemDefense = cursor.getInt(Building.ColumnName.ITEM_DEFENSE.ordinal());
        int itemDefenseIsoRadius = cursor.getInt(Building.ColumnName.ITEM_DEFENSE_ISO_RADIUS.ordinal());
        int maxOwnable = cursor.getInt(Building.ColumnName.MAX_OWNABLE.ordinal());
        int baseUpgradeGoldCost = cursor.getInt(Building.ColumnName.BASE_UPGRADE_GOLD_COST.ordinal());
        int baseUpgradeHardCurrencyCost = cursor.getInt(Building.ColumnName.BASE_UPGRADE_HARD_CURRENCY_COST.ordinal());
        int maxUpgradeRank = cursor.getInt(Building.ColumnName.MAX_UPGRADE_RANK.ordinal());
        float upgradeResourceIncrement = cursor.getFloat(Building.ColumnName.UPGRADE_RESOURCE_INCREMENT.ordinal());
        float upgradeHarvestPercentAdd = cursor.getFloat(Building.ColumnName.UPGRADE_HARVEST_PERCENT_ADD.ordinal());
        // Integer flags are turned into booleans by treating 0 as false and any other value as
        // true, so 2 or -1 also read as true. A NULL column also reads as false here, because
        // SQLite's cursor returns 0 for a NULL integer.
        boolean noResourcesOnConstruction = cursor.getInt(Building.ColumnName.NO_RESOURCES_ON_CONSTRUCTION.ordinal()) == 0 ? false : true;
        long moneyCost = cursor.getLong(Building.ColumnName.MONEY_COST.ordinal());
        long respectCost = cursor.getLong(Building.ColumnName.RESPECT_COST.ordinal());
        long goldCost = cursor.getLong(Building.ColumnName.GOLD_COST.ordinal());
        long softCurrencyCost = cursor.getLong(Building.ColumnName.SOFT_CURRENCY_COST.ordinal());
        long fightCurrencyCost = cursor.getLong(Building.ColumnName.FIGHT_CURRENCY_COST.ordinal());
        long hardCurrencyCost = cursor.getLong(Building.ColumnName.HARD_CURRENCY_COST.ordinal());
        float baseHoursToUpgrade = cursor.getFloat(Building.ColumnName.BASE_HOURS_TO_UPGRADE.ordinal());
        float hoursToConstruct = cursor.getFloat(Building.ColumnName.HOURS_TO_CONSTRUCT.ordinal());
        float baseHoursToOutput = cursor.getFloat(Building.ColumnName.BASE_HOURS_TO_OUTPUT.ordinal());
        long baseOutputQty = cursor.getLong(Building.ColumnName.BASE_OUTPUT_QTY.ordinal());
        String outputType = cursor.getString(Building.ColumnName.OUTPUT_TYPE.ordinal());
        int outputItemId = cursor.getInt(Building.ColumnName.OUTPUT_ITEM_ID.ordinal());
        String angles = cursor.getString(Building.ColumnName.ANGLES.ordinal());
        int isoWidth = cursor.getInt(Building.ColumnName.ISO_WIDTH.ordinal());
        int isoLength = cursor.getInt(Building.ColumnName.ISO_LENGTH.ordinal());
        int isoArrowOffsetX = cursor.getInt(Building.ColumnName.ISO_ARROW_OFFSET_X.ordinal());
        int isoArrowOffsetY = cursor.getInt(Building.ColumnName.ISO_ARROW_OFFSET_Y.ordinal());
        int buildableTerrainType = cursor.getInt(Building.ColumnName.BUILDABLE_TERRAIN_TYPE.ordinal());
        int imageWidth = cursor.getInt(Building.ColumnName.IMAGE_WIDTH.ordinal());
        int imageHeight = cursor.getInt(Building.ColumnName.IMAGE_HEIGHT.ordinal());
        int maxHealth = cursor.getInt(Building.ColumnName.MAX_HEALTH.ordinal());
        float hoursToReset = cursor.getFloat(Building.ColumnName.HOURS_TO_RESET.ordinal());
        int moneyPayout = cursor.getInt(Building.ColumnName.MONEY_PAYOUT.ordinal());
        int softCurrencyPayout = cursor.getInt(Building.ColumnName.SOFT_CURRENCY_PAYOUT.ordinal());
        int experiencePayout = cursor.getInt(Building.ColumnName.EXPERIENCE_PAYOUT.ordinal());
        float lootDropChance = cursor.getFloat(Building.ColumnName.LOOT_DROP_CHANCE.ordinal());
        int baseRobStamina = cursor.getInt(Building.ColumnName.BASE_ROB_STAMINA.ordinal());
        int baseNormalRobExperience = cursor.getInt(Building.ColumnName.BASE_NORMAL_ROB_EXPERIENCE.ordinal());
        int baseFinalRobExperience = cursor.getInt(Building.ColumnName.BASE_FINAL_ROB_EXPERIENCE.ordinal());
        float normalRobMoneyPercent = cursor.getFloat(Building.ColumnName.NORMAL_ROB_MONEY_PERCENT.ordinal());
        float finalRobMoneyPercent = cursor.getFloat(Building.ColumnName.FINAL_ROB_MONEY_PERCENT.ordinal());
        int baseNormalRobRespect = cursor.getInt(Building.ColumnName.BASE_NORMAL_ROB_RESPECT.ordinal());
        int baseFinalRobRespect = cursor.getInt(Building.ColumnName.BASE_FINAL_ROB_RESPECT.ordinal());
        float robRespectDropChance = cursor.getFloat(Building.ColumnName.ROB_RESPECT_DROP_CHANCE.ordinal());
        float normalRobSoftCurrencyPercent = cursor.getFloat(Building.ColumnName.NORMAL_ROB_SOFT_CURRENCY_PERCENT.ordinal());
        float finalRobSoftCurrencyPercent = cursor.getFloat(Building.ColumnName.FINAL_ROB_SOFT_CURRENCY_PERCENT.ordinal());
        int baseNormalRobFightCurrency = cursor.getInt(Building.ColumnName.BASE_NORMAL_ROB_FIGHT_CURRENCY.ordinal());
        int baseFinalRobFightCurrency = cursor.getInt(Building.ColumnName.BASE_FINAL_ROB_FIGHT_CURRENCY.ordinal());
        float robFightCurrencyDropChance = cursor.getFloat(Building.ColumnName.ROB_FIGHT_CURRENCY_DROP_CHANCE.ordinal());
        String enhancementType = cursor.getString(Building.ColumnName.ENHANCEMENT_TYPE.ordinal());
        String enhancementDescription = cursor.getString(Building.ColumnName.ENHANCEMENT_DESCRIPTION.ordinal());
        int enhancementAdditive = cursor.getInt(Building.ColumnName.ENHANCEMENT_ADDITIVE.ordinal());
        float enhancementMultiplicative = cursor.getFloat(Building.ColumnName.ENHANCEMENT_MULTIPLICATIVE.ordinal());
        boolean inStore = cursor.getInt(Building.ColumnName.IN_STORE.ordinal()) == 0 ? false : true;
        boolean isPlayerBuilding = cursor.getInt(Building.ColumnName.IS_PLAYER_BUILDING.ordinal()) == 0 ? false : true;
        boolean isLimited = cursor.getInt(Building.ColumnName.IS_LIMITED.ordinal()) == 0 ? false : true;
        // The column holds seconds since the epoch and Date wants milliseconds, so it is
        // multiplied by 1000; for example 1700000000 becomes 1700000000000 ms. The 1000L literal
        // makes the product long arithmetic, and a NULL or 0 value yields the epoch itself rather
        // than null.
        Date startDate = new Date(1000L * cursor.getLong(Building.ColumnName.START_DATE.ordinal()));
        int duration = cursor.getInt(Building.ColumnName.DURATION.ordinal());
        int displayOrder = cursor.getInt(Building.ColumnName.DISPLAY_ORDER.ordinal());
        int specialDisplayOrder = cursor.getInt(Building.ColumnName.SPECIAL_DISPLAY_ORDER.ordinal());
        String assetData = cursor.getString(Building.ColumnName.ASSET_DATA.ordinal());
        String description = cursor.getString(Building.ColumnName.DESCRIPTION.ordinal());
        boolean isElite = cursor.getInt(Building.ColumnName.IS_ELITE.ordinal()) == 0 ? false : true;
        int energyCost = cursor.getInt(Building.ColumnName.ENERGY_COST.ordinal());
        String minDataVersion = cursor.getString(Building.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Building.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(Building.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(Building.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;

        // The constructor takes its many arguments by position, and several neighbours share a
        // type (int, float, long or String), so swapping two of them still compiles. Keep this
        // argument list in the same order as the Building constructor's parameters.
        return new Building(id, name, displayName, baseCacheKey, destroyedBaseCacheKey, unlockLevel, minClanSize, enemyTypeId, defense,
                itemDefense, itemDefenseIsoRadius, maxOwnable, baseUpgradeGoldCost, baseUpgradeHardCurrencyCost, maxUpgradeRank, upgradeResourceIncrement,
                upgradeHarvestPercentAdd, noResourcesOnConstruction, moneyCost, respectCost, goldCost, softCurrencyCost, fightCurrencyCost,
                hardCurrencyCost, baseHoursToUpgrade, hoursToConstruct, baseHoursToOutput, baseOutputQty, outputType, outputItemId, angles,
                isoWidth, isoLength, isoArrowOffsetX, isoArrowOffsetY, buildableTerrainType, imageWidth, imageHeight, maxHealth, hoursToReset,
                moneyPayout, softCurrencyPayout, experiencePayout, lootDropChance, baseRobStamina, baseNormalRobExperience,
                baseFinalRobExperience, normalRobMoneyPercent, finalRobMoneyPercent, baseNormalRobRespect, baseFinalRobRespect, robRespectDropChance,
                normalRobSoftCurrencyPercent, finalRobSoftCurrencyPercent, baseNormalRobFightCurrency, baseFinalRobFightCurrency, robFightCurrencyDropChance,
                enhancementType, enhancementDescription, enhancementAdditive, enhancementMultiplicative, inStore, isPlayerBuilding,
                isLimited, startDate, duration, displayOrder, specialDisplayOrder, assetData, description, isElite, energyCost, minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Reads one upgrade step; buildingId links it to a Building row's id. Column positions follow
     * BuildingUpgrade.ColumnName's declaration order, as in convertBuilding.
     */
    protected BuildingUpgrade convertBuildingUpgrade(Cursor cursor) {
        int id = cursor.getInt(BuildingUpgrade.ColumnName.ID.ordinal());
        int buildingId = cursor.getInt(BuildingUpgrade.ColumnName.BUILDING_ID.ordinal());
        int upgradeLevel = cursor.getInt(BuildingUpgrade.ColumnName.UPGRADE_LEVEL.ordinal());
        String baseCacheKey = cursor.getString(BuildingUpgrade.ColumnName.BASE_CACHE_KEY.ordinal());
        // Cost is read as an int here, while Building reads its costs as long, so a value above
        // the int range would not survive this read.
        int cost = cursor.getInt(BuildingUpgrade.ColumnName.COST.ordinal());
        int buildingDefense = cursor.getInt(BuildingUpgrade.ColumnName.BUILDING_DEFENSE.ordinal());
        int itemDefense = cursor.getInt(BuildingUpgrade.ColumnName.ITEM_DEFENSE.ordinal());
        int output = cursor.getInt(BuildingUpgrade.ColumnName.OUTPUT.ordinal());
        String enhancementType = cursor.getString(BuildingUpgrade.ColumnName.ENHANCEMENT_TYPE.ordinal());
        int enhancementAdditive = cursor.getInt(BuildingUpgrade.ColumnName.ENHANCEMENT_ADDITIVE.ordinal());
        float enhancementMultiplicative = cursor.getFloat(BuildingUpgrade.ColumnName.ENHANCEMENT_MULTIPLICATIVE.ordinal());
        float upgradeTime = cursor.getFloat(BuildingUpgrade.ColumnName.UPGRADE_TIME.ordinal());
        String minDataVersion = cursor.getString(BuildingUpgrade.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(BuildingUpgrade.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(BuildingUpgrade.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;

        // Arguments follow the BuildingUpgrade constructor's parameter order; the int and String
        // neighbours can be swapped without a compile error.
        return new BuildingUpgrade(id, buildingId, upgradeLevel, baseCacheKey, cost, buildingDefense, itemDefense, output, enhancementType,
                enhancementAdditive, enhancementMultiplicative, upgradeTime, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Reads one character class row by ColumnName ordinal, as in convertBuilding.
     */
    protected CharacterClass convertCharacterClass(Cursor cursor) {
        int id = cursor.getInt(CharacterClass.ColumnName.ID.ordinal());
        String name = cursor.getString(CharacterClass.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(CharacterClass.ColumnName.DISPLAY_NAME.ordinal());
        String description = cursor.getString(CharacterClass.ColumnName.DESCRIPTION.ordinal());
        // The four cost columns are read as text, not numbers, and are passed on unchanged to
        // CharacterClass.
        String moneyCost = cursor.getString(CharacterClass.ColumnName.MONEY_COST.ordinal());
        String goldCost = cursor.getString(CharacterClass.ColumnName.GOLD_COST.ordinal());
        String softCurrencyCost = cursor.getString(CharacterClass.ColumnName.SOFT_CURRENCY_COST.ordinal());
        String hardCurrencyCost = cursor.getString(CharacterClass.ColumnName.HARD_CURRENCY_COST.ordinal());
        int displayOrder = cursor.getInt(CharacterClass.ColumnName.DISPLAY_ORDER.ordinal());
        boolean isAvailable = cursor.getInt(CharacterClass.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isUpgrade = cursor.getInt(CharacterClass.ColumnName.IS_UPGRADE.ordinal()) == 0 ? false : true;
        String minDataVersion = cursor.getString(CharacterClass.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(CharacterClass.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = cursor.getInt(CharacterClass.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        return new CharacterClass(id, name, displayName, description, moneyCost, goldCost, softCurrencyCost,
                hardCurrencyCost, displayOrder, isAvailable, isUpgrade, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * Reads one consumable row by ColumnName ordinal, as in convertBuilding.
     */
    protected Consumable convertConsumable(Cursor cursor) {
        int id = cursor.getInt(Consumable.ColumnName.ID.ordinal());
        String name = cursor.getString(Consumable.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(Consumable.ColumnName.DISPLAY_NAME.ordinal());
        String description = cursor.getString(Consumable.ColumnName.DESCRIPTION.ordinal());
        String baseCacheKey = cursor.getString(Consumable.ColumnName.BASE_CACHE_KEY.ordinal());
        String type = cursor.getString(Consumable.ColumnName.TYPE.ordinal());
        // Value and hardCurrencyCost are read as long; reading them as int would cut off values
        // above the int range.
        long value = cursor.getLong(Consumable.ColumnName.VALUE.ordinal());
        long hardCurrencyCost = cursor.getLong(Consumable.ColumnName.HARD_CURRENCY_COST.ordinal());
        int displayOrder = cursor.getInt(Consumable.ColumnName.DISPLAY_ORDER.ordinal());
        // Stored as epoch seconds, the same as Building's start date, so it is scaled by 1000 to
        // milliseconds.
        Date startDate = new Date(1000L * cursor.getLong(Consumable.ColumnName.START_DATE.ordinal()));
        int durationHours = cursor.getInt(Consumable.ColumnName.DURATION_HOURS.ordinal());
        String minDataVersion = cursor.getString(Consumable.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Consumable.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean inStore = cursor.getInt(Consumable.ColumnName.IN_STORE.ordinal()) == 0 ? false : true;
        boolean isAvailable = cursor.getInt(Consumable.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(Consumable.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        // Arguments follow the Consumable constructor's parameter order. The three trailing
        // booleans, inStore, isAvailable and isForClient, are easy to swap without notice.
        return new Consumable(id, name, displayName, description, baseCacheKey, type, value, hardCurrencyCost,
                displayOrder, startDate, durationHours, minDataVersion, minClientVersion, inStore, isAvailable, isForClient);
    }

    /**
     * Reads one enemy row by ColumnName ordinal, as in convertBuilding. enemyTypeId is the same
     * kind of field Building carries.
     */
    protected Enemy convertEnemy(Cursor cursor) {
        int id = cursor.getInt(Enemy.ColumnName.ID.ordinal());
        String name = cursor.getString(Enemy.ColumnName.NAME.ordinal());
        String displayName = cursor.getString(Enemy.ColumnName.DISPLAY_NAME.ordinal());
        int enemyTypeId = cursor.getInt(Enemy.ColumnName.ENEMY_TYPE_ID.ordinal());
        String description = cursor.getString(Enemy.ColumnName.DESCRIPTION.ordinal());
        String baseCacheKey = cursor.getString(Enemy.ColumnName.BASE_CACHE_KEY.ordinal());
        int maxHealth = cursor.getInt(Enemy.ColumnName.MAX_HEALTH.ordinal());
        boolean isElite = cursor.getInt(Enemy.ColumnName.IS_ELITE.ordinal()) == 0 ? false : true;
        int energyCost = cursor.getInt(Enemy.ColumnName.ENERGY_COST.ordinal());
        float hoursToReset = cursor.getFloat(Enemy.ColumnName.HOURS_TO_RESET.ordinal());
        int moneyPayout = cursor.getInt(Enemy.ColumnName.MONEY_PAYOUT.ordinal());
        int softCurrencyPayout = cursor.getInt(Enemy.ColumnName.SOFT_CURRENCY_PAYOUT.ordinal());
        int experiencePayout = cursor.getInt(Enemy.ColumnName.EXPERIENCE_PAYOUT.ordinal());
        int retaliationValue = cursor.getInt(Enemy.ColumnName.RETALIATION_VALUE.ordinal());
        float lootDropChance = cursor.getFloat(Enemy.ColumnName.LOOT_DROP_CHANCE.ordinal());
        float moveSpeed = cursor.getFloat(Enemy.ColumnName.MOVE_SPEED.ordinal());
        float moveAnimRate = cursor.getFloat(Enemy.ColumnName.MOVE_ANIM_RATE.ordinal());
        int minAttackDistance = cursor.getInt(Enemy.ColumnName.MIN_ATTACK_DISTANCE.ordinal());
        String sounds = cursor.getString(Enemy.ColumnName.SOUNDS.ordinal());
        // usesOutfits is read independently of npcOutfitId; both are passed through as stored,
        // whatever the flag says.
        boolean usesOutfits = cursor.getInt(Enemy.ColumnName.USES_OUTFITS.ordinal()) == 0 ? false : true;
        int npcOutfitId = cursor.getInt(Enemy.ColumnName.NPC_OUTFIT_ID.ordinal());
        String gender = cursor.getString(Enemy.ColumnName.GENDER.ordinal());
        int projectile = cursor.getInt(Enemy.ColumnName.PROJECTILE.ordinal());
        String minDataVersion = cursor.getString(Enemy.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(Enemy.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(Enemy.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(Enemy.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        // Arguments follow the Enemy constructor's parameter order. Many adjacent int and float
        // values make a positional slip compile silently.
        return new Enemy(id, name, displayName, enemyTypeId, description, baseCacheKey, maxHealth, isElite, energyCost,
                hoursToReset, moneyPayout, softCurrencyPayout, experiencePayout, retaliationValue, lootDropChance,
                moveSpeed, moveAnimRate, minAttackDistance, sounds, usesOutfits, npcOutfitId, gender, projectile,
                minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Reads one enemy requirement row by ColumnName ordinal. The type strings and id ints come in
     * pairs: target, spawn fulfil and fulfil. Each string is the type and the int right after it
     * is the id within that type.
     */
    protected EnemyRequirement convertEnemyRequirement(Cursor cursor) {
        int id = cursor.getInt(EnemyRequirement.ColumnName.ID.ordinal());
        String requirementTargetType = cursor.getString(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_TYPE.ordinal());
        int requirementTargetId = cursor.getInt(EnemyRequirement.ColumnName.REQUIREMENT_TARGET_ID.ordinal());
        int areaId = cursor.getInt(EnemyRequirement.ColumnName.AREA_ID.ordinal());
        String spawnRequirementFulfillType = cursor.getString(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_TYPE.ordinal());
        int spawnRequirementFulfillId = cursor.getInt(EnemyRequirement.ColumnName.SPAWN_REQUIREMENT_FULFILL_ID.ordinal());
        String requirementFulfillType = cursor.getString(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_TYPE.ordinal());
        int requirementFulfillId = cursor.getInt(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_ID.ordinal());
        int requirementFulfillQuantity = cursor.getInt(EnemyRequirement.ColumnName.REQUIREMENT_FULFILL_QUANTITY.ordinal());
        String minDataVersion = cursor.getString(EnemyRequirement.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(EnemyRequirement.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(EnemyRequirement.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(EnemyRequirement.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        // Keep each type/id pair adjacent and in the EnemyRequirement constructor's order. The ids
        // are all int, so a mix-up between pairs would still compile.
        return new EnemyRequirement(id, requirementTargetType, requirementTargetId, areaId, spawnRequirementFulfillType,
                spawnRequirementFulfillId, requirementFulfillType, requirementFulfillId, requirementFulfillQuantity,
                minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Reads one spawn row, which ties an enemy to an area. Column positions come from
     * EnemySpawn.ColumnName ordinals.
     */
    protected EnemySpawn convertEnemySpawn(Cursor cursor) {
        int id = cursor.getInt(EnemySpawn.ColumnName.ID.ordinal());
        int enemyId = cursor.getInt(EnemySpawn.ColumnName.ENEMY_ID.ordinal());
        int areaId = cursor.getInt(EnemySpawn.ColumnName.AREA_ID.ordinal());
        // Each value is passed on as stored; nothing here checks that minAllowed is at most
        // maxAllowed or that spawnWeight is positive.
        int spawnWeight = cursor.getInt(EnemySpawn.ColumnName.SPAWN_WEIGHT.ordinal());
        int minAllowed = cursor.getInt(EnemySpawn.ColumnName.MIN_ALLOWED.ordinal());
        int maxAllowed = cursor.getInt(EnemySpawn.ColumnName.MAX_ALLOWED.ordinal());
        String minDataVersion = cursor.getString(EnemySpawn.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = cursor.getString(EnemySpawn.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = cursor.getInt(EnemySpawn.ColumnName.IS_AVAILABLE.ordinal()) == 0 ? false : true;
        boolean isForClient = cursor.getInt(EnemySpawn.ColumnName.IS_FOR_CLIENT.ordinal()) == 0 ? false : true;
        return new EnemySpawn(id, enemyId, areaId, spawnWeight, minAllowed, maxAllowed, minDataVersion,
                minClientVersion, isAvailable, isForClient);
    }

}
