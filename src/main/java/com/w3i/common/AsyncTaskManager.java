package com.w3i.common;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.w3i.advertiser.AdvertiserSharedData;
import com.w3i.advertiser.NetworkConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.OpenUDID.OpenUDID_manager;

/**
 * Process-wide queue that sends pending requests in one background task at a time.
 */
public class AsyncTaskManager implements IAsyncTaskManager {

	// Static objects
	private static AsyncTaskManager instance = null;
	
	// Data members
	private BaseAsyncTask currentTask = null;
	ArrayList<Request> pendingRequests = null;

    /**
     * After a batch finishes, any requests queued meanwhile are sent as the next batch.
     */
    private OnBaseTaskCompletedListener taskCompletedListener = new OnBaseTaskCompletedListener() {

        @Override
        public void taskCompleted(int intendedTasks) {
            try {
                if (pendingRequests != null && pendingRequests.size() > 0)
                    executeTasks();
            } catch (Exception e) {
                Log.e("AsyncTaskManager: Unexpected exception while completing task", e);
                e.printStackTrace();
            }
        }
    };

	
    /**
     * Message 23 retries executeTasks; it is posted while OpenUDID is not yet initialized.
     */
    private Handler handler = new Handler() {
    	
    	@Override
    	public void handleMessage(Message msg) {
    		switch(msg.what) {
    		case 23:
    			executeTasks();
    			break;
    		}
    	}
    };
    	
	protected AsyncTaskManager () {
		pendingRequests = new ArrayList<Request>();
	}
	
    public static synchronized AsyncTaskManager getInstance() {
        if (instance == null) {
            instance = new AsyncTaskManager();
        }
        return instance;
    }
	
	@Override
	public void executeRequest(Request request) {
		// Ensure request is valid
		if (request != null) {
			try {
				pendingRequests.add(request);
				executeTasks();
			} catch (Exception ex) {
				Log.e("AsyncTaskManager: Unexpected exception while executing request");
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void executeTasks() {
		try {
			// If the OpenUDID has not yet been initialized, schedule another attempt in 100ms
			if (!OpenUDID_manager.isInitialized()) {
				// Schedules a retry after 100 ms and leaves this pass.
				handler.sendEmptyMessageDelayed(23, 100);
				return;
			}
				// If an internet connection is available.
				if (NetworkConnectionManager.getInstance().isConnected() && isApplicationInForeground()) {
					// If no asynchronous task is currently running
					if (BaseAsyncTask.status == BaseAsyncTask.STATUS.PENDING) {
						// Instantiate a new task
						currentTask = new BaseAsyncTask(new HTTPServiceManager());
						// Create an array to execute
						Request[] params = new Request[pendingRequests.size()];
						// Populate the array with the requests
						for (int i = 0; i < pendingRequests.size(); i++) { params[i] = pendingRequests.get(i); }
						currentTask.setOnTaskCompletedListener(taskCompletedListener);
						// The array is a snapshot, so clearing the list afterwards does not affect
						// the running batch.
						currentTask.execute(params);
						currentTask = null;
						pendingRequests.clear();
					}
				}
		} catch (Exception ex) {
			Log.e("AsyncTaskManager: Unexpected exception while executing task");
			ex.printStackTrace();
		}
	}

	@Override
	public void executeImmediate(Request request) {
		try {
			// Skips the queue and the foreground check, sending one request in its own task;
			// offline calls are dropped.
			if (NetworkConnectionManager.getInstance().isConnected()) {
			    HTTPServiceManager manager = (request.getHttpClient() != null) ? new HTTPServiceManager(request.getHttpClient()) : new HTTPServiceManager();
				// Instantiate a new task
				currentTask = new BaseAsyncTask(manager);
				// Create an array to execute
				Request[] params = new Request[1];
				// Populate the array with the requests
				params[0] = request;
				// This task holds the shared status while it runs, so its end sends what was queued meanwhile.
				currentTask.setOnTaskCompletedListener(taskCompletedListener);
				currentTask.execute(params);
				currentTask = null;
			}
		} catch (Exception ex) {
			Log.e("AsyncTaskManager: Unexpected exception while executing immediate task");
			ex.printStackTrace();
		}
	}

	protected boolean isApplicationInForeground() {
		try {
		    Context context = AdvertiserSharedData.getContext();
		    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		    if (procInfos == null) { return false; }
		    String currentAppProcess = context.getPackageName();
		    for (RunningAppProcessInfo procInfo : procInfos) {
		        // Only a foreground process whose name equals the package name counts; null
		        // process lists count as background.
		        if (procInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
		            if (procInfo.processName.equals(currentAppProcess))
		                return true;
		        }
		    }
		} catch (Exception ex) {
			Log.e("AsyncTaskManager: Unexpected exception while checking if the application is in foreground");
			ex.printStackTrace();
		}
	    return false;
	}
	
	@Override
	public void release() {
		// Later getInstance calls build a fresh manager, while this one's queue is discarded.
		instance = null;
		pendingRequests = null;
	}

}
