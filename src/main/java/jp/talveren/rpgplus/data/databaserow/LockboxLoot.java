/*
 * An immutable database row that links a lockbox event to a loot group. It holds the minimum level
 * and token count that gate the entry, plus availability, the client flag and minimum version
 * strings.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/*
* Database row describing a lockbox loot entry.
*/
public class LockboxLoot extends DatabaseRow {
    public final int mId;
    /**
     * Refers to an event by its integer id only; no LockboxEvent object is held, so callers do the
     * matching.
     */
    public final int mEventId;
    public final int mLootGroupId;
    public final int mMinLevelRequired;
    public final int mMinTokensRequired;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    public LockboxLoot(int mId, int mEventId, int mLootGroupId, int mMinLevelRequired, int mMinTokensRequired,
                       boolean mIsAvailable, String mMinDataVersion, String mMinClientVersion, boolean mIsForClient) {
        this.mId = mId;
        this.mEventId = mEventId;
        this.mLootGroupId = mLootGroupId;
        this.mMinLevelRequired = mMinLevelRequired;
        this.mMinTokensRequired = mMinTokensRequired;
        this.mIsAvailable = mIsAvailable;
        this.mMinDataVersion = mMinDataVersion;
        this.mMinClientVersion = mMinClientVersion;
        this.mIsForClient = mIsForClient;
    }
}
