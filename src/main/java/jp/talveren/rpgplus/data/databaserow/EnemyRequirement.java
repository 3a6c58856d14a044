/*
 * Holds one row of the enemy_requirement table as a value object whose public fields are final, so
 * a row cannot change once built. The ColumnName enum maps each field to its column text.
 * PROJECTION lists those names in enum order, and the full constructor takes its arguments in that
 * same order, so column i of a query built from PROJECTION feeds argument i. The no-argument
 * constructor gives a blank row instead.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class EnemyRequirement extends DatabaseRow {
    public static final String TABLE_NAME = "enemy_requirement";
    /**
     * MIME type strings in the Android content provider style, with dir for a set of rows and item
     * for a single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/enemy_requirement";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.enemy_requirement";
    /**
     * Thirteen names built from ColumnName, so renaming a column's text changes it here too. Index
     * 0 is id, index 3 is area_id and index 12 is is_for_client, matching the constructor's
     * parameter positions.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(),
        ColumnName.REQUIREMENT_TARGET_TYPE.getName(),
        ColumnName.REQUIREMENT_TARGET_ID.getName(),
        ColumnName.AREA_ID.getName(),
        ColumnName.SPAWN_REQUIREMENT_FULFILL_TYPE.getName(),
        ColumnName.SPAWN_REQUIREMENT_FULFILL_ID.getName(),
        ColumnName.REQUIREMENT_FULFILL_TYPE.getName(),
        ColumnName.REQUIREMENT_FULFILL_ID.getName(),
        ColumnName.REQUIREMENT_FULFILL_QUANTITY.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final String mRequirementTargetType;
    public final int mRequirementTargetId;
    public final int mAreaId;
    /**
     * The spawn pair has a type and an id but no quantity, while the fulfil group below adds
     * mRequirementFulfillQuantity.
     */
    public final String mSpawnRequirementFulfillType;
    public final int mSpawnRequirementFulfillId;
    public final String mRequirementFulfillType;
    public final int mRequirementFulfillId;
    public final int mRequirementFulfillQuantity;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Blank row with every int 0, every String "" rather than null, and both flags false, so reads
     * on a default row never meet a null.
     */
    public EnemyRequirement() {
        mId = 0;
        mRequirementTargetType = "";
        mRequirementTargetId = 0;
        mAreaId = 0;
        mSpawnRequirementFulfillType = "";
        mSpawnRequirementFulfillId = 0;
        mRequirementFulfillType = "";
        mRequirementFulfillId = 0;
        mRequirementFulfillQuantity = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

    /**
     * Stores each argument as given, with no checks. A null String stays null here, unlike in the
     * blank constructor. Many parameters share a type, so swapping two int or two String arguments
     * still compiles.
     */
    public EnemyRequirement(final int mId, final String mRequirementTargetType, final int mRequirementTargetId, final int mAreaId, final String mSpawnRequirementFulfillType, final int mSpawnRequirementFulfillId, final String mRequirementFulfillType, final int mRequirementFulfillId, final int mRequirementFulfillQuantity, final String mMinDataVersion, final String mMinClientVersion, final boolean mIsAvailable, final boolean mIsForClient) {
        this.mId = mId;
        this.mRequirementTargetType = mRequirementTargetType;
        this.mRequirementTargetId = mRequirementTargetId;
        this.mAreaId = mAreaId;
        this.mSpawnRequirementFulfillType = mSpawnRequirementFulfillType;
        this.mSpawnRequirementFulfillId = mSpawnRequirementFulfillId;
        this.mRequirementFulfillType = mRequirementFulfillType;
        this.mRequirementFulfillId = mRequirementFulfillId;
        this.mRequirementFulfillQuantity = mRequirementFulfillQuantity;
        this.mMinDataVersion = mMinDataVersion;
        this.mMinClientVersion = mMinClientVersion;
        this.mIsAvailable = mIsAvailable;
        this.mIsForClient = mIsForClient;
    }

    /**
     * Adding a constant here does not add it to PROJECTION, the fields or the constructor. All
     * four must change together to keep positions aligned.
     */
    public enum ColumnName {
        ID("id"),
        REQUIREMENT_TARGET_TYPE("requirement_target_type"),
        REQUIREMENT_TARGET_ID("requirement_target_id"),
        AREA_ID("area_id"),
        SPAWN_REQUIREMENT_FULFILL_TYPE("spawn_requirement_fulfill_type"),
        SPAWN_REQUIREMENT_FULFILL_ID("spawn_requirement_fulfill_id"),
        REQUIREMENT_FULFILL_TYPE("requirement_fulfill_type"),
        REQUIREMENT_FULFILL_ID("requirement_fulfill_id"),
        REQUIREMENT_FULFILL_QUANTITY("requirement_fulfill_quantity"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");
        private final String name;
        private ColumnName(String name) { this.name = name; }
        /**
         * Returns the column text, not the constant's name(); for example,
         * REQUIREMENT_FULFILL_QUANTITY gives "requirement_fulfill_quantity".
         */
        public final String getName() { return name; }
    }

}
