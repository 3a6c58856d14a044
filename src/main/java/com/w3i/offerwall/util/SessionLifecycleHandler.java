package com.w3i.offerwall.util;

import com.w3i.offerwall.manager.SharedPreferenceManager;

public class SessionLifecycleHandler {


	public SessionLifecycleHandler() {
	}


	/**
	 * Store the paused time as the end time of current session.
	 */
	public void isPausing() {
		// The end time is stored as epoch milliseconds in text form, e.g. "1700000000000", not as
		// a formatted date.
		String pauseTimeDT = Utilities.getDateTimeUtcAsString();
		final SharedPreferenceManager sharedPreferencemanager = new SharedPreferenceManager();
		sharedPreferencemanager.storePreviousSessionEndTime(pauseTimeDT);
	}


	public void isResuming() {
	}

}
