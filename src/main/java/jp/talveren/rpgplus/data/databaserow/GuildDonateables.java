/*
 * Holds one guild_donateables row of three final fields: a type string, a type id and an
 * availability flag. PROJECTION and the full constructor follow ColumnName's order.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class GuildDonateables extends DatabaseRow {
    public static final String TABLE_NAME = "guild_donateables";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/guild_donateables";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.guild_donateables";
    /**
     * Three names: donate_type at index 0, donate_type_id at 1 and is_available at 2. There is no
     * id column.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.DONATE_TYPE.getName(),
        ColumnName.DONATE_TYPE_ID.getName(),
        ColumnName.IS_AVAILABLE.getName()
    };

    public final String mDonateType;
    public final int mDonateTypeId;
    public final boolean mIsAvailable;

    /**
     * Blank row: an empty type string, id 0 and not available.
     */
    public GuildDonateables() {
        mDonateType = "";
        mDonateTypeId = 0;
        mIsAvailable = false;
    }

    /**
     * Stores arguments unchanged, so a null type string stays null.
     */
    public GuildDonateables(final String mDonateType, final int mDonateTypeId, final boolean mIsAvailable) {
        this.mDonateType = mDonateType;
        this.mDonateTypeId = mDonateTypeId;
        this.mIsAvailable = mIsAvailable;
    }

    /**
     * For example, DONATE_TYPE_ID gives "donate_type_id".
     */
    public enum ColumnName {
        DONATE_TYPE("donate_type"),
        DONATE_TYPE_ID("donate_type_id"),
        IS_AVAILABLE("is_available");
        private final String name;
        private ColumnName(String name) { this.name = name; }
        public final String getName() { return name; }
    }

}
