/*
 * An immutable database row for one reward in a lockbox event. It holds what is given (type
 * string, id, quantity, description), the tokens it requires and a level band, plus the same
 * availability, version and client fields as the other lockbox rows.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Database row describing a lockbox reward.
 *
 */
public class LockboxReward extends DatabaseRow {
    public final int mId;
    public final int mEventId;
    /**
     * The type is an unchecked string, so any value the data holds passes through.
     */
    public final String mRewardType;
    public final int mRewardId;
    public final int mRewardQuantity;
    public final String mRewardDescription;
    public final int mTokensRequired;
    /**
     * Both level bounds are stored as given; nothing here ensures the minimum is at most the
     * maximum, so 10 and 5 are accepted.
     */
    public final int mMinLevelRequired;
    public final int mMaxLevelRequired;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    public LockboxReward(int mId, int mEventId, String mRewardType, int mRewardId, int mRewardQuantity,
                         String mRewardDescription, int mTokensRequired, int mMinLevelRequired,
                         int mMaxLevelRequired, boolean mIsAvailable, String mMinDataVersion,
                         String mMinClientVersion, boolean mIsForClient) {
        this.mId = mId;
        this.mEventId = mEventId;
        this.mRewardType = mRewardType;
        this.mRewardId = mRewardId;
        this.mRewardQuantity = mRewardQuantity;
        this.mRewardDescription = mRewardDescription;
        this.mTokensRequired = mTokensRequired;
        this.mMinLevelRequired = mMinLevelRequired;
        this.mMaxLevelRequired = mMaxLevelRequired;
        this.mIsAvailable = mIsAvailable;
        this.mMinDataVersion = mMinDataVersion;
        this.mMinClientVersion = mMinClientVersion;
        this.mIsForClient = mIsForClient;
    }

}
