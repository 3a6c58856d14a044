package jp.talveren.rpgplus.models.lockbox;

/**
 * This class represents a set of 1 to 3 lockbox rewards.  These correspond to all rewards with a single rank.
 * As a rule, the tertiary reward will be non-null only if the secondary reward is also non-null.
 */
public class LockboxRewardGroup {

    @SuppressWarnings("unused")
    private static final String simpleName = LockboxRewardGroup.class.getSimpleName();
    public final LocalLockboxReward primaryReward;
    public LocalLockboxReward secondaryReward;
    public LocalLockboxReward tertiaryReward;

    public final int rank;

    /**
     * The group rank is the token count of the first reward, and later rewards are added without
     * checking that count.
     */
    public LockboxRewardGroup(LocalLockboxReward initialReward) {
        primaryReward = initialReward;

        rank = initialReward.rewardData.mTokensRequired;
    }

    /**
     * Rewards beyond the third are silently dropped. Filling secondary before tertiary keeps the
     * class rule that tertiary is set only if secondary is.
     */
    public void addReward(LocalLockboxReward newReward) {
        if (secondaryReward == null) {
            secondaryReward = newReward;
        } else if (tertiaryReward == null) {
            tertiaryReward = newReward;
        }
    }

    /**
     * The result ranges from 1 to 3, because primaryReward is always counted.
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
}
