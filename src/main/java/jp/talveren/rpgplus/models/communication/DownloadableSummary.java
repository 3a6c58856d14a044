/*
 * Stores per-plist download summaries in an SQLite table named "downloadables". Each row records
 * the plist it belongs to, a table name, a time text, and a downloaded flag kept as the text
 * "true" or "false". The constructor opens a writable database through DownloadableDatabaseHelper
 * and keeps it until close() is called. getPlistSummary returns a cursor over every row for one
 * plist. insertPlistSummary inserts or updates a row keyed by the pair of plist and table.
 */
package jp.talveren.rpgplus.models.communication;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import jp.talveren.rpgplus.data.json.PlistSummary;

import unnamed.DownloadableDatabaseHelper;

// Summary table for Plist Downloads
public class DownloadableSummary {

    public static final int DATABASE_VERSION = 1;
    /**
     * SQL code for creating the downloadables table
     */
    private static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + DownloadableSummaryMetaData.TABLE_NAME + "(" + "_id integer primary key autoincrement, "
            + DownloadableSummaryMetaData.PLIST_LOADED_COLUMN + " text not null, " + DownloadableSummaryMetaData.PLIST_TABLE_COLUMN + " text not null, "
            + DownloadableSummaryMetaData.TIME_COLUMN + " text not null, " + DownloadableSummaryMetaData.DOWNLOADED_COLUMN + " text not null)";

    /**
     * Because of IF NOT EXISTS, running this statement again on a database that already has the
     * table changes nothing. All four data columns are text not null.
     */
    public static String getCreateTableSql() {
        return createTableSql;
    }

    /**
     * The database that this object uses
     * to store the plist downloads
     */
    private final SQLiteDatabase database;

    private final DownloadableDatabaseHelper openHelper;

    public DownloadableSummary(Context context) {
        // The helper receives this object and the context. The database is opened at construction,
        // so every instance holds an open connection until close().
        openHelper = new DownloadableDatabaseHelper(this, context, "crimecity_db");
        database = openHelper.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    public Cursor getPlistSummary(String plistLoaded) {
    	String[] selectionArgs = {plistLoaded};
    	// The _id column is not selected; callers read the four data columns by name.
    	String[] RETURN_ALL = {DownloadableSummaryMetaData.PLIST_LOADED_COLUMN, DownloadableSummaryMetaData.PLIST_TABLE_COLUMN, DownloadableSummaryMetaData.TIME_COLUMN, DownloadableSummaryMetaData.DOWNLOADED_COLUMN};
        // plistLoaded is bound to the ? placeholder rather than joined into the SQL. The caller
        // owns the returned cursor and must close it.
        return database.query(DownloadableSummaryMetaData.TABLE_NAME, RETURN_ALL, DownloadableSummaryMetaData.PLIST_LOADED_COLUMN+"=?", selectionArgs, null, null, null);
    }
    
    /**
     * Returns the new row id after an insert. It returns -1 when matching rows were updated
     * instead, and SQLiteDatabase.insert also gives -1 on failure.
     */
    public long insertPlistSummary(PlistSummary summary, String plistLoaded) {
    	long rowId = -1;
    	
    	String[] columns = {DownloadableSummaryMetaData.PLIST_LOADED_COLUMN, DownloadableSummaryMetaData.PLIST_TABLE_COLUMN};
    	String[] values = {plistLoaded, summary.mTable};
    	// A row's identity is the pair of plist and table. The time and downloaded columns are
    	// overwritten, never matched.
    	String condition = DownloadableSummaryMetaData.PLIST_LOADED_COLUMN+"=? AND "+DownloadableSummaryMetaData.PLIST_TABLE_COLUMN+"=?";
        
    	ContentValues downloadableValue = new ContentValues();
        downloadableValue.put(DownloadableSummaryMetaData.PLIST_LOADED_COLUMN, plistLoaded);
        // The boolean is stored as text and is read back with Boolean.parseBoolean.
        downloadableValue.put(DownloadableSummaryMetaData.DOWNLOADED_COLUMN, summary.mDownloaded ? "true" : "false");
    	downloadableValue.put(DownloadableSummaryMetaData.PLIST_TABLE_COLUMN, summary.mTable);
    	downloadableValue.put(DownloadableSummaryMetaData.TIME_COLUMN, summary.mTime);
    	
    	Cursor result = database.query(DownloadableSummaryMetaData.TABLE_NAME, columns, condition, values, null, null, null);
    	
    	// moveToFirst is true when any row matches. Then every matching row is rewritten with all
    	// four values; otherwise a single new row is inserted.
    	if (result.moveToFirst()) {
        	database.update(DownloadableSummaryMetaData.TABLE_NAME, downloadableValue, condition, values);
        } else {
        	rowId = database.insert(DownloadableSummaryMetaData.TABLE_NAME, null, downloadableValue);
        }
    	result.close();
        
        return rowId;
    }

    /**
     * Holds all of the meta data of the downloadables table
     */
    public static class DownloadableSummaryMetaData implements BaseColumns {
        /**
         * These names feed both the create statement and the queries. BaseColumns adds _ID, which
         * is "_id", matching the primary key column.
         */
        public static final String TABLE_NAME = "downloadables";
        public static final String PLIST_LOADED_COLUMN = "plist";
        public static final String PLIST_TABLE_COLUMN = "plist_table";
        public static final String TIME_COLUMN = "time";
        public static final String DOWNLOADED_COLUMN = "downloaded";
        final DownloadableSummary summary;

        public DownloadableSummaryMetaData(DownloadableSummary summary) {
            this.summary = summary;
        }
    }
}
