/*
 * Models one quest goal for the game client, built from one of several server JSON goal shapes
 * (active, expired, new and completed, each in an individual and a guild form) plus requirement
 * and reward lists the caller has already resolved. Game events feed into handler methods that
 * advance the shared GoalRequirement counters and completion flags: a job on a map object, an item
 * received, a level gained, a building collection or a referral. Some of these handlers then run
 * checkIfGoalComplete, which notifies the app controller and builds a player sync command. The
 * "will..." predictors are consulted before an action, and getReward turns the rewards into a
 * LocalPlayerDelta. The static updateGoalArrows walks every goal in the game model to place goal
 * icons on the current map's objects.
 */
package jp.talveren.rpgplus.models.goal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.ClientActiveGoal;
import jp.talveren.rpgplus.data.json.ClientExpiredGoal;
import jp.talveren.rpgplus.data.json.ClientNewGoal;
import jp.talveren.rpgplus.data.json.CompletedGoal;
import jp.talveren.rpgplus.data.json.GoalRequirement;
import jp.talveren.rpgplus.data.json.goals.ClientActiveGuildGoal;
import jp.talveren.rpgplus.data.json.goals.ClientExpiredGuildGoal;
import jp.talveren.rpgplus.data.json.goals.ClientNewGuildGoal;
import jp.talveren.rpgplus.data.json.goals.CompletedGuildGoal;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.dialogs.goals.GoalContainer;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerDelta;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.models.communication.PlayerSyncCommand;

/**
 * Requirement progress lives in each LocalGoalRequirement's mGoalRequirement, so counters changed
 * here are visible to anyone holding the same requirement objects. mIsComplete is recomputed from
 * those flags by checkIfGoalComplete, willLevelCompleteGoal and willReferalCompleteGoal.
 */
public class Goal implements Serializable {
    /**
     * Stored in mGoalKind, which is passed to the requirement constructors in updateFromActiveGoal
     * and to showGoalIcon in updateGoalArrows.
     */
    public static final String KIND_INDIVIDUAL      = "individual";
    public static final String KIND_GUILD           = "guild";

    public static final String KIND_FAKE_EPIC_BOSS = "epic_boss_fake";

    public String mIcon;
    public int mGoalId;
    public String mName;
    public String mDisplayName;
    public String mCompletionText;
    public String mFemaleCompletionText;
    public String mCharacterIcon;
    /**
     * Click state for individual goals. getIsClicked ORs it with whether the current player is in
     * mClickedPlayerIds, which the active and completed guild constructors fill with player ids.
     */
    private boolean mIsClicked;
    private List<String> mClickedPlayerIds;
    public int mOrder;
    public String mExpirationText;
    public String mFemaleExpirationText;
    public String mBodyText;

    /**
     * Set true by the completed-goal constructors and by completeGoal. The predictors,
     * onItemReceived, willLevelCompleteGoal and willReferalCompleteGoal do nothing once it is
     * true.
     */
    public boolean mIsComplete = false;
    public boolean mIsExpired;
    public String mGoalKind;

    /**
     * Set when a counter moves in onJobPerformed, willCollectCompleteGoal or onItemReceived.
     * checkIfGoalComplete re-evaluates completion only while it is true, and onJobPerformed clears
     * it first, so after a job it reflects that job alone.
     */
    public boolean mHasMadeProgress;
    public int mGoalChainId;

    public String mStartDate;
    public int mDurationHours;

    /**
     * When this and mIsComplete are both true, updateGoalArrows skips the goal. The completed
     * constructors set it false, so a freshly completed goal is still checked.
     */
    public boolean mIsCompleteShown = false;
    /**
     * Restart prices come from the source goal's hard, soft and fight currency costs; any non-zero
     * one makes isRestartable true.
     */
    public int mRestartGoldCost;
    public int mRestartMoneyCost;
    public int mRestartRespectCost;

    /**
     * Starts as an empty list, so the loops below work on a goal made with the no-argument
     * constructor. Every other constructor replaces it with the caller's list.
     */
    public ArrayList<LocalGoalRequirement> mRequirements = new ArrayList<LocalGoalRequirement>();
    /**
     * Left null by the no-argument constructor, in which case getReward cannot iterate it.
     */
    public List<LocalGoalReward> mRewards;

    /**
     * Leaves mRewards null and mRequirements empty; the caller fills the public fields.
     */
    public Goal() {
    }

    /**
     * Create an active goal.
     */
    public Goal(ClientActiveGoal activeClientGoal, ArrayList<LocalGoalRequirement> requirements,
                List<LocalGoalReward> rewards) {
        // Display name, icon and order are not copied from this shape, so they stay null or zero.
        // Completion and expiration are forced false and the kind is always individual.
        mName = activeClientGoal.mName;
        mGoalId = activeClientGoal.mGoalId;
        mBodyText = activeClientGoal.mBodyText;
        mCompletionText = activeClientGoal.mCompletionText;
        mFemaleCompletionText = activeClientGoal.mFemaleCompletionText;
        mCharacterIcon = activeClientGoal.mCharacterIcon;
        mIsClicked = activeClientGoal.mIsClicked;
        mGoalChainId = activeClientGoal.mGoalChainId;

        mStartDate = activeClientGoal.mStartDate;
        mDurationHours = activeClientGoal.mDurationHours;
        mRestartGoldCost = activeClientGoal.mRestartHardCurrencyCost;
        mRestartMoneyCost = activeClientGoal.mRestartSoftCurrencyCost;
        mRestartRespectCost = activeClientGoal.mRestartFightCurrencyCost;

        mIsComplete = false;  // definitionally false
        mIsExpired = false;   // definitionally false, ish

        mGoalKind = KIND_INDIVIDUAL;

        mRequirements = requirements;
        mRewards = rewards;
    }

    /**
     * Create an expired goal.
     */
    public Goal(ClientExpiredGoal expiredClientGoal, ArrayList<LocalGoalRequirement> requirements,
                List<LocalGoalReward> rewards) {
        // The expiration texts fill both the expiration fields and the completion-text fields, so
        // code that shows completion text shows the expiration message here. The start date
        // becomes empty and the duration zero, and the kind is read from the source instead of
        // fixed.
        mName = expiredClientGoal.mName;
        mDisplayName = expiredClientGoal.mName;
        mGoalId = expiredClientGoal.mGoalId;
        mCompletionText = expiredClientGoal.mExpirationText;
        mFemaleCompletionText = expiredClientGoal.mFemaleExpirationText;
        mCharacterIcon = expiredClientGoal.mCharacterIcon;
        setIsClicked(expiredClientGoal.mIsClicked);

        mRequirements = requirements;
        mRewards = rewards;
        mGoalChainId = expiredClientGoal.mGoalChainId;

        mRestartGoldCost = expiredClientGoal.mRestartHardCurrencyCost;
        mRestartMoneyCost = expiredClientGoal.mRestartSoftCurrencyCost;
        mRestartRespectCost = expiredClientGoal.mRestartFightCurrencyCost;

        mExpirationText = expiredClientGoal.mExpirationText;
        mFemaleExpirationText = expiredClientGoal.mFemaleExpirationText;

        mIcon = expiredClientGoal.mIcon;

        mStartDate = "";
        mDurationHours = 0;

        mIsExpired = true;

        mGoalKind = expiredClientGoal.mGoalKind;
    }

    /**
     * Create a goal from a new goal.
     */
    public Goal(ClientNewGoal newClientGoal, ArrayList<LocalGoalRequirement> requirements,
                List<LocalGoalReward> rewards) {
        // mIsComplete keeps its default false and the kind comes from the source goal. In this
        // shape the id is read from mId rather than mGoalId.
        mIcon = newClientGoal.mIcon;
        mGoalId = newClientGoal.mId;
        mName = newClientGoal.mName;
        mDisplayName = newClientGoal.mDisplayName;
        mCompletionText = newClientGoal.mCompletionText;
        mFemaleCompletionText = newClientGoal.mFemaleCompletionText;
        mCharacterIcon = newClientGoal.mCharacterIcon;
        setIsClicked(newClientGoal.mIsClicked);
        mBodyText = newClientGoal.mBodyText;
        mRequirements = requirements;
        mRewards = rewards;
        mGoalChainId = newClientGoal.mGoalChainId;

        mStartDate = newClientGoal.mStartDate;
        mDurationHours = newClientGoal.mDurationHours;
        mRestartGoldCost = newClientGoal.mRestartHardCurrencyCost;
        mRestartMoneyCost = newClientGoal.mRestartSoftCurrencyCost;
        mRestartRespectCost = newClientGoal.mRestartFightCurrencyCost;

        mIsExpired = false;

        mGoalKind = newClientGoal.mGoalKind;
    }

    /**
     * Create a goal from a completed goal.
     */
    public Goal(CompletedGoal completedGoal, ArrayList<LocalGoalRequirement> requirements,
                List<LocalGoalReward> rewards) {
        // The display name repeats mName. No start date, duration or restart costs are copied, so
        // the date stays null, the numbers stay zero and isRestartable is false.
        mIcon = completedGoal.mIcon;
        mGoalId = completedGoal.mGoalId;
        mName = completedGoal.mName;
        mDisplayName = completedGoal.mName;
        mCompletionText = completedGoal.mCompletionText;
        mFemaleCompletionText = completedGoal.mFemaleCompletionText;
        mCharacterIcon = completedGoal.mCharacterIcon;
        mIsClicked = completedGoal.mIsClicked;
        mOrder = completedGoal.mOrder;
        mBodyText = completedGoal.mBodyText;
        mRequirements = requirements;
        mGoalChainId = completedGoal.mGoalChainId;
        mRewards = rewards;

        mIsComplete = true;
        mIsCompleteShown = false;

        mGoalKind = KIND_INDIVIDUAL;
    }

    /**
     * Create an active guild goal.
     */
    public Goal(ClientActiveGuildGoal activeClientGoal, ArrayList<LocalGoalRequirement> requirements,
                List<LocalGoalReward> rewards) {
        // Guild shape: mIsClicked here is a list of player ids and goes into mClickedPlayerIds, so
        // getIsClicked answers for whichever player is active.
        mName = activeClientGoal.mName;
        mGoalId = activeClientGoal.mGoalId;
        mBodyText = activeClientGoal.mBodyText;
        mCompletionText = activeClientGoal.mCompletionText;
        mFemaleCompletionText = activeClientGoal.mFemaleCompletionText;
        mCharacterIcon = activeClientGoal.mCharacterIcon;
        mClickedPlayerIds = activeClientGoal.mIsClicked;
        mGoalChainId = activeClientGoal.mGoalChainId;

        mStartDate = activeClientGoal.mStartDate;
        mDurationHours = activeClientGoal.mDurationHours;
        mRestartGoldCost = activeClientGoal.mRestartHardCurrencyCost;
        mRestartMoneyCost = activeClientGoal.mRestartSoftCurrencyCost;
        mRestartRespectCost = activeClientGoal.mRestartFightCurrencyCost;

        mIsComplete = false;  // definitionally false
        mIsExpired = false;   // definitionally false

        mGoalKind = KIND_GUILD;

        mRequirements = requirements;
        mRewards = rewards;
    }

    /**
     * Create an expired guild goal.
     */
    public Goal(ClientExpiredGuildGoal expiredClientGoal, ArrayList<LocalGoalRequirement> requirements,
                List<LocalGoalReward> rewards) {
        // The guild source's display name becomes mName, which hasQuest and the tutorial checks
        // compare against; mDisplayName itself is not set.
        mName = expiredClientGoal.mDisplayName;
        mGoalId = expiredClientGoal.mGoalId;
        mCompletionText = expiredClientGoal.mExpirationText;
        mFemaleCompletionText = expiredClientGoal.mFemaleExpirationText;
        mCharacterIcon = expiredClientGoal.mCharacterIcon;
        setIsClicked(expiredClientGoal.mIsClicked);

        mRequirements = requirements;
        mRewards = rewards;
        mGoalChainId = expiredClientGoal.mGoalChainId;

        mRestartGoldCost = expiredClientGoal.mRestartHardCurrencyCost;
        mRestartMoneyCost = expiredClientGoal.mRestartSoftCurrencyCost;
        mRestartRespectCost = expiredClientGoal.mRestartFightCurrencyCost;

        mExpirationText = expiredClientGoal.mExpirationText;
        mFemaleExpirationText = expiredClientGoal.mFemaleExpirationText;

        mIcon = expiredClientGoal.mIcon;

        mStartDate = "";
        mDurationHours = 0;

        mIsExpired = true;

        mGoalKind = KIND_GUILD;
    }

    /**
     * Create a guild goal from a new goal.
     */
    public Goal(ClientNewGuildGoal newClientGoal, ArrayList<LocalGoalRequirement> requirements,
                List<LocalGoalReward> rewards) {
        // Matches the individual new-goal constructor except that the kind is fixed to guild
        // rather than read from the source.
        mIcon = newClientGoal.mIcon;
        mGoalId = newClientGoal.mId;
        mName = newClientGoal.mName;
        mDisplayName = newClientGoal.mDisplayName;
        mCompletionText = newClientGoal.mCompletionText;
        mFemaleCompletionText = newClientGoal.mFemaleCompletionText;
        mCharacterIcon = newClientGoal.mCharacterIcon;
        setIsClicked(newClientGoal.mIsClicked);
        mBodyText = newClientGoal.mBodyText;
        mRequirements = requirements;
        mRewards = rewards;
        mGoalChainId = newClientGoal.mGoalChainId;

        mStartDate = newClientGoal.mStartDate;
        mDurationHours = newClientGoal.mDurationHours;
        mRestartGoldCost = newClientGoal.mRestartHardCurrencyCost;
        mRestartMoneyCost = newClientGoal.mRestartSoftCurrencyCost;
        mRestartRespectCost = newClientGoal.mRestartFightCurrencyCost;

        mIsExpired = false;

        mGoalKind = KIND_GUILD;
    }

    /**
     * Create a guild goal from a completed goal.
     */
    public Goal(CompletedGuildGoal completedGoal, ArrayList<LocalGoalRequirement> requirements,
                List<LocalGoalReward> rewards) {
        // The display name becomes mName and the click list goes to mClickedPlayerIds. Like the
        // individual completed goal, no timer or restart costs are copied.
        mIcon = completedGoal.mIcon;
        mGoalId = completedGoal.mGoalId;
        mName = completedGoal.mDisplayName;
        mCompletionText = completedGoal.mCompletionText;
        mFemaleCompletionText = completedGoal.mFemaleCompletionText;
        mCharacterIcon = completedGoal.mCharacterIcon;
        mClickedPlayerIds = completedGoal.mIsClicked;
        mOrder = completedGoal.mOrder;
        mBodyText = completedGoal.mBodyText;
        mRequirements = requirements;
        mGoalChainId = completedGoal.mGoalChainId;
        mRewards = rewards;

        mIsComplete = true;
        mIsCompleteShown = false;

        mGoalKind = KIND_GUILD;
    }

    /**
     * Marks each requirement done through its shared GoalRequirement, so other holders of those
     * objects see the change. No notification or sync is sent.
     */
    public void completeGoal() {
        mIsComplete = true;
        for (LocalGoalRequirement r : mRequirements) {
            r.mGoalRequirement.mIsCompleted = true;
        }
    }

    /**
     * Any non-zero price counts: money 0, gold 0 and respect 5 gives true, while all three zero
     * gives false.
     */
    public boolean isRestartable() {
        return mRestartMoneyCost != 0 || mRestartGoldCost != 0 || mRestartRespectCost != 0;
    }

    /**
     * Starts from the individual flag and ORs in a match of the active player's id against each
     * guild id; once true it stays true. Example: flag false, ids ["a","b"], active player "b"
     * gives true. The game model's active player must be set whenever the list is non-null.
     */
    public boolean getIsClicked() {
        boolean clicked = mIsClicked;

        if(mClickedPlayerIds != null){
            String currentPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
            for(String s : mClickedPlayerIds){
                clicked = currentPlayerId.equals(s) || clicked;
            }
        }

        return clicked;
    }

    public void setIsClicked(boolean isClicked) {
        mIsClicked = isClicked;
    }

    /**
     * Shares its name with the boolean setter; Java picks the overload from the argument's static
     * type.
     */
    public void setIsClicked(List<String> clickedPlayerIds){
        mClickedPlayerIds = clickedPlayerIds;
    }

    /**
     * Unlike the constructors, this builds requirements and rewards itself from the JSON through
     * the database adapter. It overwrites, in place, the same fields the active-goal constructor
     * sets.
     */
    @Deprecated
    public void updateFromActiveGoal(DatabaseAdapter db, ClientActiveGoal activeClientGoal, boolean acceptRewards) {
        mName = activeClientGoal.mName;
        mGoalId = activeClientGoal.mGoalId;
        mBodyText = activeClientGoal.mBodyText;
        mCompletionText = activeClientGoal.mCompletionText;
        mFemaleCompletionText = activeClientGoal.mFemaleCompletionText;
        mCharacterIcon = activeClientGoal.mCharacterIcon;
        mIsClicked = activeClientGoal.mIsClicked;
        mGoalChainId = activeClientGoal.mGoalChainId;

        mStartDate = activeClientGoal.mStartDate;
        mDurationHours = activeClientGoal.mDurationHours;
        mRestartGoldCost = activeClientGoal.mRestartHardCurrencyCost;
        mRestartMoneyCost = activeClientGoal.mRestartSoftCurrencyCost;
        mRestartRespectCost = activeClientGoal.mRestartFightCurrencyCost;

        mIsComplete = false;  // definitionally false
        mIsExpired = false;   // definitionally false

        mGoalKind = KIND_INDIVIDUAL;

        // Update the goal requirements models.
        ArrayList<GoalRequirement> crs = activeClientGoal.mRequirements;
        ArrayList<LocalGoalRequirement> localReqs = new ArrayList<LocalGoalRequirement>();
        // Each requirement type gets its matching subclass, with its target looked up by
        // mTargetId: buyitem gets an Item, killenemy an Enemy and killbuilding a Building. Other
        // types use the base class, and item requirements are built without a goal kind.
        for (GoalRequirement c : crs) {
            if ("buyitem".equals(c.mType)) {
                Item item = RPGPlusApplication.database().getItem(db, c.mTargetId);
                ItemGoalRequirement g = new ItemGoalRequirement(c, item);
                localReqs.add(g);
            } else if ("killenemy".equals(c.mType)) {
                Enemy enemy = RPGPlusApplication.database().getEnemy(db, c.mTargetId);
                EnemyGoalRequirement g = new EnemyGoalRequirement(c, enemy, mGoalKind);
                localReqs.add(g);
            } else if ("killbuilding".equals(c.mType)) {
                Building building = RPGPlusApplication.database().getBuilding(db, c.mTargetId);
                BuildingGoalRequirement g = new BuildingGoalRequirement(c, building, mGoalKind);
                localReqs.add(g);
            } else {
                LocalGoalRequirement g = new LocalGoalRequirement(c, mGoalKind);
                localReqs.add(g);
            }
        }
        // The old list is replaced, not merged, so progress held only in the previous requirement
        // objects is dropped.
        mRequirements = localReqs;

        // Rebuild goal rewards from ClientGoalRewards.
        mRewards = LocalGoalReward.getLocalGoalRewards(db, activeClientGoal.mRewards);
    }

    /**
     * Returns whether or not an area completes a mastery requirement of the goal.
     */
    public boolean didCompleteAreaMasteryGoal(int areaId) {
        // A completed goal never reports a match. Otherwise, any incomplete areamastery
        // requirement whose area id equals the argument gives true.
        if (!mIsComplete) {
            for (LocalGoalRequirement r : mRequirements) {
                if (!r.mGoalRequirement.mIsCompleted
                        && "areamastery".equals(r.mGoalRequirement.mType)) {
                    if (r.mGoalRequirement.mAreaId == areaId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches any given name against every goal in the game model, ignoring case, so "defeat the
     * dragon" matches "Defeat the Dragon". An empty array gives false.
     */
    public static boolean hasQuest(String[] questNames) {
        for (Goal goal : RPGPlusApplication.gameModel().getAllGoals()) {
            for (String s : questNames) {
                if (goal.mName.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a delta of what the goal pays out; the arguments this method never fills are passed
     * as zero.
     */
    public LocalPlayerDelta getReward() {
        int experience = 0;
        int mafiaCoin = 0;
        int hardCurrency = 0;
        int softCurrency = 0;
        ArrayList<Item> inventoryItems = new ArrayList<Item>();
        ArrayList<LocalMysteryGroup> mysteryGroups = new ArrayList<LocalMysteryGroup>();
        ArrayList<Consumable> buffs = new ArrayList<Consumable>();
        ArrayList<Building> buildings = new ArrayList<Building>();
        ArrayList<Prop> props = new ArrayList<Prop>();

        // Scalar types are assigned, not summed, so of two experience rewards of 50 and 30 the
        // later one, 30, is used. fight_currency quantities go into the hardCurrency argument. The
        // item, mystery-group, consumable, building and prop branches cast to the subclass, so a
        // reward of that type must be built as that subclass or a ClassCastException follows.
        for (LocalGoalReward r : mRewards) {

            if ("experience".equals(r.goalReward.mType)) {
                experience = r.goalReward.mQuantity;
            } else if ("soft_currency".equals(r.goalReward.mType)) {
                softCurrency = r.goalReward.mQuantity;
            } else if ("fight_currency".equals(r.goalReward.mType)) {
                hardCurrency = r.goalReward.mQuantity;
            } else if ("mafia".equals(r.goalReward.mType)) {
                mafiaCoin = r.goalReward.mQuantity;
            } else if ("item".equals(r.goalReward.mType)) {
                // Items, mystery groups, buildings and props are added once whatever the quantity,
                // and null targets are dropped.
                ItemGoalReward g = (ItemGoalReward) r;
                if (g.item != null) {
                    inventoryItems.add(g.item);
                }
            } else if ("mystery_group".equals(r.goalReward.mType)) {
                MysteryGroupGoalReward g = (MysteryGroupGoalReward) r;
                if (g.mysteryGroup != null) {
                    mysteryGroups.add(g.mysteryGroup);
                }
            } else if ("consumable".equals(r.goalReward.mType)) {
                ConsumableGoalReward g = (ConsumableGoalReward) r;
                if (g.consumable != null) {
                    // Consumables are repeated by quantity: quantity 3 adds the same consumable
                    // three times, and zero or a negative quantity adds none.
                    for (int i = 0; i < r.goalReward.mQuantity; i++) {
                        buffs.add(g.consumable);
                    }
                }
            } else if ("building".equals(r.goalReward.mType)) {
                BuildingGoalReward g = (BuildingGoalReward) r;
                if (g.building != null) {
                    buildings.add(g.building);
                }
            } else if ("prop".equals(r.goalReward.mType)) {
                PropGoalReward g = (PropGoalReward) r;
                if (g.prop != null) {
                    props.add(g.prop);
                }
            }

        }
        return new LocalPlayerDelta(0, 0, 0, experience, 0, 0, 0,
                mafiaCoin, softCurrency, hardCurrency, 0, 0, inventoryItems,
                mysteryGroups, buildings, props, buffs);

    }

    /**
     * Returns true if every requirement has one of the listed types.
     */
    public boolean isAsyncGoal() {
    	// True only when every requirement's type is one of the listed types. A single other type
    	// returns false, and an empty requirement list gives true.
    	for (LocalGoalRequirement r : mRequirements) {
    		if ("killbuilding".equals(r.mGoalRequirement.mType)
    				|| "killenemy".equals(r.mGoalRequirement.mType)
    				|| "buyitem".equals(r.mGoalRequirement.mType)
    				|| "attackstat".equals(r.mGoalRequirement.mType)
    				|| "defensestat".equals(r.mGoalRequirement.mType)
    				|| "areamastery".equals(r.mGoalRequirement.mType)
                    || "collect".equals(r.mGoalRequirement.mType)
    				|| "level".equals(r.mGoalRequirement.mType)) {
    		} else {
                return false;
            }
    	}
        return true;
    }

    /**
     * Exact title match against mName, ignoring case.
     */
    public boolean isTutorialIntroGoalDragon() {
        return "Defeat the Dragon".equalsIgnoreCase(mName);
    }

    public boolean isTutorialDemonKing() {
        return "Defeat the Demon King".equalsIgnoreCase(mName);
    }

    /**
     * True when every requirement is one of the six pvp types. One non-pvp requirement gives
     * false, and an empty requirement list gives true.
     */
    public boolean isPvpGoal() {
        for (LocalGoalRequirement r : mRequirements) {
            if ( ! (
                "pvpfight".equals(r.mGoalRequirement.mType) ||
                "pvprob".equals(r.mGoalRequirement.mType) ||
                "pvpwinlevel".equals(r.mGoalRequirement.mType) ||
                "pvpwinmafia".equals(r.mGoalRequirement.mType) ||
                "pvpwinstreak".equals(r.mGoalRequirement.mType) ||
                "pvpwinstreakmafia".equals(r.mGoalRequirement.mType)
            )) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clearing the flag first means checkIfGoalComplete afterwards reacts only to this job. A null
     * map object advances nothing.
     */
    public void onJobPerformed(MapObject mapObject) {
        mHasMadeProgress = false;
        for (LocalGoalRequirement r : mRequirements) {
            if ("killbuilding".equals(r.mGoalRequirement.mType) || "killenemy".equals(r.mGoalRequirement.mType)) {
                // A requirement matches when the object's type id equals the target, or when the
                // target is 0 and the requirement's area equals the object's area. Example: target
                // 0, area 3, an object in area 3 and 4 of 5 done gives 5 of 5 and marks the
                // requirement complete.
                if (mapObject != null && (mapObject.getTypeId() == r.mGoalRequirement.mTargetId
                        || (r.mGoalRequirement.mTargetId == 0 && r.mGoalRequirement.mAreaId == mapObject.getAreaId()))) {
                    r.mGoalRequirement.mNumCompleted++;
                    if (r.mGoalRequirement.mNumCompleted >= r.mGoalRequirement.mNumRequired) {
                        r.mGoalRequirement.mIsCompleted = true;
                    }
                    mHasMadeProgress = true;

                    // Once this requirement is finished, the object's goal icons are removed.
                    if (r.mGoalRequirement.mIsCompleted) {
                        mapObject.removeIconImages();
                    }
                }
            } else if (mapObject != null && "areamastery".equals(r.mGoalRequirement.mType)) {
                // Areamastery requirements are not counted here; a job in their area only clears
                // the object's icons.
                if (r.mGoalRequirement.mAreaId == mapObject.getAreaId()) {
                    mapObject.removeIconImages();
                }
            }
        }
    }

    /**
     * Completion is recomputed only when progress was made. It becomes true only if every
     * requirement is completed, and an empty list counts as complete.
     */
    public void checkIfGoalComplete() {
        if (mHasMadeProgress) {
            // check if the quest is complete
            this.mIsComplete = true;
            for (LocalGoalRequirement r : mRequirements) {

                if (!r.mGoalRequirement.mIsCompleted) {
                    this.mIsComplete = false;
                    break;
                }
            }
        }
        // A goal that is already complete is announced again on each call, even without new
        // progress. The controller receives a GoalContainer holding this goal. The
        // PlayerSyncCommand is only constructed and not stored, so any work it does happens in its
        // constructor.
        if (mIsComplete) {
            // Update all MapObjects with a quest arrow that can be completed by this goal.
            GoalContainer g = new GoalContainer();
            g.mGoal = this;
            RPGPlusApplication.controller().notifyObservers(g);
            new PlayerSyncCommand();
        } else if (mHasMadeProgress) {
            // Partial progress sends a container carrying only the in-progress arrow drawable,
            // with no goal attached.
            GoalContainer g = new GoalContainer();
            g.mArrowType = R.drawable.inprogress;
            RPGPlusApplication.controller().notifyObservers(g);
        }
    }

    @Override
    public String toString() {
        // Locale.US keeps the %d numbers in ASCII digits whatever the device locale.
        return String.format(Locale.US, "[Goal icon=%s, goal_id=%d, name=%s, order=%d, body_text=%s]", mIcon, mGoalId, mName, mOrder, mBodyText);
    }

    /**
     * Despite the name, this changes state: a matching collect requirement's count goes up and
     * mHasMadeProgress is set, even when false is returned afterwards. mIsCompleted is never set
     * here. It returns true only if every incomplete requirement is a collect for this building,
     * or for target 0, that reaches its required count with this collection.
     */
    public boolean willCollectCompleteGoal(PlayerBuilding playerBuilding) {
        if (!mIsComplete) {
            for (LocalGoalRequirement r : mRequirements) {
                if (!r.mGoalRequirement.mIsCompleted) {
                    if ("collect".equals(r.mGoalRequirement.mType)
                            && (r.mGoalRequirement.mTargetId == playerBuilding.mBuildingId || r.mGoalRequirement.mTargetId == 0)) {
                        r.mGoalRequirement.mNumCompleted++;
                        mHasMadeProgress = true;
                        // Reaching the count falls through to the next requirement. For example, 1
                        // of 2 done becomes 2 of 2 and the loop goes on, while 1 of 3 becomes 2 of
                        // 3 and returns false.
                        if (r.mGoalRequirement.mNumCompleted >= r.mGoalRequirement.mNumRequired) {
                        }
                        // Not complete yet.
                        else {
                            return false;
                        }
                    } else {
                        // Any other incomplete requirement, or a collect for another building,
                        // ends the check with false. Collect counters already incremented earlier
                        // in the loop stay incremented.
                        return false;
                    }
                }
            }
            // If we have not returned false yet, then all requirements were met and we ready to collect.
            return true;
        }
        return false;
    }

    /**
     * Nothing happens for a completed goal, a null item or a non-positive quantity.
     */
    public void onItemReceived(Item item, int quantity) {
        if (!mIsComplete && item != null && quantity > 0) {
            ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;

            // Create a dummy player item if necessary.
            PlayerItem localPlayerItem = activePlayer.getPlayerItemFromPlayerItems(item.mId);
            // If the player has no entry for this item, a zero-quantity one is added to the
            // player's list so later lookups of this item id find an entry; its quantity is not
            // raised here.
            if (localPlayerItem == null) {
                PlayerItem playerItem = new PlayerItem();
                playerItem.mItemId = item.mId;
                playerItem.mQuantity = 0;
                LocalPlayerItem local = new LocalPlayerItem(playerItem, item);
                activePlayer.getPlayerItems().add(local);
            }

            // Checking for quest item.
            for (LocalGoalRequirement r : mRequirements) {
                // Only buyitem requirements built as ItemGoalRequirement with a resolved item
                // count. The whole received quantity is added, so 2 of 5 plus 4 gives 6 of 5,
                // which completes the requirement.
                if (!r.mGoalRequirement.mIsCompleted) {
                    if (r instanceof ItemGoalRequirement && "buyitem".equals(r.mGoalRequirement.mType)) {
                        Item gItem = ((ItemGoalRequirement) r).mItem;
                        if (gItem != null && gItem.mId == item.mId) {
                            r.mGoalRequirement.mNumCompleted += quantity;
                            if (r.mGoalRequirement.mNumCompleted >= r.mGoalRequirement.mNumRequired) {
                                r.mGoalRequirement.mIsCompleted = true;
                            }
                            mHasMadeProgress = true;
                        }
                    }
                }
            }

            // Runs even when no requirement matched. In that case it acts only if progress or
            // completion was already recorded before this call.
            checkIfGoalComplete();
        }
    }

    /**
     * A level requirement is met when the required level is at most the gained level, so required
     * 10 with levelGained 10 completes it. Unlike onJobPerformed, this recomputes mIsComplete
     * directly and sends no notification.
     */
    public void willLevelCompleteGoal(int levelGained) {
        if (!mIsComplete) {

            for (LocalGoalRequirement r : mRequirements) {
                if (!r.mGoalRequirement.mIsCompleted && "level".equals(r.mGoalRequirement.mType)) {

                    if (r.mGoalRequirement.mNumRequired <= levelGained) {
                        r.mGoalRequirement.mIsCompleted = true;
                    }
                }
            }

            // check if the quest is complete
            this.mIsComplete = true;
            // Every requirement must be completed; with no requirements the goal becomes complete.
            for (LocalGoalRequirement r : mRequirements) {
                if (!r.mGoalRequirement.mIsCompleted) {
                    this.mIsComplete = false;
                    break;
                }
            }
        }
    }

    /**
     * Completes every incomplete referral requirement unconditionally, then recomputes mIsComplete
     * the same way as willLevelCompleteGoal.
     */
    public void willReferalCompleteGoal() {
        if (!mIsComplete) {

            for (LocalGoalRequirement r : mRequirements) {
                if (!r.mGoalRequirement.mIsCompleted && "referral".equals(r.mGoalRequirement.mType)) {
                    r.mGoalRequirement.mIsCompleted = true;
                }
            }

            // check if the quest is complete
            this.mIsComplete = true;
            for (LocalGoalRequirement r : mRequirements) {
                if (!r.mGoalRequirement.mIsCompleted) {
                    this.mIsComplete = false;
                    break;
                }
            }
        }

    }

    /**
     * Predicts whether or not applying this job will complete this goal.
     */
    public boolean willJobCompleteGoal(MapObject mapObject, LocalAreaMastery areaMastery) {
        // A prediction only: nothing is modified. It returns true only if every incomplete
        // requirement would be finished by this one job. mapObject must be non-null, and
        // areaMastery is used only for an areamastery requirement in the object's area.
        if (!mIsComplete) {
            for (LocalGoalRequirement r : mRequirements) {
                if (r.mGoalRequirement.mIsCompleted) {
                    continue;
                } else {
                    String objectiveType = r.mGoalRequirement.mType;
                    if ("killbuilding".equals(objectiveType) || "killenemy".equals(objectiveType) || "killguildareaboss".equals(objectiveType)) {
                        // If any target will do, check if this was the last one.
                        if (r.mGoalRequirement.mTargetId == 0) {
                            // A wildcard target needs only the same area, and one more kill must
                            // reach the count. Example: 2 of 3 done gives 2 + 1 >= 3, so the
                            // requirement is treated as finished.
                            if (r.mGoalRequirement.mAreaId == mapObject.getAreaId()) {
                                if (r.mGoalRequirement.mNumCompleted + 1 >= r.mGoalRequirement.mNumRequired) {
                                    continue;
                                }
                            }
                        } else if (r instanceof EnemyGoalRequirement) {
                            // Specific targets compare the resolved enemy's or building's id with
                            // the object's type id. A requirement whose target is null, or a
                            // killguildareaboss requirement of another class, falls through to
                            // false.
                            Enemy enemy = ((EnemyGoalRequirement) r).mEnemy;
                            if (enemy != null) {
                                if (enemy.mId == mapObject.getTypeId()) {
                                    if (r.mGoalRequirement.mNumCompleted + 1 >= r.mGoalRequirement.mNumRequired) {
                                        continue;
                                    }
                                }
                            }
                        } else if (r instanceof BuildingGoalRequirement) {
                            Building building = ((BuildingGoalRequirement) r).mBuilding;
                            if (building != null) {
                                if (building.mId == mapObject.getTypeId()) {
                                    if (r.mGoalRequirement.mNumCompleted + 1 >= r.mGoalRequirement.mNumRequired) {
                                        continue;
                                    }
                                }
                            }
                        }
                        // This requirement stays incomplete, so the goal is not completed.
                        return false;
                    } else {
                        // A requirement of any other type counts as finished only if it is an
                        // areamastery requirement in the object's area whose mastery this job
                        // would complete; anything else blocks the goal.
                        if ("areamastery".equals(objectiveType)
                                && r.mGoalRequirement.mAreaId == mapObject.getAreaId()) {
                            if (areaMastery.willJobCompleteAreaMastery()) {
                                continue;
                            }
                        }
                        return false;
                    }
                }
            }

            // If it didn't return false, then this completed the goal.
            return true;
        }
        // A goal that is already complete is never reported as completed by a further job.
        return false;
    }

    /**
     * Updates the goal arrows shown on the map's objects.
     */
    public static void updateGoalArrows() {
        // Hide the goal icon of every MapPlayerBuilding, only if hometown.
        if (RPGPlusApplication.mapModel().isHometown()) {
            for (MapObject mapObject : RPGPlusApplication.mapModel().mAllObjects) {
                if (mapObject instanceof MapPlayerBuilding) {
                    mapObject.hideGoalIcon();
                }
            }
        }

        // Without a current area the id is -1, and the area-based requirements below are compared
        // against that value.
        Area area = RPGPlusApplication.mapModel().getArea();
        int areaId = (area == null) ? -1 : area.mId;
        // Every object's icon is cleared before any is shown, so icons from goals that no longer
        // apply do not linger.
        for (MapObject mapObject : RPGPlusApplication.mapModel().mAllObjects) {
            mapObject.hideGoalIcon();
        }

        // Check each unfinished quest.
        for (Goal g : RPGPlusApplication.gameModel().getAllGoals()) {
            // && binds tighter than ||, so a goal is skipped when it is complete and its
            // completion was shown, or when the active player has not clicked it.
            if (g.mIsComplete && g.mIsCompleteShown || !g.getIsClicked()) {
                continue;
            }
            for (LocalGoalRequirement r : g.mRequirements) {
                // Must exclude requirements that are already completed.
                if (r.mGoalRequirement.mIsCompleted) {
                    continue;
                }

                String type = r.mGoalRequirement.mType;
                // Upgrade and collect requirements are marked only in the hometown, on player
                // buildings whose building id equals the target. Unlike the kill cases, they do
                // not depend on the area id.
                if (("upgrade".equals(type) || "collect".equals(type))
                        && RPGPlusApplication.mapModel().isHometown()) {
                    for (MapObject mapObject : RPGPlusApplication.mapModel().mAllObjects) {
                        if (mapObject instanceof MapPlayerBuilding) {
                            MapPlayerBuilding mapBuilding = (MapPlayerBuilding) mapObject;
                            if (r.mGoalRequirement.mTargetId == mapBuilding.mPlayerBuilding.mBuilding.mId
                                    && !r.mGoalRequirement.mIsCompleted) {
                                mapBuilding.showGoalIcon(g.mGoalKind);
                            }
                        }
                    }
                }
                // Kill requirements are marked only when their area is the current one. Enemies
                // are matched in the character list by type id, and area buildings by mBuildingId.
                if (r.mGoalRequirement.mAreaId == areaId) {
                    if ("killenemy".equals(type)) {
                        for (EnemyDisplay display : RPGPlusApplication.mapModel().mCharacters) {
                            if (display.getTypeId() == r.mGoalRequirement.mTargetId) {
                                display.showGoalIcon(g.mGoalKind);
                            }
                        }
                    } else if ("killbuilding".equals(type)) {
                        for (MapObject mapObject : RPGPlusApplication.mapModel().mAllObjects) {
                            if (mapObject instanceof MapAreaBuilding) {
                                MapAreaBuilding mapBuilding = (MapAreaBuilding) mapObject;
                                if (mapBuilding.mBuildingId.intValue() == r.mGoalRequirement.mTargetId) {
                                    mapBuilding.showGoalIcon(g.mGoalKind);
                                }
                            }
                        }
                    } else if ("killguildareaboss".equals(type)) {
                        // Guild boss requirements match boss characters whose guild area boss id
                        // equals the target. Because the boss check comes first and &&
                        // short-circuits, the guild model is read only for bosses.
                        for (EnemyDisplay display : RPGPlusApplication.mapModel().mCharacters) {
                            PlayerEnemyModel enemy = display.mEnemyModel;
                            if (enemy.isBoss() &&
                                    enemy.guildEnemyModel.guildAreaBoss.mBossId == r.mGoalRequirement.mTargetId) {
                                display.showGoalIcon(g.mGoalKind);
                            }
                        }
                    }
                }
            }
        }
    }
}
