/*
 * Holds the client's copy of the game state, mostly as public fields that other code reads and
 * writes directly. updateUsingLoginResult fills it on the database thread. It caches lookup data,
 * applies the shared properties (which set the game clock), then joins the reply's rows with
 * game-data rows into local wrappers for the player, commerce and events. Later replies go through
 * narrower updaters for area enemies, guild bosses and the news feed. Goals, area masteries and
 * the PvE world live in private fields reached through accessors. Only the mastery and guild enemy
 * maps are concurrent, and getPVEWorld is the only synchronized method.
 */
package jp.talveren.rpgplus;

import android.graphics.PointF;
import android.util.SparseIntArray;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.talveren.core.utils.SafeConcurrentList;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.controllers.area.AreaEnemyManager;
import jp.talveren.rpgplus.controllers.area.AreaManager;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.databaserow.ItemGroup;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.Streak;
import jp.talveren.rpgplus.data.databaserow.TutorialStartItem;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.databasetable.CustomDragonRealmsDatabaseTable;
import jp.talveren.rpgplus.data.json.AssetMD5;
import jp.talveren.rpgplus.data.json.BattleListServicePlayer;
import jp.talveren.rpgplus.data.json.ClientPlayer;
import jp.talveren.rpgplus.data.json.CommerceProduct;
import jp.talveren.rpgplus.data.json.GoalChain;
import jp.talveren.rpgplus.data.json.LoginResult;
import jp.talveren.rpgplus.data.json.Newspaper;
import jp.talveren.rpgplus.data.json.Popup;
import jp.talveren.rpgplus.data.json.ServerData;
import jp.talveren.rpgplus.data.json.SharedGameProperties;
import jp.talveren.rpgplus.data.json.StarterPack;
import jp.talveren.rpgplus.data.json.StartupPopups;
import jp.talveren.rpgplus.data.json.User;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossEvent;
import jp.talveren.rpgplus.data.json.guild.GuildAreaBossEnemyPlayerProgress;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.data.json.guild.GuildDetails;
import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.data.json.guild.GuildWelcomeMessage;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerAreaMastery;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.data.json.worlddomination.EventSchedule;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDomination;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationPlayer;
import jp.talveren.rpgplus.fragments.starterpack.LocalStarterPack;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationLeaderboard;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationStatus;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.Feed;
import jp.talveren.rpgplus.models.Leaderboard;
import jp.talveren.rpgplus.models.LocalCommerceProduct;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.LocalPlayerInventoryBuilding;
import jp.talveren.rpgplus.models.LocalPlayerInventoryCrate;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.LocalPlayerInventoryProp;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.area.GuildEnemyModel;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.area.LocalAreaMasteryReward;
import jp.talveren.rpgplus.models.area.PVEWorld;
import jp.talveren.rpgplus.models.area.PlayerAreaInfo;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalChain;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.models.worlddomination.LocalWinOptions;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationWinners;

/**
 * The game's state as the server last reported it: the active player, goals, guild, events and the shared
 * properties. It is filled from the login result and kept up to date from later replies.
 */
public class GameModel {

    /**
     * Static, so these world domination flags are shared by every instance and not reset when a
     * model is rebuilt.
     */
    public static WorldDominationStatus mLoadingStatus = WorldDominationStatus.IDLE;
    public static boolean mWdUpdateUI;
    public static boolean mWdUpdateMainTabUI;

    /**
     * Created once; the login path updates this object in place through its methods rather than
     * replacing it.
     */
    public ActivePlayer mActivePlayer = new ActivePlayer();
    public User mUser;
    public PlayerMap mPlayerMap;
    public List<PlayerProp> mPlayerProps = new ArrayList<PlayerProp>();
    public SharedGameProperties mSharedGameProperties;
    /**
     * The md5 the server sent for the shared properties text, next to the lower-case hex md5
     * computed here from that same text.
     */
    public String mSharedGamePropertiesMd5;
    public String mCalculatedSharedGamePropertiesMd5;

    public ActiveLockboxEvent activeLockboxEvent;
    public ActiveLockboxEvent recentlyEndedLockboxEvent;
    public ActiveEpicBossEvent activeEpicBossEvent;
    public Leaderboard mEventLeaderboard = new Leaderboard();
    public List<LeaderboardReward> mCurrentLeaderBoards = new ArrayList<LeaderboardReward>();

    public LocalWorldDominationEventDetails mWDEventDetails;
    public LocalWorldDominationWinners mWDWinners;
    public LocalWinOptions mWdWinOptions;
    public WorldDomination mWorldDomination;
    public WorldDominationLeaderboard mWorldDominationLeaderboard = new WorldDominationLeaderboard();
    public Map<Integer, WdEvent> mWdEvents = new HashMap<Integer, WdEvent>();
    public List<EventSchedule> mEventSchedule = new ArrayList<EventSchedule>();

    public GuildDetails mGuild;
    public List<WorldDominationPlayer> mGuildMembers = new ArrayList<WorldDominationPlayer>();
    public List<GuildWall> mGuildWall = new ArrayList<GuildWall>();
    public GuildWelcomeMessage mGuildWelcomeMessage;
    public List<Feed> mGuildNews = new ArrayList<Feed>();
    /**
     * A ConcurrentHashMap keyed by guild boss id; updateGuildEnemyModels adds or replaces entries
     * and removes none.
     */
    public Map<Integer, PlayerEnemyModel> mGuildEnemyModels = new ConcurrentHashMap<Integer, PlayerEnemyModel>();

    public Map<Integer, LocalGoalChain> mGoalChains = new HashMap<Integer, LocalGoalChain>();
    /**
     * Replaced only when a login reply carries completed goals; otherwise the earlier content
     * stays.
     */
    public SparseIntArray mGoalCompleted = new SparseIntArray();

    public List<ClientPlayer> mNeighbors = new ArrayList<ClientPlayer>();
    public List<Player> mRequesters = new ArrayList<Player>();
    public List<BattleListServicePlayer> mRivalsList;
    public List<PlayerWall> mWallPosts = new ArrayList<PlayerWall>();
    public List<Feed> mNewsFeed = new ArrayList<Feed>();
    public Map<String, Integer> mBlockedComments = new HashMap<String, Integer>();
    public List<AssetMD5> mAssetMD5List = new ArrayList<AssetMD5>();
    public List<TutorialStartItem> mTutoItems = new ArrayList<TutorialStartItem>();
    public Map<Integer, LocalCommerceProduct> mCommerceProductManager = new HashMap<Integer, LocalCommerceProduct>();

    public Popup mPopup;
    public StartupPopups mStartupPopups;
    public LocalStarterPack mStarterPack;
    public Date mSaleEndDate;
    /**
     * Starts at 1 and only grows, since each login takes the maximum over every streak's count.
     */
    public int mMaxPvpStreak = 1;
    public Map<String, PointF> mConstructionOffsets = new HashMap<String, PointF>();
    public Map<String, PointF> mDestroyedOffsets = new HashMap<String, PointF>();
    public Map<String, PointF> mWaterConstructionOffsets = new HashMap<String, PointF>();

    public boolean mIsHoodExpandedOnStartup;
    public boolean mIsBanned;
    public boolean mApiOutdated;
    public boolean mDidShow;
    public boolean isGooglePlayButtonDisabled;

    /**
     * Keyed by area id; filled from the login reply and extended by getAreaMasteryById with new
     * masteries.
     */
    private final Map<Integer, PlayerAreaMastery> mPlayerAreaMasteries = new ConcurrentHashMap<Integer, PlayerAreaMastery>();
    /**
     * Goals are split by kind, guild goals in one map and every other kind here, both keyed by
     * goal id.
     */
    private final Map<Integer, Goal> mIndividualGoals = new HashMap<Integer, Goal>();
    private final Map<Integer, Goal> mGuildGoals = new HashMap<Integer, Goal>();
    private PVEWorld mPVEWorld;
    private final AchievementsModel mAchievementsModel = new AchievementsModel();
    /**
     * Set by setMD5Failure; nothing here clears it.
     */
    private boolean mMD5Failure;
    private boolean mGameDown;

    /**
     * Fills the model from the login reply: the active player with its items, buildings, inventory and unit skills,
     * the player's map and props, the social lists, the guild, the events and the shared properties. It reads the
     * game data (and first fills the game data's caches), so it runs on the database thread.
     */
    public void updateUsingLoginResult(DatabaseAdapter db, LoginResult loginResult) {
        CustomDragonRealmsDatabaseTable database = RPGPlusApplication.database();
        // the game data is ready: the caches the screens read without the database
        database.cacheRarities(db);
        database.cacheEnemyTypes(db);
        // first, so that the player's times are read on the server's clock
        updateSharedGameProperties(loginResult.mSharedGameProperties, loginResult.mSharedGamePropertiesMd5);
        // Takes the adapter because it reads the level, item, building and inventory rows while
        // building the player.
        updateActivePlayer(db, database, loginResult);

        // The lists below go through listOrEmpty, so they are never null after login; the single
        // objects may be null.
        mUser = loginResult.mUser;
        mPlayerMap = loginResult.mPlayerMap;
        mPlayerProps = listOrEmpty(loginResult.mPlayerProps);
        mNeighbors = listOrEmpty(loginResult.mNeighbors);
        mRequesters = listOrEmpty(loginResult.mRequesters);
        mPopup = loginResult.mPopup;
        mStartupPopups = loginResult.mStartupPopups;
        mSaleEndDate = loginResult.mSaleEndDate;
        // Boolean.TRUE.equals treats a missing (null) flag as false.
        mIsHoodExpandedOnStartup = Boolean.TRUE.equals(loginResult.mHoodExpansionFinished);
        if (loginResult.mGoalCompleted != null) {
            mGoalCompleted = loginResult.mGoalCompleted;
        }
        // Cleared before refilling so chains from an earlier login do not survive; a later chain
        // with an id already seen replaces the earlier one.
        mGoalChains.clear();
        if (loginResult.mGoalChains != null) {
            for (GoalChain chain : loginResult.mGoalChains) {
                mGoalChains.put(chain.mId, new LocalGoalChain(chain));
            }
        }
        // Same clear-then-refill as the goal chains, keyed by area id.
        mPlayerAreaMasteries.clear();
        if (loginResult.mPlayerAreaMastery != null) {
            for (PlayerAreaMastery mastery : loginResult.mPlayerAreaMastery) {
                mPlayerAreaMasteries.put(mastery.mAreaId, mastery);
            }
        }
        mCurrentLeaderBoards = listOrEmpty(loginResult.mCurrentLeaderBoards);

        updateGuild(loginResult);
        updateCommerce(db, loginResult);
        updateEvents(db, database, loginResult);
        mTutoItems = database.getTutorialStartItems(db);
        // the rivals' win streak counts up to the game data's longest streak, then starts again
        for (Streak streak : database.getStreaks(db)) {
            // Example: streak counts 3, 5 and 4 with the starting 1 leave 5.
            mMaxPvpStreak = Math.max(mMaxPvpStreak, streak.mCount);
        }
    }

    private void updateActivePlayer(DatabaseAdapter db, CustomDragonRealmsDatabaseTable database,
            LoginResult loginResult) {
        ActivePlayer player = mActivePlayer;
        // The level table is loaded before the player's own values are applied.
        player.updateLevelCache(database.getLevels(db));
        if (loginResult.mPlayer != null) {
            player.updateFromPlayer(loginResult.mPlayer);
        }
        if (loginResult.mPlayerItems != null) {
            // Each owned item instance is joined with its game-data row by item id.
            for (PlayerItem playerItem : loginResult.mPlayerItems) {
                player.addLocalPlayerItem(new LocalPlayerItem(playerItem, database.getItem(db, playerItem.mItemId)));
            }
        }
        // the party's item group (its capacity is the party's size): the one its heroes name, else the first
        int partyGroupId = 0;
        if (loginResult.mSelectedPlayerItems != null) {
            for (PlayerItem selected : loginResult.mSelectedPlayerItems) {
                player.addSelectedPlayerItem(selected.mId);
                // Each selected item overwrites the id, so the group of the last selected item
                // wins; with no selection it stays 0.
                partyGroupId = selected.mItemGroupId;
            }
        }
        List<ItemGroup> groups = database.getItemGroups(db);
        for (ItemGroup group : groups) {
            // && binds tighter than ||, so a group matches when its id equals partyGroupId, or
            // when no group was named and it is the first row. Example: selections in group 7 pick
            // row 7; no selections pick groups.get(0). A named id with no row selects nothing and
            // leaves the earlier group. An empty table never reaches groups.get(0).
            if (group.mId == partyGroupId || partyGroupId == 0 && group == groups.get(0)) {
                player.setSelectedItemGroup(group);
            }
        }
        if (loginResult.mPlayerBuildings != null) {
            List<LocalPlayerBuilding> buildings = new ArrayList<LocalPlayerBuilding>();
            for (PlayerBuilding pb : loginResult.mPlayerBuildings) {
                // Each building gets the upgrade rows for the ranks below, at and above its own;
                // rank 2 asks for ranks 1, 2 and 3.
                buildings.add(new LocalPlayerBuilding(pb, database.getBuilding(db, pb.mBuildingId),
                        database.getBuildingUpgrade(db, pb.mBuildingId, pb.mUpgradeRank - 1),
                        database.getBuildingUpgrade(db, pb.mBuildingId, pb.mUpgradeRank),
                        database.getBuildingUpgrade(db, pb.mBuildingId, pb.mUpgradeRank + 1)));
            }
            // Replaced only when the reply lists buildings; a reply without them keeps the old
            // ones.
            player.updatePlayerBuildings(buildings);
        }
        if (loginResult.mPlayerInventory != null) {
            updateInventory(db, database, loginResult.mPlayerInventory);
        }
        // Passed even when null, unlike the two mystery group lists below, which keep their old
        // values when the reply has none.
        player.setPlayerUnitSkills(loginResult.mPlayerUnitSkills);
        if (loginResult.mPlayerMysteryGroupSets != null) {
            player.setPlayerMysteryGroupSets(loginResult.mPlayerMysteryGroupSets);
        }
        if (loginResult.mPlayerFreeMysteryGroups != null) {
            player.setPlayerFreeMysteryGroups(loginResult.mPlayerFreeMysteryGroups);
        }
    }

    /**
     * Sorts the inventory by kind ("item", "building", "prop", "consumable", "mystery_group") into the player's
     * inventories.
     */
    private void updateInventory(DatabaseAdapter db, CustomDragonRealmsDatabaseTable database,
            List<PlayerInventory> inventory) {
        // Collected into new lists and set at the end, so each of these four inventories is
        // replaced as a whole on every call.
        List<LocalPlayerInventoryBuilding> buildings = new ArrayList<LocalPlayerInventoryBuilding>();
        List<LocalPlayerInventoryProp> props = new ArrayList<LocalPlayerInventoryProp>();
        List<LocalConsumable> consumables = new ArrayList<LocalConsumable>();
        List<LocalPlayerInventoryCrate> crates = new ArrayList<LocalPlayerInventoryCrate>();
        for (PlayerInventory inv : inventory) {
            if ("item".equals(inv.mType)) {
                // Items are not collected: each is handed to the player as soon as it is met.
                mActivePlayer.setInventoryOrReserve(LocalPlayerInventoryItem.newPrimitiveItem(inv,
                        database.getItem(db, inv.mTypeId), inv.mQuantity));
            } else if ("building".equals(inv.mType)) {
                buildings.add(new LocalPlayerInventoryBuilding(inv, database.getBuilding(db, inv.mTypeId)));
            } else if ("prop".equals(inv.mType)) {
                props.add(new LocalPlayerInventoryProp(inv, database.getProp(db, inv.mTypeId)));
            } else if ("consumable".equals(inv.mType)) {
                consumables.add(new LocalConsumable(database.getConsumableById(db, inv.mTypeId), inv));
            } else if ("mystery_group".equals(inv.mType)) {
                crates.add(new LocalPlayerInventoryCrate(inv, database.getMysteryGroup(db, inv.mTypeId)));
            }
        }
        // Kinds outside the five above are skipped.
        mActivePlayer.setPlayerInventoryBuildings(buildings);
        mActivePlayer.setPlayerInventoryProps(props);
        mActivePlayer.setPlayerConsumables(consumables);
        mActivePlayer.setPlayerInventoryCrates(crates);
    }

    /**
     * Parses the shared properties (a JSON text) and keeps the md5 the server sent beside the one of the text; the
     * game's clock is set to the server's time they carry.
     */
    private void updateSharedGameProperties(String properties, String md5) {
        // With no properties text, the earlier properties, md5s and clock all stay as they were.
        if (properties == null) {
            return;
        }
        try {
            mSharedGameProperties = new SharedGameProperties(RPGPlusApplication.getObjectMapper().readTree(properties));
            // The server time is in seconds; 1,500 seconds becomes 1,500,000 milliseconds.
            RPGPlusApplication.time().setServerTimeInMillis(mSharedGameProperties.mServerTime * 1000L);
        } catch (IOException e) {
            // A text that fails to parse gives empty properties and leaves the clock unchanged;
            // the md5s below are still stored.
            mSharedGameProperties = new SharedGameProperties();
        }
        mSharedGamePropertiesMd5 = md5;
        // Hashes the UTF-8 bytes of the text as received, before any parsing.
        mCalculatedSharedGamePropertiesMd5 = md5Hex(properties);
    }

    private void updateGuild(LoginResult loginResult) {
        mGuild = loginResult.mGuild;
        mGuildWelcomeMessage = loginResult.mGuildWelcomeMessage;
        // Guild news is rebuilt from scratch each login; entries that createNewsFeedEntry returns
        // as null are dropped.
        mGuildNews = new ArrayList<Feed>();
        if (loginResult.mGuildNews != null && loginResult.mGuildNews.mFeed != null) {
            for (CommandData entry : loginResult.mGuildNews.mFeed) {
                Feed feed = Feed.createNewsFeedEntry(entry);
                if (feed != null) {
                    mGuildNews.add(feed);
                }
            }
        }
    }

    private void updateCommerce(DatabaseAdapter db, LoginResult loginResult) {
        // Products are keyed by id so the starter pack below can find its current and old-price
        // products; they must be filled first.
        mCommerceProductManager.clear();
        if (loginResult.mCommerceProducts != null) {
            for (CommerceProduct product : loginResult.mCommerceProducts) {
                mCommerceProductManager.put(product.mId, new LocalCommerceProduct(product));
            }
        }
        StarterPack pack = loginResult.mStarterPack;
        // Either product may be missing from the map and is then passed as null.
        mStarterPack = pack == null ? null : new LocalStarterPack(db, pack,
                mCommerceProductManager.get(pack.mCommerceProductId),
                mCommerceProductManager.get(pack.mOldPriceCommerceId), loginResult.mShowStarterPack);
    }

    private void updateEvents(DatabaseAdapter db, CustomDragonRealmsDatabaseTable database, LoginResult loginResult) {
        // Both lockbox events are rebuilt, or set to null, on each login.
        activeLockboxEvent = loginResult.mCurrentLockboxEvent == null ? null
                : new ActiveLockboxEvent(db, database.getLockboxDrops(db, loginResult.mCurrentLockboxEvent.mId),
                        loginResult.mCurrentLockboxEvent, loginResult.mPlayerLockboxEvent, loginResult.mLockboxReward,
                        loginResult.mLeaderboardRewards, loginResult.mLockboxEventLeaderboardRewards);
        // The ended event gets no player event and an empty reward list, but the same leaderboard
        // rewards as the running one.
        recentlyEndedLockboxEvent = loginResult.mRecentlyEndedLockboxEvent == null ? null
                : new ActiveLockboxEvent(db, database.getLockboxDrops(db, loginResult.mRecentlyEndedLockboxEvent.mId),
                        loginResult.mRecentlyEndedLockboxEvent, null, new ArrayList<>(), loginResult.mLeaderboardRewards,
                        loginResult.mLockboxEventLeaderboardRewards);
        updateEpicBoss(db, database, loginResult);
        mWorldDomination = loginResult.mWorldDomination;
        mWDEventDetails = loginResult.mWDEventDetails == null ? null
                : new LocalWorldDominationEventDetails(loginResult.mWDEventDetails);
        mWDWinners = loginResult.mWDWinners == null ? null : new LocalWorldDominationWinners(loginResult.mWDWinners);
        mEventSchedule = listOrEmpty(loginResult.mEventSchedule);
        mWdEvents = database.getWdEvents(db);
        mWdWinOptions = new LocalWinOptions(database.getWdWinOptions(db));
    }

    /**
     * Builds the epic boss event with each boss level's loot, each tier's boss and loot, and the nemesis item.
     */
    private void updateEpicBoss(DatabaseAdapter db, CustomDragonRealmsDatabaseTable database,
            LoginResult loginResult) {
        // The running epic boss event, or the recently ended one when none is running; below, only
        // its nemesis item is read from it.
        EpicBossEvent current = loginResult.epicBossEvent != null ? loginResult.epicBossEvent
                : loginResult.recentlyEndedEpicBossEvent;
        if (current == null) {
            activeEpicBossEvent = null;
            return;
        }
        // The two loot maps are keyed by boss level, the tier maps by tier.
        List<EpicBossEvent> bosses = listOrEmpty(loginResult.epicBosses);
        Map<Integer, List<LocalLoot>> guaranteedLoot = new HashMap<Integer, List<LocalLoot>>();
        Map<Integer, List<LocalLoot>> randomLoot = new HashMap<Integer, List<LocalLoot>>();
        Map<Integer, List<LocalLoot>> tierLoot = new HashMap<Integer, List<LocalLoot>>();
        Map<Integer, EpicBossEvent> tiers = new HashMap<Integer, EpicBossEvent>();
        for (EpicBossEvent boss : bosses) {
            // A later boss with a level already seen overwrites the earlier boss's loot.
            guaranteedLoot.put(boss.bossLevel, localLoots(db, database.getLootsByLootGroupId(db, boss.guaranteedLootGroupId)));
            randomLoot.put(boss.bossLevel, localLoots(db, database.getLootsByLootGroupId(db, boss.randomLootGroupId)));
            EpicBossEvent tierBoss = tiers.get(boss.tier);
            // Each tier keeps its highest-level boss and that boss's tier loot. Example: in tier
            // 1, levels 2 then 5 leave level 5, and a later level 3 is ignored; an equal level
            // keeps the first.
            if (tierBoss == null || boss.bossLevel > tierBoss.bossLevel) {
                tiers.put(boss.tier, boss);
                tierLoot.put(boss.tier, localLoots(db, database.getLootsByLootGroupId(db, boss.tierLootGroupId)));
            }
        }
        // The running event is passed as given, so it is null when only a recently ended event
        // exists.
        activeEpicBossEvent = new ActiveEpicBossEvent(loginResult.epicBossEvent, loginResult.epicBossEscaped,
                loginResult.epicBossStatus, bosses, guaranteedLoot, randomLoot, tierLoot,
                database.getItem(db, current.nemesisItemId), tiers, loginResult.recentlyEndedEpicBossEvent,
                loginResult.lastKilledEpicBoss);
    }

    /**
     * Wraps each loot row in order; a null list throws NullPointerException in the loop.
     */
    private static List<LocalLoot> localLoots(DatabaseAdapter db, List<Loot> loots) {
        List<LocalLoot> result = new ArrayList<LocalLoot>();
        for (Loot loot : loots) {
            result.add(new LocalLoot(loot, db));
        }
        return result;
    }

    /**
     * Returns the same list, not a copy, so later changes to the reply's list show through.
     */
    private static <T> List<T> listOrEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private static String md5Hex(String text) {
        try {
            // Each byte is masked to 0..255 and written as two lower-case hex digits, giving 32
            // characters; a byte of -1 becomes ff. Any exception gives null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Refreshes the enemies of the current PvE area from the server's list of the player's enemy actives.
     */
    public void updateEnemiesWithServerData(ServerData serverData, DatabaseAdapter db) {
        // A reply without enemy actives changes nothing.
        if (serverData == null || serverData.mPlayerEnemyActives == null) {
            return;
        }
        AreaManager areaManager = RPGPlusApplication.controller().mAreaManager;
        Area area = RPGPlusApplication.mapModel().getArea();
        // Acts only when an area manager exists and an area is shown. Actives of other areas are
        // dropped: with area 12 shown, actives of area 3 are ignored.
        if (areaManager != null && area != null) {
            SafeConcurrentList<PlayerEnemyActive> actives = new SafeConcurrentList<PlayerEnemyActive>();
            for (PlayerEnemyActive active : serverData.mPlayerEnemyActives) {
                if (active.mAreaId == area.mId) {
                    actives.add(active);
                }
            }
            areaManager.mAreaEnemyManager.loadEnemiesFromAreaCommandActives(db, area.mId, actives);
        }
    }

    /**
     * Rebuilds the guild area's boss models from the server's boss actives and the players' progress on them.
     */
    public void updateGuildEnemyModels(Map<Integer, GuildBossEnemyActive> actives,
            Map<Integer, List<GuildAreaBossEnemyPlayerProgress>> progress, Map<Integer, Integer> totalProgress,
            Map<Integer, GuildAreaBoss> bossesById, Map<Integer, Enemy> enemiesByBossId) {
        if (actives == null) {
            return;
        }
        // Each boss id gets a new model replacing any earlier one; bosses absent from actives keep
        // their old models.
        for (Map.Entry<Integer, GuildBossEnemyActive> entry : actives.entrySet()) {
            int bossId = entry.getKey();
            GuildBossEnemyActive active = entry.getValue();
            // Each side map may be null or lack the id. A missing total becomes 0, and the other
            // missing values are passed on as null.
            Integer total = totalProgress == null ? null : totalProgress.get(bossId);
            GuildEnemyModel guildModel = new GuildEnemyModel(active, progress == null ? null : progress.get(bossId),
                    total == null ? 0 : total, bossesById == null ? null : bossesById.get(bossId));
            Enemy enemy = enemiesByBossId == null ? null : enemiesByBossId.get(bossId);
            mGuildEnemyModels.put(bossId,
                    new PlayerEnemyModel(AreaEnemyManager.peaBuilder(active.mAreaId, enemy, null), enemy, guildModel));
        }
    }

    /**
     * Replaces the news feed with the newspaper's entries.
     */
    public void updateNewspaper(Newspaper newspaper) {
        // A missing newspaper or feed leaves the current feed; otherwise the feed is replaced as a
        // whole, without entries that come back as null.
        if (newspaper == null || newspaper.mFeed == null) {
            return;
        }
        List<Feed> feed = new ArrayList<Feed>();
        for (CommandData entry : newspaper.mFeed) {
            Feed item = Feed.createNewsFeedEntry(entry);
            if (item != null) {
                feed.add(item);
            }
        }
        mNewsFeed = feed;
    }

    /**
     * A new list on each call: individual goals first, then guild goals, each in its map's order.
     */
    public List<Goal> getAllGoals() {
        List<Goal> goals = new ArrayList<Goal>(mIndividualGoals.values());
        goals.addAll(mGuildGoals.values());
        return goals;
    }

    public Map<Integer, Goal> getIndividualGoals() {
        return mIndividualGoals;
    }

    public Map<Integer, Goal> getGuildGoals() {
        return mGuildGoals;
    }

    /**
     * Any category other than guild reads the individual map.
     */
    public Goal getGoal(int goalId, String category) {
        return "guild".equals(category) ? mGuildGoals.get(goalId) : mIndividualGoals.get(goalId);
    }

    /**
     * The map is chosen by the goal's own kind, whereas getGoal and removeGoal choose it by their
     * category argument.
     */
    public void putGoal(Goal goal, int goalId) {
        (("guild".equals(goal.mGoalKind)) ? mGuildGoals : mIndividualGoals).put(goalId, goal);
    }

    public void removeGoal(int goalId, String category) {
        ("guild".equals(category) ? mGuildGoals : mIndividualGoals).remove(goalId);
    }

    /**
     * Created on first use and then reused.
     */
    public synchronized PVEWorld getPVEWorld() {
        if (mPVEWorld == null) {
            mPVEWorld = new PVEWorld();
        }
        return mPVEWorld;
    }

    public AchievementsModel getAchievementsModel() {
        return mAchievementsModel;
    }

    /**
     * The player's mastery of the area with the area's rewards; a new mastery when the player has none there yet.
     */
    public LocalAreaMastery getAreaMasteryById(Area area, Map<Integer, LocalAreaMasteryReward> rewards) {
        // An area the player has no mastery for gets a new one, which is stored so that later
        // calls find that same object.
        PlayerAreaMastery mastery = mPlayerAreaMasteries.get(area.mId);
        if (mastery == null) {
            mastery = new PlayerAreaMastery();
            mastery.mAreaId = area.mId;
            // mastery levels count from 1, as the area's rewards do
            mastery.mMasteryLevel = 1;
            LocalAreaMasteryReward first = rewards.get(1);
            // Both totals start from the level-1 reward's enemy count, or 0 when there is no
            // level-1 reward; a reward needing 20 enemies sets both to 20.
            mastery.mNumTotalEnemies = mastery.mNumTotalJobs = first == null ? 0 : first.getAreaMasteryReward().mNumEnemiesToMaster;
            mPlayerAreaMasteries.put(area.mId, mastery);
        }
        // A new wrapper on each call, around the stored mastery.
        return new LocalAreaMastery(area, mastery, rewards);
    }

    /**
     * The player's town as the hood loader builds it: the buildings, props and map.
     */
    public PlayerAreaInfo toPlayerAreaInfo() {
        // Unwraps the server rows from the player's local buildings; the props list and map are
        // passed as they are held, not copied.
        List<PlayerBuilding> buildings = new ArrayList<PlayerBuilding>();
        for (LocalPlayerBuilding building : mActivePlayer.getPlayerBuildings().values()) {
            buildings.add(building.mPlayerBuilding);
        }
        PlayerAreaInfo info = new PlayerAreaInfo(buildings, mPlayerProps, mPlayerMap);
        info.mIsHometown = true;
        return info;
    }

    /**
     * The ally requests waiting for an answer.
     */
    public int getNewRequestsCount() {
        return mRequesters == null ? 0 : mRequesters.size();
    }

    /**
     * Also the size of the requester list, or 0 when it is null.
     */
    public int getTotalRequestsCount() {
        return mRequesters == null ? 0 : mRequesters.size();
    }

    /**
     * The count the menu button's badge shows: the requests waiting for an answer.
     */
    public int getMenuNotificationsCount() {
        return getNewRequestsCount();
    }

    public boolean isCurrencySale() {
        // True only while an end date is set and the game clock has not passed it.
        return mSaleEndDate != null && !RPGPlusApplication.time().isPast(mSaleEndDate);
    }

    /**
     * How far the player is from the start of the current level to the next, in percent; 0 until the level's row
     * is known.
     */
    public float levelProgressPct() {
        // Example: level start 1,000, increment 500 and experience 1,250 give 50. Experience past
        // the next level is capped at 100, and experience below the level start gives 0.
        long increment = mActivePlayer.getExpIncrementCache();
        long total = mActivePlayer.getExpTotalCache();
        if (increment <= 0 || total < 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(100f, (mActivePlayer.getExperience() - total) * 100f / increment));
    }

    /**
     * The total experience at which the level after the given one starts.
     */
    public long expToNextLevel(Level level) {
        // A level starting at 1,000 with an increment of 500 gives 1,500; a null level gives 0.
        return level == null ? 0 : level.mExperienceTotal + level.mExperienceIncrement;
    }

    public void setMD5Failure() {
        mMD5Failure = true;
    }

    public boolean isMD5FailureSet() {
        return mMD5Failure;
    }

    public void setGameDown(boolean gameDown) {
        mGameDown = gameDown;
    }
}
