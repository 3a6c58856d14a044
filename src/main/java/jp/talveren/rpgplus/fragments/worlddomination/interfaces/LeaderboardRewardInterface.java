/*
 * Exposes three read-only values for a reward: a max rank, a type id and a description.
 */
package jp.talveren.rpgplus.fragments.worlddomination.interfaces;

public interface LeaderboardRewardInterface {

    public abstract int getMaxRank();

    public abstract int getRewardTypeId();

    public abstract String getDescription();

}
