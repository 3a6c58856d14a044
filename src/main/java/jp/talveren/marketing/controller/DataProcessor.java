/*
 * Sends stored events to the server in batches. sync opens the DataStore reader, then loops:
 * createRequest(int) groups consecutive events into one Request, RequestManager sends it, and
 * checkResponse either deletes the events or updates their retry counts and reopens the reader. A
 * failed response halves the batch size, down to a floor of 1. stop() clears a volatile flag that
 * the loop checks between batches. onSyncFinish closes the reader and the request manager once the
 * loop ends.
 */
package jp.talveren.marketing.controller;

import android.content.Context;

import java.util.List;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.data.AnalyticCommonInfo;
import jp.talveren.marketing.data.AnalyticEvent;
import jp.talveren.marketing.data.Event;
import jp.talveren.marketing.data.MarketingCommonInfo;
import jp.talveren.marketing.data.MarketingEvent;
import jp.talveren.marketing.data.db.DataStore;
import jp.talveren.marketing.network.AnalyticRequest;
import jp.talveren.marketing.network.MarketingRequest;
import jp.talveren.marketing.network.Request;
import jp.talveren.marketing.network.RequestManager;
import jp.talveren.marketing.network.Response;
import jp.talveren.marketing.utils.Logger;
import jp.talveren.marketing.utils.Utils;

public class DataProcessor {
	protected static final String TAG = DataProcessor.class.getCanonicalName();

	private final RequestManager mRequestManager;
	private final DataStore mDataStore;

	/**
	 * Volatile so that a stop() call made on another thread is seen by the loop's next check.
	 */
	private volatile boolean mRunning;
	/**
	 * Counts failed requests over the life of this processor and is only ever incremented. Once it
	 * reaches syncRetryCount, every later failure triggers the connectivity check.
	 */
	private int retryCount;

	protected final Config mConfig;
	private final AnalyticCommonInfo mAnalyticCommonInfo;
	private final MarketingCommonInfo mMarketingCommonInfo;

	public DataProcessor(Context context, RequestManager requestManager, DataStore dataStore, Config config) {
		mRequestManager = requestManager;
		mDataStore = dataStore;
		mRunning = false;

		mConfig = config;

		mAnalyticCommonInfo = new AnalyticCommonInfo(context, config);
		mMarketingCommonInfo = new MarketingCommonInfo(context, config);
	}

	public void sync() {
		mRunning = true;

		mDataStore.openReader();

		int batchsize = mConfig.eventDefaultBatchSize;

		while (mRunning && mDataStore.readerHasData()) {
			// Null only when nothing could be read, in which case the send and the batch-size
			// update are skipped for this pass.
			Request request = createRequest(batchsize);
			if (request != null) {
				Response response = mRequestManager.send(request);

				if (!checkResponse(request.events, response)) {
					// Hitting the retry threshold stops the sync only when there is no internet
					// connection; otherwise the loop keeps going with a smaller batch.
					if (++retryCount >= mConfig.syncRetryCount) {
						if (!Utils.isInternetConnected(null)) {
							stop();
						}
					}
				}

				batchsize = updateBatchSize(response, batchsize);
			}
			// Skips the delay after stop() so the loop exits and finishes at once.
			if (mRunning) {
				try {
					Thread.sleep(mConfig.requestDelayMillis);
				} catch (InterruptedException e) {
					// ignore
				}
			}
		}
		onSyncFinish();
	}

	/**
	 * Called upon completion of sync loop. Closes all sources and resources we
	 * opened earlier.
	 */
	public void onSyncFinish() {
		mDataStore.closeReader();
		mRequestManager.close();
	}

	protected Request createRequest(Event e) {
		if (e instanceof AnalyticEvent) {
			return new AnalyticRequest((AnalyticEvent) e, mConfig, mAnalyticCommonInfo);
		} else if (e instanceof MarketingEvent) {
			return new MarketingRequest((MarketingEvent) e, mConfig, mMarketingCommonInfo);
		}
		return null;
	}

	/**
	 * The first event read decides the Request subclass. Later events join only while canBatch
	 * accepts them and fewer than maxSize have been added, and the loop ends at the first event
	 * that is rejected. Example: with maxSize 4 and stored events A, A, B, the request holds A, A,
	 * then B is read, canBatch fails, and size is 2.
	 */
	protected Request createRequest(int maxSize) {
		Request request = null;
		int size = 0;
		while (mDataStore.readerHasData() && size < maxSize) {
			Event newEvent = mDataStore.readNext();
			boolean batched;

			if (request == null) {
				request = createRequest(newEvent);
				request.events.add(newEvent);

				size++;

				batched = request.canBatch(newEvent);
			} else {
				if ((batched = request.canBatch(newEvent))) {
					request.events.add(newEvent);

					size++;
				}
			}

			if (!batched) {
				break;
			}
		}
		Logger.v(TAG, "New Request max:" + maxSize + " contains " + size + " events");
		return request;

	}

	/**
	 * On success every sent event is removed. On failure each event's retry count goes up by one:
	 * an event past requestMaxRetryCount is removed, and the rest are written back with the new
	 * count. Example: with a limit of 3, an event failing for the 4th time has count 4 and is
	 * dropped. Returns true only on success.
	 */
	protected boolean checkResponse(List<Event> events, Response response) {
		boolean done = false;
		if (response.isSuccess()) {
			done = true;
			Logger.v(TAG, "Request success, remove events from DB");
			mDataStore.removeAll(events);
		} else {
			Logger.v(TAG, "Request fail");
			for (int i = 0; i < events.size(); i++) {
				Event e = events.get(i);

				e.mTotalRetryCount++;
				if (e.mTotalRetryCount > mConfig.requestMaxRetryCount) {
					Logger.v(TAG, "Failed to send event: " + e.toString() + " (dropping event)");
					mDataStore.remove(e);
				} else {
					Logger.v(TAG, "Failed to send event: " + e.toString() + " (will retry)");
					mDataStore.putData(e);
				}
			}
			// After the rewrites, the reader is closed and reopened so that the next createRequest
			// reads through a fresh reader.
			mDataStore.closeReader();
			mDataStore.openReader();
		}
		return done;
	}

	/**
	 * Halves on failure with integer division and never goes below 1, for example 10, 5, 2, 1, 1.
	 * A successful response leaves the size unchanged, so it never grows back.
	 */
	protected int updateBatchSize(Response response, int batchSize) {
		if (!response.isSuccess()) {
			return Math.max(1, batchSize / 2);
		} else {
			return batchSize;
		}
	}

	public void stop() {
		mRunning = false;
	}

	public boolean isRunning() {
		return mRunning;
	}
}
