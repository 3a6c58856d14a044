/*
 * Provides a base SQLite helper for a single table whose rows are matched by a path column. A
 * subclass supplies the table schema in onCreate and must assign mDatabase by opening it before
 * any read or write. put, update, delete and clear each do nothing while mDatabase is null.
 * makePlaceholders builds the bracketed list that WHEREIN needs for multi-path queries.
 */
package jp.talveren.assetloader.index.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class Database extends SQLiteOpenHelper {
	private static final String logTag = Database.class.getName();

	public static final String COLUMN_ID = "_id";
	/**
	 * The selection binds exactly one argument, the path taken from the values or passed in by the
	 * caller.
	 */
	protected static final String WHERE = "path = ? ";
	public static final String PATH = "path";
	public static final String MD5 = "md5";
	protected static final String WHEREIN = "path IN ";

	private String tableName;
	/**
	 * Stays null until a subclass opens the database, and every write method checks it first.
	 */
	protected SQLiteDatabase mDatabase;

	public Database(Context context, String databaseName, String tablename, int dbVersion) {
		super(context, databaseName, null, dbVersion);
		tableName = tablename;
	}

	// database upgrade, simply drop old database/table.
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(logTag, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		// Any version change drops the table and rebuilds it through the subclass onCreate, so all
		// stored rows are lost.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}

	public void close() {
		Log.d(logTag, "Closing Database for table " + tableName);
		mDatabase.close();
	}

	public boolean put(ContentValues values) {
		boolean added = false;
		if (mDatabase != null) {
			String[] whereArgs = { values
					.getAsString(PATH) };
			mDatabase.insert(tableName, null, values);
			added = true;
		}
		return added;
	}

	public boolean update(ContentValues values) {
		boolean updated = false;

		if (mDatabase != null) {
			String[] whereArgs = { values
					.getAsString(PATH) };
			// Rows are matched by the path inside values; the result is true only when at least
			// one row was changed.
			if (mDatabase.update(tableName, values, WHERE,
					whereArgs) > 0) {
				updated = true;
			}
		}
		return updated;
	}

	/**
	 * clear current database entries. 
	 */
	public void clear() {
		if (mDatabase != null) {
			// A null where clause removes every row but keeps the table itself.
			mDatabase.delete(tableName, null, null);
		}
	}

	/** 
	 * delete a single entry from db.
	 * @param path
	 */
	public void delete(String path) {
		if (mDatabase != null) {
			String[] whereArgs = { path };
			mDatabase.delete(tableName, WHERE, whereArgs);
		}
	}

	/** 
	 * @param len
	 * @return String of {len} comma separated question marks in parentheses
	 */
	public static String makePlaceholders(int len) {
	    if (len < 1) {
	        // It will lead to an invalid query anyway ..
	        throw new RuntimeException("No placeholders");
	    } else {
	        // For example, len 3 gives "( ?,?,?)": one "?" and then one ",?" for each further
	        // value.
	        StringBuilder sb = new StringBuilder(len * 2 - 1);
	        sb.append("( ");
	        sb.append("?");
	        for (int i = 1; i < len; i++) {
	            sb.append(",?");
	        }
	        sb.append(')');
	        return sb.toString();
	    }
	}
}
