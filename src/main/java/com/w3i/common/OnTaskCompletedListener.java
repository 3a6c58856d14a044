package com.w3i.common;

/**
 * Told when a server operation is done; gets the raw reply text, or null when there is none.
 */
public interface OnTaskCompletedListener {

	void onTaskCompleted(String response);
}
