/*
 * Pairs an archive reward with its archive and what it grants, together with a requirement count.
 * The two public constructors choose the reward kind: one takes an Item and the other a
 * LocalMysteryGroup. Both hand off to a private constructor, which sets the other kind to null. So
 * an object built through either public constructor has at most one of rewardItem and
 * rewardMysteryGroup set, and callers check which one is non-null to learn the reward kind. All
 * fields are final and only read through getters.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.Archive;
import jp.talveren.rpgplus.data.databaserow.ArchiveReward;
import jp.talveren.rpgplus.data.databaserow.Item;

public class LocalArchiveReward {
    private final ArchiveReward reward;
    private final Archive archive;
    private final Item rewardItem;
    private final LocalMysteryGroup rewardMysteryGroup;
    private final int rewardRequirementCount;

    /**
     * A mystery-group reward; getRewardItem returns null.
     */
    public LocalArchiveReward(ArchiveReward reward, Archive archive,
                              LocalMysteryGroup rewardMysteryGroup, int rewardRequirementCount) {
        this(reward, archive, null, rewardMysteryGroup, rewardRequirementCount);
    }

    /**
     * A single-item reward; getRewardMysteryGroup returns null.
     */
    public LocalArchiveReward(ArchiveReward reward, Archive archive, Item rewardItem,
                              int rewardRequirementCount) {
        this(reward, archive, rewardItem, null, rewardRequirementCount);
    }

    private LocalArchiveReward(ArchiveReward reward, Archive archive, Item rewardItem,
                               LocalMysteryGroup rewardMysteryGroup, int rewardRequirementCount) {
        this.reward = reward;
        this.archive = archive;
        this.rewardItem = rewardItem;
        this.rewardMysteryGroup = rewardMysteryGroup;
        this.rewardRequirementCount = rewardRequirementCount;
    }

    public ArchiveReward getReward() {
        return reward;
    }

    public Archive getArchive() {
        return archive;
    }

    public Item getRewardItem() {
        return rewardItem;
    }

    public LocalMysteryGroup getRewardMysteryGroup() {
        return rewardMysteryGroup;
    }

    public int getRewardRequirementCount() {
        return rewardRequirementCount;
    }
}
