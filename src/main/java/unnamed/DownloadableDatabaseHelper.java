/*
 * Opens a SQLite database under the given name at schema version 1 with the default cursor
 * factory. When the database file is first created, it runs the SQL statement that
 * DownloadableSummary.getCreateTableSql supplies.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.talveren.rpgplus.models.communication.DownloadableSummary;

public final class DownloadableDatabaseHelper extends SQLiteOpenHelper {
    final DownloadableSummary summary;

    public DownloadableDatabaseHelper(DownloadableSummary summary, Context context, String databaseName) {
        super(context, databaseName, null, 1);
        this.summary = summary;
    }

    @Override public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DownloadableSummary.getCreateTableSql());
    }

    @Override public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
