package jp.talveren.marketing;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.talveren.marketing.data.AnalyticCommonInfo;
import jp.talveren.marketing.data.AnalyticEvent;
import jp.talveren.marketing.data.MarketingCommonInfo;
import jp.talveren.marketing.data.MarketingEvent;
import jp.talveren.marketing.data.SessionInfo;
import jp.talveren.marketing.data.db.DataStore;
import jp.talveren.marketing.data.db.EventDataStore;
import jp.talveren.marketing.sync.SyncAdapter;
import jp.talveren.marketing.sync.SyncService;
import jp.talveren.marketing.utils.Logger;
import jp.talveren.marketing.utils.Utils;

/**
 * The GreeAnalyticMarketing facilitates tracking events and sending them to the analytics servers.
 *
 */
public class GreeAnalyticMarketing {

	protected static final String TAG = GreeAnalyticMarketing.class.getCanonicalName();
	
	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static final GreeAnalyticMarketing mInstance = new GreeAnalyticMarketing();
	
	private ExecutorService mThreadPool;
	
	Config mConfig;
	AnalyticCommonInfo mAnalyticCommonInfo;
	MarketingCommonInfo mMarketingCommonInfo;
	SessionInfo mSessionInfo;
	DataStore mDataStore;
	
	boolean isInit = false;
	
	private GreeAnalyticMarketing() {
	}

	/**
	 * Initialize the marketing service from an xml file
	 * 
	 * @param context A context for system calls
	 * @param xmlRessourceFileId The id of the config xml resource file
	 */
	public void init(final Context context, final int xmlRessourceFileId) {
		// isInit is set before the task runs, so only the first init call, from either overload,
		// ever takes effect.
		if(!isInit) {
			isInit = true;
			// Config building and internalInit run on the single worker thread, so tasks queued
			// later run after them.
			getThread().execute(new Runnable() {
				@Override
				public void run() {
					mConfig = new Config(context, xmlRessourceFileId);
					internalInit(context);
				}
			});
		}
	}
	
	/**
	 * Initialize the marketing service with a config object
	 * See {@link Config#Config(boolean)} or {@link Config#Config(Context, int)} to create a valid config object
	 *
	 * @param context A context for system calls
	 * @param config The config object
	 */
	public void init(final Context context, final Config config) {
		if(!isInit) {
			isInit = true;
			getThread().execute(new Runnable() {
				@Override
				public void run() {
					mConfig = config;
					internalInit(context);
				}
			});
		}
	}

	/**
	 * Each null check keeps objects already built, so calling this again does not replace existing
	 * state.
	 */
	final void internalInit(Context context) {
		if(mAnalyticCommonInfo == null) {
			mAnalyticCommonInfo = new AnalyticCommonInfo(context, mConfig);
		}
		if(mMarketingCommonInfo == null) {
			mMarketingCommonInfo = new MarketingCommonInfo(context, mConfig);
		}
		if (mDataStore == null) {
			mDataStore = new EventDataStore(context);
		}
		if(mSessionInfo == null) {
			mSessionInfo = new SessionInfo(context, mConfig);
		}

	}
	
	/**
	 * Start a new session. Each time your app comes into the foreground call this method.
	 * Call this in your activity's onStart().
	 *
	 * @param context A context for system calls.
	 */
	public void activityStart(final Context context) {
		getThread().execute(new Runnable() {
			@Override
			public void run() {
				// Tasks run on the executor thread, so this exception ends that task but never
				// reaches the caller.
				if(!isInit) {
					throw new InvalidParameterException("No configuration found, you must call init(config) first");
				}
				//start a new session
				mSessionInfo.open(context);
				
				// Check the datastore database size, and drop everything if its too big and we don't have an internet connection
				File databasefile = context.getDatabasePath("GreeAnalyticsV2.db");
				// The database is cleared only when it is over the limit and there is no
				// connection; with a connection the data is kept for syncing.
				if (Utils.getFileSizeinMb(databasefile) > mConfig.databaseMaximumSizeMb && !Utils.isInternetConnected(context)) {
					Logger.v(TAG, "Database file is too big, drop everything");
					mDataStore.removeAll();
				}
				
				//Initialize the sync service
				SyncService.initInstance(context, new SyncAdapter(), mConfig);
				
				// Parameters added to the Config are merged into both common info objects on every
				// activity start.
				if(mConfig.additionnalParameters != null) {
					mAnalyticCommonInfo.updateCommonInfo(context, mConfig.additionnalParameters);
					mMarketingCommonInfo.updateCommonInfo(context, mConfig.additionnalParameters);
				}
				
				//On activity start store a marketing event
				MarketingEvent marketingevent = new MarketingEvent(context);
	            mDataStore.putData(marketingevent);
				
				//Try to send the data
	            SyncService syncservice = SyncService.getInstance();
				if (syncservice != null) {
					syncservice.wakeUp();
				}
			}
		});
	}
	
	   /**
     * Stop the current session. You must call this method when your app event goes into the background.
     * Call this in your activity's onStop().
     *
     * @param context A context for system calls
     */
	public void activityStop(final Context context) {
		getThread().execute(new Runnable() {
			@Override
			public void run() {
				//End the current session
				SessionInfo.close(context);
				
				// Try to send the data
				SyncService syncservice = SyncService.getInstance();
				if (syncservice != null) {
					syncservice.wakeUp();
				}
			}
		});
	}

	/**
     * Add properties in the common data JSONObject sent with every requests.
     *
     * @param context A context for system calls
     * @param param Data to override/add
     */
	public void addToAnalyticCommonInfo(Context context, final Map<String, String> param) {
		// These run on the calling thread, not the worker, and fail with a null pointer if called
		// before the queued init has built the common info.
		mAnalyticCommonInfo.addToCommonInfo(context, param);
	}

	public void addToMarketingCommonInfo(Context context, final Map<String, String> param) {
		mMarketingCommonInfo.updateCommonInfo(context, param);
	}

	/**
     * Clear the analytic common info data
     * 
     * @param context A context for system calls
     */
	public void clearAnalyticCommonInfo(Context context) {
		mAnalyticCommonInfo.clearInfo(context);
	}

	/**
     * Add properties to the session info.
     * 
     * @param context A context for system calls
     * @param param Data to override/add
     */
	public void addToSessionInfo(Context context, final Map<String, String> param) {
		mSessionInfo.addToSessionInfo(context, param);
	}

	/**
     * Clear the session info data
     * 
     * @param context A context for system calls
     */
	public void clearSessionInfo(Context context) {
		mSessionInfo.clearInfo(context);
	}
	
	/**
     * Sends an event with optional data parameters.
     * 
     * @param context A context for system calls
     * @param param Map of parameters to add to the event
     */
	public void send(final Context context, final Map<String, String> param) {
		getThread().execute(new Runnable() {
			@Override
			public void run() {
				// A config is required before events can be built
				if(mConfig == null) {
					throw new InvalidParameterException("No configuration found, you must call init(config) first");
				}
				
				mAnalyticCommonInfo.updateCommonInfo(context, param);
				mMarketingCommonInfo.updateCommonInfo(context, param);
				
				AnalyticEvent analyticevent = new AnalyticEvent(context, mSessionInfo, param);
				// Check the event size
				int eventsize = 0;
				try {
					// Size is counted as the UTF-8 bytes of the JSON text, so multibyte characters
					// count more than once.
					eventsize = analyticevent.toJSONObject().toString().getBytes("UTF-8").length;
				} catch (UnsupportedEncodingException e) {
					// If encoding fails eventsize stays 0, so the event passes the check and is
					// stored.
					Logger.ex(TAG, "Error while creating analytic event ", e);
				}
				// An event of exactly analyticEventMaximumSize bytes is still stored.
				if (eventsize <= mConfig.analyticEventMaximumSize) {
					mDataStore.putData(analyticevent);
				} else {
					Logger.e(TAG, "This event is too big (" + eventsize + "), removing it's data ");
					String type = "TrimmedEvent";
					// The stored placeholder keeps the original _type when there is one, otherwise
					// uses "TrimmedEvent", with its own key and value both "TrimmedEvent".
					if (param != null && param.containsKey(GreeMapBuilder.TYPE)) {
						 type = param.get(GreeMapBuilder.TYPE);
					}
					GreeMapBuilder builder = GreeMapBuilder.createEvent(type, GreeMapBuilder.TRIMMED, GreeMapBuilder.TRIMMED);
					AnalyticEvent trimmedevent = new AnalyticEvent(context, mSessionInfo, builder.build());
					mDataStore.putData(trimmedevent);
				}
				
				//Check if enough event are available to trigger the data sending
				if(mDataStore.getCount() >= mConfig.syncStartMinEventCount) {
					// dispatch queues its own task, so the wake-up runs after this send task ends.
					dispatch(context);
				}
			}
		});
	}

	/**
     * Attempts to send events to a server if events exist in memory.
     * 
     * @param context A context for system calls
     */
	public void dispatch(final Context context) {
		getThread().execute(new Runnable() {
			@Override
			public void run() {
				SyncService syncservice = SyncService.getInstance();
				if (syncservice != null) {
					syncservice.wakeUp();
				}
			}
		});
	}

	/**
     * Gets the shared GreeAnalyticMarketing instance.
     */
	public static GreeAnalyticMarketing getInstance() {
		return mInstance;
	}
	
	/**
	 * Created lazily and never shut down; a single thread keeps all queued tasks in submission
	 * order. The null check is not synchronized.
	 */
	private ExecutorService getThread() {
		if(mThreadPool == null) {
			mThreadPool = Executors.newSingleThreadExecutor();
		}
		return mThreadPool;
	}
}
