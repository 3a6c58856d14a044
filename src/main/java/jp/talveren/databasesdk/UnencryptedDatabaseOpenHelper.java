/*
 * Lets subclasses write onCreate and onUpgrade against DatabaseAdapter instead of the platform
 * SQLiteDatabase. An inner SQLiteOpenHelper subclass receives the platform callbacks, wraps the
 * database it is given in an AndroidDatabase, and forwards to the outer abstract methods.
 * getReadableDatabase and getWritableDatabase return the platform database straight from that
 * inner helper, without wrapping it.
 */
package jp.talveren.databasesdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class UnencryptedDatabaseOpenHelper {

	public UnencryptedDatabaseOpenHelper(final Context context, final String name, final int version, final String secretKey) {

		helper = new ForwardingOpenHelper(this, context, name, version);
	}

	public abstract void onCreate(DatabaseAdapter db);

	public abstract void onUpgrade(DatabaseAdapter db, int oldVersion, int newVersion);

	public synchronized SQLiteDatabase getReadableDatabase() {
		return helper.getReadableDatabase();
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		return helper.getWritableDatabase();
	}

	private final SQLiteOpenHelper helper;

	//把SQLiteOpenHelper进行了封装
	static final class ForwardingOpenHelper extends SQLiteOpenHelper {
		final UnencryptedDatabaseOpenHelper helper;

		ForwardingOpenHelper(UnencryptedDatabaseOpenHelper helper, Context context, String name, int version)
		{
			// A null cursor factory makes SQLiteOpenHelper use its default cursors.
			super(context, name, null, version);
			this.helper = helper;
		}

		@Override
		public final void onCreate(SQLiteDatabase sqLiteDatabase)
		{
			// A new wrapper is made for each callback and lives only for the duration of the
			// subclass call.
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

}
