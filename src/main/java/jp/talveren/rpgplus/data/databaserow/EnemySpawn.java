/*
 * Holds one enemy_spawn row with ten final fields. ColumnName supplies the column text, and
 * PROJECTION and the full constructor both follow the enum's declaration order, so index i of the
 * projection lines up with constructor argument i.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class EnemySpawn extends DatabaseRow {
    public static final String TABLE_NAME = "enemy_spawn";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/enemy_spawn";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.enemy_spawn";
    /**
     * Ten names in enum order. Index 1 is enemy_id, index 3 spawn_weight, and indexes 4 and 5 are
     * min_allowed and max_allowed.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(),
        ColumnName.ENEMY_ID.getName(),
        ColumnName.AREA_ID.getName(),
        ColumnName.SPAWN_WEIGHT.getName(),
        ColumnName.MIN_ALLOWED.getName(),
        ColumnName.MAX_ALLOWED.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final int mEnemyId;
    public final int mAreaId;
    /**
     * Weight and the min/max bounds are stored as read; nothing here checks that min is not above
     * max or that the weight is positive.
     */
    public final int mSpawnWeight;
    public final int mMinAllowed;
    public final int mMaxAllowed;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Blank row: all six ints 0, both version strings "" and both flags false.
     */
    public EnemySpawn() {
        mId = 0;
        mEnemyId = 0;
        mAreaId = 0;
        mSpawnWeight = 0;
        mMinAllowed = 0;
        mMaxAllowed = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

    /**
     * Assigns each argument unchanged. With six int parameters in a row, a transposed pair such as
     * mMinAllowed and mMaxAllowed still compiles.
     */
    public EnemySpawn(final int mId, final int mEnemyId, final int mAreaId, final int mSpawnWeight, final int mMinAllowed, final int mMaxAllowed, final String mMinDataVersion, final String mMinClientVersion, final boolean mIsAvailable, final boolean mIsForClient) {
        this.mId = mId;
        this.mEnemyId = mEnemyId;
        this.mAreaId = mAreaId;
        this.mSpawnWeight = mSpawnWeight;
        this.mMinAllowed = mMinAllowed;
        this.mMaxAllowed = mMaxAllowed;
        this.mMinDataVersion = mMinDataVersion;
        this.mMinClientVersion = mMinClientVersion;
        this.mIsAvailable = mIsAvailable;
        this.mIsForClient = mIsForClient;
    }

    /**
     * Each constant's text is the lowercase column name, for example SPAWN_WEIGHT gives
     * "spawn_weight". Keep the order in step with PROJECTION and the constructor.
     */
    public enum ColumnName {
        ID("id"),
        ENEMY_ID("enemy_id"),
        AREA_ID("area_id"),
        SPAWN_WEIGHT("spawn_weight"),
        MIN_ALLOWED("min_allowed"),
        MAX_ALLOWED("max_allowed"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");
        private final String name;
        private ColumnName(String name) { this.name = name; }
        public final String getName() { return name; }
    }

}
