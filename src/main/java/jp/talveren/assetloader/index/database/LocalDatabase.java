/*
 * Caches processed asset index entries in their own database file, storing path, md5, width,
 * height and status for each row. open or openReadOnly must run before the lookups, because each
 * lookup returns null while no handle is set. Single-path lookups read one row. Multi-path lookups
 * use one IN query, or defer to the single lookup when only one path is given. Rows come from
 * IndexRowFactory's recycled pool and are filled column by column.
 */
package jp.talveren.assetloader.index.database;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.HashMap;

import jp.talveren.assetloader.index.model.IndexRow;
import jp.talveren.assetloader.index.model.IndexRow.IndexRowFactory;

/**
 * Local asset database provides caching for processed Asset Index entries
 * with additional info fields. 
 */
public class LocalDatabase extends Database {
	/**
	 * Pairs by index with mColumnTitles in onCreate, so both arrays must keep the same length and
	 * order.
	 */
	private static final String[] columnTypes = { "TEXT",
			"TEXT", "INTEGER", "INTEGER", "INTEGER" };
	public static final String[] mColumnTitles = { PATH, MD5, "width",
			"height", "status" };

	public static final String STATUS = "status";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";

	private static final String LOCAL_ASSET_DB = "LocalAssetsIndex.db";
	private static final String LOCAL_ASSET_TABLE = "LocalAssetsIndex";
	
	public LocalDatabase(Context context) {
		super(context, LOCAL_ASSET_DB, LOCAL_ASSET_TABLE, 1);
	}

	// creates Local Database Table using currently available columns and types 
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("create table ");
		builder.append(LOCAL_ASSET_TABLE);
		builder.append('(');
		// The full statement becomes "create table LocalAssetsIndex(_id integer primary key
		// autoincrement, path TEXT, md5 TEXT, width INTEGER, height INTEGER, status INTEGER);".
		builder.append(COLUMN_ID + " integer primary key autoincrement, ");
		for (int i = 0; i < mColumnTitles.length; i++) {
			builder.append(mColumnTitles[i] + " " + columnTypes[i]);
			if (i + 1 < mColumnTitles.length)
				builder.append(", ");
		}
		builder.append(");");
		db.execSQL(builder.toString());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void open() {
		mDatabase = getWritableDatabase();
		// Write-ahead logging is enabled only on API 11 and above, where the method exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mDatabase.enableWriteAheadLogging();
	}

	public void openReadOnly() {
		// Replaces mDatabase, so whichever open method ran last decides which handle later calls
		// use.
		mDatabase = getReadableDatabase();
	}

	/** 
	 * @param path
	 * @return Model object of Path entry, or null if not found in Database
	 */
	public IndexRow get(String path) {
		IndexRow row = null;
		// Returns null when the database is not opened or path is null, as well as when no row
		// matches.
		if (mDatabase != null && path != null) {
			String[] whereArgs = { path };
			Cursor cursor = mDatabase.query(LOCAL_ASSET_TABLE, mColumnTitles,
					WHERE, whereArgs, null, null, null);
			// Only the first matching row is read, and the cursor is closed in both branches.
			if (cursor != null && cursor.moveToNext()) {

				row = IndexRowFactory
						.getNewIndexRow();
				// Columns are found by name, so the order of mColumnTitles does not affect
				// reading.
				row.mPath = cursor.getString(cursor
						.getColumnIndex(PATH));
				row.mMd5 = cursor.getString(cursor
						.getColumnIndex(MD5));
				row.mHeight = cursor.getInt(cursor
						.getColumnIndex(HEIGHT));
				row.mWidth = cursor.getInt(cursor
						.getColumnIndex(WIDTH));
				row.mStatus = cursor.getInt(cursor
						.getColumnIndex(STATUS));
				cursor.close();
			} else if (cursor != null) {
				cursor.close();
			}
		}
		return row;
	}

	/**
	 *  
	 * @param paths
	 * @return Hashmap of paths with corresponding entries from Database
	 */
	public HashMap<String, IndexRow> get(String[] paths) {
		// Returns null for null or empty input, an unopened database, or a single path that is not
		// found. With several paths, the map may be empty but is not null.
		HashMap<String, IndexRow> indexMap = null;
		if (paths != null && mDatabase != null && paths.length > 0) {
			if (paths.length == 1) {
				// if single item, load it individually
				IndexRow row = get(paths[0]);
				if (row != null) {
					indexMap = new HashMap<String, IndexRow>();
					indexMap.put(row.mPath, row);
				}
			} else {
				// load all requested items with a single IN query
				String wherein = WHEREIN + Database.makePlaceholders(paths.length);

				Cursor cursor = mDatabase.query(LOCAL_ASSET_TABLE,
						mColumnTitles, wherein, paths, null, null, null);
				if (cursor != null) {
					indexMap = new HashMap<String, IndexRow>();
					while (cursor.moveToNext()) {
						IndexRow row = IndexRowFactory
								.getNewIndexRow();
						row.mPath = cursor.getString(cursor
								.getColumnIndex(PATH));
						row.mMd5 = cursor.getString(cursor
								.getColumnIndex(MD5));
						row.mHeight = cursor.getInt(cursor
								.getColumnIndex(HEIGHT));
						row.mWidth = cursor.getInt(cursor
								.getColumnIndex(WIDTH));
						row.mStatus = cursor.getInt(cursor
								.getColumnIndex(STATUS));
						// Keys are the stored paths, so requested paths that are absent from the
						// table have no entry.
						indexMap.put(row.mPath, row);
					}
				}
				if (cursor != null)
					cursor.close();
			}
		}
		return indexMap;
	}
}
