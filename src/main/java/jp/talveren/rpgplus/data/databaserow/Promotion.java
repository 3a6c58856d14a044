/*
 * Holds one row of the promotion table as a set of final fields, with ColumnName supplying the
 * column strings that PROJECTION is built from. PROJECTION, the field declarations and the full
 * constructor all share one order of 18 columns, so position i in a query result lines up with
 * constructor argument i. The no-argument constructor supplies placeholder values, including a
 * start date read from the clock at construction.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

public class Promotion extends DatabaseRow {
    public static final String TABLE_NAME = "promotion";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * The list ends with is_for_client, min_data_version, min_client_version and is_available.
     * That differs from the end of OutfitOption's list, so positional reads must follow this
     * class's own order: start_date is index 6 and priority is index 13.
     */
    public static final String[] PROJECTION = {
                    ColumnName.ID.getName(),
                    ColumnName.NAME.getName(),
                    ColumnName.DISPLAY_NAME.getName(),
                    ColumnName.DESCRIPTION.getName(),
                    ColumnName.DIALOG_TITLE.getName(),
                    ColumnName.DIALOG_DESCRIPTION.getName(),
                    ColumnName.START_DATE.getName(),
                    ColumnName.DURATION_HOURS.getName(),
                    ColumnName.SIZE.getName(),
                    ColumnName.TYPE.getName(),
                    ColumnName.BACKGROUND.getName(),
                    ColumnName.CUSTOM_BACKGROUND.getName(),
                    ColumnName.CUSTOM_TARGET.getName(),
                    ColumnName.PRIORITY.getName(),
                    ColumnName.IS_FOR_CLIENT.getName(),
                    ColumnName.MIN_DATA_VERSION.getName(),
                    ColumnName.MIN_CLIENT_VERSION.getName(),
                    ColumnName.IS_AVAILABLE.getName()
    };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final String mDescription;
    public final String mDialogTitle;
    public final String mDialogDescription;
    /**
     * Date is mutable, and the full constructor stores the caller's object itself. Later changes
     * the caller makes to that Date show through this row.
     */
    public final Date mStartDate;
    public final int mDurationHours;
    public final String mSize;
    public final String mType;
    public final String mBackground;
    public final String mCustomBackground;
    public final String mCustomTarget;
    public final int mPriority;
    public final boolean mIsForClient;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;

    @SuppressWarnings("UnusedDeclaration")
    public Promotion() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mDescription = "";
        mDialogTitle = "";
        mDialogDescription = "";
        // Unlike the other zero and empty defaults, this is the current time when the object is
        // built. Two default instances created at different moments therefore carry different
        // start dates.
        mStartDate = new Date();
        mDurationHours = 0;
        mSize = "";
        mType = "";
        mBackground = "";
        mCustomBackground = "";
        mCustomTarget = "";
        mPriority = 0;
        mIsForClient = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
    }

    /**
     * Assigns each argument as given, in PROJECTION order, with no null checks. startDate is kept
     * by reference, not copied.
     */
    public Promotion(int id, String name, String displayName, String description, String dialogTitle, String dialogDescription, Date startDate, int durationHours, String size, String type, String background, String customBackground, String customTarget, int priority, boolean isForClient, String minDataVersion, String minClientVersion, boolean isAvailable) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mDescription = description;
        mDialogTitle = dialogTitle;
        mDialogDescription = dialogDescription;
        mStartDate = startDate;
        mDurationHours = durationHours;
        mSize = size;
        mType = type;
        mBackground = background;
        mCustomBackground = customBackground;
        mCustomTarget = customTarget;
        mPriority = priority;
        mIsForClient = isForClient;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
    }

    /**
     * getName() returns the stored snake_case string such as start_date, not the constant
     * identifier that name() returns.
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        DESCRIPTION("description"),
        DIALOG_TITLE("dialog_title"),
        DIALOG_DESCRIPTION("dialog_description"),
        START_DATE("start_date"),
        DURATION_HOURS("duration_hours"),
        SIZE("size"),
        TYPE("type"),
        BACKGROUND("background"),
        CUSTOM_BACKGROUND("custom_background"),
        CUSTOM_TARGET("custom_target"),
        PRIORITY("priority"),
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
