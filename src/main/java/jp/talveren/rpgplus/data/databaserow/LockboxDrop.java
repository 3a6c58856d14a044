/*
 * Maps one row of the "lockbox_drop" table to an immutable object. It follows the same layout as
 * the other row classes: a ColumnName enum of database names, a PROJECTION in enum order, a
 * zero-filled default constructor, and a full constructor whose parameters follow that order.
 */
package jp.talveren.rpgplus.data.databaserow;

import android.content.ContentResolver;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Data model class that provides direct access to rows in the LockboxDrop
 * table.
 */
public class LockboxDrop extends DatabaseRow {

    /**
     * Each constant's string is the column name in the table. getName() returns that string, while
     * Enum.name() returns the upper-case identifier.
     */
    public enum ColumnName {
    	ID("id"),
    	EVENT_ID("event_id"),
    	MIN_LEVEL("min_level"),
    	MAX_LEVEL("max_level"),
    	MIN_ENERGY_REQUIRED("min_energy_required"),
    	DROP_RATE("drop_rate"),
    	IS_AVAILABLE("is_available"),
    	MIN_DATA_VERSION("min_data_version"),
    	MIN_CLIENT_VERSION("min_client_version"),
    	IS_FOR_CLIENT("is_for_client");
    	

        private final String name;

        private ColumnName(final String value) {
            name = value;
        }

        public final String getName() {
            return name;
        }
    }

    public static final String TABLE_NAME = "lockbox_drop";
    public static final String CONTENT_TYPE =
        ContentResolver.CURSOR_DIR_BASE_TYPE + "/lockbox_drop";
    /**
     * The single-row MIME type adds a vendor-prefixed subtype to Android's item base type; the
     * directory type above does not.
     */
    public static final String CONTENT_ITEM_TYPE =
        ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.gree.lockbox_drop";

    /**
     * Holds ten column names in enum order. The blank line before the closing brace does not add
     * an element.
     */
    public static final String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.EVENT_ID.getName(),
        ColumnName.MIN_LEVEL.getName(),
        ColumnName.MAX_LEVEL.getName(),
        ColumnName.MIN_ENERGY_REQUIRED.getName(),
        ColumnName.DROP_RATE.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
        
    };
    
    public final int mId;
    public final int mEventId;
    public final int mMinLevel;
    public final int mMaxLevel;
    public final int mMinEnergyRequired;
    /**
     * Drop rate is a float, while MIN_LEVEL and MAX_LEVEL are ints, presumably bounding which
     * level rows apply.
     */
    public final float mDropRate;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    public LockboxDrop() {
    	mId = 0;
    	mEventId = 0;
    	mMinLevel = 0;
    	mMaxLevel = 0;
    	mMinEnergyRequired = 0;
    	// Casting the long literal 0L to float yields 0.0f, the same value a plain 0 would give.
    	mDropRate = (float)0L;
    	mIsAvailable = false;
    	mMinDataVersion = "";
    	mMinClientVersion = "";
    	mIsForClient = false;
    }

    /**
     * Arguments are stored unchecked in PROJECTION order, so a minLevel greater than maxLevel, or
     * a null version string, is kept as given.
     */
    public LockboxDrop(int id, int eventId, int minLevel, int maxLevel, int minEnergyRequired,
                       float dropRate, boolean isAvailable, String minDataVersion, String minClientVersion,
                       boolean isForClient) {
    	mId = id;
    	mEventId = eventId;
    	mMinLevel = minLevel;
    	mMaxLevel = maxLevel;
    	mMinEnergyRequired = minEnergyRequired;
    	mDropRate = dropRate;
    	mIsAvailable = isAvailable;
    	mMinDataVersion = minDataVersion;
    	mMinClientVersion = minClientVersion;
    	mIsForClient = isForClient;
    }
}
