/*
 * Wraps an Android SQLiteDatabase behind DatabaseAdapter and reopens it when it has been closed.
 * Most operations fetch the handle through currentDatabase(), which calls openDatabase() with the
 * path saved at construction and keeps the new handle. close() and isOpen() use the held handle
 * directly, so neither triggers a reopen.
 */
package jp.talveren.databasesdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A wrapper of {@link android.database.sqlite.SQLiteDatabase}
 */
public class AndroidDatabase implements DatabaseAdapter {
    /**
     * Not final because currentDatabase() and validateDatabase() replace it with a freshly opened
     * handle.
     */
    private SQLiteDatabase database;
    /**
     * Saved from the first handle so the database can still be located and reopened after that
     * handle is closed.
     */
    private final String path;
    /**
     * The only constructor sets this to null, so openDatabase() reopens through DatabaseAgent with
     * the saved path.
     */
    private final UnencryptedDatabaseOpenHelper openHelper;

    AndroidDatabase( SQLiteDatabase database ) {
        this.database = database;
        openHelper = null;
        path = database.getPath();
    }
    
    public void beginTransaction() {
        currentDatabase().beginTransaction();
    }
    
    public void close() {
        // Closes the held handle directly, so a closed handle is not reopened just to be closed
        // again.
        database.close();
    }
    
    public int delete( String table, String whereClause, String[] whereArgs ) {
        return currentDatabase().delete( table, whereClause, whereArgs );
    }
    
    public void endTransaction() {
        currentDatabase().endTransaction();
    }
    
    public void execSQL( String sql ) {
        currentDatabase().execSQL( sql );
    }
    
    public void execSQL( String sql, Object[] bindArgs ) {
        currentDatabase().execSQL( sql, bindArgs );
    }
    
    public String getPath() {
    	return currentDatabase().getPath();
    }
    
    public long insert( String table, String nullColumnHack, ContentValues values ) {
        return currentDatabase().insert( table, nullColumnHack, values );
    }
    
    public boolean isOpen() {
        // Reports the held handle's state without reopening it, so this can be false even when the
        // next query would reopen the database and succeed.
        return database.isOpen();
    }
    
    public Cursor query( boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit ) {
        return currentDatabase().query( distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit );
    }

    public Cursor query( String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit ) {
        return currentDatabase().query( table, columns, selection, selectionArgs, groupBy, having, orderBy, limit );
    }
    
    public Cursor query( String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy ) {
        return currentDatabase().query( table, columns, selection, selectionArgs, groupBy, having, orderBy );
    }
    
    public Cursor rawQuery( String sql, String[] selectionArgs ) {
       return currentDatabase().rawQuery( sql, selectionArgs );
    }
    
    public void setTransactionSuccessful() {
        currentDatabase().setTransactionSuccessful();
    }
    
    public int update( String table, ContentValues values, String whereClause, String[] whereArgs ) {
        return currentDatabase().update( table, values, whereClause, whereArgs );
    }

    /**
     * Returns false only when the handle is closed and reopening yields null. An already open
     * handle returns true with no other work.
     */
    public boolean validateDatabase() {
        if ( !database.isOpen() ) {
            SQLiteDatabase db = openDatabase();

            if ( db == null )
                return false;

            database = db;
        }

        return true;
    }
    
    public boolean yieldIfContendedSafely() {		
        return currentDatabase().yieldIfContendedSafely();
    }
    
    public boolean yieldIfContendedSafely( long sleepAfterYieldDelay ) {
        return currentDatabase().yieldIfContendedSafely( sleepAfterYieldDelay );
    }
    
    /**
     * On DatabaseAccessException the stack trace is printed and null is returned rather than
     * rethrown, so callers must check for null.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase result = null;

        if ( openHelper != null )
            result = openHelper.getWritableDatabase();
        else {
            try {
                result = DatabaseAgent.openAndroidDatabase( path );
            }
            catch ( DatabaseAccessException e ) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * If reopening fails, the closed handle is still returned, so the caller's operation runs
     * against it instead of receiving null.
     */
    private SQLiteDatabase currentDatabase() {
        if ( !database.isOpen() ) {
            SQLiteDatabase db = openDatabase();

            if ( db != null )
                database = db;
        }

        return database;
    }
}
