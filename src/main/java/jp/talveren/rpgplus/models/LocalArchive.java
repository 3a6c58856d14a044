/*
 * Groups one archive row with its members, targets, rewards and target items for use as a single
 * value. Every field is final and set once in the constructor, and the getters return the same
 * list references that were passed in, so changes made to those lists by the caller show through
 * here.
 */
package jp.talveren.rpgplus.models;

import java.util.List;

import jp.talveren.rpgplus.data.databaserow.Archive;
import jp.talveren.rpgplus.data.databaserow.ArchiveMember;
import jp.talveren.rpgplus.data.databaserow.ArchiveReward;
import jp.talveren.rpgplus.data.databaserow.ArchiveTarget;
import jp.talveren.rpgplus.data.databaserow.Item;

public class LocalArchive {
    private final Archive archive;
    private final List<ArchiveMember> members;
    private final List<ArchiveTarget> targets;
    private final List<ArchiveReward> rewards;
    private final List<Item> targetUnits;

    public LocalArchive(Archive archive, List<ArchiveMember> myMembers,
                        List<ArchiveTarget> targets, List<ArchiveReward> rewards,
                        List<Item> targetUnits) {
        this.archive = archive;
        this.members = myMembers;
        this.targets = targets;
        this.rewards = rewards;
        this.targetUnits = targetUnits;
    }

    public Archive getArchive() {
        return archive;
    }

    public List<ArchiveMember> getMembers() {
        return members;
    }

    /**
     * Returns the targets list even though the method name is singular.
     */
    public List<ArchiveTarget> getTarget() {
        return targets;
    }

    public List<ArchiveReward> getRewards() {
        return rewards;
    }

    public List<Item> getTargetUnits() {
        return targetUnits;
    }
}
