package jp.talveren.rpgplus.models.worlddomination;

/**
 * A set of 1 to 3 leaderboard rewards that share one rank (the max rank of the first reward). As a rule, the
 * tertiary reward is non-null only if the secondary reward is also non-null. Groups order from the highest rank
 * number down, so that the first group ranked better than a player's rank is the next reward to reach.
 */
public class WdRewardGroup implements Comparable<WdRewardGroup> {

    public final LocalLeaderboardReward primaryReward;
    public LocalLeaderboardReward secondaryReward;
    public LocalLeaderboardReward tertiaryReward;

    public final int rank;

    public WdRewardGroup(LocalLeaderboardReward initialReward) {
        primaryReward = initialReward;

        rank = initialReward.rewardData.mMaxRank;
    }

    /**
     * Rewards beyond the third are dropped; secondary fills before tertiary.
     */
    public void addReward(LocalLeaderboardReward newReward) {
        if (secondaryReward == null) {
            secondaryReward = newReward;
        } else if (tertiaryReward == null) {
            tertiaryReward = newReward;
        }
    }

    /**
     * From 1 to 3, since the primary reward always counts.
     */
    public int getNumRewards() {
        int count = 1;

        if (secondaryReward != null) {
            count++;
        }

        if (tertiaryReward != null) {
            count++;
        }

        return count;
    }

    @Override
    public int compareTo(WdRewardGroup another) {
        return another.rank < rank ? -1 : (another.rank == rank ? 0 : 1);
    }
}
