/*
 * Turns one large JSON object of player, item, building, guild, event and game-data values into
 * public fields, and writes those fields back out as one JSON object. The JsonNode constructor
 * reads each key in a fixed order and hands each nested value to the matching type's own JsonNode
 * constructor. addToJsonGenerator reverses this by calling each nested value's addToJsonGenerator
 * between its own writeStartObject and writeEndObject. Most keys that are absent or JSON null
 * leave their field null, but a few item and inventory lists always come back as lists. Selected
 * items are matched against the already-parsed player_items, so those two keys must be read in
 * that order.
 */
package jp.talveren.rpgplus.data.json;

import android.util.SparseIntArray;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossEvent;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossStatus;
import jp.talveren.rpgplus.data.json.epicboss.PlayerEpicBoss;
import jp.talveren.rpgplus.data.json.guild.GuildDetails;
import jp.talveren.rpgplus.data.json.guild.GuildNews;
import jp.talveren.rpgplus.data.json.guild.GuildWelcomeMessage;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.data.json.lockbox.LockboxEvent;
import jp.talveren.rpgplus.data.json.lockbox.LockboxEventItem;
import jp.talveren.rpgplus.data.json.lockbox.LockboxEventLeaderboardRewards;
import jp.talveren.rpgplus.data.json.lockbox.LockboxPlayerEvent;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerAreaMastery;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerFreeMysteryGroup;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.data.json.player.PlayerMysteryGroupSet;
import jp.talveren.rpgplus.data.json.player.PlayerOutfit;
import jp.talveren.rpgplus.data.json.player.PlayerOutfitUnlock;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.data.json.player.PlayerTutorial;
import jp.talveren.rpgplus.data.json.player.PlayerUnitSkill;
import jp.talveren.rpgplus.data.json.worlddomination.EventSchedule;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDomination;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationEventDetails;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinners;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

/**
 * Plain holder with public fields and no validation; callers read and assign the fields directly,
 * and both constructors leave any field they do not set at its Java default.
 */
public class LoginResult implements CommandData {

    private static final long              serialVersionUID = 4591202195495179893L;
    /**
     * Boxed so it can hold null, which addToJsonGenerator writes as an explicit JSON null field
     * instead of a boolean.
     */
    public Boolean                         mShowPromo;
    /**
     * Stays null unless epic_boss_event holds a non-null value.
     */
    public EpicBossEvent                   epicBossEvent;
    public ArrayList<PlayerOutfitUnlock>   mPlayerOutfitUnlock;
    public ArrayList<ClientPlayer>         mNeighbors;
    public LockboxPlayerEvent              mPlayerLockboxEvent;
    /**
     * Items listed under lockbox_reward; null only when that key is absent.
     */
    public ArrayList<LockboxEventItem>     mLockboxReward;
    /**
     * Raw string from static_data_to_load, stored without any parsing here.
     */
    public String                          mStaticDataToLoad;
    public String                          mScratcherEventCategory;
    public String                          mGameDataChanges;
    public String                          mGameDataChangesMd5;
    public ArrayList<Player>               mRequesters;
    /**
     * Filled from the player_referrals key, not a key named referrals.
     */
    public ArrayList<ClientPlayer>         mReferrals;
    /**
     * Boxed like mShowPromo, so a null value is written back as an explicit JSON null.
     */
    public Boolean                         mHoodExpansionFinished;
    /**
     * Built from the player key; stays null when that key is absent or JSON null.
     */
    public Player                          mPlayer;
    public Date                            mScratcherEventStartTime;
    /**
     * After the JsonNode constructor this list is always present, even if empty, and it holds the
     * same PlayerItem instances that mSelectedPlayerItems points to.
     */
    public ArrayList<PlayerItem>           mPlayerItems;
    /**
     * The subset of mPlayerItems named by player_selected_items, by object identity and in
     * selection order, each with mItemGroupId overwritten from its selection entry.
     */
    public ArrayList<PlayerItem>           mSelectedPlayerItems;
    public ArrayList<PlayerInventory>      mPlayerInventory;
    /**
     * Like mPlayerInventory and mPlayerFreeMysteryGroups, always present after the JsonNode
     * constructor, and empty when its key is missing.
     */
    public List<PlayerMysteryGroupSet>     mPlayerMysteryGroupSets;
    public List<PlayerFreeMysteryGroup>    mPlayerFreeMysteryGroups;
    /**
     * Completed goal ids from player_goal_complete, each stored as both key and value so the array
     * works as a set; null when the key is absent.
     */
    public SparseIntArray                  mGoalCompleted;
    /**
     * Filled from limited_time_goal_chains.
     */
    public ArrayList<GoalChain>            mGoalChains;
    public User                            mUser;
    public ArrayList<PlayerProp>           mPlayerProps;
    public ArrayList<PlayerAreaMastery>    mPlayerAreaMastery;
    public int                             mTargetFps;
    public boolean                         mBankUpgradeFinished;
    public Date                            mSaleEndDate;
    public ArrayList<LockboxEventLeaderboardRewards>  mLockboxEventLeaderboardRewards;
    /**
     * Stays false unless force_data_load is present and holds a non-null value.
     */
    public boolean                         forceDataLoad;
    public Newspaper                       mNewspaper;
    /**
     * Filled from the guild_newspaper key.
     */
    public GuildNews                       mGuildNews;
    public GuildWelcomeMessage             mGuildWelcomeMessage;
    public Popup                           mPopup;
    public StarterPack                     mStarterPack;
    public ArrayList<LeaderboardReward>    mLeaderboardRewards;
    public ArrayList<CommerceProduct>      mCommerceProducts;
    public StartupPopups                   mStartupPopups;
    public String                          mSharedGamePropertiesMd5;
    public PlayerMap                       mPlayerMap;
    public Date                            mScratcherEventEndTime;
    public PlayerOutfit                    mPlayerOutfit;
    public String                          mSharedGameProperties;
    public LockboxEvent                    mCurrentLockboxEvent;
    public LockboxEvent                    mRecentlyEndedLockboxEvent;
    /**
     * Kept as the raw string, unlike the scratcher and sale dates, which are parsed into Date.
     */
    public String                          mVipExpireDate;
    public String                          mCdnUrl;
    public String                          mAssetIndexMd5;
    public LimitedItems                    mLimitedItemsPopup;
    public ArrayList<PlayerBuilding>       mPlayerBuildings;
    /**
     * Filled from guild_details; set to null explicitly when that key is absent or JSON null.
     */
    public GuildDetails                    mGuild;
    public ArrayList<PlayerUnitSkill>      mPlayerUnitSkills;
    /**
     * Filled from show_starter_pack_banner, and false whenever that key is missing or JSON null.
     */
    public boolean                         mShowStarterPack;
    public ArrayList<PlayerTutorial>       mPlayerTutorial;
    public WorldDominationEventDetails     mWDEventDetails;
    public WorldDominationWinners          mWDWinners;
    /**
     * Parsed from current_leaderboards into the same LeaderboardReward type as
     * mLeaderboardRewards.
     */
    public List<LeaderboardReward>         mCurrentLeaderBoards;
    /**
     * The empty-list initializer only lasts under the no-argument constructor; the JsonNode
     * constructor sets this to null when current_event_schedule is absent.
     */
    public ArrayList<EventSchedule>        mEventSchedule = new ArrayList<EventSchedule>();
    public WorldDomination                 mWorldDomination;
    /**
     * Filled from the player_epic_boss key, and written back under that same key.
     */
    public EpicBossStatus                  epicBossStatus;
    public ArrayList<EpicBossEvent>        epicBosses;
    public EpicBossEvent                   recentlyEndedEpicBossEvent;
    public PlayerEpicBoss 			       lastKilledEpicBoss;
    /**
     * A primitive, so it stays false when epic_boss_escaped is missing or JSON null.
     */
    public boolean 						   epicBossEscaped;
    
    
    /**
     * Leaves every reference field null and every primitive at its default, except mEventSchedule,
     * which starts as an empty list; callers then fill fields by hand before writing.
     */
    public LoginResult() {
    }

    /**
     * Creates a new LoginResult from the specified JsonNode.
     * 
     * @param node
     *            The JsonNode to parse. Cannot be null.
     */
    public LoginResult(JsonNode node) {
        // Scalar keys go straight through JsonMarshallingUtil with no presence check here, unlike
        // the object keys below.
        mShowPromo = JsonMarshallingUtil.getBoolean("show_promo", node);
        // For object keys, both a missing key and an explicit JSON null skip the nested
        // constructor, so it never receives a NullNode and the field stays null.
        if (node.get("epic_boss_event") != null && !node.get("epic_boss_event").isNull()) {
            epicBossEvent = new EpicBossEvent(node.get("epic_boss_event"));
        }

        // List keys only test has(), which is also true for an explicit JSON null; iterating a
        // Jackson null node yields no elements, so a null array becomes an empty list and only a
        // missing key gives null.
        if (node.has("player_outfit_unlock")) {
            // node.size() counts the fields of the whole login object and serves only as the
            // initial capacity; the list grows to however many entries the array has.
            ArrayList<PlayerOutfitUnlock> tmp = new ArrayList<PlayerOutfitUnlock>(node.size());
            for (JsonNode entry : node.get("player_outfit_unlock")) {
                tmp.add(new PlayerOutfitUnlock(entry));
            }
            mPlayerOutfitUnlock = tmp;
        } else {
            mPlayerOutfitUnlock = null;
        }

        if (node.has("neighbors")) {
            ArrayList<ClientPlayer> tmp = new ArrayList<ClientPlayer>(node.size());
            for (JsonNode entry : node.get("neighbors")) {
                tmp.add(new ClientPlayer(entry));
            }
            mNeighbors = tmp;
        } else {
            mNeighbors = null;
        }

        // Same absent-or-null skip as epic_boss_event, so mPlayerLockboxEvent keeps its default
        // null in both cases.
        if (node.get("player_lockbox_event") != null && !node.get("player_lockbox_event").isNull()) {
            mPlayerLockboxEvent = new LockboxPlayerEvent(node.get("player_lockbox_event"));
        }

        if (node.has("lockbox_reward")) {
            ArrayList<LockboxEventItem> tmp = new ArrayList<LockboxEventItem>(node.size());
            for (JsonNode entry : node.get("lockbox_reward")) {
                tmp.add(new LockboxEventItem(entry));
            }
            mLockboxReward = tmp;
        } else {
            mLockboxReward = null;
        }

        // These four strings are stored as given; game_data_changes is not checked against its md5
        // here.
        mStaticDataToLoad = JsonMarshallingUtil.getString("static_data_to_load", node);
        mScratcherEventCategory = JsonMarshallingUtil.getString("scratcher_event_category", node);
        mGameDataChanges = JsonMarshallingUtil.getString("game_data_changes", node);
        mGameDataChangesMd5 = JsonMarshallingUtil.getString("game_data_changes_md5", node);

        // Requesters become full Player objects, while neighbors and referrals use ClientPlayer.
        if (node.has("requesters")) {
            ArrayList<Player> tmp = new ArrayList<Player>(node.size());
            for (JsonNode entry : node.get("requesters")) {
                tmp.add(new Player(entry));
            }
            mRequesters = tmp;
        } else {
            mRequesters = null;
        }

        // No else branch here: when player_referrals is missing, mReferrals keeps its default
        // null.
        if (node.has("player_referrals")) {
            ArrayList<ClientPlayer> tmp = new ArrayList<ClientPlayer>(node.size());
            for (JsonNode entry : node.get("player_referrals")) {
                tmp.add(new ClientPlayer(entry));
            }
            mReferrals = tmp;
        }

        mHoodExpansionFinished = JsonMarshallingUtil.getBoolean("hood_expansion_finished", node);

        // The player sub-object is only parsed when it holds a value, so mPlayer may be null after
        // construction.
        if (node.get("player") != null && !node.get("player").isNull()) {
            mPlayer = new Player(node.get("player"));
        }

        // Date fields go through getDate; addToJsonGenerator formats them back with
        // RPGPlusApplication.time().formatDate.
        mScratcherEventStartTime = JsonMarshallingUtil.getDate("scratcher_event_start_time", node);

        // Index of parsed items by mId, used only to resolve player_selected_items below; if two
        // items share an id, the later one takes the map slot but both stay in mPlayerItems.
        HashMap<Integer, PlayerItem> playerItemMap = new HashMap<Integer, PlayerItem>();
        // Created before the has() check, so the field is an empty list rather than null when
        // player_items is missing.
        mPlayerItems = new ArrayList<PlayerItem>();
        if (node.has("player_items")) {
            for (JsonNode entry : node.get("player_items")) {
                PlayerItem playerItem = new PlayerItem(entry);
                mPlayerItems.add(playerItem);
                playerItemMap.put(playerItem.mId, playerItem);
            }
        }

        // Depends on playerItemMap already being filled, because selection entries name items only
        // by player_item_id.
        mSelectedPlayerItems = new ArrayList<PlayerItem>();
        if (node.has("player_selected_items")) {
            for (JsonNode entry : node.get("player_selected_items")) {
                // Example: with player_items ids 5 and 9, the entry {player_item_id: 9,
                // item_group_id: 2} adds the id-9 item with mItemGroupId 2, while an entry naming
                // id 12 is dropped.
                int id = JsonMarshallingUtil.getInt("player_item_id", entry);
                if (playerItemMap.containsKey(id)) {
                    PlayerItem item = playerItemMap.get(id);
                    // This changes the shared PlayerItem, so the new group id is also seen through
                    // mPlayerItems; two selections of one id overwrite each other's group id and
                    // add the same item twice.
                    item.mItemGroupId = JsonMarshallingUtil.getInt("item_group_id", entry);
                    mSelectedPlayerItems.add(item);
                }
            }
        }

        // This list and the two mystery group lists below are always created, so they are empty
        // rather than null when their key is missing.
        mPlayerInventory = new ArrayList<PlayerInventory>();
        if (node.has("player_inventory")) {
            for (JsonNode entry : node.get("player_inventory")) {
                PlayerInventory item = new PlayerInventory(entry);
                mPlayerInventory.add(item);
            }
        }

        mPlayerMysteryGroupSets = new ArrayList<PlayerMysteryGroupSet>();
        if (node.has("player_mystery_group_sets")) {
            for (JsonNode entry : node.get("player_mystery_group_sets")) {
                PlayerMysteryGroupSet item = new PlayerMysteryGroupSet(entry);
                mPlayerMysteryGroupSets.add(item);
            }
        }

        mPlayerFreeMysteryGroups = new ArrayList<PlayerFreeMysteryGroup>();
        if (node.has("player_free_mystery_groups")) {
            for (JsonNode entry : node.get("player_free_mystery_groups")) {
                PlayerFreeMysteryGroup item = new PlayerFreeMysteryGroup(entry);
                mPlayerFreeMysteryGroups.add(item);
            }
        }

        // Each id is put as its own key and value, so repeats collapse. Example: [4, 11, 4] leaves
        // two entries, 4 mapped to 4 and 11 mapped to 11.
        if (node.has("player_goal_complete")) {
            mGoalCompleted = new SparseIntArray(node.size());
            for (JsonNode entry : node.get("player_goal_complete")) {
                mGoalCompleted.put(entry.asInt(), entry.asInt());
            }
        }

        // This list is created without a capacity hint, unlike the other lists in this
        // constructor.
        if (node.has("limited_time_goal_chains")) {
            ArrayList<GoalChain> tmp = new ArrayList<GoalChain>();
            for (JsonNode entry : node.get("limited_time_goal_chains")) {
                tmp.add(new GoalChain(entry));
            }
            mGoalChains = tmp;
        } else {
            mGoalChains = null;
        }

        // The user sub-object is parsed only when present and non-null, so mUser may be null.
        if (node.get("user") != null && !node.get("user").isNull()) {
            mUser = new User(node.get("user"));
        }

        if (node.has("player_props")) {
            ArrayList<PlayerProp> tmp = new ArrayList<PlayerProp>(node.size());
            for (JsonNode entry : node.get("player_props")) {
                tmp.add(new PlayerProp(entry));
            }
            mPlayerProps = tmp;
        } else {
            mPlayerProps = null;
        }

        if (node.has("player_area_mastery")) {
            ArrayList<PlayerAreaMastery> tmp = new ArrayList<PlayerAreaMastery>(node.size());
            for (JsonNode entry : node.get("player_area_mastery")) {
                tmp.add(new PlayerAreaMastery(entry));
            }
            mPlayerAreaMastery = tmp;
        } else {
            mPlayerAreaMastery = null;
        }

        // Read into a primitive int with no presence check, so a missing key gives whatever getInt
        // returns.
        mTargetFps = JsonMarshallingUtil.getInt("target_fps", node);
        mBankUpgradeFinished = JsonMarshallingUtil.getBoolean("bank_upgrade_finished", node);
        mSaleEndDate = JsonMarshallingUtil.getDate("sale_end_date", node);

        if (node.has("lockbox_event_leaderboard_rewards")) {
            ArrayList<LockboxEventLeaderboardRewards> tmp = new ArrayList<LockboxEventLeaderboardRewards>(node.size());
            for (JsonNode entry : node.get("lockbox_event_leaderboard_rewards")) {
                tmp.add(new LockboxEventLeaderboardRewards(entry));
            }
            mLockboxEventLeaderboardRewards = tmp;
        } else {
            mLockboxEventLeaderboardRewards = null;
        }

        // Only assigned when the key holds a value; otherwise forceDataLoad keeps its default
        // false.
        if (node.get("force_data_load") != null && !node.get("force_data_load").isNull()) {
            forceDataLoad = JsonMarshallingUtil.getBoolean("force_data_load", node);
        }

        // Each popup, newspaper and pack object below uses the same absent-or-null skip, leaving
        // its field null.
        if (node.get("newspaper") != null && !node.get("newspaper").isNull()) {
            mNewspaper = new Newspaper(node.get("newspaper"));
        }

        if (node.get("guild_newspaper") != null && !node.get("guild_newspaper").isNull()) {
            mGuildNews = new GuildNews(node.get("guild_newspaper"));
        }

        if (node.get("guild_welcome_message") != null && !node.get("guild_welcome_message").isNull()) {
            mGuildWelcomeMessage = new GuildWelcomeMessage(node.get("guild_welcome_message"));
        }

        if (node.get("popup") != null && !node.get("popup").isNull()) {
            mPopup = new Popup(node.get("popup"));
        }

        if (node.get("starter_pack") != null && !node.get("starter_pack").isNull()) {
            mStarterPack = new StarterPack(node.get("starter_pack"));
        }

        if (node.has("leaderboard_rewards")) {
            ArrayList<LeaderboardReward> tmp = new ArrayList<LeaderboardReward>(node.size());
            for (JsonNode entry : node.get("leaderboard_rewards")) {
                tmp.add(new LeaderboardReward(entry));
            }
            mLeaderboardRewards = tmp;
        } else {
            mLeaderboardRewards = null;
        }

        // The list is filled from the android_commerce_products key.
        if (node.has("android_commerce_products")) {
            ArrayList<CommerceProduct> tmp = new ArrayList<CommerceProduct>(node.size());
            for (JsonNode entry : node.get("android_commerce_products")) {
                tmp.add(new CommerceProduct(entry));
            }
            mCommerceProducts = tmp;
        } else {
            mCommerceProducts = null;
        }

        if (node.get("startup_popups") != null && !node.get("startup_popups").isNull()) {
            mStartupPopups = new StartupPopups(node.get("startup_popups"));
        }

        // The md5 and the shared_game_properties string are read as separate strings; neither is
        // checked against the other here.
        mSharedGamePropertiesMd5 = JsonMarshallingUtil.getString("shared_game_properties_md5", node);

        if (node.get("player_map") != null && !node.get("player_map").isNull()) {
            mPlayerMap = new PlayerMap(node.get("player_map"));
        }

        mScratcherEventEndTime = JsonMarshallingUtil.getDate("scratcher_event_end_time", node);

        if (node.get("player_outfit") != null && !node.get("player_outfit").isNull()) {
            mPlayerOutfit = new PlayerOutfit(node.get("player_outfit"));
        }

        mSharedGameProperties = JsonMarshallingUtil.getString("shared_game_properties", node);

        if (node.get("current_lockbox_event") != null && !node.get("current_lockbox_event").isNull()) {
            mCurrentLockboxEvent = new LockboxEvent(node.get("current_lockbox_event"));
        }

        if (node.get("recently_ended_lockbox_event") != null && !node.get("recently_ended_lockbox_event").isNull()) {
            mRecentlyEndedLockboxEvent = new LockboxEvent(node.get("recently_ended_lockbox_event"));
        }

        mVipExpireDate = JsonMarshallingUtil.getString("vip_expire_date", node);
        mCdnUrl = JsonMarshallingUtil.getString("cdn_url", node);
        mAssetIndexMd5 = JsonMarshallingUtil.getString("asset_index_md5", node);

        if (node.get("limited_items_popup") != null && !node.get("limited_items_popup").isNull()) {
            mLimitedItemsPopup = new LimitedItems(node.get("limited_items_popup"));
        }

        if (node.has("player_buildings")) {
            ArrayList<PlayerBuilding> tmp = new ArrayList<PlayerBuilding>(node.size());
            for (JsonNode entry : node.get("player_buildings")) {
                tmp.add(new PlayerBuilding(entry));
            }
            mPlayerBuildings = tmp;
        } else {
            mPlayerBuildings = null;
        }

        // The explicit else gives the same result as the default null on a fresh object.
        if (node.get("guild_details") != null && !node.get("guild_details").isNull()) {
            mGuild = new GuildDetails(node.get("guild_details"));
        } else {
            mGuild = null;
        }

        if (node.has("player_unit_skills")) {
            // This list is sized from the player_unit_skills array itself rather than from the
            // whole login object.
            ArrayList<PlayerUnitSkill> tmp = new ArrayList<PlayerUnitSkill>(node.get("player_unit_skills").size());
            for (JsonNode entry : node.get("player_unit_skills")) {
                tmp.add(new PlayerUnitSkill(entry));
            }
            mPlayerUnitSkills = tmp;
        } else {
            mPlayerUnitSkills = null;
        }

        // The presence check means getBoolean runs only for a non-null value, and the else branch
        // pins the flag to false.
        if (node.get("show_starter_pack_banner") != null && !node.get("show_starter_pack_banner").isNull()) {
            mShowStarterPack = JsonMarshallingUtil.getBoolean("show_starter_pack_banner", node);
        } else {
            mShowStarterPack = false;
        }

        if (node.has("player_tutorial")) {
            ArrayList<PlayerTutorial> tmp = new ArrayList<PlayerTutorial>(node.size());
            for (JsonNode entry : node.get("player_tutorial")) {
                tmp.add(new PlayerTutorial(entry));
            }
            mPlayerTutorial = tmp;
        } else {
            mPlayerTutorial = null;
        }

        if (node.get("worlddomination_event_details") != null && !node.get("worlddomination_event_details").isNull()) {
            mWDEventDetails = new WorldDominationEventDetails(node.get("worlddomination_event_details"));
        }

        // Only has() is checked here, so an explicit JSON null is still handed to
        // WorldDominationWinners as a null node.
        if (node.has("wd_winners")) {
            mWDWinners = new WorldDominationWinners(node.get("wd_winners"));
        }

        // Entries share the LeaderboardReward type with leaderboard_rewards, but fill a separate
        // field.
        if (node.has("current_leaderboards")) {
            ArrayList<LeaderboardReward> tmp = new ArrayList<LeaderboardReward>(node.size());
            for (JsonNode entry : node.get("current_leaderboards")) {
                tmp.add(new LeaderboardReward(entry));
            }
            mCurrentLeaderBoards = tmp;
        } else {
            mCurrentLeaderBoards = null;
        }

        // When this key is missing, the else branch overwrites the empty-list initializer with
        // null.
        if (node.has("current_event_schedule")) {
            ArrayList<EventSchedule> tmp = new ArrayList<EventSchedule>(node.size());
            for (JsonNode entry : node.get("current_event_schedule")) {
                tmp.add(new EventSchedule(entry));
            }
            mEventSchedule = tmp;
        } else {
            mEventSchedule = null;
        }

        if (node.get("world_domination") != null && !node.get("world_domination").isNull()) {
            mWorldDomination = new WorldDomination(node.get("world_domination"));
        }

        // Primitive flag, assigned only when the key holds a value, so it stays false otherwise.
        if (node.get("epic_boss_escaped") != null && !node.get("epic_boss_escaped").isNull()) {
            this.epicBossEscaped = JsonMarshallingUtil.getBoolean("epic_boss_escaped", node);
        }

        // player_epic_boss becomes an EpicBossStatus, not an EpicBossEvent, and fills
        // epicBossStatus.
        if ((node.get("player_epic_boss") != null) && (node.get("player_epic_boss").isNull() == false)) {
            this.epicBossStatus = new EpicBossStatus(node.get("player_epic_boss"));
        }

        if (node.has("epic_bosses")) {
            ArrayList<EpicBossEvent> tmp = new ArrayList<EpicBossEvent>(node.size());
            for (JsonNode entry : node.get("epic_bosses")) {
                tmp.add(new EpicBossEvent(entry));
            }
            this.epicBosses = tmp;
        } else {
            this.epicBosses = null;
        }
        
        // Combining has() with isNull() gives the same absent-or-null skip as the get-based checks
        // above.
        if (node.has("recently_ended_epic_boss_event") && (node.get("recently_ended_epic_boss_event").isNull() == false)) {
        	this.recentlyEndedEpicBossEvent = new EpicBossEvent(node.get("recently_ended_epic_boss_event"));
        }
        
        if(node.has("last_killed_epic_boss") &&  (node.get("last_killed_epic_boss").isNull() == false)){
        	lastKilledEpicBoss = new PlayerEpicBoss(node.get("last_killed_epic_boss")); 
        }

    }

    /**
     * Writes one JSON object in which each field name is followed by exactly one value: JSON null,
     * a primitive, an array, or a nested object written by that child's own addToJsonGenerator, so
     * each child must emit a single complete value. Keys are written in their own order, separate
     * from the constructor's reading order.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // Write failures are caught at the end, so the method always returns normally and whatever
        // was written so far stays in the generator.
        try {

            // Opens the object closed by writeEndObject at the end; every nested write in between
            // must leave the generator balanced.
            jsonGenerator.writeStartObject();
            // A null Boolean is written as an explicit null field rather than skipped, so the key
            // is always present.
            if (this.mShowPromo == null) {
                jsonGenerator.writeNullField("show_promo");
            } else {
                jsonGenerator.writeBooleanField("show_promo", this.mShowPromo);
            }
            // The field name goes first, then either writeNull or the child's value, so the key
            // appears even when the event is absent.
            jsonGenerator.writeFieldName("epic_boss_event");
            if (epicBossEvent == null) {
                jsonGenerator.writeNull();
            } else {
                epicBossEvent.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("player_outfit_unlock");

            // A null list is written as JSON null, and an empty list as an empty array.
            if (mPlayerOutfitUnlock != null) {
                jsonGenerator.writeStartArray();
                for (PlayerOutfitUnlock item : this.mPlayerOutfitUnlock) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("neighbors");

            if (mNeighbors != null) {
                jsonGenerator.writeStartArray();
                for (ClientPlayer item : this.mNeighbors) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("player_lockbox_event");
            if (mPlayerLockboxEvent == null) {
                jsonGenerator.writeNull();
            } else {
                mPlayerLockboxEvent.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("lockbox_reward");

            if (mLockboxReward != null) {
                jsonGenerator.writeStartArray();
                for (LockboxEventItem item : this.mLockboxReward) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            // Jackson writes a null string as JSON null, so unset strings still produce their
            // keys.
            jsonGenerator.writeStringField("static_data_to_load", this.mStaticDataToLoad);
            jsonGenerator.writeStringField("scratcher_event_category", this.mScratcherEventCategory);
            jsonGenerator.writeStringField("game_data_changes", this.mGameDataChanges);
            jsonGenerator.writeStringField("game_data_changes_md5", this.mGameDataChangesMd5);
            jsonGenerator.writeFieldName("requesters");

            if (mRequesters != null) {
                jsonGenerator.writeStartArray();
                for (Player item : this.mRequesters) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            // Same null-or-boolean choice as show_promo.
            if (this.mHoodExpansionFinished == null) {
                jsonGenerator.writeNullField("hood_expansion_finished");
            } else {
                jsonGenerator.writeBooleanField("hood_expansion_finished", this.mHoodExpansionFinished);
            }
            jsonGenerator.writeFieldName("player");
            if (mPlayer == null) {
                jsonGenerator.writeNull();
            } else {
                mPlayer.addToJsonGenerator(jsonGenerator);
            }
            // Dates are written in the form getDate reads.
            jsonGenerator.writeStringField("scratcher_event_start_time", this.mScratcherEventStartTime == null ? null : RPGPlusApplication.time().formatDate(this.mScratcherEventStartTime));
            jsonGenerator.writeFieldName("player_items");

            // mPlayerItems is never null after the JsonNode constructor, but it can be after the
            // no-argument constructor, hence the check.
            if (mPlayerItems != null) {
                jsonGenerator.writeStartArray();
                for (PlayerItem item : this.mPlayerItems) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("user");
            if (mUser == null) {
                jsonGenerator.writeNull();
            } else {
                mUser.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("limited_time_goal_chains");

            if (mGoalChains != null) {
                jsonGenerator.writeStartArray();
                for (GoalChain item : this.mGoalChains) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("player_props");

            if (mPlayerProps != null) {
                jsonGenerator.writeStartArray();
                for (PlayerProp item : this.mPlayerProps) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("player_area_mastery");

            if (mPlayerAreaMastery != null) {
                jsonGenerator.writeStartArray();
                for (PlayerAreaMastery item : this.mPlayerAreaMastery) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            // Primitives are always written with their current values; there is no null case for
            // them.
            jsonGenerator.writeNumberField("target_fps", this.mTargetFps);
            jsonGenerator.writeBooleanField("bank_upgrade_finished", this.mBankUpgradeFinished);
            // Same null-aware date formatting as the scratcher start time.
            jsonGenerator.writeStringField("sale_end_date", this.mSaleEndDate == null ? null : RPGPlusApplication.time().formatDate(this.mSaleEndDate));
            jsonGenerator.writeFieldName("lockbox_event_leaderboard_rewards");

            if (mLockboxEventLeaderboardRewards != null) {
                jsonGenerator.writeStartArray();
                for (LockboxEventLeaderboardRewards item : this.mLockboxEventLeaderboardRewards) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("newspaper");
            if (mNewspaper == null) {
                jsonGenerator.writeNull();
            } else {
                mNewspaper.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("popup");
            if (mPopup == null) {
                jsonGenerator.writeNull();
            } else {
                mPopup.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("leaderboard_rewards");

            if (mLeaderboardRewards != null) {
                jsonGenerator.writeStartArray();
                for (LeaderboardReward item : this.mLeaderboardRewards) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("commerce_products");

            if (mCommerceProducts != null) {
                jsonGenerator.writeStartArray();
                for (CommerceProduct item : this.mCommerceProducts) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            // Nested objects are written whole, so a null mStartupPopups yields a null value
            // rather than an empty object.
            jsonGenerator.writeFieldName("startup_popups");
            if (mStartupPopups == null) {
                jsonGenerator.writeNull();
            } else {
                mStartupPopups.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeStringField("shared_game_properties_md5", this.mSharedGamePropertiesMd5);
            jsonGenerator.writeFieldName("player_map");
            if (mPlayerMap == null) {
                jsonGenerator.writeNull();
            } else {
                mPlayerMap.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeStringField("scratcher_event_end_time", this.mScratcherEventEndTime == null ? null : RPGPlusApplication.time().formatDate(this.mScratcherEventEndTime));
            jsonGenerator.writeFieldName("player_outfit");
            if (mPlayerOutfit == null) {
                jsonGenerator.writeNull();
            } else {
                mPlayerOutfit.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeStringField("shared_game_properties", this.mSharedGameProperties);
            jsonGenerator.writeFieldName("current_lockbox_event");
            if (mCurrentLockboxEvent == null) {
                jsonGenerator.writeNull();
            } else {
                mCurrentLockboxEvent.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("recently_ended_lockbox_event");
            if (mRecentlyEndedLockboxEvent == null) {
                jsonGenerator.writeNull();
            } else {
                mRecentlyEndedLockboxEvent.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeStringField("vip_expire_date", this.mVipExpireDate);
            jsonGenerator.writeStringField("cdn_url", this.mCdnUrl);
            jsonGenerator.writeFieldName("limited_items_popup");
            if (mLimitedItemsPopup == null) {
                jsonGenerator.writeNull();
            } else {
                mLimitedItemsPopup.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("player_buildings");

            if (mPlayerBuildings != null) {
                jsonGenerator.writeStartArray();
                for (PlayerBuilding item : this.mPlayerBuildings) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            // Written under guild_details, the key the constructor reads into mGuild.
            jsonGenerator.writeFieldName("guild_details");
            if (mGuild == null) {
                jsonGenerator.writeNull();
            } else {
                mGuild.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("player_tutorial");

            if (mPlayerTutorial != null) {
                jsonGenerator.writeStartArray();
                for (PlayerTutorial item : this.mPlayerTutorial) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("starter_pack");
            if (mStarterPack == null) {
                jsonGenerator.writeNull();
            } else {
                mStarterPack.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeFieldName("worlddomination_event_details");
            if (mWDEventDetails == null) {
                jsonGenerator.writeNull();
            } else {
                mWDEventDetails.addToJsonGenerator(jsonGenerator);
            }
            // Both leaderboard lists are written from LeaderboardReward items but under separate
            // keys.
            jsonGenerator.writeFieldName("current_leaderboards");
            if (mCurrentLeaderBoards != null) {
                jsonGenerator.writeStartArray();
                for (LeaderboardReward item : this.mCurrentLeaderBoards) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("current_event_schedule");
            // mEventSchedule can be null here after a JsonNode read with no schedule key, and is
            // written as JSON null then.
            if (mEventSchedule != null) {
                jsonGenerator.writeStartArray();
                for (EventSchedule item : this.mEventSchedule) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }
            jsonGenerator.writeFieldName("world_domination");
            if (mWorldDomination == null) {
                jsonGenerator.writeNull();
            } else {
                mWorldDomination.addToJsonGenerator(jsonGenerator);
            }
            // Primitive flag, so false is written both when the flag was false and when the key
            // was missing on read.
            jsonGenerator.writeBooleanField("epic_boss_escaped", this.epicBossEscaped);
            jsonGenerator.writeFieldName("player_epic_boss");

            if (epicBossStatus != null) {
                this.epicBossStatus.addToJsonGenerator(jsonGenerator);
            } else {
                jsonGenerator.writeNull();
            }
            
            // Written as JSON null when no last-killed boss was read or set.
            jsonGenerator.writeFieldName("last_killed_epic_boss");

            if (lastKilledEpicBoss != null) {
            	this.lastKilledEpicBoss.addToJsonGenerator(jsonGenerator);
            } else {
                jsonGenerator.writeNull();
            }
            
            jsonGenerator.writeFieldName("recently_ended_epic_boss_event");

            if (recentlyEndedEpicBossEvent != null) {
            	this.recentlyEndedEpicBossEvent.addToJsonGenerator(jsonGenerator);
            } else {
                jsonGenerator.writeNull();
            }
            
            // Epic boss values are written last, before the closing writeEndObject.
            jsonGenerator.writeFieldName("epic_bosses");
            if (epicBosses != null) {
                jsonGenerator.writeStartArray();
                for (EpicBossEvent item : this.epicBosses) {
                    item.addToJsonGenerator(jsonGenerator);
                }
                jsonGenerator.writeEndArray();
            } else {
                jsonGenerator.writeNull();
            }

            // Must follow every field write, or the generator is left inside an open object.
            jsonGenerator.writeEndObject();

        } catch (JsonGenerationException e) {
            // Generation errors are only printed; no exception reaches the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
