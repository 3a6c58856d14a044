/*
 * Immutable value row for the wd_win_option table, with one final field for each of the nine
 * columns named in ColumnName. PROJECTION lists those column names in the same order as the full
 * constructor takes its arguments, so values from a query built with it can be passed in position
 * by position. The no-argument constructor gives a placeholder row with zero ids, empty strings
 * and both flags false.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class WdWinOption extends DatabaseRow {
    /**
     * Built from ColumnName so each column name is spelled out only once; the order runs from ID
     * to IS_AVAILABLE, matching both the enum declaration and the nine-argument constructor.
     */
    public static final String[]   PROJECTION           = new String[] { WdWinOption.ColumnName.ID.getName(), WdWinOption.ColumnName.WD_EVENT_ID.getName(),
                                                                WdWinOption.ColumnName.OPTION_TEXT.getName(), WdWinOption.ColumnName.FLAVOR_TEXT.getName(),
                                                                WdWinOption.ColumnName.SUMMARY_TEXT.getName(), WdWinOption.ColumnName.MIN_DATA_VERSION.getName(),
                                                                WdWinOption.ColumnName.MIN_CLIENT_VERSION.getName(), WdWinOption.ColumnName.IS_FOR_CLIENT.getName(),
                                                                WdWinOption.ColumnName.IS_AVAILABLE.getName() };

    public static final String     TABLE_NAME           = "wd_win_option";

    /**
     * Android content-provider MIME types, one for a set of rows and one for a single row of this
     * table.
     */
    public static final String     CONTENT_TYPE         = "vnd.android.cursor.dir/wd_win_option";
    public static final String     CONTENT_ITEM_TYPE    = "vnd.android.cursor.item/vnd.gree.wd_win_option";

    public final int               mId;

    public final int               mWdEventId;

    public final String            mOptionText;

    public final String            mFlavorText;

    public final String            mSummaryText;

    /**
     * Version thresholds are kept as plain strings, and this class does no comparison on them.
     */
    public final String            mMinDataVersion;

    public final String            mMinClientVersion;

    public final boolean           mIsForClient;

    public final boolean           mIsAvailable;

    public WdWinOption(int id, int wdEventId, String optionText, String flavorText, String summaryText, String minDataVersion, String minClientVersion,
                       boolean isForClient, boolean isAvailable) {
        mId = id;
        mWdEventId = wdEventId;
        mOptionText = optionText;
        mFlavorText = flavorText;
        mSummaryText = summaryText;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
        mIsAvailable = isAvailable;
    }

    /**
     * Text fields are empty strings rather than null, so a placeholder row can be read without
     * null checks.
     */
    public WdWinOption() {
        mId = 0;
        mWdEventId = 0;
        mOptionText = "";
        mFlavorText = "";
        mSummaryText = "";
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
        mIsAvailable = false;
    }

    /**
     * Database column names, each returned by getName; PROJECTION is built from these constants.
     */
    public enum ColumnName {
        ID("id"),
        WD_EVENT_ID("wd_event_id"),
        OPTION_TEXT("option_text"),
        FLAVOR_TEXT("flavor_text"),
        SUMMARY_TEXT("summary_text"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client"),
        IS_AVAILABLE("is_available");

        private final String name;

        ColumnName(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }
    }
}
