/*
 * An AsyncTask that accepts any objects but does nothing with them; its background step only logs
 * a line and returns null.
 */
package com.talveren.marketing.util;

import android.os.AsyncTask;
import android.util.Log;

public class GenericTaskHandler extends AsyncTask<Object, Void, Void> {
	private final static String logTag = GenericTaskHandler.class.getSimpleName();

	protected void onPostExecute() { 
		Log.i(logTag, "----Done with the task-----");
	}

	@Override
	protected Void doInBackground(Object... objects) {
		Log.i(logTag, "----Executing Object -----");
		return null;
	}

}
