/*
 * Adapts a SQLCipher SQLiteDatabase to the DatabaseAdapter interface by forwarding each operation
 * to the wrapped database. The two constructors choose how a closed database is reopened: one
 * keeps the path and password for DatabaseAgent.openSqlCipherDatabase, and the other keeps an
 * EncryptedDatabaseOpenHelper and asks it for a writable database. Most operations go through
 * getOpenDatabase, which reopens lazily when the held instance reports that it is closed. Only
 * close, isOpen and validateDatabase read the field directly.
 */
package jp.talveren.databasesdk;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public class SqlCipherDatabase implements DatabaseAdapter {
	/**
	 * Not final: it is replaced whenever a reopen succeeds, so every call after that uses the new
	 * instance.
	 */
	private SQLiteDatabase database;
	private final EncryptedDatabaseOpenHelper openHelper;
	private final String password;
	/**
	 * Taken from the first database at construction and reused for every reopen on the password
	 * route.
	 */
	private final String path;

	/**
	 * Password route: openHelper stays null, and that null is what openDatabase tests to choose
	 * this route.
	 */
	SqlCipherDatabase(SQLiteDatabase database, String password) {
		this.database = database;
		this.password = password;
		this.path = database.getPath();
		this.openHelper = null;
	}

	/**
	 * Helper route: password stays null, and every reopen asks the helper instead.
	 */
	SqlCipherDatabase(SQLiteDatabase database, EncryptedDatabaseOpenHelper databaseOpenHelper) {
		this.database = database;
		this.openHelper = databaseOpenHelper;
		this.path = database.getPath();
		this.password = null;
	}

	/* Tries to open the database.
	 * It is possible that this will return null if it can't get a writable database.
	 */
	private SQLiteDatabase openDatabase() {
		// The result stays null when the password route throws DatabaseAccessException; the
		// exception is printed, not rethrown, so callers see only the null.
		SQLiteDatabase result = null;

		// If opened with the databaseopenhelper
		if (openHelper != null) {
			result = openHelper.getWritableDatabase();
		} else {

			try {
				result = DatabaseAgent.openSqlCipherDatabase(path, password);
			} catch (DatabaseAccessException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/* Gets the open database.  Will open one if it needs to.
	 */
	private SQLiteDatabase getOpenDatabase() {
		SQLiteDatabase result = database;
		// If we don't think we have an open database
		if (result.isOpen() == false) {
			// get one
			result = openDatabase();
			// Set it, if we got one.
			if (result != null) {
				database = result;
			}
		}
		return database;
	}

	@Override
	public void beginTransaction() {
		getOpenDatabase().beginTransaction();
	}

	@Override
	public void close() {
		// Closes the held instance without reopening it first; a later forwarded call reopens it
		// through getOpenDatabase.
		database.close();
	}

	@Override
	public int delete(String table, String whereClause, String[] selectionArgs) {
		return getOpenDatabase().delete(table, whereClause, selectionArgs);
	}

	@Override
	public void endTransaction() {
		getOpenDatabase().endTransaction();
	}

	@Override
	public void execSQL(String sql) {
		getOpenDatabase().execSQL(sql);

	}

	@Override
	public void execSQL(String sql, Object[] bindArgs) {
		getOpenDatabase().execSQL(sql, bindArgs);

	}

	@Override
	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getOpenDatabase().insert(table, nullColumnHack, values);
	}

	@Override
	public boolean isOpen() {
		// Reports on the held instance only and never triggers a reopen.
		return database.isOpen();
	}

	@Override
	public boolean validateDatabase() {
		// Make sure we're still useable.
		if (database.isOpen() == false) {
			SQLiteDatabase result = openDatabase();
			// If we couldn't open it, return false
			if (result == null) {
				return false;
			} else {
				database = result;
			}
		}

		return true;
	}

	@Override
	public Cursor query(boolean distinct, String table,
			String[] columns, String selection,
			String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return getOpenDatabase().query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	@Override
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return getOpenDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	@Override
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return getOpenDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	@Override
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return getOpenDatabase().rawQuery(sql, selectionArgs);
	}

	@Override
	public void setTransactionSuccessful() {
		getOpenDatabase().setTransactionSuccessful();
	}

	@Override
	public int update(String table, ContentValues values, String whereClause, String[] selectionArgs) {
		return getOpenDatabase().update(table, values, whereClause, selectionArgs);
	}

	@Override
	public boolean yieldIfContendedSafely() {
		return getOpenDatabase().yieldIfContendedSafely();
	}

	@Override
	public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
		return getOpenDatabase().yieldIfContendedSafely(sleepAfterYieldDelay);
	}

	@Override
	public String getPath() {
		// Goes through getOpenDatabase, so asking for the path may reopen a closed database.
		return getOpenDatabase().getPath();
	}

}
