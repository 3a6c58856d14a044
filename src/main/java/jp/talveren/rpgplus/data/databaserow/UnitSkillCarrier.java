/*
 * Describes one row of the unit_skill_carrier table, which pairs a carrier id with a unit_skill id
 * and adds version and availability fields. Its enum, PROJECTION, fields and constructor
 * parameters share one order of seven columns, which any positional read depends on.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Descriptor for table <code>unit_skill_carrier</code>.
 */
public class UnitSkillCarrier extends DatabaseRow {
	public static final String TABLE_NAME = "unit_skill_carrier";
	/**
	 * Resolves to "vnd.android.cursor.dir/unit_skill_carrier"; the item type adds a vendor segment
	 * that this one lacks.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

	/** The columns we are interested in. */
    public static final String[] PROJECTION = {
            ColumnName.ID.getName(),
            ColumnName.CARRIER_ID.getName(),
            ColumnName.UNIT_SKILL_ID.getName(),
            ColumnName.MIN_DATA_VERSION.getName(),
            ColumnName.MIN_CLIENT_VERSION.getName(),
            ColumnName.IS_AVAILABLE.getName(),
            ColumnName.IS_FOR_CLIENT.getName(),
    };

    /**
     * Shares MIN_DATA_VERSION through IS_FOR_CLIENT column names with UnitSkill's enum, but the
     * two enums are separate types.
     */
    public enum ColumnName {
        ID("id"),
        CARRIER_ID("carrier_id"),
        UNIT_SKILL_ID("unit_skill_id"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        private ColumnName(String column) {
            this.name = column;
        }

        public final String getName() {
            return name;
        }
    }
    
	/**
	 * mUnitSkillId holds a value of the unit_skill table's id column.
	 */
	public final int mId;
	public final int mCarrierId;
	public final int mUnitSkillId;
	public final String mMinDataVersion;
	public final String mMinClientVersion;
	public final boolean mIsAvailable;
	public final boolean mIsForClient;
    
    /**
     * Empty row: ids are zero, strings are "" rather than null, and flags are false.
     */
    public UnitSkillCarrier() {
        mId = 0;
        mCarrierId = 0;
        mUnitSkillId = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

	/**
	 * carrierId and unitSkillId are adjacent int parameters, so passing them swapped compiles and
	 * silently links the wrong records.
	 */
	public UnitSkillCarrier(int id, int carrierId, int unitSkillId, String minDataVersion, String minClientVersion, boolean isAvailable, boolean isForClient) {
		super();
		mId = id;
		mCarrierId = carrierId;
		mUnitSkillId = unitSkillId;
		mMinDataVersion = minDataVersion;
		mMinClientVersion = minClientVersion;
		mIsAvailable = isAvailable;
		mIsForClient = isForClient;
	}

}
