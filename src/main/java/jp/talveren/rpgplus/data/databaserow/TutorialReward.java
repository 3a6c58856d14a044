package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * One immutable row of the tutorial reward table; the reward is named by a type string plus an id
 * within that type.
 */
public class TutorialReward extends DatabaseRow {

    public static final String TABLE_NAME = "tutorial_reward";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    public enum ColumnName {
        ID("id"),
        TUTORIAL_ID("tutorial_id"),
        CHARACTER_CLASS_ID("character_class_id"),
        TYPE("type"),
        TYPE_ID("type_id"),
        QUANTITY("quantity"),
        IS_FOR_CLIENT("is_for_client"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        DISPLAY_ORDER("display_order");

        private final String name;
        private ColumnName(String name) {
            this.name = name;
        }
        public final String getName() { return this.name; }
    }

    /**
     * Display order comes last here as it does in the constructor; keep this list and the
     * parameter list in the same order.
     */
    public final static String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.TUTORIAL_ID.getName(),
        ColumnName.CHARACTER_CLASS_ID.getName(),
        ColumnName.TYPE.getName(),
        ColumnName.TYPE_ID.getName(),
        ColumnName.QUANTITY.getName(),
        ColumnName.IS_FOR_CLIENT.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.DISPLAY_ORDER.getName()
    };

    /** A distinct id for the tutorial reward */
    public final int mId;
    /** The tutorial with the reward */
    public final int mTutorialId;
    /** The character class of this reward */
    public final int mCharacterClassId;
    /** The reward type */
    public final String mType;
    /** The id of the reward, referring to a row of the reward type */
    public final int mTypeId;
    /** The quantity of the reward */
    public final int mQuantity;
    /** Used to differentiate if this reward must be synced to the client or not */
    public final boolean mIsForClient;
    /** The minimum data version of this row */
    public final String mMinDataVersion;
    /** The minimum client version of this row */
    public final String mMinClientVersion;
    /** If the row is available */
    public final boolean mIsAvailable;
    /** The order if the row is one of many rewards */
    public final int mDisplayOrder;
    
    /**
     * Empty row declared before the full constructor, unlike the other rows; quantity and display
     * order default to zero and strings to empty.
     */
    public TutorialReward() {
        mId = 0;
        mTutorialId = 0;
        mCharacterClassId = 0;
        mType = "";
        mTypeId = 0;
        mQuantity = 0;
        mIsForClient = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mDisplayOrder = 0;
    }

    /**
     * Stores each argument unchanged; type and type id are not checked to match each other.
     */
    public TutorialReward(
            int id,
            int tutorial_id,
            int character_class_id,
            String type,
            int type_id,
            int quantity,
            boolean is_for_client,
            String min_data_version,
            String min_client_version,
            boolean is_available,
            int display_order) {
        mId = id;
        mTutorialId = tutorial_id;
        mCharacterClassId = character_class_id;
        mType = type;
        mTypeId = type_id;
        mQuantity = quantity;
        mIsForClient = is_for_client;
        mMinDataVersion = min_data_version;
        mMinClientVersion = min_client_version;
        mIsAvailable = is_available;
        mDisplayOrder = display_order;
    }
}
