/*
 * Base of every goal reward type. It keeps the source record, either a GoalReward or a
 * StarterPackReward, and turns raw rewards into typed subclasses. getLocalReward matches the
 * reward type against the constants, looks up the matching database row through
 * RPGPlusApplication.database(), and wraps the row in the matching subclass. It returns null when
 * the row is missing. Types with no database row become CurrencyGoalReward. The list helpers run
 * this conversion over a whole list and skip the null results. LocalGoalChain calls them on its
 * background database task.
 */
package jp.talveren.rpgplus.models.goal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.BonusCarrier;
import jp.talveren.rpgplus.data.databaserow.BonusGroup;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.GoalReward;
import jp.talveren.rpgplus.data.json.StarterPackReward;
import jp.talveren.rpgplus.models.DisplayableReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;

public abstract class LocalGoalReward implements Serializable, DisplayableReward {

    /**
     * The type strings are matched against mType ignoring case. Only the first five (item,
     * mystery_group, consumable, building and prop) trigger a database lookup. Every other value,
     * including the currency, mafia, energy, boost and experience names, becomes a
     * CurrencyGoalReward.
     */
    public static final String ITEM = "item";
    public static final String MYSTERY_GROUP = "mystery_group";
    public static final String CONSUMABLE = "consumable";
    public static final String BUILDING = "building";
    public static final String PROP = "prop";
    public static final String GEMS = "hard_currency";
    public static final String MAFIA = "mafia";
    public static final String STEEL = "steel";
    public static final String RESPECT = "fight_currency";
    public static final String MONEY = "soft_currency";
    public static final String ENERGY = "energy";
    public static final String BOOST = "boost";
    public static final String EXPERIENCE = "experience";

    /**
     * Each constructor sets its own source and sets the other to null, so at most one of the two
     * is non-null.
     */
    public final GoalReward goalReward;
    public final StarterPackReward starterPackReward;

    public LocalGoalReward(GoalReward goalReward) {
        this.goalReward = goalReward;
        this.starterPackReward = null;
    }


    public LocalGoalReward(StarterPackReward starterPackReward) {
        this.starterPackReward = starterPackReward;
        this.goalReward = null;
    }

    /**
     * Retrieve from the local database the local equivalent of a reward. This also populate extra
     * information like name of item (icon cache, ...)
     *
     * @return The local goal reward. This is null if the goal reward is not deliverable because it
     * does not exist in the locale database.
     */
    public static LocalGoalReward getLocalReward(DatabaseAdapter databaseAdapter, StarterPackReward reward) {
        // Starts as null, so a database type whose row is missing returns null to the caller.
        LocalGoalReward localReward = null;

        if (ITEM.equalsIgnoreCase(reward.mType)) {
            Item item = RPGPlusApplication.database().getItem(databaseAdapter, reward.mTypeId);
            // A row whose mId is 0 is treated as not present, so no reward is created and null is
            // returned.
            if (item.mId != 0) {
                // The bonus text comes in two steps. The bonus carrier is found by the item id,
                // and then the bonus group by the carrier's group id. If either lookup gives id 0,
                // the text stays "".
                BonusCarrier bonusCarrier = RPGPlusApplication.database().getBonusCarrier(databaseAdapter, item.mId);
                BonusGroup bonusGroup = null;
                if (bonusCarrier.mId != 0) {
                    bonusGroup = RPGPlusApplication.database().getBonusGroupById(databaseAdapter, bonusCarrier.mBonusGroupId);
                }
                String bonusText = "";
                if (bonusGroup != null && bonusGroup.mId != 0) {
                    bonusText = bonusGroup.mDisplayName;
                }
                localReward = new ItemGoalReward(reward, item, bonusText);
            }
        } else if (MYSTERY_GROUP.equalsIgnoreCase(reward.mType)) {
            LocalMysteryGroup mysteryGroup = RPGPlusApplication.database().getMysteryGroup(databaseAdapter, reward.mTypeId);
            // The id test goes through the wrapper's inner mystery group row, because
            // LocalMysteryGroup has no id of its own here.
            if (mysteryGroup.getMysteryGroup().mId != 0) {
                localReward = new MysteryGroupGoalReward(reward, mysteryGroup);
            }
        } else if (CONSUMABLE.equalsIgnoreCase(reward.mType)) {
            Consumable consumable = RPGPlusApplication.database().getConsumableById(databaseAdapter, reward.mTypeId);
            if (consumable.mId != 0) {
                localReward = new ConsumableGoalReward(reward, consumable);
            }
        } else if (BUILDING.equalsIgnoreCase(reward.mType)) {
            Building building = RPGPlusApplication.database().getBuilding(databaseAdapter, reward.mTypeId);
            if (building.mId != 0) {
                localReward = new BuildingGoalReward(reward, building);
            }
        } else if (PROP.equalsIgnoreCase(reward.mType)) {
            Prop prop = RPGPlusApplication.database().getProp(databaseAdapter, reward.mTypeId);
            if (prop.mId != 0) {
                localReward = new PropGoalReward(reward, prop);
            }
        } else {
            //Account for currency rewards.
            localReward = new CurrencyGoalReward(reward, reward.mType);
        }
        return localReward;
    }

    /**
     * A null list gives an empty list. Entries that convert to null are skipped, so the result can
     * be shorter than the input, while the order of the kept entries is unchanged.
     */
    public static List<LocalGoalReward> getLocalStarterPackRewards(DatabaseAdapter databaseAdapter, List<StarterPackReward> starterPackRewards) {
        List<LocalGoalReward> rewards = new ArrayList<>();
        if (starterPackRewards != null) {
            for (StarterPackReward reward : starterPackRewards) {
                if (LocalGoalReward.getLocalReward(databaseAdapter, reward) != null) {
                    rewards.add(LocalGoalReward.getLocalReward(databaseAdapter, reward));
                }
            }
        }
        return rewards;
    }

    /**
     * Retrieve from the local database the local equivalent of a reward. This also populate extra
     * information like name of item (icon cache, ...)
     *
     * @return The local goal reward. This is null if the goal reward is not deliverable because it
     * does not exist in the locale database.
     */
    public static LocalGoalReward getLocalReward(DatabaseAdapter databaseAdapter, GoalReward reward) {
        // Mirrors the StarterPackReward version branch for branch, with the same id-zero tests and
        // the same bonus text steps. The only difference is that each subclass is built with the
        // GoalReward constructor.
        LocalGoalReward localReward = null;

        if (ITEM.equalsIgnoreCase(reward.mType)) {
            Item item = RPGPlusApplication.database().getItem(databaseAdapter, reward.mTypeId);
            if (item.mId != 0) {
                BonusCarrier bonusCarrier = RPGPlusApplication.database().getBonusCarrier(databaseAdapter, item.mId);
                BonusGroup bonusGroup = null;
                if (bonusCarrier.mId != 0) {
                    bonusGroup = RPGPlusApplication.database().getBonusGroupById(databaseAdapter, bonusCarrier.mBonusGroupId);
                }
                String bonusText = "";
                if (bonusGroup != null && bonusGroup.mId != 0) {
                    bonusText = bonusGroup.mDisplayName;
                }
                // Example: if the item row has id 12 and its carrier and group are found, the
                // group's display name becomes the bonus text. If the carrier's id is 0, the
                // reward is still created, but with "" as the bonus text.
                localReward = new ItemGoalReward(reward, item, bonusText);
            }
        } else if (MYSTERY_GROUP.equalsIgnoreCase(reward.mType)) {
            LocalMysteryGroup mysteryGroup = RPGPlusApplication.database().getMysteryGroup(databaseAdapter, reward.mTypeId);
            if (mysteryGroup.getMysteryGroup().mId != 0) {
                localReward = new MysteryGroupGoalReward(reward, mysteryGroup);
            }
        } else if (CONSUMABLE.equalsIgnoreCase(reward.mType)) {
            Consumable consumable = RPGPlusApplication.database().getConsumableById(databaseAdapter, reward.mTypeId);
            if (consumable.mId != 0) {
                localReward = new ConsumableGoalReward(reward, consumable);
            }
        } else if (BUILDING.equalsIgnoreCase(reward.mType)) {
            Building building = RPGPlusApplication.database().getBuilding(databaseAdapter, reward.mTypeId);
            if (building.mId != 0) {
                localReward = new BuildingGoalReward(reward, building);
            }
        } else if (PROP.equalsIgnoreCase(reward.mType)) {
            Prop prop = RPGPlusApplication.database().getProp(databaseAdapter, reward.mTypeId);
            if (prop.mId != 0) {
                localReward = new PropGoalReward(reward, prop);
            }
        } else {
            //Account for currency rewards.
            localReward = new CurrencyGoalReward(reward, reward.mType);
        }
        return localReward;
    }

    /**
     * Iterates through a list of Goal Rewards and returns each of them converted to a LocalGoal reward.
     *
     * @param databaseAdapter Adapter to use for db operations
     * @param goalRewards     The list of Goal Rewards to convert to Local goal Rewards.
     * @return The list of Local Goal Rewards.
     */
    public static List<LocalGoalReward> getLocalGoalRewards(DatabaseAdapter databaseAdapter, List<GoalReward> goalRewards) {
        // A null list gives an empty list rather than null. Rewards whose database row is missing
        // are left out. LocalGoalChain's first constructor calls this on its background task.
        List<LocalGoalReward> rewards = new ArrayList<>();
        if (goalRewards != null) {
            for (GoalReward reward : goalRewards) {
                if (LocalGoalReward.getLocalReward(databaseAdapter, reward) != null) {
                    rewards.add(LocalGoalReward.getLocalReward(databaseAdapter, reward));
                }
            }
        }
        return rewards;
    }

    @Override
    public int getQuantity() {
        return goalReward.mQuantity;
    }

    @Override
    public String getQuantityText() {
        // Prefixes the quantity with "x", so a quantity of 3 gives "x3".
        return "x" + getQuantity();
    }

    @Override
    public String getType() {
        return goalReward.mType;
    }
}
