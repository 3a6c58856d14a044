/*
 * Wraps one lockbox event: the event and player state, its drop rows, its token reward tiers and
 * its leaderboard rewards, plus the currency and lockbox item rows loaded from the database in the
 * constructor. Reward tiers are sorted by tokens required, highest first, so
 * getHighestLockboxTokenRequired can read index 0. The display getters fall back to empty strings
 * or default image paths when the item rows or keys are missing. The leaderboard id comes from the
 * game model's current leaderboards, and whether its reward was shown is kept both in a field and
 * in shared preferences. Drops are filtered by player level and cached in mActiveLockboxDrops.
 */
package jp.talveren.rpgplus.models.lockbox;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.LockboxDrop;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.lockbox.LockboxEvent;
import jp.talveren.rpgplus.data.json.lockbox.LockboxEventItem;
import jp.talveren.rpgplus.data.json.lockbox.LockboxEventLeaderboardRewards;
import jp.talveren.rpgplus.data.json.lockbox.LockboxPlayerEvent;
import jp.talveren.rpgplus.utils.AssetUtils;

public class ActiveLockboxEvent {

	private final static String TAG = ActiveLockboxEvent.class.getSimpleName();
	/**
	 * Every drop passed in, unfiltered. getActiveLockboxDrops builds the level-filtered list from
	 * it.
	 */
	private final List<LockboxDrop> mAllLockboxDrops;
	/**
	 * Cache of level-filtered drops. It stays null until getActiveLockboxDrops first runs.
	 */
	public List<LockboxDrop> mActiveLockboxDrops;
	public final LockboxEvent mActiveLockboxEvent;
	public final List<LocalLockboxReward> mLockboxRewards;
	public final Item currency;
	public final Item lockboxItem;
	public boolean mWelcomeDialogDisplayed;
	public boolean mArrowAnimated;
	public final List<LockboxEventLeaderboardRewards> mLockboxEventLeaderboardRewarded;
	public List<LeaderboardReward> mLeaderboardRewards;
	/**
	 * Lets rewardShown skip the preferences read after showReward has run on this instance.
	 */
	private boolean mRewardShown = false;
	public LockboxPlayerEvent mActiveLockboxPlayerEvent;
	public Date mEndDate;

	/**
	 * activeLockboxEvent, its mStartDate and lockboxEventItems must be non-null, because the loop,
	 * the token and lockbox id reads and getEndTime dereference them. currency or lockboxItem may
	 * still end up null or with id 0, which isDataValid checks.
	 */
	public ActiveLockboxEvent(DatabaseAdapter db, List<LockboxDrop> activeLockboxDrops, LockboxEvent activeLockboxEvent, LockboxPlayerEvent activeLockboxPlayerEvent, List<LockboxEventItem> lockboxEventItems, List<LeaderboardReward> leaderboardRewards, List<LockboxEventLeaderboardRewards> lockboxEventLeaderboardRewarded) {
		mAllLockboxDrops = activeLockboxDrops;
		mActiveLockboxEvent = activeLockboxEvent;
		mActiveLockboxPlayerEvent = activeLockboxPlayerEvent;
		mLockboxRewards = new ArrayList<LocalLockboxReward>();

		for (LockboxEventItem lockboxRewardItem : lockboxEventItems) {
			mLockboxRewards.add(new LocalLockboxReward(db, lockboxRewardItem));
		}

		Collections.sort(mLockboxRewards, new Comparator<LocalLockboxReward>() {
			public int compare(LocalLockboxReward r1, LocalLockboxReward r2) {
				// Subtracting r1 from r2 gives descending order. For example, tiers needing 1 and
				// 100 tokens are sorted to 100 then 1.
				return r2.rewardData.mTokensRequired - r1.rewardData.mTokensRequired;
			}
		});

		mLeaderboardRewards = leaderboardRewards;
		mLockboxEventLeaderboardRewarded = lockboxEventLeaderboardRewarded;
		currency = RPGPlusApplication.database().getItem(db, activeLockboxEvent.mTokenId);
		lockboxItem = RPGPlusApplication.database().getItem(db, activeLockboxEvent.mLockboxId);
		// Computed once here, so a later change to the event's start or duration does not update
		// mEndDate.
		mEndDate = new Date(getEndTime());
	}

	/**
	 * Builds a hard-coded event with one drop and two reward tiers, needing 1 and 100 tokens. The
	 * event starts now and lasts one hour, and its currency and lockbox items are still looked up
	 * in db.
	 */
	public static ActiveLockboxEvent createFakeLockboxEventTest(DatabaseAdapter db) {
		// Lockbox Drop List
		List<LockboxDrop> dropList = new ArrayList<LockboxDrop>();
		dropList.add(new LockboxDrop(1, 1, 1, 100, 0, 100f, true, "", "", true));

		// Lockbox Event
		LockboxEvent myEvent = new LockboxEvent();
		myEvent.mUiButtonBaseCacheKey = "Runebox";
		myEvent.mDisplayName = "Spider Box Event";
		myEvent.mId = 1;
		myEvent.mStartDate = new Date(System.currentTimeMillis());
		myEvent.mDurationHours = 1;
		myEvent.mTokenId = 12050;
		myEvent.mLockboxId = 13000;
		myEvent.mLockpickKitName = "lockpick kit name";
		myEvent.mNoviceLockpickKitName = "novice";
		myEvent.mNoviceLockpickKitInfo = "novice info";
		myEvent.mExpertLockpickKitName = "expert";
		myEvent.mExpertLockpickKitInfo = "expert info";
		myEvent.mMasterLockpickKitName = "master";
		myEvent.mMasterLockpickKitInfo = "master info";

		// Player Lockbox Event
		LockboxPlayerEvent myPlayerEvent = new LockboxPlayerEvent();
		List<LockboxEventItem> myRewardList = new ArrayList<LockboxEventItem>();

		LockboxEventItem myLockboxItem = new LockboxEventItem();
		myLockboxItem.mEventId = 1;
		myLockboxItem.mRewardId = 100352;
		myLockboxItem.mMinLevelRequired = 1;
		myLockboxItem.mMaxLevelRequired = 100;
		myLockboxItem.mTokensRequired = 1;
		myRewardList.add(myLockboxItem);

		LockboxEventItem myLockboxItem2 = new LockboxEventItem();
		myLockboxItem2.mEventId = 1;
		myLockboxItem2.mRewardId = 100353;
		myLockboxItem2.mMinLevelRequired = 1;
		myLockboxItem2.mMaxLevelRequired = 100;
		myLockboxItem2.mTokensRequired = 100;
		myRewardList.add(myLockboxItem2);

		ArrayList<LeaderboardReward> myLeaderRewards = new ArrayList<>();
		ArrayList<LockboxEventLeaderboardRewards> myRwards = new ArrayList<>();
		return new ActiveLockboxEvent(db, dropList, myEvent, myPlayerEvent, myRewardList, myLeaderRewards, myRwards);
	}

	public boolean rewardShown() {
		if (mRewardShown) return true;

		SharedPreferences preferences = RPGPlusApplication.getSharedPreferences();
		// Matches when the stored id equals the current leaderboard id. With nothing stored and no
		// matching leaderboard, both sides are -1, so this returns true.
		return preferences.getInt("lockboxRewardSeen", -1) == getLeaderboardId();
	}

	public void showReward() {
		SharedPreferences preferences = RPGPlusApplication.getSharedPreferences();
		SharedPreferences.Editor edit = preferences.edit();
		// commit writes synchronously before the in-memory flag is set.
		edit.putInt("lockboxRewardSeen", getLeaderboardId()).commit();
		mRewardShown = true;
	}

	public boolean isLeaderboardEvent() {
		return getLeaderboardId() != -1;
	}

	public void setLeaderboardRewards(List<LeaderboardReward> rewards) {
		mLeaderboardRewards = rewards;
	}

	public int getLeaderboardId() {
		List<LeaderboardReward> myLeaderboardRewards = RPGPlusApplication.gameModel().mCurrentLeaderBoards;
		// Scans from the end, so the last matching entry wins. It requires mCurrentLeaderBoards to
		// be non-null.
		for (int i = myLeaderboardRewards.size() - 1; i >= 0; i--) {
			LeaderboardReward reward = myLeaderboardRewards.get(i);
			if (reward.mLeaderboardTypeId == mActiveLockboxEvent.mId && "lockbox".equals(reward.mLeaderboardType)) {
				return reward.mId;
			}
		}

		return -1;
	}

	public int getLockboxCount() {
		return RPGPlusApplication.gameModel().mActivePlayer.getItemQuantity(mActiveLockboxEvent.mLockboxId);
	}

	public int getLockboxCurrencyCount() {
		return RPGPlusApplication.gameModel().mActivePlayer.getItemQuantity(mActiveLockboxEvent.mTokenId);
	}

	public String getLockboxCurrencyImageURL() {
		String currencyImageUrl;

		// Falls back to the image path for an empty key when the currency row is missing or its
		// base cache key is empty.
		if (currency != null && !"".equals(currency.mBaseCacheKey)) {
			currencyImageUrl = AssetUtils.getItemImagePath(currency);
		} else {
			currencyImageUrl = AssetUtils.getItemImagePath("", false);
		}

		return currencyImageUrl;
	}

	public String getLockboxCurrencyName() {
		String currencyName = "";
		if (currency != null) {
			currencyName = currency.mDisplayName;
		}
		return currencyName;
	}

	public String getLockboxCurrencyPluralName() {
		String pluralName = "";

		if (currency != null) {
			// An empty plural name falls back to the display name.
			if (!"".equals(currency.mPluralName)) {
				pluralName = currency.mPluralName;
			} else {
				pluralName = currency.mDisplayName;
			}
		}

		return pluralName;
	}

	public String getLockboxCurrencyNameForAmount(int amount) {
		// Only an amount of exactly 1 takes the singular, so 0 and 2 both use the plural.
		return amount == 1 ? getLockboxCurrencyName() : getLockboxCurrencyPluralName();
	}

	public String getLockboxItemImageURL() {
		String currencyImageUrl;

		if (lockboxItem != null && !"".equals(lockboxItem.mBaseCacheKey)) {
			currencyImageUrl = AssetUtils.getItemImagePath(lockboxItem);
		} else {
			currencyImageUrl = AssetUtils.getItemImagePath("", false);
		}

		return currencyImageUrl;
	}

	public int getLockboxItemId() {
		// Returns -1 when the lockbox item row is missing.
		int lockboxId = -1;
		if (lockboxItem != null) {
			lockboxId = lockboxItem.mId;
		}

		return lockboxId;
	}

	public String getLockboxItemName() {
		String itemName = "";
		if (lockboxItem != null) {
			itemName = lockboxItem.mDisplayName;
		}
		return itemName;
	}

	public String getLockboxItemPluralName() {
		String pluralName = "";

		if (lockboxItem != null) {
			if (!"".equals(lockboxItem.mPluralName)) {
				pluralName = lockboxItem.mPluralName;
			} else {
				pluralName = lockboxItem.mDisplayName;
			}
		}

		return pluralName;
	}

	public String getLockboxItemNameForAmount(int amount) {
		return amount == 1 ? getLockboxItemName() : getLockboxItemPluralName();
	}

	public String getLockboxIconURL() {
		String LockboxIconURL = AssetUtils.getLockboxString(mActiveLockboxEvent.mUiButtonBaseCacheKey);
		return LockboxIconURL;
	}

	public String getBackgroundImage() {
		String backgroundImage = AssetUtils.getLockboxString(mActiveLockboxEvent.mWelcomeBaseCacheKey);
		return backgroundImage;
	}

	public String getPromoTitle() {
		String headerTitle = "Special Event!";
		// The default title is used when the event is missing or its promotion title is null or
		// empty.
		if (mActiveLockboxEvent != null && mActiveLockboxEvent.mPromotionTitle != null && !"".equals(mActiveLockboxEvent.mPromotionTitle)) {
			headerTitle = mActiveLockboxEvent.mPromotionTitle;
		}
		return headerTitle;
	}

	public String getPromoBackgroundURL() {
		// The default panel path is used unless the event gives a non-empty background key.
		String backgroundURL = "images/promotions/lockbox_promo_panel.png";
		if (mActiveLockboxEvent != null && mActiveLockboxEvent.mPromotionBackgroundImageBaseCacheKey != null && !"".equals(mActiveLockboxEvent.mPromotionBackgroundImageBaseCacheKey)) {
			backgroundURL = mActiveLockboxEvent.mPromotionBackgroundImageBaseCacheKey;
		}
		return backgroundURL;
	}

	public String getEventName() {
		return mActiveLockboxEvent.mDisplayName;
	}

	/*
	 * Rewards are sorted by tokens required, highest first.
	 */
	public int getHighestLockboxTokenRequired() {
		// Throws when the event has no reward tiers, because the list is empty.
		return mLockboxRewards.get(0).rewardData.mTokensRequired;
	}

	public long getEndTime() {
		// Hours are converted to milliseconds, and the long literal keeps the product in long
		// arithmetic. For example, 1 hour ends 3,600,000 ms after the start.
		return mActiveLockboxEvent.mStartDate.getTime() + (mActiveLockboxEvent.mDurationHours * 3600000L);
	}

	public long getTimeUnlockable() {
		// Requires the player event and its unlock time to be non-null.
		return mActiveLockboxPlayerEvent.mTimeLockboxUnlockable.getTime();
	}

	public String getLowName() {
		return mActiveLockboxEvent.mNoviceLockpickKitName;
	}

	public String getLowChance() {
		return mActiveLockboxEvent.mNoviceLockpickKitInfo;
	}

	public String getMedName() {
		return mActiveLockboxEvent.mExpertLockpickKitName;
	}

	public String getMedChance() {
		return mActiveLockboxEvent.mExpertLockpickKitInfo;
	}

	public String getHighName() {
		return mActiveLockboxEvent.mMasterLockpickKitName;
	}

	public String getHighChance() {
		return mActiveLockboxEvent.mMasterLockpickKitInfo;
	}

	public void updatePlayerLockboxEvent(LockboxPlayerEvent lockboxPlayerEvent) {
		mActiveLockboxPlayerEvent = lockboxPlayerEvent;
	}

	public List<LockboxDrop> getActiveLockboxDrops() {
		int playerLevel = RPGPlusApplication.gameModel().mActivePlayer.getLevel();

		// Check if we can use cached reference
		boolean noCachedList = false;
		boolean levelSurpassedMaxLevel = false;
		// The cached list is rebuilt when it is empty, or when the player has passed the first
		// cached drop's max level. A max level of 0 means no upper bound, so it never triggers a
		// rebuild. For example, with a cached max of 10 and player level 11, the list is
		// refiltered.
		if(mActiveLockboxDrops == null || mActiveLockboxDrops.isEmpty()) {
			noCachedList = true;
		} else if(mActiveLockboxDrops.size() > 0 && playerLevel > mActiveLockboxDrops.get(0).mMaxLevel && mActiveLockboxDrops.get(0).mMaxLevel != 0){
			levelSurpassedMaxLevel = true;
		}

		if(noCachedList || levelSurpassedMaxLevel) {
			int eventId = mActiveLockboxEvent.mId;
			List<LockboxDrop> activeDrops = new ArrayList<>(mAllLockboxDrops.size());
			for (LockboxDrop drop : mAllLockboxDrops) {
				// Keeps drops for this event whose min to max range includes the player level,
				// where a max of 0 is open-ended. For example, a drop with min 1 and max 100 is
				// kept at level 50 and dropped at level 101.
				if (drop.mEventId == eventId && playerLevel >= drop.mMinLevel && (playerLevel <= drop.mMaxLevel || drop.mMaxLevel == 0)) {
					activeDrops.add(drop);
				}
			}

			// An empty result leaves the cache empty, so the next call filters again.
			mActiveLockboxDrops = activeDrops;
		}
		return mActiveLockboxDrops;
	}

	/*
	 * Whether the event has all the data needed to be rendered.
	 */
	public boolean isDataValid() {
		// An id of 0 is treated like a missing item row.
		return mActiveLockboxEvent != null && lockboxItem != null && lockboxItem.mId != 0 && currency != null && currency.mId != 0 && mAllLockboxDrops != null && !mAllLockboxDrops.isEmpty();
	}
	
}
