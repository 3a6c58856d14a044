package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * One immutable row of the tutorial start item table; it has no client-sync flag, unlike the other
 * rows.
 */
public class TutorialStartItem extends DatabaseRow {

    public static final String TABLE_NAME = "tutorial_start_item";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    public enum ColumnName {
        ID("id"),
        ITEM_ID("item_id"),
        DESCRIPTION("description"),
        EVOLVED_ITEM_ID("evolved_item_id"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available");

        private final String name;
        private ColumnName(String name) {
            this.name = name;
        }
        public final String getName() { return this.name; }
    }

    /**
     * Seven columns in the same order as the constructor parameters, so a row read by index lines
     * up with its arguments.
     */
    public final static String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.ITEM_ID.getName(),
        ColumnName.DESCRIPTION.getName(),
        ColumnName.EVOLVED_ITEM_ID.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName()
    };

    /** A distinct id for the tutorial start item */
    public final int mId;
    /** The id of the item */
    public final int mItemId;
    /** The description of the tutorial start item */
    public final String mDescription;
    /** An evolved form of the item */
    public final int mEvolvedItemId;
    /** The minimum data version required for the row */
    public final String mMinDataVersion;
    /** The minimum client version required for the row */
    public final String mMinClientVersion;
    /** The availability of the tutorial start item */
    public final boolean mIsAvailable;

    public TutorialStartItem(
            int id,
            int item_id,
            String description,
            int evolved_item_id,
            String min_data_version,
            String min_client_version,
            boolean is_available) {
        mId = id;
        mItemId = item_id;
        mDescription = description;
        mEvolvedItemId = evolved_item_id;
        mMinDataVersion = min_data_version;
        mMinClientVersion = min_client_version;
        mIsAvailable = is_available;
    }
    
    /**
     * Empty row: item ids zero, description and version strings empty, not available.
     */
    public TutorialStartItem() {
        mId = 0;
        mItemId = 0;
        mDescription = "";
        mEvolvedItemId = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
    }
}
