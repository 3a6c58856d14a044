package jp.talveren.databasesdk;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * EncryptedDatabaseOpenHelper is a helper class to manage database versions and perform creates and upgrades. To use this, you override the specified methods (EncryptedDatabaseOpenHelper.onCreate() and EncryptedDatabaseOpenHelper.onUpgrade()) to create the database the first time it is
 * accessed and to upgrade the database when the database version is changed.
 * 
 * <pre class="code_example">
 * {@code
 * public class ContextualSDKHelper extends EncryptedDatabaseOpenHelper {
 * 
 *      private final static String DATABASE_NAME = "ContextualDatabase.sqlite";
 *      private static final int BASE_VERSION = 1;
 *      
 *      public ContextualSDKHelper(Context context, String password) {
 *              super(context, DATABASE_NAME, BASE_VERSION, password);
 *      }
 *      
 *      public void onCreate(DatabaseAdapter db) {
 *              db.execSQL(MoreThingsTable.CREATE_SQL);
 *              db.execSQL(ActionsTable.CREATE_SQL);
 *      }
 *      
 *      public void onUpgrade(DatabaseAdapter db, int oldVersion, int newVersion) {
 *              switch(newVersion) {
 *              case 17:
 *                      db.execSQL(MoreThingsTable.UPDATE_SQL);
 *              case 18:
 *                      db.execSQL(MoreThingsTable.UPDATE_SQL2);
 *                      db.execSQL(MoreThingsTable.UPDATE_SQL3);
 *              }
 *      }
 * }
 * }
 * </pre>
 * 
 * 
 */
public abstract class EncryptedDatabaseOpenHelper {


	/**
	 * Wraps a SQLCipher SQLiteOpenHelper instead of extending it, so subclasses work with
	 * DatabaseAdapter rather than raw SQLCipher types.
	 */
	private final SQLiteOpenHelper helper;
	/**
	 * Kept because every getReadableDatabase or getWritableDatabase call must pass it to
	 * SQLCipher.
	 */
	private final String password;

	/**
	 * Creates a new EncryptedDatabaseOpenHelper
	 * @param context to use to open or create the database
	 * @param databaseName the name of the databsae
	 * @param version of the database
	 * @param password for the database
	 */
	public EncryptedDatabaseOpenHelper(	Context context, String databaseName, int version, final String password) {
		this.password = password;
		// The callbacks are final, so subclasses can only hook in through the abstract
		// DatabaseAdapter versions below.
		helper = new SQLiteOpenHelper(context, databaseName, null, version) {
			@Override
			public final void onCreate(SQLiteDatabase db) {
				// Wraps the handle the helper is still opening. The open helper runs onCreate in a
				// transaction, so the schema is committed or rolled back as a whole.
				DatabaseAdapter database = new SqlCipherDatabase(db, password);
				EncryptedDatabaseOpenHelper.this.onCreate(database);
			}

			@Override
			public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				DatabaseAdapter database = new SqlCipherDatabase(db, password);
				// Versions are passed through unchanged, so onUpgrade gets the stored version and
				// the version given to the constructor.
				EncryptedDatabaseOpenHelper.this.onUpgrade(database, oldVersion, newVersion);
			}


		};

	}

	/**
	 * Returns the database, reopening it if necessary
	 * @return database for the helper
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Synchronized so callers on several threads do not race to open the same helper.
		return helper.getReadableDatabase(password);
	}

	/**
	 * Returns the database, reopening it if necessary for writing
	 * @return database for the helper
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		// Opening here may trigger onCreate or onUpgrade on the calling thread before the handle
		// is returned.
		return helper.getWritableDatabase(password);
	}

	/**
	 * Called when the database is created for the first time. This is where you create the tables and insert any initial data.
	 * @param db the database that is first being created
	 */
	public abstract void onCreate(final DatabaseAdapter db);

	/**
	 * Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else
	 * it needs to upgrade to the new database version. 
	 * @param db the database to update
	 * @param oldVersion version being upgraded from
	 * @param newVersion version to upgrade to
	 */
	public abstract void onUpgrade(	final DatabaseAdapter db,int oldVersion, int newVersion);

}
