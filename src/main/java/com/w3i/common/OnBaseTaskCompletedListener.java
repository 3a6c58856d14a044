package com.w3i.common;

/**
 * Told when a BaseAsyncTask batch is done, with the number of requests it sent successfully.
 */
public interface OnBaseTaskCompletedListener {

	void taskCompleted(int intendedTasks);
}
