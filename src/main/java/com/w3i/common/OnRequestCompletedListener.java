package com.w3i.common;

/**
 * Told once when a Request has been sent, with its outcome and its Response.
 */
public interface OnRequestCompletedListener {

	void requestCompleted(boolean succeeded, Response response);
}
