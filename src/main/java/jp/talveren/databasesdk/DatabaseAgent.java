package jp.talveren.databasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * <code>DatabaseAgent</code> is the main access point to using the SDK. Create the <code>DatabaseAgent</code> by using the factory functions
 * <code>newUnencrypted</code> or <code>newEncrypted</code>. Work on the database is run through a <code>DatabaseTask</code>,
 * a <code>DatabaseTaskWithResult</code> or a <code>DatabaseThread</code> created with this agent.
 */
public final class DatabaseAgent {
	

/**
 * Obtain an unencrypted DatabaseAgent instance with the specified UnencryptedDatabaseOpenHelper.
 * @param context
 * @param helper a UnencryptedDatabaseOpenHelper, typically a singular instance. This object must persist in order for SQL transactions  that are utilizing it as a DatabaseAdapter to operate correctly.
 * @return
 */
public static DatabaseAgent newUnencrypted(Context context, UnencryptedDatabaseOpenHelper helper) {
	return new DatabaseAgent(helper);
}

/**
 * Obtain an encrypted DatabaseAgent instance with the specified EncryptedDatabaseOpenHelper.
 * @param context
 * @param helper a EncryptedDatabaseOpenHelper, typically a singular instance. This object must persist in order for SQL transactions  that are utilizing it as a DatabaseAdapter to operate correctly.
 * @return
 */
public static DatabaseAgent newEncrypted(Context context, EncryptedDatabaseOpenHelper helper, String password){
		return new DatabaseAgent(context, helper);
}

/**
 * Obtain an unencrypted DatabaseAgent instance with the specified database path.
 * @param context
 * @param path
 * @return
 * @throws DatabaseAccessException
 */
public static DatabaseAgent newUnencrypted(Context context, String path) throws DatabaseAccessException {
	return new DatabaseAgent(path);
}

/**
 * Obtain an encrypted DatabaseAgent instance with the specified database path.
 * @param context
 * @param path
 * @param password
 * @return
 * @throws DatabaseAccessException
 */
public static DatabaseAgent newEncrypted(Context context, String path, String password) throws DatabaseAccessException {
	return new DatabaseAgent(context, path, password);
}

/**
 * This is the primary access point to the underlying SQLite Android views and provides primary INSERT, UPDATE, DELETE, and SELECT functionality.
 */
final DatabaseAdapter adapter;
/**
 * Bound to the main looper, so onPreExecute and onPostExecute run on the UI thread no matter which
 * thread calls execute.
 */
final Handler mainHandler = new Handler(Looper.getMainLooper());
/**
 * Ten worker threads are shared by every task of this agent, so at most ten doInBackground calls
 * run at once and later tasks wait in the queue.
 */
final ExecutorService executor = Executors.newFixedThreadPool(10);

/**
 * SQLCipher's SQLException is rethrown as DatabaseAccessException, so callers handle one checked
 * type. Flags 0 open read-write without create-if-necessary, so the file must already exist.
 */
static SQLiteDatabase openSqlCipherDatabase(String path, String password) throws DatabaseAccessException {
	SQLiteDatabase db = null;
	try {
		db = SQLiteDatabase.openDatabase(path, password, null, 0);
	} catch (SQLException e) {
		throw new DatabaseAccessException(e);
	}
	return db;
}

/**
 * Same contract as the SQLCipher opener: flags 0 open read-write without creating the file, and
 * open failures surface as DatabaseAccessException.
 */
static android.database.sqlite.SQLiteDatabase openAndroidDatabase(String path) throws DatabaseAccessException {
	android.database.sqlite.SQLiteDatabase db = null;
	try {
		db = android.database.sqlite.SQLiteDatabase.openDatabase(path, null, 0);
	} catch (android.database.SQLException e) {
		throw new DatabaseAccessException(e);
	}
	return db;
}


/**
 * This constructor is what takes a database path and returns a DatabaseAgent. If the database is already encrypted, pass in the password used to encrypt the database.
 * @param path
 * 			Full path to the database file.
 * @param password
 * 			Password to use to encrypt/decrypt database.
 * 
 * @throws DatabaseAccessException
 */
private DatabaseAgent(Context context, String path, String password) throws DatabaseAccessException {
	// The native SQLCipher libraries must be loaded before any SQLCipher database is opened, or
	// the open fails.
	SQLiteDatabase.loadLibs(context);
	SQLiteDatabase db = openSqlCipherDatabase(path, password);
	// The adapter receives the password together with the already opened handle.
	adapter = new SqlCipherDatabase(db, password);
}


private DatabaseAgent(Context context, EncryptedDatabaseOpenHelper helper) {
	// Loaded before the helper opens the database, for the same reason as in the path constructor.
	SQLiteDatabase.loadLibs(context);
	// Opening through the helper may run its onCreate or onUpgrade here, on the thread that builds
	// the agent.
	SQLiteDatabase db = helper.getWritableDatabase();
	adapter = new SqlCipherDatabase(db, helper);
}

/**
 * This constructor is what takes a database path and returns a DatabaseAgent. This constructor is for unencrypted databases
 * @param path
 */
private DatabaseAgent(String path) throws DatabaseAccessException {
	android.database.sqlite.SQLiteDatabase db = openAndroidDatabase(path);
	adapter = new AndroidDatabase(db);
}

/**
 * Plain Android SQLite, so no native libraries are loaded.
 */
private DatabaseAgent(UnencryptedDatabaseOpenHelper helper) {
	android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
	adapter = new AndroidDatabase(db);
}

/**
 * Closes <code>DatabaseAgent</code> for any further access. Access to the <code>DatabaseAgent</code> beyond this point may fail. After closing
 * this <code>DatabaseAgent</code> is not recoverable.
 */
public final void close() {
	// Only the adapter is closed; the handler and executor are left as they are.
	this.adapter.close();
}

/**
 * Returns true if the path of this DatabaseAgent's database contains the specified name. This is used to disambiguate between databases that have an identical path up until their filename.
 * 
 * @param databaseName
 */
public final boolean hasDatabasePath(String databaseName) {
	// This is a plain substring test on the full path. For "/data/app/games.db", both "games" and
	// "s.db" match. A null adapter, path or name gives false.
	return !(adapter == null ||adapter.getPath() == null || databaseName == null )? adapter.getPath().contains(databaseName) : false;
}

/**
 * Interface used to check whether the parent object of a task is still in a state where it makes sense to deliver a result.
 */
public interface ParentValidator {
	 /**
	  * Returns true while the parent object is still valid for the task to continue.
	  * 
	  * @return
	  */
	 abstract boolean isRunning();
}

/**
 * Defines a unit of work to perform in a background thread with database
 * access.
 * 
 * <p>Application code should extend this class and override
 * {@link DatabaseTask#doInBackground(DatabaseAdapter)}
 * with the work to complete.
 */
  public abstract class DatabaseTask {

   final DatabaseAgent agent;
   /**
    * Volatile because cancel() and isCanceled() are called from both the main thread and worker
    * threads.
    */
   private volatile boolean canceled;

   /**
   * Creates a new task from a {@link DatabaseAgent}.
   * 
   * @param agent
   * 			A thread-safe handle to an Android SQLite database.
   */
  public DatabaseTask(DatabaseAgent agent) {
        this.agent = agent;
        this.canceled = false;
    }

  /**
   * Creates a new task on the agent it is created from ({@code agent.new DatabaseTask()}).
   */
  public DatabaseTask() {
        this(DatabaseAgent.this);
    }

  /**
   * Called in the UI thread immediately prior to {@link #doInBackground(DatabaseAdapter)}
   */
  @SuppressWarnings("unused")
  protected void onPreExecute() {}

   /**
    * Execute this DatabaseTask
    */
   public final void execute() {
        // Flow: post to main, then onPreExecute, then the executor, validateDatabase,
        // doInBackground, then post back for onPostExecute. The flag is checked at each hop, so a
        // cancel after doInBackground has started only suppresses onPostExecute.
        agent.mainHandler.post(new Runnable() {
            public void run() {
                if (!isCanceled()) {
                    onPreExecute();
                    agent.executor.execute(new Runnable() {
                        public void run() {
                            if (!isCanceled()) {
                                // On a failed validation the task is canceled and only a log line
                                // records it. Neither doInBackground nor onPostExecute runs.
                                if (agent.adapter.validateDatabase()) {
                                    doInBackground(agent.adapter);
                                    agent.mainHandler.post(new Runnable() {
                                        public void run() {
                                            if (!isCanceled()) {
                                                onPostExecute();
                                            }
                                        }
                                    });
                                } else {
                                    Log.e("DB-SDK", "DB Validation FAILED");
                                    DatabaseTask.this.cancel();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

       /**
    * Execute this DatabaseTask, cancelling it whenever the validator reports that its parent is no longer running.
    */
   public final void execute(final ParentValidator pv) {
        agent.mainHandler.post(new Runnable() {
            public void run() {
                // The parent is checked again at each of the three hops. Once it stops running,
                // the task is canceled for good, since nothing clears the flag.
                if (null != pv && !pv.isRunning()) {
                    cancel();
                }
                if (!isCanceled()) {
                    onPreExecute();
                    agent.executor.execute(new Runnable() {
                        public void run() {
                            // Here isRunning() is called on a worker thread, so a ParentValidator
                            // must tolerate being called off the main thread.
                            if (null != pv && !pv.isRunning()) {
                                DatabaseTask.this.cancel();
                            }
                            if (!isCanceled()) {
                                if (agent.adapter.validateDatabase()) {
                                    doInBackground(agent.adapter);
                                    agent.mainHandler.post(new Runnable() {
                                        public void run() {
                                            // A parent that stopped while doInBackground ran still
                                            // blocks onPostExecute, though the background work is
                                            // already done.
                                            if (null != pv && !pv.isRunning()) {
                                                DatabaseTask.this.cancel();
                                            }
                                            if (!isCanceled()) {
                                                onPostExecute();
                                            }
                                        }
                                    });
                                } else {
                                    Log.e("DB-SDK", "DB Validation FAILED");
                                    DatabaseTask.this.cancel();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

		/**
		 * Execute this DatabaseTask with a parent object.
		 * The task is cancelled once the parent has been garbage collected or, if it is an Activity, once it is finishing.
		 */
	   public final <T> void execute(final T parentObj) {
	        execute(new ParentValidator() {
	        	// Only a weak reference is kept, so a pending task does not keep the parent, such
	        	// as an Activity, from being collected.
	        	final WeakReference<Object> parentRef = new WeakReference<Object>( parentObj );
	        	
				@Override
				public final boolean isRunning() {
					// False once the parent is collected. For an Activity it is also false once
					// isFinishing(). Any other live object always counts as running.
					return (null == parentRef.get()) ? false : ((parentRef.get() == null || !(parentRef.get() instanceof Activity) || !((Activity) parentRef.get()).isFinishing()) ? true : false);
				}

			});
	    }
   /**
    * Called in the UI thread after {@link
    * #doInBackground(DatabaseAdapter)} is complete.
    * This method will NOT run if {@link #cancel()} is called.
    */
   protected void onPostExecute() {
           // You may optionally override this to perform post-execution logic,
           // such as deregistering listeners.
   }

   /**
    * Cancels pending work. Execution can not be cancelled midway, but
    * this stops the {@link DatabaseTask} from running code in either
    * the main or background thread, if it has yet to run.
    */
  public final void cancel() {
          // Only sets the flag; a doInBackground that is already running completes normally.
          canceled = true;
  }

  /**
   * Returns true if users have called {@link #cancel()}.
   */
  public final boolean isCanceled() {
          return canceled;
  }

  /**
  * Performs the thread-specific work.
  * 
  * @param db
  * 			A thread-safe Database Handle
  */
  protected abstract void doInBackground(DatabaseAdapter db);


}

/**
 * <code>DatabaseTaskWithResult</code>
 * 
 * 
 * Defines a unit of work to perform in a background thread with database access, returning a typed result to the UI
 * thread. This task is performed in the following order:
 * 
 * <ol>
 * <li><code>onPreExecute</code> is invoked in the UI thread when the <code>DatabaseTaskWithResult</code> is executed.
 * <li><code>doInBackground</code> is invoked in a background thread after <code>onPreExecute</code>. Here is where we can return a specific type <code>Result</code>
 * <li><code>onPostExecute</code> is invoked in the UI thread after <code>doInBackground</code> returns, with the specified typed result.
 * </ol>
 * <code>onPostExecute</code> is not invoked if the task has been <code>cancel()</code>'d.
 * <p>
 * Application code should extend this class and override {@link DatabaseTaskWithResult#doInBackground(DatabaseAdapter)} with the work to complete.
 * 
 * @param <Result>
 * 	The 'return type'. This generic type allows easy retrieval of a structured object once the DatabaseTaskWithResult is complete.
 */

public abstract class DatabaseTaskWithResult<Result> {	

	final DatabaseAgent agent;
    /**
     * Volatile for the same reason as in DatabaseTask: the flag is written and read on both main
     * and worker threads.
     */
    private volatile boolean canceled;
      
      /**
       * Creates a new task from a {@link DatabaseAgent}.
       */
      public DatabaseTaskWithResult(DatabaseAgent agent) {
              this.agent = agent;
              this.canceled = false;
      }

      /**
       * Creates a new task on the agent it is created from ({@code agent.new DatabaseTaskWithResult()}).
       */
      public DatabaseTaskWithResult() {
              this(DatabaseAgent.this);
      }
    
    
    /**
     * Called in the UI thread immediately prior to {@link
     * #doInBackground(DatabaseAdapter)}.
     */
    @SuppressWarnings("unused")
	protected void onPreExecute() {
            // You may optionally override this to perform pre-execution
            // actions, such as registering listeners or perhaps showing
            // loading notifications.
    }

  /**
   * This is invoked in the UI thread with the result returned by <code>doInBackground</code>.
   * 
   * @param r the Result
   */
    protected void onPostExecute(Result r) {
           // Override this if you need to take additional actions once
           // execution is complete.
    }


   /**
    * Cancels pending work. Execution can not be cancelled midway, but
    * this stops the {@link DatabaseTaskWithResult} from running code in either
    * the main or background thread, if it has yet to run.
    */
   public final void cancel() {
           canceled = true;
   }

   /**
    * Returns true if users have called {@link #cancel()}.
    */
   public final boolean isCanceled() {
           return canceled;
   }

    /**
     * Performs the work expected.
     * 
     * @return a generic type
     */
    protected abstract Result doInBackground(DatabaseAdapter database);

    /**
     * Executes the DatabaseTaskWithResult. The work in <code>doInBackground</code> runs in a background thread, then the <code>Result</code> is sent to <code>onPostExecute(Result)</code> in the UI thread.
     */
	public final void execute() {
		// Same hop sequence as DatabaseTask.execute(), with the result carried from the worker
		// thread to the main thread.
		agent.mainHandler.post(new Runnable() {
			public void run() {
				if (!isCanceled()) {
					onPreExecute();
					agent.executor.execute(new Runnable() {
							public void run() {
								if (!isCanceled()) {
									if (agent.adapter.validateDatabase()) {
										// Final so the main-thread Runnable can capture it. A null
										// result is passed on to onPostExecute unchanged.
										final Result r = doInBackground(agent.adapter);
										agent.mainHandler.post(new Runnable() {
											public void run() {
												if (!isCanceled()) {
													onPostExecute(r);
												}
											}
										}); // post to mainThread
									} else {
										// Validation failure cancels the task, so no result and no
										// onPostExecute are produced.
										Log.e("DB-SDK", "DB Validation FAILED" );
										DatabaseTaskWithResult.this.cancel();
									}
								}
							}
						}); //execute
				}
			}
		}); // post to mainThread
	}
	
	
	/**
     * Executes the DatabaseTaskWithResult, cancelling it whenever the validator reports that its parent is no longer running.
     * 
     * @param pv
     * 			the validator checked before each step
     */
	public final void execute(final ParentValidator pv) {
		agent.mainHandler.post(new Runnable() {
			public void run() {
				// The parent is checked on the main thread, then on the worker thread, then on the
				// main thread again. Any false result cancels permanently.
				if (null != pv && !pv.isRunning()) {
					cancel();
				}
				if (!isCanceled()) {
					onPreExecute();
					agent.executor.execute(new Runnable() {
						public void run() {
							if (null != pv && !pv.isRunning()) {
								DatabaseTaskWithResult.this.cancel();
							}
							if (!isCanceled()) {
								if (agent.adapter.validateDatabase()) {
									final Result r = doInBackground(agent.adapter);
									agent.mainHandler.post(new Runnable() {
										public void run() {
											// Even with a computed result, onPostExecute is
											// skipped if the parent stopped meanwhile.
											if (null != pv && !pv.isRunning()) {
												DatabaseTaskWithResult.this.cancel();
											}
											if (!isCanceled()) {
												onPostExecute(r);
											}
										}
									}); // post to mainThread
								} else {
									Log.e("DB-SDK", "DB Validation FAILED" );
									DatabaseTaskWithResult.this.cancel();
								}
							}
						}
					}); //execute
				}
			}
		}); // post to mainThread
	}
	
	/**
	 * Executes the DatabaseTaskWithResult with a parent object. The task is cancelled once the parent has been garbage collected or,
	 * if it is an Activity, once it is finishing.
     * 
     * @param parentObj
     * 			the parent object, held only by a weak reference
     */
   public final <T> void execute(final T parentObj) {
        execute(new ParentValidator() {
        	// Held weakly, with the same running rule as DatabaseTask: false if collected, or if
        	// an Activity is finishing.
        	final WeakReference<Object> parentRef = new WeakReference<Object>( parentObj );
        	
			@Override
			public final boolean isRunning() {
				return (null == parentRef.get()) ? false : ((parentRef.get() == null || !(parentRef.get() instanceof Activity) || !((Activity) parentRef.get()).isFinishing()) ? true : false);
			}

		});//execute(ParentValidator)
    }//execute(Object)
}
}
