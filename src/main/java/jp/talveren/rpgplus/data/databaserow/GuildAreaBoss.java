/*
 * Holds one guild_area_boss row with thirteen final fields. ColumnName gives the column text, and
 * PROJECTION and the full constructor share its order, so positions line up from query to object.
 * start_date and duration_hours come last, after the flags, so positional reads must not stop at
 * is_for_client.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class GuildAreaBoss extends DatabaseRow {
    public static final String TABLE_NAME = "guild_area_boss";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/guild_area_boss";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.guild_area_boss";
    /**
     * Thirteen names. Index 0 is id, index 1 boss_id and index 2 enemy_id; start_date is at index
     * 11 and duration_hours at index 12.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(),
        ColumnName.BOSS_ID.getName(),
        ColumnName.ENEMY_ID.getName(),
        ColumnName.AREA_ID.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.DESCRIPTION.getName(),
        ColumnName.BASE_CACHE_KEY.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.IS_FOR_CLIENT.getName(),
        ColumnName.START_DATE.getName(),
        ColumnName.DURATION_HOURS.getName()
    };

    public final int mId;
    /**
     * Three separate int identifiers (mId, mBossId, mEnemyId) sit next to each other; the
     * constructor does not tell them apart by type.
     */
    public final int mBossId;
    public final int mEnemyId;
    public final int mAreaId;
    public final String mDisplayName;
    public final String mDescription;
    public final String mBaseCacheKey;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;
    /**
     * The start date is kept as the raw string with no parsing here; the duration is a whole
     * number of hours as an int.
     */
    public final String mStartDate;
    public final int mDurationHours;

    /**
     * Blank row: all ints 0, the six strings "" (including the start date) and both flags false.
     */
    public GuildAreaBoss() {
        mId = 0;
        mBossId = 0;
        mEnemyId = 0;
        mAreaId = 0;
        mDisplayName = "";
        mDescription = "";
        mBaseCacheKey = "";
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
        mStartDate = "";
        mDurationHours = 0;
    }

    /**
     * Stores arguments as passed with no checks, so a null display name, description or start date
     * stays null.
     */
    public GuildAreaBoss(final int mId, final int mBossId, final int mEnemyId, final int mAreaId, final String mDisplayName, final String mDescription, final String mBaseCacheKey, final String mMinDataVersion, final String mMinClientVersion, final boolean mIsAvailable, final boolean mIsForClient, final String mStartDate, final int mDurationHours) {
        this.mId = mId;
        this.mBossId = mBossId;
        this.mEnemyId = mEnemyId;
        this.mAreaId = mAreaId;
        this.mDisplayName = mDisplayName;
        this.mDescription = mDescription;
        this.mBaseCacheKey = mBaseCacheKey;
        this.mMinDataVersion = mMinDataVersion;
        this.mMinClientVersion = mMinClientVersion;
        this.mIsAvailable = mIsAvailable;
        this.mIsForClient = mIsForClient;
        this.mStartDate = mStartDate;
        this.mDurationHours = mDurationHours;
    }

    /**
     * For example, BASE_CACHE_KEY gives "base_cache_key" and DURATION_HOURS gives
     * "duration_hours".
     */
    public enum ColumnName {
        ID("id"),
        BOSS_ID("boss_id"),
        ENEMY_ID("enemy_id"),
        AREA_ID("area_id"),
        DISPLAY_NAME("display_name"),
        DESCRIPTION("description"),
        BASE_CACHE_KEY("base_cache_key"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client"),
        START_DATE("start_date"),
        DURATION_HOURS("duration_hours");
        private final String name;
        private ColumnName(String name) { this.name = name; }
        public final String getName() { return name; }
    }

}
