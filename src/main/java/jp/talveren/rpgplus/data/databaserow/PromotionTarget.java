/*
 * Represents one row of the promotion_target table as eight final fields. The ColumnName enum
 * holds their column strings, and PROJECTION lists those strings in the field and full-constructor
 * order. mPromotionId is an int, the same type as Promotion.mId.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class PromotionTarget extends DatabaseRow {
    public static final String TABLE_NAME = "promotion_target";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Eight columns, from index 0 (id) to index 7 (is_available), with type and type_id at indexes
     * 2 and 3.
     */
    public static final String[] PROJECTION = {
                    ColumnName.ID.getName(),
                    ColumnName.PROMOTION_ID.getName(),
                    ColumnName.TYPE.getName(),
                    ColumnName.TYPE_ID.getName(),
                    ColumnName.IS_FOR_CLIENT.getName(),
                    ColumnName.MIN_DATA_VERSION.getName(),
                    ColumnName.MIN_CLIENT_VERSION.getName(),
                    ColumnName.IS_AVAILABLE.getName()
    };

    public final int mId;
    public final int mPromotionId;
    public final String mType;
    public final int mTypeId;
    public final boolean mIsForClient;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;

    /**
     * The annotation silences the unused-declaration warning. Every field defaults to 0, "" or
     * false.
     */
    @SuppressWarnings("UnusedDeclaration")
    public PromotionTarget() {
        mId = 0;
        mPromotionId = 0;
        mType = "";
        mTypeId = 0;
        mIsForClient = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
    }

    /**
     * Copies the eight arguments into the fields in PROJECTION order without checks, so a null
     * type or version string stays null.
     */
    public PromotionTarget(int id, int promotionId, String type, int typeId, boolean isForClient, String minDataVersion, String minClientVersion, boolean isAvailable) {
        mId = id;
        mPromotionId = promotionId;
        mType = type;
        mTypeId = typeId;
        mIsForClient = isForClient;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
    }

    /**
     * Use getName() for the column string. The built-in name() would give PROMOTION_ID rather than
     * promotion_id.
     */
    public enum ColumnName {
        ID("id"),
        PROMOTION_ID("promotion_id"),
        TYPE("type"),
        TYPE_ID("type_id"),
        IS_FOR_CLIENT("is_for_client"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available");

        private ColumnName(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }

        private final String name;
    }
}
