/*
 * Holds one goal requirement together with its goal kind. It defines the requirement type strings,
 * which are compared with the raw requirement's mType. getItemType maps three of those types onto
 * the item-type names used for store items: building, prop and item. Every other type maps to
 * null. Subclasses add the database row that a requirement targets: a building, an enemy or an
 * item.
 */
package jp.talveren.rpgplus.models.goal;

import java.io.Serializable;

import jp.talveren.rpgplus.data.json.GoalRequirement;

public class LocalGoalRequirement implements Serializable {

    /**
     * Requirement type strings compared with GoalRequirement.mType. The comparison in getItemType
     * is case-sensitive, unlike the case-insensitive matching of reward types in LocalGoalReward.
     */
    public static final String DECORATION = "decoration";
    public static final String BUILDING = "building";
    public static final String AREA_MASTERY = "areamastery";
    public static final String EXPANSION = "expansion";
    public static final String PVP_WIN_LEVEL = "pvpwinlevel";
    /**
     * Same string as LocalGoalReward.RESPECT.
     */
    public static final String RESPECT = "fight_currency";
    public static final String WD_WAR_STREAK = "wdwarstreak";
    public static final String WD_BATTLE_STREAK = "wdbattlestreak";
    public static final String WD_WAR_MILESTONE = "wdwarmilestone";
    public static final String WD_BATTLE_MILESTONE = "wdbattlemilestone";
    public static final String PVP_WIN_STREAK = "pvpwinstreak";
    public static final String PVP_WIN_MAFIA = "pvpwinmafia";
    public static final String PVP_WIN_STREAK_MAFIA = "pvpwinstreakmafia";
    public static final String BUY_ITEM = "buyitem";
    public static final String PVP_FIGHT = "pvpfight";
    public static final String COLLECT = "collect";
    public static final String PVP_ROB = "pvprob";
    public static final String NUM_MAFIA = "nummafia";
    public static final String UPGRADE = "upgrade";
    public static final String KILL_ENEMY = "killenemy";
    public static final String KILL_BUILDING = "killbuilding";
    public static final String ATTACK_STAT = "attackstat";
    public static final String DEFENSE_STAT = "defensestat";
    public static final String BREEDING = "breeding";
    public static final String BREEDING_CONSUME_ITEM = "breedingconsumeitem";
    public static final String KILL_GUILD_AREA_BOSS = "killguildareaboss";
    public static final String CHOOSE_CLASS = "chooseclass";
    public static final String EPIC_BOSS_START = "epicbossstart";
    public static final String EPIC_BOSS = "epicboss";
    public static final String EPIC_BOSS_WIN_STREAK = "epicbosswinstreak";
    public static final String EPIC_BOSS_TIMED_KILL = "epicbosstimedkill";
    public static final String ENHANCE_ITEM = "enhanceitem";
    public static final String REFERRAL = "referral";
    public static final String LEVEL = "level";

    /**
     * Final, and shared with subclasses, which only add a row to it.
     */
    public final GoalRequirement mGoalRequirement;
    /**
     * Set by the caller. ItemGoalRequirement always passes "individual".
     */
    public final String mGoalKind;

    public LocalGoalRequirement(GoalRequirement goalRequirement, String goalKind) {
        mGoalRequirement = goalRequirement;
        mGoalKind = goalKind;
    }

    /**
     * Convenience method to get the item type of a goal requirement.
     *
     * @return The type, or null if the requirement has no matching item type
     */
    public String getItemType() {
        // The constant is on the left, so a null mType falls through every test and returns null
        // without throwing. For example, "building" returns "building", "decoration" returns
        // "prop", "buyitem" returns "item", and "killenemy" returns null.
        if (BUILDING.equals(mGoalRequirement.mType)) {
            return BUILDING;
        } else if (DECORATION.equals(mGoalRequirement.mType)) {
            return "prop";
        } else if (BUY_ITEM.equals(mGoalRequirement.mType)) {
            return "item";
        }
        return null;
    }
}
