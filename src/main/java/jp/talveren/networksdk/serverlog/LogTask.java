/*
 * Runs LogSender off the main thread: the task builds one LogSender from the config, and
 * doInBackground sends the given messages one after another.
 */
package jp.talveren.networksdk.serverlog;

import android.os.AsyncTask;
import android.util.Log;

public class LogTask extends AsyncTask<ServerLog.LogMessage, Void, Integer> {
	private static final String TAG = LogTask.class.getSimpleName();

	public LogSender mLogSender;

	public LogTask(ServerLogConfig config) {
		mLogSender = new LogSender(config);
	}

	/**
	 * Send messages to remote server
	 */
	@Override
	protected Integer doInBackground(ServerLog.LogMessage... messages) {
		for (ServerLog.LogMessage message : messages) {
			mLogSender.sendMessage(message);
		}

		// Counts the messages passed in, not the ones delivered, because sendMessage reports no
		// outcome.
		return messages.length;
	}

	@Override
	protected void onPostExecute(Integer result) {
		Log.v(TAG, "onPostExecute()");
	}
}
