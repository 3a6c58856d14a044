package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * One immutable row of the tutorial checkpoint table, tied to its tutorial through the tutorial
 * id.
 */
public class TutorialCheckpoint extends DatabaseRow {

    public static final String TABLE_NAME = "tutorial_checkpoint";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    public enum ColumnName {
        ID("id"),
        TUTORIAL_ID("tutorial_id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        COMPLETES_TUTORIAL("completes_tutorial"),
        IS_AVAILABLE("is_available"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;
        private ColumnName(String name) {
            this.name = name;
        }
        public final String getName() { return this.name; }
    }

    /**
     * Order matches the constructor parameters; adding or moving a column means changing both
     * together so reads by index stay aligned.
     */
    public final static String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.TUTORIAL_ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.COMPLETES_TUTORIAL.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };

    /** A distinct identifier for this tutorial checkpoint */
    public final int mId;
    /** A distinct identifier for the tutorial */
    public final int mTutorialId;
    /** The name of the tutorial checkpoint */
    public final String mName;
    /** The name that will be displayed in game */
    public final String mDisplayName;
    /** True if this checkpoint should end the tutorial */
    public final boolean mCompletesTutorial;
    /** The availability of this tutorial checkpoint */
    public final boolean mIsAvailable;
    /** The minimum data version of this row */
    public final String  mMinDataVersion;
    /** The minimum client version of this row */
    public final String mMinClientVersion;
    /** Used to differentiate if this must be synced to the client or not */
    public final boolean mIsForClient;

    /**
     * Stores each argument unchanged; the tutorial id is not checked against any tutorial row.
     */
    public TutorialCheckpoint(
            int id,
            int tutorial_id,
            String name,
            String display_name,
            boolean completes_tutorial,
            boolean is_available,
            String min_data_version,
            String min_client_version,
            boolean is_for_client) {
        mId = id;
        mTutorialId = tutorial_id;
        mName = name;
        mDisplayName = display_name;
        mCompletesTutorial = completes_tutorial;
        mIsAvailable = is_available;
        mMinDataVersion = min_data_version;
        mMinClientVersion = min_client_version;
        mIsForClient = is_for_client;
    }

    /**
     * Empty row with tutorial id zero and every flag false, so it neither ends a tutorial nor
     * counts as available.
     */
    public TutorialCheckpoint() {
        mId = 0;
        mTutorialId = 0;
        mName = "";
        mDisplayName = "";
        mCompletesTutorial = false;
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }
}
