/*
 * Combines a player's building record with its static building row and its previous, current and
 * next upgrade tiers, and derives timing, state, harvest amounts and costs from them. The
 * constructor and updateWith both end with adjustTimeAndState, which turns the stored production
 * timestamp into a local finish time in seconds and chooses a State. The isConstructing,
 * isUpgrading and justFinished queries combine that State with timeUntilCompletion measured
 * against the application clock. Harvest and cost figures pass tier values through the active
 * player's bonus methods, using keys from LocalPlayerBonusMap.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;

public class LocalPlayerBuilding {

    /**
     * Replaced by updateWith, while mBuilding stays fixed for the life of the object.
     */
    public PlayerBuilding                       mPlayerBuilding;
    public final Building                       mBuilding;
    /**
     * May be null: instantUpgradeGoldCost and getUpgradeMoneyCost check for null, but
     * nextHarvestQuantity does not.
     */
    public BuildingUpgrade                      mNextBuildingUpgradeValues;
    public BuildingUpgrade                      mCurrentBuildingUpgradeValues;
    public BuildingUpgrade                      mPreviousBuildingUpgradeValues;
    /**
     * Finish time in seconds, set only by adjustTimeAndState and compared with
     * RPGPlusApplication.time().getCurrentTimeInSeconds().
     */
    public long                                 mLocalTimeWorkFinished;
    public State                                mState = State.Completed;

    public static enum State {
        Completed,
        Constructing,
        Producing,
        Upgrading,
    }

    public LocalPlayerBuilding(PlayerBuilding playerBuilding, final Building building, BuildingUpgrade previousBuildingUpgradeValues,
            BuildingUpgrade currentBuildingUpgradeValues, BuildingUpgrade nextBuildingUpgradeValues) {
        mPlayerBuilding = playerBuilding;
        mBuilding = building;
        mPreviousBuildingUpgradeValues = previousBuildingUpgradeValues;
        mCurrentBuildingUpgradeValues = currentBuildingUpgradeValues;
        mNextBuildingUpgradeValues = nextBuildingUpgradeValues;
        adjustTimeAndState();
    }

    /**
     * Hourly hard-currency rate times the building's construction hours; the int cast drops any
     * fraction.
     */
    public int instantConstructGoldCost() {
        return (int) (RPGPlusApplication.gameModel().mSharedGameProperties.mBuildingConstructionHardCurrencyCostPerHour * mBuilding.mHoursToConstruct);
    }

    /**
     * While an upgrade is running, the current tier's upgrade time sets the price; otherwise the
     * next tier's time does. The cost is 0 when there is no next tier.
     */
    public int instantUpgradeGoldCost() {
        if (isUpgrading() && mCurrentBuildingUpgradeValues != null) {
            return (int) (RPGPlusApplication.gameModel().mSharedGameProperties.mBuildingUpgradeHardCurrencyCostPerHour * mCurrentBuildingUpgradeValues.mUpgradeTime);
        } else if (mNextBuildingUpgradeValues == null) {
            return 0;
        } else {
            return (int) (RPGPlusApplication.gameModel().mSharedGameProperties.mBuildingUpgradeHardCurrencyCostPerHour * mNextBuildingUpgradeValues.mUpgradeTime);
        }
    }

    public int getHourlyIncome() {
        // Divides the current tier's output by the building's base hours per output cycle, for
        // example 100 over 4 hours gives 25, then applies the output bonus and rounds to the
        // nearest whole number.
        float outputPerSecond = mCurrentBuildingUpgradeValues.mOutput / mBuilding.mBaseHoursToOutput;
        float modifiedOutput = RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.HOOD_BUILDINGS_INCREASE_OUTPUT, null, null, null, outputPerSecond);

        int hourlyIncome = Math.round(modifiedOutput);
        return hourlyIncome;
    }

    public void adjustTimeAndState() {

        // The stored timestamp divided by 1000 gives seconds on the same scale as currentTime.
        long currentTime = RPGPlusApplication.time().getCurrentTimeInSeconds();
        mLocalTimeWorkFinished = mPlayerBuilding.mTimeLastProductionStarted.getTime() / 1000;

        // A future timestamp means work is in progress: upgrade rank 1 means first construction,
        // and any other rank means an upgrade.
        if (mLocalTimeWorkFinished > currentTime) {
            if (mPlayerBuilding.mUpgradeRank == 1) {
                mState = State.Constructing;
            } else {
                mState = State.Upgrading;
            }
        } else if (isMoneyProducing()) {
            // Production finishes one output period after the last production start.
            mState = State.Constructing;
            // The cast drops fractional seconds. Example: start 1000 s with a 1-hour cycle gives a
            // finish of 4600; at 2000 s the state is Producing, and at 5000 s it is Completed.
            mLocalTimeWorkFinished += (long) (mBuilding.mBaseHoursToOutput * 3600);
            if (mLocalTimeWorkFinished > currentTime) {
                mState = State.Producing;
            } else {
                mState = State.Completed;
            }
        } else {
            // A building that does not produce money and has a past timestamp is always Completed.
            mState = State.Completed;
        }
    }

    /**
     * Truncates toward zero, while previousHarvestQuantity rounds up with Math.ceil.
     */
    public int fullHarvestQuantity() {
        return (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.HOOD_BUILDINGS_INCREASE_OUTPUT, null, null, null, mCurrentBuildingUpgradeValues.mOutput);
    }

    public int nextHarvestQuantity() {
        // Needs a non-null next tier.
        return (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.HOOD_BUILDINGS_INCREASE_OUTPUT, null, null, null, mNextBuildingUpgradeValues.mOutput);
    }

    public int getUpgradeMoneyCost() {
        // The next tier's cost, or 0 when there is none, first goes through modifyValue. The
        // result is truncated to int and then goes through applyBuildingBonus under
        // BUILDING_COST_REDUCTION, whose text is the same as the literal key used here.
        int value = (int) RPGPlusApplication.gameModel().mActivePlayer.modifyValue("building_cost_reduction", mNextBuildingUpgradeValues == null ? 0
                : mNextBuildingUpgradeValues.mCost);
        return (int) RPGPlusApplication.gameModel().mActivePlayer.applyBuildingBonus(LocalPlayerBonusMap.BUILDING_COST_REDUCTION, value);
    }

    public int getMoneyCost() {
        // Construction cost gets a single pass through applyBuildingBonus.
        return (int) RPGPlusApplication.gameModel().mActivePlayer.applyBuildingBonus(LocalPlayerBonusMap.BUILDING_COST_REDUCTION, mBuilding.mSoftCurrencyCost);
    }

    public int harvestQuantity() {
        // While an upgrade is running, the previous tier's output is used; otherwise the current
        // tier's output is used.
        if (this.isUpgrading()) {
            return previousHarvestQuantity();
        } else {
            return fullHarvestQuantity();
        }
    }

    /**
     * Once the time runs out, the State stays Constructing until adjustTimeAndState runs again,
     * and justFinishedConstructing reports that window.
     */
    public boolean isConstructing() {
        return (mState == State.Constructing) && (timeUntilCompletion() > 0);
    }

    public boolean isDefense() {
        if (mBuilding != null && mBuilding.mOutputType != null) {
            return mBuilding.mOutputType.equals("defense");
        } else {
            return false;
        }
    }

    public boolean isEnhancing() {
        if (mBuilding != null && mBuilding.mOutputType != null) {
            return mBuilding.mOutputType.equals("enhancement");
        } else {
            return false;
        }
    }

    /**
     * Any output type other than defense, unit or enhancement qualifies once the timer reaches
     * zero. Unlike the other is* checks, this one does not guard against a null mBuilding or
     * mOutputType.
     */
    public boolean isHarvestable() {
        return !mBuilding.mOutputType.equals("defense") && !mBuilding.mOutputType.equals("unit") && !mBuilding.mOutputType.equals("enhancement")
                && timeUntilCompletion() <= 0;
    }

    public boolean isMoneyProducing() {
        if (mBuilding != null && mBuilding.mOutputType != null) {
            return mBuilding.mOutputType.equals("soft_currency");
        } else {
            return false;
        }
    }

    public boolean isRepairable() {
        // Buildings that produce soft currency are never repairable; other buildings are
        // repairable only when below max health.
        return !mBuilding.mOutputType.equals("soft_currency") && mPlayerBuilding.mCurrentHealth < mPlayerBuilding.mMaxHealth;
    }

    public boolean isUnit() {
        if (mBuilding != null && mBuilding.mOutputType != null) {
            return mBuilding.mOutputType.equals("unit");
        } else {
            return false;
        }
    }

    public boolean isUpgrading() {
        return (mState == State.Upgrading) && (timeUntilCompletion() > 0);
    }

    public boolean justFinishedConstructing() {
        return (mState == State.Constructing) && (timeUntilCompletion() <= 0);
    }

    public boolean justFinishedUpgrading() {
        return (mState == State.Upgrading) && (timeUntilCompletion() <= 0);
    }

    public int previousHarvestQuantity() {
        float previousOutput = mPreviousBuildingUpgradeValues.mOutput;
        return (int) Math.ceil(RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.HOOD_BUILDINGS_INCREASE_OUTPUT, null, null, null, previousOutput));
    }

    /**
     * Shares this object's lock with updateWith, so it does not read the finish time while
     * updateWith is recomputing it. The value goes negative once the finish time has passed, for
     * example a finish at 4600 read at 5000 gives -400.
     */
    public synchronized long timeUntilCompletion() {
        return mLocalTimeWorkFinished - RPGPlusApplication.time().getCurrentTimeInSeconds();
    }

    /**
     * Replaces the record and tiers but keeps mBuilding, then recomputes the finish time and State
     * from the new record.
     */
    public synchronized void updateWith(PlayerBuilding playerBuilding, BuildingUpgrade previousBuildingUpgradeValues,
            BuildingUpgrade currentBuildingUpgradeValues, BuildingUpgrade nextBuildingUpgradeValues) {
        mPreviousBuildingUpgradeValues = previousBuildingUpgradeValues;
        mCurrentBuildingUpgradeValues = currentBuildingUpgradeValues;
        mNextBuildingUpgradeValues = nextBuildingUpgradeValues;
        mPlayerBuilding = playerBuilding;
        adjustTimeAndState();
    }

    public boolean isCastle() {
        // The name match ignores case, and so does the check in isMagicAcademy.
        return mBuilding.mName.equalsIgnoreCase("Castle");
    }

    public boolean isMagicAcademy() {
        return mBuilding.mName.equalsIgnoreCase("Magic Academy");
    }

}
