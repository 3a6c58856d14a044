package jp.talveren.rpgplus.models.area;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.AreaMasteryReward;
import jp.talveren.rpgplus.data.json.player.PlayerAreaMastery;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

/**
 * Rewards are keyed by mastery level starting at 1, so the key equal to the map size is taken as
 * the final level.
 */
public class LocalAreaMastery {
    public final Area mArea;
    public final PlayerAreaMastery mPlayerAreaMastery;
    public final Map<Integer, LocalAreaMasteryReward> mAreaMasteryRewards;

    public LocalAreaMastery() {
        this.mArea = new Area();
        this.mPlayerAreaMastery = new PlayerAreaMastery();
        this.mAreaMasteryRewards = new HashMap<Integer, LocalAreaMasteryReward>();
    }
    
    public LocalAreaMastery(Area area, PlayerAreaMastery playerAreaMastery, Map<Integer, LocalAreaMasteryReward> areaMasteryRewards) {
        this.mArea = area;
        this.mPlayerAreaMastery = playerAreaMastery;
        this.mAreaMasteryRewards = areaMasteryRewards;
    }

    public LocalPlayerDelta getCurrentReward() {
        // Returns null once the player is past the last level. A missing key for the current level
        // throws.
        return getMasteryLevel() > getLevelsOfMastery() ? null : mAreaMasteryRewards.get(mPlayerAreaMastery.mMasteryLevel).getReward();
    }

    /**
     * @return the number of levels of mastery for this area.
     */
    public int getLevelsOfMastery() {
        // Capped by the shared game property, so extra reward levels beyond that maximum are
        // ignored.
        return Math.min(mAreaMasteryRewards.size(), RPGPlusApplication.gameModel().mSharedGameProperties.mMaxAreaMasteryLevel);
    }

    /**
     * @return The number of enemies completed towards the current mastery level.
     */
    public int getMasteryCompleteCount() {
        return mAreaMasteryRewards.isEmpty() ? 0 :
                mPlayerAreaMastery.mMasteryLevel > getLevelsOfMastery() ? mAreaMasteryRewards.get(mAreaMasteryRewards.size()).getAreaMasteryReward().mNumEnemiesToMaster : mPlayerAreaMastery.mNumCompletedEnemies;
    }

    /**
     * @return The players current mastery level.
     */
    public int getMasteryLevel() {
        return mPlayerAreaMastery.mMasteryLevel;
    }

    /**
     * @return Either the current or max level of mastery for this area.
     */
    public int getDisplayableMasteryLevel() {
        return Math.min(mPlayerAreaMastery.mMasteryLevel, getLevelsOfMastery());
    }

    /**
     * @return The number of successful missions required to complete the current mastery level.
     */
    public int getMasteryTotalCount() {
        int totalMasteryCount;
        
        if (mAreaMasteryRewards.isEmpty()) {
            totalMasteryCount = 0;
        } else if (mPlayerAreaMastery.mMasteryLevel > getLevelsOfMastery()) {
            totalMasteryCount = mAreaMasteryRewards.get(mAreaMasteryRewards.size()).getAreaMasteryReward().mNumEnemiesToMaster;
        } else {
            // A total of 0 is treated as not yet loaded and is filled from the current level's
            // requirement. This changes the player's mastery data as a side effect of reading it.
            if (mPlayerAreaMastery.mNumTotalEnemies == 0) {
                LocalAreaMasteryReward reward = mAreaMasteryRewards.get(mPlayerAreaMastery.mMasteryLevel);
                mPlayerAreaMastery.mNumTotalEnemies = reward == null ? 0 : reward.getAreaMasteryReward().mNumEnemiesToMaster;
            }
            totalMasteryCount = mPlayerAreaMastery.mNumTotalEnemies;
        }
        
        return totalMasteryCount;
    }

    /**
     * Increments the number of successfully completed missions for the player towards the area mastery levels.
     * 
     * @return true if the player has advanced a level in area mastery, false otherwise
     */
    public boolean updateMastery() {
        boolean completedLevel = false;

        // A level above the maximum is clamped back down, with the counts shown as complete; no
        // level-up is reported.
        if (getMasteryLevel() > getLevelsOfMastery()) {
            mPlayerAreaMastery.mMasteryLevel = getLevelsOfMastery();
            LocalAreaMasteryReward reward = mAreaMasteryRewards.get(mPlayerAreaMastery.mMasteryLevel);
            mPlayerAreaMastery.mNumTotalEnemies = reward == null ? 0 : reward.getAreaMasteryReward().mNumEnemiesToMaster;
            mPlayerAreaMastery.mNumCompletedEnemies = mPlayerAreaMastery.mNumTotalEnemies;
            
            mPlayerAreaMastery.mNumCompletedJobs = mPlayerAreaMastery.mNumCompletedEnemies;
            mPlayerAreaMastery.mNumTotalJobs = mPlayerAreaMastery.mNumTotalEnemies;
        } else {
            // Checked before the increment, since it compares completed against total minus 1.
            completedLevel = willJobCompleteAreaMastery();
            mPlayerAreaMastery.mNumCompletedEnemies = Math.min(mPlayerAreaMastery.mNumTotalEnemies,
                    mPlayerAreaMastery.mNumCompletedEnemies + 1);
            mPlayerAreaMastery.mNumCompletedJobs = mPlayerAreaMastery.mNumCompletedEnemies;

            if (completedLevel) {
                int oldMasteryLevel = mPlayerAreaMastery.mMasteryLevel;
                int newMasteryLevel = mPlayerAreaMastery.mMasteryLevel + 1;

                // At the last level the player stays there, marked complete, rather than moving to
                // a level that has no reward.
                if (oldMasteryLevel >= getLevelsOfMastery()) {
                    mPlayerAreaMastery.mMasteryLevel = getLevelsOfMastery();
                    LocalAreaMasteryReward reward = mAreaMasteryRewards.get(mPlayerAreaMastery.mMasteryLevel);
                    mPlayerAreaMastery.mNumTotalEnemies = reward == null ? 0 : reward.getAreaMasteryReward().mNumEnemiesToMaster;
                    mPlayerAreaMastery.mNumCompletedEnemies = mPlayerAreaMastery.mNumTotalEnemies;
                } else {
                    mPlayerAreaMastery.mMasteryLevel = newMasteryLevel;
                    LocalAreaMasteryReward reward = mAreaMasteryRewards.get(mPlayerAreaMastery.mMasteryLevel);
                    mPlayerAreaMastery.mNumTotalEnemies = reward == null ? 0 : reward.getAreaMasteryReward().mNumEnemiesToMaster;
                    mPlayerAreaMastery.mNumCompletedEnemies = 0;
                }

                mPlayerAreaMastery.mNumCompletedJobs = mPlayerAreaMastery.mNumCompletedEnemies;
                mPlayerAreaMastery.mNumTotalJobs = mPlayerAreaMastery.mNumTotalEnemies;
            }
        }

        return completedLevel;
    }

    /**
     * @return true if the player will complete his current level of area mastery, false otherwise
     */
    public boolean willJobCompleteAreaMastery() {
        // With 4 of 5 enemies done, this job completes the level.
        return mPlayerAreaMastery.mMasteryLevel <= getLevelsOfMastery()
                && mPlayerAreaMastery.mNumCompletedEnemies == mPlayerAreaMastery.mNumTotalEnemies - 1;
    }

    /**
     * Gets the area mastery reward of a specific level.
     * 
     * @param level
     *            The level in which to get the area mastery reward
     * @return The area mastery reward
     */
    public AreaMasteryReward getRewardAtLevel(int level) {
        // Throws if no reward exists for that level.
        return mAreaMasteryRewards.get(level).getAreaMasteryReward();
    }


}
