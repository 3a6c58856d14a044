/*
 * Captures one row of the rarity table as eleven final fields. ColumnName names each column, and
 * PROJECTION lists those names in field and constructor order. Unlike the other row classes here,
 * it holds no cost or date columns, and its last column is is_autoselectable.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class Rarity extends DatabaseRow {
    public static final String TABLE_NAME = "rarity";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * The index order is id 0, name 1, display_name 2, color 3, max_enhancement_level 4 and
     * rarity_value 5. The two version strings and two flags fill indexes 6 to 9, and
     * is_autoselectable is index 10.
     */
    public static final String[] PROJECTION = {
                    ColumnName.ID.getName(),
                    ColumnName.NAME.getName(),
                    ColumnName.DISPLAY_NAME.getName(),
                    ColumnName.COLOR.getName(),
                    ColumnName.MAX_ENHANCEMENT_LEVEL.getName(),
                    ColumnName.RARITY_VALUE.getName(),
                    ColumnName.MIN_DATA_VERSION.getName(),
                    ColumnName.MIN_CLIENT_VERSION.getName(),
                    ColumnName.IS_FOR_CLIENT.getName(),
                    ColumnName.IS_AVAILABLE.getName(),
                    ColumnName.IS_AUTOSELECTABLE.getName()
    };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    /**
     * The color is held as a plain int, which this class neither decodes nor checks.
     */
    public final int mColor;
    public final int mMaxEnhancementLevel;
    public final int mRarityValue;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;
    public final boolean mIsAvailable;
    public final boolean mIsAutoselectable;

    /**
     * The annotation silences the unused-declaration warning. All three flags default to false and
     * both version strings default to "".
     */
    @SuppressWarnings("UnusedDeclaration")
    public Rarity() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mColor = 0;
        mMaxEnhancementLevel = 0;
        mRarityValue = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
        mIsAvailable = false;
        mIsAutoselectable = false;
    }

    /**
     * Stores the eleven arguments as given, in PROJECTION order, without validation. Null strings
     * stay null.
     */
    public Rarity(int id, String name, String displayName, int color, int maxEnhancementLevel, int rarityValue, String minDataVersion, String minClientVersion, boolean isForClient, boolean isAvailable, boolean isAutoselectable) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mColor = color;
        mMaxEnhancementLevel = maxEnhancementLevel;
        mRarityValue = rarityValue;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
        mIsAvailable = isAvailable;
        mIsAutoselectable = isAutoselectable;
    }

    /**
     * getName() yields the column string such as max_enhancement_level. The built-in name() would
     * yield the constant identifier instead.
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        COLOR("color"),
        MAX_ENHANCEMENT_LEVEL("max_enhancement_level"),
        RARITY_VALUE("rarity_value"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client"),
        IS_AVAILABLE("is_available"),
        IS_AUTOSELECTABLE("is_autoselectable");

        private ColumnName(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }

        private final String name;
    }
}
