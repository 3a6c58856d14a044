/*
 * Holds one row of the consumable table as an immutable object of sixteen final fields. ColumnName
 * gives each column string and PROJECTION fixes their order. The fields and the long constructor's
 * parameters follow that order, so a cursor read by position maps straight onto the constructor.
 * The start date is a java.util.Date, and the value and hard-currency cost are long rather than
 * int.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

public class Consumable extends DatabaseRow {
    
    // Table name
    public static final String TABLE_NAME = "consumable";
    
    // Cursor types
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Cursor index follows this order: START_DATE is 9 and DURATION_HOURS is 10, then IN_STORE is
     * 13, IS_AVAILABLE is 14 and IS_FOR_CLIENT is 15.
     */
    public static final String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.DESCRIPTION.getName(),
        ColumnName.BASE_CACHE_KEY.getName(),
        ColumnName.TYPE.getName(),
        ColumnName.VALUE.getName(),
        ColumnName.HARD_CURRENCY_COST.getName(),
        ColumnName.DISPLAY_ORDER.getName(),
        ColumnName.START_DATE.getName(),
        ColumnName.DURATION_HOURS.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IN_STORE.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.IS_FOR_CLIENT.getName(),
    };
    
    // Column names
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        DESCRIPTION("description"),
        BASE_CACHE_KEY("base_cache_key"),
        TYPE("type"),
        VALUE("value"),
        HARD_CURRENCY_COST("hard_currency_cost"),
        DISPLAY_ORDER("display_order"),
        START_DATE("start_date"),
        DURATION_HOURS("duration_hours"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IN_STORE("in_store"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");
        
        private final String name;
        
        private ColumnName(String columnName) {
            name = columnName;
        }
        
        /**
         * Returns the snake_case column string, for example "duration_hours" for DURATION_HOURS,
         * not the constant name that Enum.name() would give.
         */
        public final String getName() {
            return name;
        }
    }
    // In the order they are returned in our PROJECTION
    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final String mDescription;
    public final String mBaseCacheKey;
    public final String mType;
    public final long mValue;
    public final long mHardCurrencyCost;
    public final int mDisplayOrder;
    public final Date mStartDate;
    public final int mDurationHours;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mInStore;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;
    
    
    /**
     * This constructor is used to create a default object of this type.
     */
    public Consumable() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mDescription = "";
        mBaseCacheKey = "";
        mType = "";
        // The int literal 0 widens to 0L for the two long fields.
        mValue = 0;
        mHardCurrencyCost = 0;
        mDisplayOrder = 0;
        // Unlike the other defaults this is not a fixed value: new Date() captures the moment of
        // construction, so two default rows built at different times have different start dates.
        mStartDate = new Date();
        mDurationHours = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mInStore = false;
        mIsAvailable = false;
        mIsForClient = false;
    }
    
    public Consumable(int id, String name, String displayName, String description, String baseCacheKey, String type, long value, long hardCurrencyCost, int displayOrder, Date startDate, int durationHours, String minDataVersion, String minClientVersion, boolean inStore, boolean isAvailable, boolean isForClient) {
        // Arguments are stored without checks. The Date reference is kept as passed rather than
        // copied, so the caller's instance and this row share one object.
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mDescription = description;
        mBaseCacheKey = baseCacheKey;
        mType = type;
        mValue = value;
        mHardCurrencyCost = hardCurrencyCost;
        mDisplayOrder = displayOrder;
        mStartDate = startDate;
        mDurationHours = durationHours;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mInStore = inStore;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }
}
