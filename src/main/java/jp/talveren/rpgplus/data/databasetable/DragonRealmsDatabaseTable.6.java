package jp.talveren.rpgplus.data.databasetable;
import android.database.Cursor;
import java.util.Date;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.data.databaserow.Streak;
import jp.talveren.rpgplus.data.databaserow.TalentTree;
import jp.talveren.rpgplus.data.databaserow.Tutorial;
import jp.talveren.rpgplus.data.databaserow.TutorialCheckpoint;
import jp.talveren.rpgplus.data.databaserow.TutorialReward;
import jp.talveren.rpgplus.data.databaserow.TutorialStartItem;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.databaserow.UnitSkillCarrier;
import jp.talveren.rpgplus.data.databaserow.WdEvent;

/**
 * Base for tables whose rows map to these data classes. Each converter reads one row from the
 * cursor's current position and never moves the cursor, so the caller must position it on a valid
 * row first. Column indices come from each class's ColumnName enum ordinal. The query behind the
 * cursor must therefore return its columns in exactly the enum's declaration order. Reordering,
 * inserting or removing an enum constant silently shifts every later read to the wrong column
 * rather than failing.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {
    /**
     * Boolean flags are stored as integers. Any nonzero value reads as true, so 1, 2 or -1 all
     * mean true. On Android's SQLite cursor a NULL integer reads as 0, so a missing flag becomes
     * false.
     */
    protected Rarity convertRarity(Cursor c) {
        int id = c.getInt(Rarity.ColumnName.ID.ordinal());
        String name = c.getString(Rarity.ColumnName.NAME.ordinal());
        String displayName = c.getString(Rarity.ColumnName.DISPLAY_NAME.ordinal());
        int color = c.getInt(Rarity.ColumnName.COLOR.ordinal());
        int maxEnhancementLevel = c.getInt(Rarity.ColumnName.MAX_ENHANCEMENT_LEVEL.ordinal());
        int rarityValue = c.getInt(Rarity.ColumnName.RARITY_VALUE.ordinal());
        String minDataVersion = c.getString(Rarity.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Rarity.ColumnName.MIN_CLIENT_VERSION.ordinal());
        // Unlike the other converters, the flags here are read before the version strings have
        // been passed on. Argument order in the constructor call is positional and differs between
        // classes, so keep it matched to each constructor rather than to this read order.
        boolean isForClient = c.getInt(Rarity.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        boolean isAvailable = c.getInt(Rarity.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isAutoselectable = c.getInt(Rarity.ColumnName.IS_AUTOSELECTABLE.ordinal()) != 0;

        // Every argument of the same Java type is only checked by position. Swapping two adjacent
        // ints or Strings still compiles, so match this list to the Rarity constructor's parameter
        // order.
        return new Rarity(id, name, displayName, color, maxEnhancementLevel, rarityValue, minDataVersion, minClientVersion, isForClient,
                          isAvailable, isAutoselectable);
    }

    /**
     * Same contract as the other converters. Here isForClient sits before the version strings,
     * both in the reads and in the constructor call.
     */
    protected Streak convertStreak(Cursor c) {
        int id = c.getInt(Streak.ColumnName.ID.ordinal());
        String name = c.getString(Streak.ColumnName.NAME.ordinal());
        String displayName = c.getString(Streak.ColumnName.DISPLAY_NAME.ordinal());
        String type = c.getString(Streak.ColumnName.TYPE.ordinal());
        int count = c.getInt(Streak.ColumnName.COUNT.ordinal());
        int durationMinutes = c.getInt(Streak.ColumnName.DURATION_MINUTES.ordinal());
        boolean isForClient = c.getInt(Streak.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String minDataVersion = c.getString(Streak.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Streak.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(Streak.ColumnName.IS_AVAILABLE.ordinal()) != 0;

        // The constructor takes isForClient before the version strings and isAvailable last. This
        // differs from Tutorial, which takes isAvailable before the versions, so do not copy
        // argument orders between converters.
        return new Streak(id, name, displayName, type, count, durationMinutes, isForClient, minDataVersion, minClientVersion, isAvailable);
    }

    /**
     * Reads 18 columns. prereqTalentId is read with getInt, so a NULL prerequisite arrives as 0
     * rather than as a distinct "no prerequisite" value.
     */
    protected TalentTree convertTalentTree(Cursor c) {
        int id = c.getInt(TalentTree.ColumnName.ID.ordinal());
        String name = c.getString(TalentTree.ColumnName.NAME.ordinal());
        String displayName = c.getString(TalentTree.ColumnName.DISPLAY_NAME.ordinal());
        String description = c.getString(TalentTree.ColumnName.DESCRIPTION.ordinal());
        String type = c.getString(TalentTree.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(TalentTree.ColumnName.TYPE_ID.ordinal());
        int breadth = c.getInt(TalentTree.ColumnName.BREADTH.ordinal());
        int depth = c.getInt(TalentTree.ColumnName.DEPTH.ordinal());
        int prereqTalentId = c.getInt(TalentTree.ColumnName.PREREQ_TALENT_ID.ordinal());
        int prereqCount = c.getInt(TalentTree.ColumnName.PREREQ_COUNT.ordinal());
        int talentTreePrereqCount = c.getInt(TalentTree.ColumnName.TALENT_TREE_PREREQ_COUNT.ordinal());
        String treeType = c.getString(TalentTree.ColumnName.TREE_TYPE.ordinal());
        int skillPointCost = c.getInt(TalentTree.ColumnName.SKILL_POINT_COST.ordinal());
        int upgradeLevel = c.getInt(TalentTree.ColumnName.UPGRADE_LEVEL.ordinal());
        boolean isAvailable = c.getInt(TalentTree.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minClientVersion = c.getString(TalentTree.ColumnName.MIN_CLIENT_VERSION.ordinal());
        String minDataVersion = c.getString(TalentTree.ColumnName.MIN_DATA_VERSION.ordinal());
        boolean isForClient = c.getInt(TalentTree.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // The many int parameters make this call easy to misorder without a compile error. Keep
        // breadth/depth and prereqCount/talentTreePrereqCount in the constructor's order.
        return new TalentTree(id, name, displayName, description, type, typeId, breadth, depth, prereqTalentId, prereqCount,
                              talentTreePrereqCount, treeType, skillPointCost, upgradeLevel, isAvailable, minClientVersion,
                              minDataVersion, isForClient);
    }

    protected Tutorial convertTutorial(Cursor c) {
        int id = c.getInt(Tutorial.ColumnName.ID.ordinal());
        String name = c.getString(Tutorial.ColumnName.NAME.ordinal());
        String displayName = c.getString(Tutorial.ColumnName.DISPLAY_NAME.ordinal());
        boolean isInitial = c.getInt(Tutorial.ColumnName.IS_INITIAL.ordinal()) != 0;
        boolean isAvailable = c.getInt(Tutorial.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(Tutorial.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(Tutorial.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(Tutorial.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        return new Tutorial(id, name, displayName, isInitial, isAvailable, minDataVersion, minClientVersion, isForClient);
    }

    /**
     * tutorialId is read as a plain int. A NULL reference becomes 0 instead of null.
     */
    protected TutorialCheckpoint convertTutorialCheckpoint(Cursor c) {
        int id = c.getInt(TutorialCheckpoint.ColumnName.ID.ordinal());
        int tutorialId = c.getInt(TutorialCheckpoint.ColumnName.TUTORIAL_ID.ordinal());
        String name = c.getString(TutorialCheckpoint.ColumnName.NAME.ordinal());
        String displayName = c.getString(TutorialCheckpoint.ColumnName.DISPLAY_NAME.ordinal());
        boolean completesTutorial = c.getInt(TutorialCheckpoint.ColumnName.COMPLETES_TUTORIAL.ordinal()) != 0;
        boolean isAvailable = c.getInt(TutorialCheckpoint.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String minDataVersion = c.getString(TutorialCheckpoint.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(TutorialCheckpoint.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(TutorialCheckpoint.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        return new TutorialCheckpoint(id, tutorialId, name, displayName, completesTutorial, isAvailable, minDataVersion,
                                      minClientVersion, isForClient);
    }

    /**
     * characterClassId and typeId are read with getInt, so NULL values arrive as 0. displayOrder
     * is the last column read and the last constructor argument.
     */
    protected TutorialReward convertTutorialReward(Cursor c) {
        int id = c.getInt(TutorialReward.ColumnName.ID.ordinal());
        int tutorialId = c.getInt(TutorialReward.ColumnName.TUTORIAL_ID.ordinal());
        int characterClassId = c.getInt(TutorialReward.ColumnName.CHARACTER_CLASS_ID.ordinal());
        String type = c.getString(TutorialReward.ColumnName.TYPE.ordinal());
        int typeId = c.getInt(TutorialReward.ColumnName.TYPE_ID.ordinal());
        int quantity = c.getInt(TutorialReward.ColumnName.QUANTITY.ordinal());
        boolean isForClient = c.getInt(TutorialReward.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String minDataVersion = c.getString(TutorialReward.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(TutorialReward.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(TutorialReward.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        int displayOrder = c.getInt(TutorialReward.ColumnName.DISPLAY_ORDER.ordinal());

        return new TutorialReward(id, tutorialId, characterClassId, type, typeId, quantity, isForClient, minDataVersion,
                                  minClientVersion, isAvailable, displayOrder);
    }

    /**
     * evolvedItemId is read with getInt, so a row without an evolved item yields 0. This class has
     * no isForClient column.
     */
    protected TutorialStartItem convertTutorialStartItem(Cursor c) {
        int id = c.getInt(TutorialStartItem.ColumnName.ID.ordinal());
        int itemId = c.getInt(TutorialStartItem.ColumnName.ITEM_ID.ordinal());
        String description = c.getString(TutorialStartItem.ColumnName.DESCRIPTION.ordinal());
        int evolvedItemId = c.getInt(TutorialStartItem.ColumnName.EVOLVED_ITEM_ID.ordinal());
        String minDataVersion = c.getString(TutorialStartItem.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(TutorialStartItem.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(TutorialStartItem.ColumnName.IS_AVAILABLE.ordinal()) != 0;

        return new TutorialStartItem(id, itemId, description, evolvedItemId, minDataVersion, minClientVersion, isAvailable);
    }

    /**
     * Reads 30 columns, including floats for soundDelay and both scale values. getFloat on a NULL
     * column yields 0.0, so a missing scale becomes zero rather than a default of 1.
     */
    protected UnitSkill convertUnitSkill(Cursor c) {
        int id = c.getInt(UnitSkill.ColumnName.ID.ordinal());
        int skillGroup = c.getInt(UnitSkill.ColumnName.SKILL_GROUP.ordinal());
        String name = c.getString(UnitSkill.ColumnName.NAME.ordinal());
        String displayName = c.getString(UnitSkill.ColumnName.DISPLAY_NAME.ordinal());
        String baseCacheKey = c.getString(UnitSkill.ColumnName.BASE_CACHE_KEY.ordinal());
        String soundBaseCacheKey = c.getString(UnitSkill.ColumnName.SOUND_BASE_CACHE_KEY.ordinal());
        float soundDelay = c.getFloat(UnitSkill.ColumnName.SOUND_DELAY.ordinal());
        String visualType = c.getString(UnitSkill.ColumnName.VISUAL_TYPE.ordinal());
        int visualIosOffsetX = c.getInt(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_X.ordinal());
        int visualIosOffsetY = c.getInt(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_Y.ordinal());
        // The "And" offsets and scale are a separate column set from the "Ios" ones. Note that for
        // scale the And column is read before the Ios column, the reverse of the offset order. The
        // same order is used in the constructor call.
        int visualAndOffsetX = c.getInt(UnitSkill.ColumnName.VISUAL_AND_OFFSET_X.ordinal());
        int visualAndOffsetY = c.getInt(UnitSkill.ColumnName.VISUAL_AND_OFFSET_Y.ordinal());
        float visualAndScale = c.getFloat(UnitSkill.ColumnName.VISUAL_AND_SCALE.ordinal());
        float visualIosScale = c.getFloat(UnitSkill.ColumnName.VISUAL_IOS_SCALE.ordinal());
        int visualProjectileAmount = c.getInt(UnitSkill.ColumnName.VISUAL_PROJECTILE_AMOUNT.ordinal());
        String type = c.getString(UnitSkill.ColumnName.TYPE.ordinal());
        String target = c.getString(UnitSkill.ColumnName.TARGET.ordinal());
        String attribute = c.getString(UnitSkill.ColumnName.ATTRIBUTE.ordinal());
        String faction = c.getString(UnitSkill.ColumnName.FACTION.ordinal());
        String targetSelection = c.getString(UnitSkill.ColumnName.TARGET_SELECTION.ordinal());
        int amount = c.getInt(UnitSkill.ColumnName.AMOUNT.ordinal());
        int level = c.getInt(UnitSkill.ColumnName.LEVEL.ordinal());
        int priority = c.getInt(UnitSkill.ColumnName.PRIORITY.ordinal());
        boolean isPercent = c.getInt(UnitSkill.ColumnName.IS_PERCENT.ordinal()) != 0;
        // procChance is kept as the raw stored integer. No range check or conversion to a fraction
        // happens here.
        int procChance = c.getInt(UnitSkill.ColumnName.PROC_CHANCE.ordinal());
        String minDataVersion = c.getString(UnitSkill.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(UnitSkill.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(UnitSkill.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(UnitSkill.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;
        String description = c.getString(UnitSkill.ColumnName.DESCRIPTION.ordinal());

        // Thirty positional arguments, many sharing a type. Keep this list aligned with the
        // UnitSkill constructor when adding a column, or values will land in neighbouring fields.
        return new UnitSkill(id, skillGroup, name, displayName, baseCacheKey, soundBaseCacheKey, soundDelay, visualType,
                             visualIosOffsetX, visualIosOffsetY, visualAndOffsetX, visualAndOffsetY, visualAndScale,
                             visualIosScale, visualProjectileAmount, type, target, attribute, faction, targetSelection,
                             amount, level, priority, isPercent, procChance, minDataVersion, minClientVersion, isAvailable,
                             isForClient, description);
    }

    /**
     * Link row joining a carrier to a unit skill by id. Both ids are read with getInt, so NULL
     * becomes 0.
     */
    protected UnitSkillCarrier convertUnitSkillCarrier(Cursor c) {
        int id = c.getInt(UnitSkillCarrier.ColumnName.ID.ordinal());
        int carrierId = c.getInt(UnitSkillCarrier.ColumnName.CARRIER_ID.ordinal());
        int unitSkillId = c.getInt(UnitSkillCarrier.ColumnName.UNIT_SKILL_ID.ordinal());
        String minDataVersion = c.getString(UnitSkillCarrier.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(UnitSkillCarrier.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isAvailable = c.getInt(UnitSkillCarrier.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        boolean isForClient = c.getInt(UnitSkillCarrier.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        return new UnitSkillCarrier(id, carrierId, unitSkillId, minDataVersion, minClientVersion, isAvailable, isForClient);
    }

    /**
     * Reads the largest row here, 51 columns, including several min/max pairs. No check ensures
     * that a min is not above its max; values pass through as stored.
     */
    protected WdEvent convertWdEvent(Cursor c) {
        int id = c.getInt(WdEvent.ColumnName.ID.ordinal());
        int eventId = c.getInt(WdEvent.ColumnName.EVENT_ID.ordinal());
        String name = c.getString(WdEvent.ColumnName.NAME.ordinal());
        String countryName = c.getString(WdEvent.ColumnName.COUNTRY_NAME.ordinal());
        String displayName = c.getString(WdEvent.ColumnName.DISPLAY_NAME.ordinal());
        // START_DATE is stored in seconds
        Date startDate = new Date(1000L * c.getLong(WdEvent.ColumnName.START_DATE.ordinal()));
        // campaignDuration carries no unit in its name, unlike warDurationMinutes and
        // winnerTimeToDecideHours. Do not assume minutes.
        int campaignDuration = c.getInt(WdEvent.ColumnName.CAMPAIGN_DURATION.ordinal());
        int warDurationMinutes = c.getInt(WdEvent.ColumnName.WAR_DURATION_MINUTES.ordinal());
        boolean isAvailable = c.getInt(WdEvent.ColumnName.IS_AVAILABLE.ordinal()) != 0;
        String ccBaseCacheKey = c.getString(WdEvent.ColumnName.CC_BASE_CACHE_KEY.ordinal());
        int fortificationDmgAttackScaleMin = c.getInt(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MIN.ordinal());
        int fortificationDmgAttackScaleMax = c.getInt(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MAX.ordinal());
        int fortificationDmgScaleMin = c.getInt(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MIN.ordinal());
        int fortificationDmgScaleMax = c.getInt(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MAX.ordinal());
        // Variance and percent columns are read as floats exactly as stored. Whether 10 or 0.1
        // means ten percent is decided by whatever consumes WdEvent, not here.
        float fortificationDmgVariancePercent = c.getFloat(WdEvent.ColumnName.FORTIFICATION_DMG_VARIANCE_PERCENT.ordinal());
        int fortificationWdPtsAttackScaleMin = c.getInt(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MIN.ordinal());
        int fortificationWdPtsAttackScaleMax = c.getInt(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MAX.ordinal());
        int fortificationWdPtsScaleMin = c.getInt(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MIN.ordinal());
        int fortificationWdPtsScaleMax = c.getInt(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MAX.ordinal());
        float fortificationWdPtsVariancePercent = c.getFloat(WdEvent.ColumnName.FORTIFICATION_WD_PTS_VARIANCE_PERCENT.ordinal());
        int commandcenterDmgAttackScaleMin = c.getInt(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MIN.ordinal());
        int commandcenterDmgAttackScaleMax = c.getInt(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MAX.ordinal());
        int commandcenterDmgScaleMin = c.getInt(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MIN.ordinal());
        int commandcenterDmgScaleMax = c.getInt(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MAX.ordinal());
        float commandcenterDmgVariancePercent = c.getFloat(WdEvent.ColumnName.COMMANDCENTER_DMG_VARIANCE_PERCENT.ordinal());
        int commandcenterWdPtsAttackScaleMin = c.getInt(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MIN.ordinal());
        int commandcenterWdPtsAttackScaleMax = c.getInt(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MAX.ordinal());
        int commandcenterWdPtsScaleMin = c.getInt(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MIN.ordinal());
        int commandcenterWdPtsScaleMax = c.getInt(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MAX.ordinal());
        float commandcenterWdPtsVariancePercent = c.getFloat(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_VARIANCE_PERCENT.ordinal());
        int gvgVictoryWdPtsMin = c.getInt(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MIN.ordinal());
        int gvgVictoryWdPtsMax = c.getInt(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MAX.ordinal());
        int gvgMaxFortificationsPerWar = c.getInt(WdEvent.ColumnName.GVG_MAX_FORTIFICATIONS_PER_WAR.ordinal());
        // Read as a float percent. No clamping to 0..100 is applied.
        float wdPtsPercentReductionForFortification = c.getFloat(WdEvent.ColumnName.WD_PTS_PERCENT_REDUCTION_FOR_FORTIFICATION.ordinal());
        int shieldBaseAmount = c.getInt(WdEvent.ColumnName.SHIELD_BASE_AMOUNT.ordinal());
        int shieldDamagePerAttack = c.getInt(WdEvent.ColumnName.SHIELD_DAMAGE_PER_ATTACK.ordinal());
        int shieldDamagePerPowerAttack = c.getInt(WdEvent.ColumnName.SHIELD_DAMAGE_PER_POWER_ATTACK.ordinal());
        int maxNumTimesPlayerDefeatedPerGvgWar = c.getInt(WdEvent.ColumnName.MAX_NUM_TIMES_PLAYER_DEFEATED_PER_GVG_WAR.ordinal());
        int battleHealthRefillCost = c.getInt(WdEvent.ColumnName.BATTLE_HEALTH_REFILL_COST.ordinal());
        // The multiplier and the health costs are floats, unlike the integer shield amounts read
        // just above.
        float powerAttackMultiplier = c.getFloat(WdEvent.ColumnName.POWER_ATTACK_MULTIPLIER.ordinal());
        float attackPlayerHealthCost = c.getFloat(WdEvent.ColumnName.ATTACK_PLAYER_HEALTH_COST.ordinal());
        float powerAttackPlayerHealthCost = c.getFloat(WdEvent.ColumnName.POWER_ATTACK_PLAYER_HEALTH_COST.ordinal());
        float attackFortificationHealthCost = c.getFloat(WdEvent.ColumnName.ATTACK_FORTIFICATION_HEALTH_COST.ordinal());
        float attackCommandcenterHealthCost = c.getFloat(WdEvent.ColumnName.ATTACK_COMMANDCENTER_HEALTH_COST.ordinal());
        String nextCountryName = c.getString(WdEvent.ColumnName.NEXT_COUNTRY_NAME.ordinal());
        String description = c.getString(WdEvent.ColumnName.DESCRIPTION.ordinal());
        // year is an independent integer column. It is not derived from startDate.
        int year = c.getInt(WdEvent.ColumnName.YEAR.ordinal());
        int winnerTimeToDecideHours = c.getInt(WdEvent.ColumnName.WINNER_TIME_TO_DECIDE_HOURS.ordinal());
        String minDataVersion = c.getString(WdEvent.ColumnName.MIN_DATA_VERSION.ordinal());
        String minClientVersion = c.getString(WdEvent.ColumnName.MIN_CLIENT_VERSION.ordinal());
        boolean isForClient = c.getInt(WdEvent.ColumnName.IS_FOR_CLIENT.ordinal()) != 0;

        // Positional constructor call with 51 arguments. The fortification and command-center
        // groups repeat the same Dmg/WdPts, AttackScale/Scale, Min/Max pattern, which makes a
        // swapped pair easy to miss. Keep the order identical to the WdEvent constructor.
        return new WdEvent(id, eventId, name, countryName, displayName, startDate, campaignDuration, warDurationMinutes, isAvailable,
                           ccBaseCacheKey, fortificationDmgAttackScaleMin, fortificationDmgAttackScaleMax,
                           fortificationDmgScaleMin, fortificationDmgScaleMax, fortificationDmgVariancePercent,
                           fortificationWdPtsAttackScaleMin, fortificationWdPtsAttackScaleMax, fortificationWdPtsScaleMin,
                           fortificationWdPtsScaleMax, fortificationWdPtsVariancePercent, commandcenterDmgAttackScaleMin,
                           commandcenterDmgAttackScaleMax, commandcenterDmgScaleMin, commandcenterDmgScaleMax,
                           commandcenterDmgVariancePercent, commandcenterWdPtsAttackScaleMin, commandcenterWdPtsAttackScaleMax,
                           commandcenterWdPtsScaleMin, commandcenterWdPtsScaleMax, commandcenterWdPtsVariancePercent,
                           gvgVictoryWdPtsMin, gvgVictoryWdPtsMax, gvgMaxFortificationsPerWar,
                           wdPtsPercentReductionForFortification, shieldBaseAmount, shieldDamagePerAttack,
                           shieldDamagePerPowerAttack, maxNumTimesPlayerDefeatedPerGvgWar, battleHealthRefillCost,
                           powerAttackMultiplier, attackPlayerHealthCost, powerAttackPlayerHealthCost, attackFortificationHealthCost,
                           attackCommandcenterHealthCost, nextCountryName, description, year, winnerTimeToDecideHours, minDataVersion,
                           minClientVersion, isForClient);
    }
}
