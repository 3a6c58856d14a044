package jp.talveren.databasesdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//把SQLiteOpenHelper进行了封装
final class UnencryptedDatabaseOpenHelper$1 extends SQLiteOpenHelper {
    final UnencryptedDatabaseOpenHelper helper;

    /**
     * A null cursor factory selects the platform default cursors.
     */
    UnencryptedDatabaseOpenHelper$1(UnencryptedDatabaseOpenHelper helper, Context context, String name, int version)
    {
      super(context, name, null, version);
      this.helper = helper;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase)
    {
      // A new AndroidDatabase wrapper is built for each callback, so subclasses should not keep it
      // beyond the callback.
      AndroidDatabase database = new AndroidDatabase(sqLiteDatabase);
      helper.onCreate(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
      AndroidDatabase database = new AndroidDatabase(sqLiteDatabase);
      helper.onUpgrade(database, oldVersion, newVersion);
    }
  }
