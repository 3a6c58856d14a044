/*
 * Holds one row of the wd_event_schedule table: nine public final fields, a ColumnName enum giving
 * each column's string, and PROJECTION listing those strings in the same order as the enum and the
 * full constructor's parameters. A row is made with neutral defaults or from values stored as
 * given.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

public class WdEventSchedule extends DatabaseRow {
 
	public final static String TABLE_NAME     	= "wd_event_schedule";
	public final static String CONTENT_TYPE      = "vnd.android.cursor.dir/wd_event_schedule";
	public final static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.wd_event_schedule";
     
	public final static String[] PROJECTION = {
		ColumnName.ID.getName(),
		ColumnName.EVENT_ID.getName(),
		ColumnName.NAME.getName(),
		ColumnName.START_DATE.getName(),
		ColumnName.END_DATE.getName(),
		ColumnName.MIN_DATA_VERSION.getName(),
		ColumnName.MIN_CLIENT_VERSION.getName(),
		ColumnName.IS_FOR_CLIENT.getName(),
		ColumnName.IS_AVAILABLE.getName()
	};
	
	public final int mId;
	public final int mEventId;
	public final String mName;
	public final Date mStartDate;
	public final Date mEndDate;
	public final String mMinDataVersion;
	public final String mMinClientVersion;
	public final boolean mIsForClient;
	public final boolean mIsAvailable;

	public enum ColumnName
	{
		ID("id"),
		EVENT_ID("event_id"),
		NAME("name"),
		START_DATE("start_date"),
		END_DATE("end_date"),
		MIN_DATA_VERSION("min_data_version"),
		MIN_CLIENT_VERSION("min_client_version"),
		IS_FOR_CLIENT("is_for_client"),
		IS_AVAILABLE("is_available");

		private final String name;

		private ColumnName(String name)
		{
			this.name = name;
		}

		public final String getName()
		{
			return name;
		}
	}
	       
	/**
	 * Text fields default to empty strings rather than null.
	 */
	public WdEventSchedule()
	{
		mId = 0;
		mEventId = 0;
		mName = "";
		// Start and end come from two separate new Date() calls, so a default row's dates are
		// equal or a few milliseconds apart, a span of about zero.
		mStartDate = new java.util.Date();
		mEndDate = new java.util.Date();
		mMinDataVersion = "";
		mMinClientVersion = "";
		mIsForClient = false;
		mIsAvailable = false;
	}
     
	/**
	 * Nothing checks that endDate comes after startDate, and both Date objects are kept by
	 * reference, not copied.
	 */
	public WdEventSchedule(int id, int eventId, String name, Date startDate, Date endDate, String minDataVersion, String minClientVersion, boolean isForClient, boolean isAvailable) 
	{
		mId = id;
		mEventId = eventId;
		mName = name;
		mStartDate = startDate;
		mEndDate = endDate;
		mMinDataVersion = minDataVersion;
		mMinClientVersion = minClientVersion;
		mIsForClient = isForClient;
		mIsAvailable = isAvailable;
	}  
}
