package jp.talveren.marketing.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The marketing SDK's SQLite database ({@link DBConstants#DATABASE_NAME}, one table of queued
 * events), opened once per process. Rows are addressed either by their _id or by a where clause
 * with its arguments.
 */
public class DBProvider {
    private static final String CREATE_EVENTS = "CREATE TABLE " + DBConstants.TABLE_NAME + " ("
            + DBConstants._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + DBConstants.COLUMN_NAME_SESSION_ID + " TEXT, "
            + DBConstants.COLUMN_NAME_JSON_EVENT + " TEXT, "
            + DBConstants.COLUMN_NAME_URL + " TEXT, "
            + DBConstants.COLUMN_NAME_RETRY_COUNT + " INTEGER, "
            + DBConstants.COLUMN_NAME_DATE + " INTEGER, "
            + DBConstants.COLUMN_NAME_PAYLOAD_2 + " TEXT, "
            + DBConstants.COLUMN_NAME_PAYLOAD_3 + " TEXT, "
            + DBConstants.COLUMN_NAME_PAYLOAD_4 + " TEXT, "
            + DBConstants.COLUMN_NAME_SESSION_INFO + " TEXT)";

    private static DBProvider instance;

    private final SQLiteOpenHelper helper;
    private final String countTable;

    /**
     * @param name the database file
     * @param countTable the table whose rows {@link #getCount()} counts
     * @param createStatements the schema, run when the file is first made
     */
    protected DBProvider(Context context, String name, String countTable, final String... createStatements) {
        this.countTable = countTable;
        this.helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : createStatements) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Opens the database on first use; later calls keep the open one. */
    public static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new DBProvider(context.getApplicationContext(), DBConstants.DATABASE_NAME, DBConstants.TABLE_NAME, CREATE_EVENTS);
        }
    }

    public static synchronized DBProvider getInstance() {
        return instance;
    }

    /** Joins a row id, when given, to the where clause. */
    private static String where(String id, String where) {
        if (id == null) {
            return where;
        }
        return DBConstants._ID + " = ?" + (where == null ? "" : " AND (" + where + ")");
    }

    private static String[] whereArgs(String id, String[] whereArgs) {
        if (id == null) {
            return whereArgs;
        }
        int count = whereArgs == null ? 0 : whereArgs.length;
        String[] args = new String[count + 1];
        args[0] = id;
        if (count > 0) {
            System.arraycopy(whereArgs, 0, args, 1, count);
        }
        return args;
    }

    public synchronized long insert(ContentValues values, String table) {
        return helper.getWritableDatabase().insert(table, null, values);
    }

    public synchronized int update(String id, ContentValues values, String where, String[] whereArgs, String table) {
        return helper.getWritableDatabase().update(table, values, where(id, where), whereArgs(id, whereArgs));
    }

    public synchronized int delete(String id, String where, String[] whereArgs, String table) {
        return helper.getWritableDatabase().delete(table, where(id, where), whereArgs(id, whereArgs));
    }

    public synchronized int deleteAll(String table) {
        return helper.getWritableDatabase().delete(table, null, null);
    }

    public synchronized Cursor query(String id, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, String table) {
        Cursor cursor = helper.getReadableDatabase().query(table, projection, where(id, selection),
                whereArgs(id, selectionArgs), null, null, sortOrder);
        // Fills the cursor window now, so the cursor can be read on another thread.
        cursor.getCount();
        return cursor;
    }

    public synchronized int getCount() {
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), countTable);
    }

    /** Makes sure the database is open before a reader queries it. */
    public synchronized void openRead() {
        helper.getReadableDatabase();
    }

    /** The database stays open for the writers; the reader's cursor is closed by its store. */
    public void closeRead() {
    }
}
