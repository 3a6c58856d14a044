/*
 * Chooses a DatabaseAgent on each start command for subclasses to reach through
 * getDatabaseAdapter: a "path" extra opens that file, encrypted when a "password" extra is present
 * and unencrypted otherwise, and without a path getDatabaseAgent() supplies it.
 */
package jp.talveren.databasesdk;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public abstract class DatabaseIntentService extends IntentService 
{
	private DatabaseAgent agent;
	
	protected final DatabaseAdapter getDatabaseAdapter() 
	{
		return agent.adapter;
	}
	
	/**
	 * Used when the intent has no extras or no path; this base returns null.
	 */
	protected DatabaseAgent getDatabaseAgent() 
	{
		return null;
	}

	public DatabaseIntentService(String name) 
	{
		super(name);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Bundle extras = intent.getExtras();
		if (extras == null) {
			agent = getDatabaseAgent();
		} else {
			String path = extras.getString("path");
			if (path == null) {
				agent = getDatabaseAgent();
			} else {
				String password = extras.getString("password");
				try {
					if (password == null) {
						agent = DatabaseAgent.newUnencrypted(this, path);
					} else {
						agent = DatabaseAgent.newEncrypted(this, path, password);
					}
				} catch (DatabaseAccessException e) {
					// A failed open leaves agent null instead of keeping the previous agent.
					agent = null;
				}
			}
		}
		// Called last, so agent is set before the intent is queued for handling.
		return super.onStartCommand(intent, flags, startId);
	}
}
