/*
 * Models one row of the bonus_group table as an immutable value. The constants give the table
 * name, two Android content MIME type strings derived from it, and a PROJECTION assembled from the
 * nested ColumnName enum. The no-argument constructor yields a zero/empty/false row. The
 * twelve-argument constructor copies caller values into the final fields in the same order
 * PROJECTION lists its columns.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class BonusGroup extends DatabaseRow {
    public static final String   TABLE_NAME    = "bonus_group";
    public static final String   CONTENT_TYPE  = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String   CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;
    /**
     * There are twelve names, in ColumnName declaration order, which is also the full
     * constructor's parameter order. For example, index 4 is "bonus_amount" and index 5 is
     * "is_percent". Keep the array, the enum and the constructor aligned when columns change.
     */
    public static final String[] PROJECTION    = new String[] {
            BonusGroup.ColumnName.ID.getName(),
            BonusGroup.ColumnName.NAME.getName(),
            BonusGroup.ColumnName.DISPLAY_NAME.getName(),
            BonusGroup.ColumnName.BONUS_TYPE_ID.getName(),
            BonusGroup.ColumnName.BONUS_AMOUNT.getName(),
            BonusGroup.ColumnName.IS_PERCENT.getName(),
            BonusGroup.ColumnName.IS_STACKABLE.getName(),
            BonusGroup.ColumnName.DISPLAY_TEXT.getName(),
            BonusGroup.ColumnName.IS_AVAILABLE.getName(),
            BonusGroup.ColumnName.MIN_DATA_VERSION.getName(),
            BonusGroup.ColumnName.MIN_CLIENT_VERSION.getName(),
            BonusGroup.ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final int mBonusTypeId;
    /**
     * Held as a plain int, and the class places no range on it.
     */
    public final int mBonusAmount;
    public final boolean mIsPercent;
    public final boolean mIsStackable;
    public final String mDisplayText;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * Builds a placeholder row. The two ids and the amount are 0, the four strings are empty
     * rather than null, and all four flags are false.
     */
    public BonusGroup() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mBonusTypeId = 0;
        mBonusAmount = 0;
        mIsPercent = false;
        mIsStackable = false;
        mDisplayText = "";
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Assigns every argument directly without validation, so null strings, negative amounts or
     * unknown type ids are kept as given.
     */
    public BonusGroup(int id, String name, String displayName, int bonusTypeId, int bonusAmount,
            boolean isPercent, boolean isStackable, String displayText, boolean isAvailable,
            String minDataVersion, String minClientVersion, boolean isForClient) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mBonusTypeId = bonusTypeId;
        mBonusAmount = bonusAmount;
        mIsPercent = isPercent;
        mIsStackable = isStackable;
        mDisplayText = displayText;
        mIsAvailable = isAvailable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }

    /**
     * Maps each column to its SQL name through getName, and PROJECTION is built from these
     * constants.
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        BONUS_TYPE_ID("bonus_type_id"),
        BONUS_AMOUNT("bonus_amount"),
        IS_PERCENT("is_percent"),
        IS_STACKABLE("is_stackable"),
        DISPLAY_TEXT("display_text"),
        IS_AVAILABLE("is_available"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        ColumnName(String name) {
            this.name = name;
        }

        public final String getName() {
            return this.name;
        }
    }
}
