/*
 * An immutable record of one lockbox event loaded from the database. It holds identity and text,
 * asset cache keys, leaderboard tiers, three lockpick kit tiers, drop chances, timing and
 * per-platform flags. Every field is public and final, and the constructor sets each one once from
 * the parameter of the same name, with no checks or defaults.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Database row describing a lockbox event.
 *
 */
public class LockboxEvent extends DatabaseRow {
    public final int mId;
    public final String mName;
    public final String mDescription;
    /**
     * Version strings are kept as text; this class does no parsing or comparison of them.
     */
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final int mLockboxId;
    /**
     * The base cache keys for seven event assets are kept as given; any of them may be null, since
     * nothing is checked.
     */
    public final String mUiButtonBaseCacheKey;
    public final String mLockpickBaseCacheKey;
    public final String mWelcomeBaseCacheKey;
    public final String mSplashBaseCacheKey;
    public final String mPersonBaseCacheKey;
    public final String mHelpBaseCacheKey;
    public final String mLeaderboardBaseCacheKey;
    /**
     * The winner counts for the two leaderboard tiers are independent ints; nothing here requires
     * tier 1 to be smaller or larger than tier 2.
     */
    public final int mLeaderboardTier1Winners;
    public final int mLeaderboardTier2Winners;
    public final int mMinutesToFreeze;
    public final String mLockpickKitName;
    public final String mLockpickKitNamePlural;
    /**
     * The novice, expert and master tiers each carry a name, info text, open chance and cooldown
     * minutes, in the same order, so the three blocks can be read side by side.
     */
    public final String mNoviceLockpickKitName;
    public final String mNoviceLockpickKitInfo;
    /**
     * Open chances are floats stored as given; no range such as 0 to 1 is enforced here.
     */
    public final float mNoviceLockpickOpenChance;
    public final int mNoviceMinutesToCooldown;
    public final String mExpertLockpickKitName;
    public final String mExpertLockpickKitInfo;
    public final float mExpertLockpickOpenChance;
    public final int mExpertMinutesToCooldown;
    public final String mMasterLockpickKitName;
    public final String mMasterLockpickKitInfo;
    public final float mMasterLockpickOpenChance;
    public final int mMasterMinutesToCooldown;
    public final boolean mIsLockboxCooldownCostPerHour;
    /**
     * The rob and fight drop chances are separate floats, unchecked like the open chances.
     */
    public final float mRobDropChance;
    public final float mFightDropChance;
    public final int mTokenId;
    /**
     * The Date reference is stored as passed, so a caller that later changes that Date object
     * changes this event's start too.
     */
    public final Date mStartDate;
    /**
     * No end time is stored: with a start at noon and 48 duration hours, an end would have to be
     * computed as noon two days later by whoever needs it.
     */
    public final int mDurationHours;
    /**
     * The platform flags are independent booleans, so one event can be marked for several
     * platforms at once.
     */
    public final boolean mIsIos;
    public final boolean mIsAndroid;
    public final boolean mIsAmazon;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Parameters are positional and many neighbours share a type, so swapping two ints, floats or
     * strings at a call site compiles without error; arguments must follow this exact declared
     * order.
     */
    public LockboxEvent(int mId, String mName, String mDescription, String mMinDataVersion, String mMinClientVersion,
                            int mLockboxId, String mUiButtonBaseCacheKey, String mLockpickBaseCacheKey, String mWelcomeBaseCacheKey,
                            String mSplashBaseCacheKey, String mPersonBaseCacheKey, String mHelpBaseCacheKey, String mLeaderboardBaseCacheKey,
                            int mLeaderboardTier1Winners, int mLeaderboardTier2Winners, int mMinutesToFreeze, String mLockpickKitName,
                            String mLockpickKitNamePlural, String mNoviceLockpickKitName, String mNoviceLockpickKitInfo,
                            float mNoviceLockpickOpenChance, int mNoviceLockpickKitMoneyCostPerLevel, int mNoviceLockpickKitGoldCost,
                            int mNoviceLockpickKitRespectCostPerLevel, int mNoviceMinutesToCooldown, String mExpertLockpickKitName,
                            String mExpertLockpickKitInfo, float mExpertLockpickOpenChance, int mExpertLockpickKitMoneyCostPerLevel,
                            int mExpertLockpickKitGoldCost, int mExpertLockpickKitRespectCostPerLevel, int mExpertMinutesToCooldown,
                            String mMasterLockpickKitName, String mMasterLockpickKitInfo, float mMasterLockpickOpenChance,
                            int mMasterLockpickKitMoneyCostPerLevel, int mMasterLockpickKitGoldCost, int mMasterLockpickKitRespectCostPerLevel,
                            int mMasterMinutesToCooldown, boolean mIsLockboxCooldownCostPerHour, int mLockboxCooldownGoldCost,
                            float mRobDropChance, float mFightDropChance, int mTokenId, Date mStartDate, int mDurationHours,
                            boolean mIsIos, boolean mIsAndroid, boolean mIsAmazon, boolean mIsAvailable, boolean mIsForClient) {
        this.mId = mId;
        this.mName = mName;
        this.mDescription = mDescription;
        this.mMinDataVersion = mMinDataVersion;
        this.mMinClientVersion = mMinClientVersion;
        this.mLockboxId = mLockboxId;
        this.mUiButtonBaseCacheKey = mUiButtonBaseCacheKey;
        this.mLockpickBaseCacheKey = mLockpickBaseCacheKey;
        this.mWelcomeBaseCacheKey = mWelcomeBaseCacheKey;
        this.mSplashBaseCacheKey = mSplashBaseCacheKey;
        this.mPersonBaseCacheKey = mPersonBaseCacheKey;
        this.mHelpBaseCacheKey = mHelpBaseCacheKey;
        this.mLeaderboardBaseCacheKey = mLeaderboardBaseCacheKey;
        this.mLeaderboardTier1Winners = mLeaderboardTier1Winners;
        this.mLeaderboardTier2Winners = mLeaderboardTier2Winners;
        this.mMinutesToFreeze = mMinutesToFreeze;
        this.mLockpickKitName = mLockpickKitName;
        this.mLockpickKitNamePlural = mLockpickKitNamePlural;
        this.mNoviceLockpickKitName = mNoviceLockpickKitName;
        this.mNoviceLockpickKitInfo = mNoviceLockpickKitInfo;
        this.mNoviceLockpickOpenChance = mNoviceLockpickOpenChance;
        this.mNoviceMinutesToCooldown = mNoviceMinutesToCooldown;
        this.mExpertLockpickKitName = mExpertLockpickKitName;
        this.mExpertLockpickKitInfo = mExpertLockpickKitInfo;
        this.mExpertLockpickOpenChance = mExpertLockpickOpenChance;
        this.mExpertMinutesToCooldown = mExpertMinutesToCooldown;
        this.mMasterLockpickKitName = mMasterLockpickKitName;
        this.mMasterLockpickKitInfo = mMasterLockpickKitInfo;
        this.mMasterLockpickOpenChance = mMasterLockpickOpenChance;
        this.mMasterMinutesToCooldown = mMasterMinutesToCooldown;
        this.mIsLockboxCooldownCostPerHour = mIsLockboxCooldownCostPerHour;
        this.mRobDropChance = mRobDropChance;
        this.mFightDropChance = mFightDropChance;
        this.mTokenId = mTokenId;
        this.mStartDate = mStartDate;
        this.mDurationHours = mDurationHours;
        this.mIsIos = mIsIos;
        this.mIsAndroid = mIsAndroid;
        this.mIsAmazon = mIsAmazon;
        this.mIsAvailable = mIsAvailable;
        this.mIsForClient = mIsForClient;
    }
}
