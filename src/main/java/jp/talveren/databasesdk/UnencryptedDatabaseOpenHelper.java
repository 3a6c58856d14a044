package jp.talveren.databasesdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hides the platform SQLiteOpenHelper so subclasses receive DatabaseAdapter wrappers instead of
 * raw SQLiteDatabase objects.
 */
public abstract class UnencryptedDatabaseOpenHelper {

	/**
	 * The secretKey argument is never read, so this helper always opens an unencrypted database.
	 */
	public UnencryptedDatabaseOpenHelper(final Context context, final String name, final int version, final String secretKey) {

		helper = new UnencryptedDatabaseOpenHelper$1(this, context, name, version);
	}

	public abstract void onCreate(DatabaseAdapter db);

	public abstract void onUpgrade(DatabaseAdapter db, int oldVersion, int newVersion);

	/**
	 * These are synchronized on this wrapper, so concurrent first opens run create or upgrade only
	 * once.
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		return helper.getReadableDatabase();
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		return helper.getWritableDatabase();
	}

	private final SQLiteOpenHelper helper;

}
