package jp.talveren.databasesdk;

/**
 * This is how one alternatively retrieves a DatabaseAdapter with a thread, with the caveat that the work runs in the concrete thread's run(DatabaseAdapter),
 * making assumptions about where it runs.
 *
 */
public abstract class DatabaseThread extends Thread {

	private final DatabaseAgent agent;
	
	public DatabaseThread(DatabaseAgent agent) 
	{
		this.agent = agent;
	}

	@Override
	public final void run() {
		// Runs on this thread with no validateDatabase check, no cancel flag and no main-thread
		// callbacks, unlike DatabaseTask.
		run(agent.adapter);
	}

	/**
	 * This method can be overriden in subclasses to perform the background
	 * work for this thread.
	 * 
	 * @param database
	 */
	public abstract void run(DatabaseAdapter database);

}
