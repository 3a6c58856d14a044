package com.w3i.common;

/**
 * Carries one request's outcome from the background thread to the UI thread.
 */
class BaseAsyncTask$PostProgressHolder {

	Request request;
	Response response;
	final BaseAsyncTask task;
	boolean succeeded;

	BaseAsyncTask$PostProgressHolder(BaseAsyncTask task) {
		this.task = task;
		this.succeeded = false;
	}

}
