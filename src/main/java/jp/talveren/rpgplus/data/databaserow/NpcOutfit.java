/*
 * Holds one row of the npc_outfit table as public final fields: an id, string values for gender
 * and eight outfit parts, and shared availability and version columns. ColumnName maps each field
 * to its SQL column, and PROJECTION lists all fourteen in field order for content queries. A
 * constructor sets every field once, and the row is only read after that.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class NpcOutfit extends DatabaseRow {
    public static final String TABLE_NAME = "npc_outfit";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    /**
     * Evaluates to "vnd.android.cursor.dir/npc_outfit", the Android MIME form for a multi-row
     * cursor.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Fourteen names in the order of the fields, the constructor parameters and the ColumnName
     * constants, so a cursor queried with it has "hair" at index 5 and "facial_hair" at index 9.
     */
    public static final String[] PROJECTION = { ColumnName.ID.getName(), ColumnName.GENDER.getName(), ColumnName.BODY.getName(), ColumnName.TOP.getName(),
            ColumnName.BOTTOM.getName(), ColumnName.HAIR.getName(), ColumnName.HAT.getName(), ColumnName.MASK.getName(), ColumnName.GLASSES.getName(),
            ColumnName.FACIAL_HAIR.getName(), ColumnName.IS_AVAILABLE.getName(), ColumnName.MIN_DATA_VERSION.getName(), ColumnName.MIN_CLIENT_VERSION.getName(),
            ColumnName.IS_FOR_CLIENT.getName() };

    public final int mId;
    /**
     * Stored as free text; this class does not limit it to a fixed set of values.
     */
    public final String mGender;
    public final String mBody;
    public final String mTop;
    public final String mBottom;
    public final String mHair;
    public final String mHat;
    public final String mMask;
    public final String mGlasses;
    public final String mFacialHair;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * Default row: id zero, flags false and every outfit string empty rather than null, so callers
     * can read any part without a null check.
     */
    public NpcOutfit() {
        super();
        mId = 0;
        mGender = "";
        mBody = "";
        mTop = "";
        mBottom = "";
        mHair = "";
        mHat = "";
        mMask = "";
        mGlasses = "";
        mFacialHair = "";
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Stores the fourteen arguments as given, so any outfit part may arrive null or empty; nothing
     * here fills in a missing part.
     */
    public NpcOutfit(int id, String gender, String body, String top, String bottom, String hair, String hat, String mask, String glasses, String facialHair, boolean isAvailable,
            String minDataVersion, String minClientVersion, boolean isForClient) {
        super();
        mId = id;
        mGender = gender;
        mBody = body;
        mTop = top;
        mBottom = bottom;
        mHair = hair;
        mHat = hat;
        mMask = mask;
        mGlasses = glasses;
        mFacialHair = facialHair;
        mIsAvailable = isAvailable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }

    public enum ColumnName {
        ID("id"),
        GENDER("gender"),
        BODY("body"),
        TOP("top"),
        BOTTOM("bottom"),
        HAIR("hair"),
        HAT("hat"),
        MASK("mask"),
        GLASSES("glasses"),
        FACIAL_HAIR("facial_hair"),
        IS_AVAILABLE("is_available"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        ColumnName(final String name) {
            this.name = name;
        }

        /**
         * Returns the SQL column name, e.g. "facial_hair" for FACIAL_HAIR, not the "FACIAL_HAIR"
         * that the built-in name() returns.
         */
        public final String getName() {
            return name;
        }
    }

}
