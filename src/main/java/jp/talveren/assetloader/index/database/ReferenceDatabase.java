package jp.talveren.assetloader.index.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.HashMap;

import jp.talveren.assetloader.index.model.IndexRow;
import jp.talveren.assetloader.index.model.IndexRow.IndexRowFactory;

/** 
 * Reference Database represents a read-only Database of {@link IndexRow} items.
 */
public class ReferenceDatabase extends Database {
	public static final String[] mColumnTitles = { PATH, MD5 };
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public String mTableName;

	public ReferenceDatabase(Context context, String path, String tableName) {
		// The path argument is the database file name given to SQLiteOpenHelper; version is fixed
		// at 1, so onUpgrade is not reached while it stays 1.
		super(context, path, tableName, 1);
		mTableName = tableName;
	}

	/** 
	 * onCreate empty because this Database is only read and its table
	 * is expected to exist already.
	 */
	public void onCreate(SQLiteDatabase db) {

	}

	public void open() {
		mDatabase = getReadableDatabase();
	}

	/**
	 * 
	 * @param path
	 * @return Model object of the entry with request Path String, from Database. null if not found.
	 */
	public IndexRow get(String path) {
		if (mDatabase != null && path != null) {

			String[] whereArgs = { path };
			Cursor cursor = null;
			// Any query failure, such as a missing table, leaves cursor null and the method
			// returns null.
			try {
				cursor = mDatabase.query(mTableName, mColumnTitles, WHERE,
						whereArgs, null, null, null);
			} catch (Exception e) {
				// a failed query is treated as "not found"
			}
			if (cursor != null && cursor.moveToNext()) {

				IndexRow row = IndexRowFactory
						.getNewIndexRow();
				row.mPath = cursor.getString(cursor
						.getColumnIndex(PATH));
				row.mMd5 = cursor.getString(cursor
						.getColumnIndex(MD5));
				cursor.close();
				return row;
			} else if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 
	 * @param paths
	 * @return HashMap of entries in the Database corresponding to the list of Path Strings provided.
	 */
	public HashMap<String, IndexRow> get(String[] paths) {
		// Unlike get(String), this needs an open database and a non-empty array: a null mDatabase
		// throws, and an empty array throws from makePlaceholders.
		HashMap<String, IndexRow> indexMap = null;
		if (paths != null) {
			Cursor cursor = mDatabase.query(mTableName, mColumnTitles,
					WHEREIN + Database.makePlaceholders(paths.length), paths,
					null, null, null);
			if (cursor != null) {
				indexMap = new HashMap<String, IndexRow>();
				while (cursor.moveToNext()) {
					IndexRow row = IndexRowFactory
							.getNewIndexRow();
					row.mPath = cursor.getString(cursor
							.getColumnIndex(PATH));
					row.mMd5 = cursor.getString(cursor
							.getColumnIndex(MD5));
					indexMap.put(row.mPath, row);
				}
			}
			if (cursor != null)
				cursor.close();

		}
		return indexMap;
	}

	/**
	 * 
	 * @return HashMap of all entries in the Database. 
	 */
	public HashMap<String, IndexRow> getAll() {
		Cursor cursor = null;
		try {
			cursor = mDatabase.rawQuery("SELECT * FROM " + mTableName, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		HashMap<String, IndexRow> indexMap = null;
		if (cursor != null) {
			indexMap = new HashMap<String, IndexRow>();
			while (cursor.moveToNext()) {
				IndexRow row = IndexRowFactory
						.getNewIndexRow();
				row.mPath = cursor.getString(cursor
						.getColumnIndex(PATH));
				row.mMd5 = cursor.getString(cursor
						.getColumnIndex(MD5));
				indexMap.put(row.mPath, row);
			}
			cursor.close();
		}
		return indexMap;
	}
}
