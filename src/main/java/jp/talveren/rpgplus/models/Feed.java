/*
 * Turns news-feed entries of several kinds into one display model: resource strings, a text
 * colour, the amount as text, image cache keys and dates. createNewsFeedEntry picks the
 * constructor from the entry's runtime type and returns null for any other type. Each constructor
 * fills only the fields its entry has, so fields it skips keep Java defaults (null, or 0 for the
 * colour and itemId). Guild item entries keep an item id, and the matching Item is attached later
 * through setItem. isNew compares the entry date with the read time saved in shared preferences.
 */
package jp.talveren.rpgplus.models;

import android.content.res.Resources;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Date;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.BattleLostFeedEntry;
import jp.talveren.rpgplus.data.json.BattleWonFeedEntry;
import jp.talveren.rpgplus.data.json.NewsConsumedItem;
import jp.talveren.rpgplus.data.json.RobLostFeedEntry;
import jp.talveren.rpgplus.data.json.RobWonFeedEntry;
import jp.talveren.rpgplus.data.json.WallPostNewsFeedEntry;
import jp.talveren.rpgplus.data.json.guild.GuildDonationFeedEntry;
import jp.talveren.rpgplus.data.json.guild.GuildMemberJoinedFeedEntry;
import jp.talveren.rpgplus.data.json.guild.GuildMemberObtainedItemFeedEntry;
import jp.talveren.rpgplus.data.json.guild.GuildObtainedItemFeedEntry;

public class Feed {

    /**
     * Feed type strings compared against typeString; in this class only the two obtained-item ones
     * are checked, in isGuildMemberObtainedItemLoaded.
     */
    public static String GUILD_DONATION = "newsfeed.GuildDonationFeedEntry";
    public static String GUILD_MEMBER_JOINED = "newsfeed.GuildMemberJoinedFeedEntry";
    public static String GUILD_MEMBER_OBTAINED_ITEM = "newsfeed.GuildMemberObtainedItemFeedEntry";
    public static String GUILD_OBTAINED_ITEM = "newsfeed.GuildObtainedItemFeedEntry";
    public static String GUILD_GOAL_COMPLETE = "newsfeed.GuildGoalCompleteFeedEntry";
    public static String GUILD_AREABOSS_DEFEATED = "newsfeed.GuildAreaBossEnemyDefeatedFeedEntry";

    /**
     * Null until setItem is called; no constructor sets it.
     */
    private Item item = null;
    private int textColor;
    private String title;
    private String actionText;
    private String body;
    /**
     * Stored as text; entries without an amount leave it null.
     */
    private String amount;
    private Date date;
    private String typeString;
    private String attackerName;
    private ArrayList<NewsConsumedItem> consumedItems;
    private String outfitBaseCacheKey;
    private String portraitUrl;
    private String posterId;
    private String timeCreated;
    private String donationType;
    private int itemId;
    /**
     * Each constructor fetches this first, because the string and colour lookups that follow
     * depend on it.
     */
    private final Resources resources;

    /**
     * Sets only resources; every display field keeps its default.
     */
    public Feed() {
        resources = RPGPlusApplication.getContext()
                                      .getResources();
    }

    /**
     * A lost battle shows the soft currency lost, a red colour taken from resources, and any
     * consumed items.
     */
    public Feed(BattleLostFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicitType;

        if (news.mSuccess) {
            actionText = resources.getString(R.string.feed_success);
        } else {
            actionText = resources.getString(R.string.feed_failure);
        }
        outfitBaseCacheKey = news.mAttackerOutfitBaseCacheKey;
        portraitUrl = news.mAttackerImageBaseCacheKey;
        amount = String.valueOf(news.mSoftCurrencyLost);
        attackerName = news.mAttackerUsername;
        body = resources.getString(R.string.body_default);
        // An empty consumed-items list is turned into null, so callers only need to check for
        // null.
        if (news.mConsumedItems != null && !news.mConsumedItems.isEmpty()) {
            consumedItems = news.mConsumedItems;
        } else {
            consumedItems = null;
        }
        title = resources.getString(R.string.feed_title_lost_sc);
        textColor = resources.getColor(R.color.red);
    }

    /**
     * A won battle shows the soft currency won in Color.GREEN and never carries consumed items.
     */
    public Feed(BattleWonFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicitType;
        if (news.mSuccess) {
            actionText = resources.getString(R.string.feed_success);
        } else {
            actionText = resources.getString(R.string.feed_failure);
        }
        outfitBaseCacheKey = news.mAttackerOutfitBaseCacheKey;
        portraitUrl = news.mAttackerImageBaseCacheKey;
        amount = String.valueOf(news.mSoftCurrencyWon);
        attackerName = news.mAttackerUsername;
        body = resources.getString(R.string.body_default);
        consumedItems = null;
        title = resources.getString(R.string.feed_title_won_sc);
        textColor = Color.GREEN;
    }

    /**
     * A lost robbery differs from a lost battle only in using the robbery body text.
     */
    public Feed(RobLostFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicitType;
        if (news.mSuccess) {
            actionText = resources.getString(R.string.feed_success);
        } else {
            actionText = resources.getString(R.string.feed_failure);
        }
        outfitBaseCacheKey = news.mAttackerOutfitBaseCacheKey;
        portraitUrl = news.mAttackerImageBaseCacheKey;
        amount = String.valueOf(news.mSoftCurrencyLost);
        attackerName = news.mAttackerUsername;
        body = resources.getString(R.string.body_default_rob);
        if (news.mConsumedItems != null && !news.mConsumedItems.isEmpty()) {
            consumedItems = news.mConsumedItems;
        } else {
            consumedItems = null;
        }
        title = resources.getString(R.string.feed_title_lost_sc);
        textColor = resources.getColor(R.color.red);
    }

    /**
     * A won robbery has no amount, so it stays null, and uses the won-item title.
     */
    public Feed(RobWonFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicitType;
        if (news.mSuccess) {
            actionText = resources.getString(R.string.feed_success);
        } else {
            actionText = resources.getString(R.string.feed_failure);
        }
        outfitBaseCacheKey = news.mAttackerOutfitBaseCacheKey;
        portraitUrl = news.mAttackerImageBaseCacheKey;
        amount = null;
        attackerName = news.mAttackerUsername;
        body = resources.getString(R.string.body_default_rob);
        consumedItems = null;
        title = resources.getString(R.string.feed_title_won_item);
        textColor = Color.GREEN;
    }

    /**
     * A wall post uses the message as the body and the poster's username in the title. posterId
     * and timeCreated are set only here. attackerName is an empty string rather than null.
     */
    public Feed(WallPostNewsFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicitType;
        actionText = resources.getString(R.string.string_7f08016e);
        outfitBaseCacheKey = news.mPosterOutfitBaseCacheKey;
        portraitUrl = news.mPosterImageBaseCacheKey;
        amount = null;
        attackerName = "";
        body = news.mMessage;
        consumedItems = null;
        title = resources.getString(R.string.wall_message, news.mPosterUsername);
        textColor = Color.GREEN;
        posterId = news.mPosterId;
        timeCreated = news.mTimeCreated;
    }

    /**
     * A donation entry turns the integer amount into text, while actionText and body are left
     * null. donationType is set only by this constructor.
     */
    public Feed(GuildDonationFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicittype;
        amount = Integer.toString(news.mDonationAmount);
        attackerName = "";
        consumedItems = null;
        title = resources.getString(R.string.guild_news_feed_donation, news.mDonatorName);
        textColor = Color.GREEN;

        donationType = news.mDonationType;
    }

    /**
     * A member-joined entry uses white text and has no amount.
     */
    public Feed(GuildMemberJoinedFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicittype;
        actionText = resources.getString(R.string.string_7f08016e);
        amount = null;
        attackerName = "";
        consumedItems = null;
        title = resources.getString(R.string.guild_news_feed_member_joined, news.mMemberName);
        textColor = Color.WHITE;
    }

    /**
     * textColor is not assigned here and stays 0. itemId is kept so the Item can be looked up and
     * attached through setItem.
     */
    public Feed(GuildMemberObtainedItemFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicittype;
        actionText = resources.getString(R.string.string_7f08016e);
        amount = null;
        attackerName = "";
        consumedItems = null;
        title = resources.getString(R.string.guild_member_obtained_item, news.mMemberName);
        itemId = news.mItemId;
    }

    /**
     * Same shape as the member-obtained-item entry, but the title has no format argument.
     */
    public Feed(GuildObtainedItemFeedEntry news) {
        resources = RPGPlusApplication.getContext()
                                      .getResources();

        date = news.mDate;
        typeString = news.mExplicittype;
        actionText = resources.getString(R.string.string_7f08016e);
        amount = null;
        attackerName = "";
        consumedItems = null;
        title = resources.getString(R.string.guild_obtained_item);
        itemId = news.mItemId;
    }

    /**
     * Checks each supported entry class in turn. Any other CommandData type, and a null argument,
     * gives null, so callers must check the result.
     */
    public static Feed createNewsFeedEntry(CommandData news) {
        if (news instanceof BattleLostFeedEntry)
            return new Feed((BattleLostFeedEntry) news);
        if (news instanceof BattleWonFeedEntry)
            return new Feed((BattleWonFeedEntry) news);
        if (news instanceof RobLostFeedEntry)
            return new Feed((RobLostFeedEntry) news);
        if (news instanceof RobWonFeedEntry)
            return new Feed((RobWonFeedEntry) news);
        if (news instanceof WallPostNewsFeedEntry)
            return new Feed((WallPostNewsFeedEntry) news);
        if (news instanceof GuildDonationFeedEntry)
            return new Feed((GuildDonationFeedEntry) news);
        if (news instanceof GuildMemberJoinedFeedEntry)
            return new Feed((GuildMemberJoinedFeedEntry) news);
        if (news instanceof GuildMemberObtainedItemFeedEntry)
            return new Feed((GuildMemberObtainedItemFeedEntry) news);
        if (news instanceof GuildObtainedItemFeedEntry)
            return new Feed((GuildObtainedItemFeedEntry) news);

        return null;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getTypeString() {
        return typeString;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAttackerName() {
        return attackerName;
    }

    public String getAmount() {
        return amount;
    }

    public String getBody() {
        return body;
    }

    /**
     * Can be null.
     */
    public ArrayList<NewsConsumedItem> getConsumedItems() {
        return consumedItems;
    }

    public String getOutfitBaseCacheKey() {
        return outfitBaseCacheKey;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterId() {
        return posterId;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public Date getDate() {
        return date;
    }

    public String getDonationType() {
        return donationType;
    }

    /**
     * Checks whether or not this news is new vs. the saved time from the last time the news was seen.
     *
     * @return True if this news item is new, false if it as seen before
     */
    public boolean isNew() {
        // The saved read time defaults to 0 when none was stored, so any entry dated after the
        // epoch counts as new.
        long lastReadTime = RPGPlusApplication.getSharedPreferences()
                                              .getLong("newsReadTime", 0);
        return this.isNew(lastReadTime);
    }

    /**
     * The comparison is strict: with a last read time of 1000, an entry dated 1000 is not new and
     * one dated 1001 is. An entry without a date is never new.
     */
    public boolean isNew(long lastReadtime) {
        if (date != null)
            return (date.getTime() > lastReadtime);
        else
            return false;
    }

    /**
     * Compares against a literal type string because there is no constant for wall posts.
     */
    public boolean isWallPostNewsFeedEntry() {
        return "newsfeed.WallPostNewsFeedEntry".equals(typeString);
    }

    public int getItemId() {
        return itemId;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Checks to see that the item for the guild news feed was retrieved.
     */
    public boolean isGuildMemberObtainedItemLoaded() {
        // True only for the two guild obtained-item types, and only after setItem has supplied a
        // non-null item.
        return (typeString.equals(GUILD_MEMBER_OBTAINED_ITEM) || typeString.equals(GUILD_OBTAINED_ITEM)) &&
                item != null;
    }
}
