package jp.talveren.rpgplus;

import android.graphics.PointF;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.Level;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.databaserow.TutorialStartItem;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.json.AssetMD5;
import jp.talveren.rpgplus.data.json.BattleListServicePlayer;
import jp.talveren.rpgplus.data.json.ClientPlayer;
import jp.talveren.rpgplus.data.json.LoginResult;
import jp.talveren.rpgplus.data.json.Newspaper;
import jp.talveren.rpgplus.data.json.Popup;
import jp.talveren.rpgplus.data.json.ServerData;
import jp.talveren.rpgplus.data.json.SharedGameProperties;
import jp.talveren.rpgplus.data.json.StartupPopups;
import jp.talveren.rpgplus.data.json.User;
import jp.talveren.rpgplus.data.json.guild.GuildAreaBossEnemyPlayerProgress;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.data.json.guild.GuildDetails;
import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.data.json.guild.GuildWelcomeMessage;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerAreaMastery;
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

    public static WorldDominationStatus mLoadingStatus = WorldDominationStatus.IDLE;
    public static boolean mWdUpdateUI;
    public static boolean mWdUpdateMainTabUI;

    public ActivePlayer mActivePlayer = new ActivePlayer();
    public User mUser;
    public PlayerMap mPlayerMap;
    public List<PlayerProp> mPlayerProps = new ArrayList<PlayerProp>();
    public SharedGameProperties mSharedGameProperties;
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
    public Map<Integer, PlayerEnemyModel> mGuildEnemyModels = new ConcurrentHashMap<Integer, PlayerEnemyModel>();

    public Map<Integer, LocalGoalChain> mGoalChains = new HashMap<Integer, LocalGoalChain>();
    public SparseIntArray mGoalCompleted = new SparseIntArray();

    public List<ClientPlayer> mNeighbors = new ArrayList<ClientPlayer>();
    public List<Player> mRequesters = new ArrayList<Player>();
    public List<BattleListServicePlayer> mRivalsList;
    public List<PlayerWall> mWallPosts = new ArrayList<PlayerWall>();
    public List<Feed> mNewsFeed = new ArrayList<Feed>();
    public Map<Integer, Integer> mBlockedComments = new HashMap<Integer, Integer>();
    public List<AssetMD5> mAssetMD5List = new ArrayList<AssetMD5>();
    public List<TutorialStartItem> mTutoItems = new ArrayList<TutorialStartItem>();
    public Map<Integer, LocalCommerceProduct> mCommerceProductManager = new HashMap<Integer, LocalCommerceProduct>();

    public Popup mPopup;
    public StartupPopups mStartupPopups;
    public LocalStarterPack mStarterPack;
    public Date mSaleEndDate;
    public int mMaxPvpStreak = 1;
    public Map<String, PointF> mConstructionOffsets = new HashMap<String, PointF>();
    public Map<String, PointF> mDestroyedOffsets = new HashMap<String, PointF>();
    public Map<String, PointF> mWaterConstructionOffsets = new HashMap<String, PointF>();

    public boolean mIsHoodExpandedOnStartup;
    public boolean mIsBanned;
    public boolean mApiOutdated;
    public boolean mDidShow;
    public boolean isGooglePlayButtonDisabled;

    private final Map<Integer, PlayerAreaMastery> mPlayerAreaMasteries = new ConcurrentHashMap<Integer, PlayerAreaMastery>();
    private final Map<Integer, Goal> mIndividualGoals = new HashMap<Integer, Goal>();
    private final Map<Integer, Goal> mGuildGoals = new HashMap<Integer, Goal>();
    private PVEWorld mPVEWorld;
    private final AchievementsModel mAchievementsModel = new AchievementsModel();
    private boolean mMD5Failure;
    private boolean mGameDown;

    public void updateUsingLoginResult(DatabaseAdapter db, LoginResult loginResult) {
    }

    public void updateEnemiesWithServerData(ServerData serverData, DatabaseAdapter db) {
    }

    public void updateGuildEnemyModels(Map<Integer, GuildBossEnemyActive> actives,
            Map<Integer, List<GuildAreaBossEnemyPlayerProgress>> progress, Map<Integer, Integer> totalProgress,
            Map<Integer, GuildAreaBoss> bossesById, Map<Integer, Enemy> enemiesByBossId) {
    }

    public void updateNewspaper(Newspaper newspaper) {
    }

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

    public Goal getGoal(int goalId, String category) {
        return "guild".equals(category) ? mGuildGoals.get(goalId) : mIndividualGoals.get(goalId);
    }

    public void putGoal(Goal goal, int goalId) {
        (("guild".equals(goal.mGoalKind)) ? mGuildGoals : mIndividualGoals).put(goalId, goal);
    }

    public void removeGoal(int goalId, String category) {
        ("guild".equals(category) ? mGuildGoals : mIndividualGoals).remove(goalId);
    }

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
        PlayerAreaMastery mastery = mPlayerAreaMasteries.get(area.mId);
        if (mastery == null) {
            mastery = new PlayerAreaMastery();
            mastery.mAreaId = area.mId;
            mPlayerAreaMasteries.put(area.mId, mastery);
        }
        return new LocalAreaMastery(area, mastery, rewards);
    }

    public PlayerAreaInfo toPlayerAreaInfo() {
        return null;
    }

    public int getNewRequestsCount() {
        return 0;
    }

    public int getTotalRequestsCount() {
        return mRequesters == null ? 0 : mRequesters.size();
    }

    public int getMenuNotificationsCount() {
        return 0;
    }

    public boolean isCurrencySale() {
        return mSaleEndDate != null && !RPGPlusApplication.time().isPast(mSaleEndDate);
    }

    /**
     * How far the player is from the start of the current level to the next, in percent; 0 until the level's row
     * is known.
     */
    public float levelProgressPct() {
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
