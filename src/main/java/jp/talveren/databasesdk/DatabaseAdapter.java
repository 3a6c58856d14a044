/*
 * Declares the database operations, mirroring the Android SQLiteDatabase signatures, that
 * AndroidDatabase implements by delegation, plus validateDatabase() for checking and restoring an
 * open connection.
 */
package jp.talveren.databasesdk;

import android.content.ContentValues;
import android.database.Cursor;

public interface DatabaseAdapter {
	/**
	 * Pair with endTransaction(); changes are committed only if setTransactionSuccessful() is
	 * called before endTransaction().
	 */
	public void beginTransaction();
	public void close();
	public int delete( String table, String whereClause, 	String[] whereArgs );
	public void endTransaction();
	public void execSQL( String sql );
	public void execSQL( String sql, Object[] bindArgs );
	public long insert( String table, String nullColumnHack, ContentValues values );
	public boolean isOpen();
	public Cursor query( boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit );
	public Cursor query( String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit );
	public Cursor query( String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy );
	public Cursor rawQuery( String sql, String[] selectionArgs );
	public void setTransactionSuccessful();
	public int update( String table, ContentValues values, String whereClause, String[] whereArgs );
	/**
	 * Returns true when an open connection exists, reopening it if needed; false means reopening
	 * failed.
	 */
	public boolean validateDatabase();
	public boolean yieldIfContendedSafely();
	public boolean yieldIfContendedSafely( long sleepAfterYieldDelay );
	public String getPath();
}
