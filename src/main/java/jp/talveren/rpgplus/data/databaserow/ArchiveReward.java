/*
 * Holds one immutable row of the archive_reward table, with constants for its table name and
 * content types. ColumnName names each of the twelve columns, PROJECTION lists them in the full
 * constructor's parameter order, and each public final field mirrors one column. The no-argument
 * constructor fills every field with 0, the empty string or false.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class ArchiveReward extends DatabaseRow {
    public static final String TABLE_NAME = "archive_reward";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/archive_reward";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.archive_reward";

    /**
     * Each constant carries its column name, read through getName; the order of declaration sets
     * the PROJECTION order, which the constructor's parameters follow.
     */
    public enum ColumnName {
        ID("id"), ARCHIVE_ID("archive_id"), DESCRIPTION("description"),
        BONUS_GROUP("bonus_group"), REWARD_TYPE("reward_type"), REWARD_ID("reward_id"),
        REWARD_QUANTITY("reward_quantity"), NUM_ARCHIVE_MEMBERS_NEEDED("num_archive_members_needed"),
        MIN_DATA_VERSION("min_data_version"), MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"), IS_FOR_CLIENT("is_for_client");

        private final String name;

        private ColumnName(String n) {
            this.name = n;
        }

        public final String getName() {
            return this.name;
        }
    }

    /**
     * Order runs id, archive_id, description, bonus_group, reward_type, reward_id,
     * reward_quantity, num_archive_members_needed, then the version and flag columns, the same as
     * the constructor.
     */
    public static final String[] PROJECTION = { ArchiveReward.ColumnName.ID.getName(),
    ArchiveReward.ColumnName.ARCHIVE_ID.getName(), ArchiveReward.ColumnName.DESCRIPTION.getName(),
    ArchiveReward.ColumnName.BONUS_GROUP.getName(), ArchiveReward.ColumnName.REWARD_TYPE.getName(),
    ArchiveReward.ColumnName.REWARD_ID.getName(),
    ArchiveReward.ColumnName.REWARD_QUANTITY.getName(),
    ArchiveReward.ColumnName.NUM_ARCHIVE_MEMBERS_NEEDED.getName(),
    ArchiveReward.ColumnName.MIN_DATA_VERSION.getName(),
    ArchiveReward.ColumnName.MIN_CLIENT_VERSION.getName(),
    ArchiveReward.ColumnName.IS_AVAILABLE.getName(),
    ArchiveReward.ColumnName.IS_FOR_CLIENT.getName() };

    public final int mId;
    public final int mArchiveId;
    public final String mDescription;
    public final int mBonusGroup;
    /**
     * Kept as a String, while reward_id and reward_quantity beside it are ints.
     */
    public final String mRewardType;
    public final int mRewardId;
    public final int mRewardQuantity;
    /**
     * Number from the num_archive_members_needed column, stored as read.
     */
    public final int mNumArchiveMembersNeeded;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;
    
    /**
     * Copies each argument into its final field with no range or null checks; a negative quantity
     * or a null string is kept as given.
     */
    public ArchiveReward(int id, int archiveId, String description, int bonusGroup, 
            String rewardType, int rewardId, int rewardQuantity, int numArchiveMembersNeeded,
            String minDataVersion, String minClientVersion, boolean isAvailable, 
            boolean isForClient) {
        mId = id;
        mArchiveId = archiveId;
        mDescription = description;
        mBonusGroup = bonusGroup;
        mRewardType = rewardType;
        mRewardId = rewardId;
        mRewardQuantity = rewardQuantity;
        mNumArchiveMembersNeeded = numArchiveMembersNeeded;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }
    
    /**
     * Placeholder row whose numbers are 0, flags false and strings empty rather than null.
     */
    public ArchiveReward() {
        mId = 0;
        mArchiveId = 0;
        mDescription = "";
        mBonusGroup = 0;
        mRewardType = "";
        mRewardId = 0;
        mRewardQuantity = 0;
        mNumArchiveMembersNeeded = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }
}
