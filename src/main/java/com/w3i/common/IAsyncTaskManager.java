package com.w3i.common;

/**
 * Queues and sends Requests in the background.
 */
public interface IAsyncTaskManager {

	void executeRequest(Request request);

	void executeImmediate(Request request);

	void executeTasks();

	void release();
}
