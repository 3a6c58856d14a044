package com.talveren.analytics;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.talveren.analytics.db.GreeAnalyticsDBConstants;
import com.talveren.analytics.db.GreeAnalyticsDBProvider;
import com.talveren.analytics.db.GreeAnalyticsDBProxy;
import com.talveren.analytics.util.GreeAnalyticsHttpManager;
import com.talveren.analytics.util.Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background sender that uploads stored analytics events in batches of one session each and sleeps
 * on objMutex between rounds. Only one instance is kept in the static field.
 */
public class GreeAnalyticsRequestThread extends Thread {
	private static final int STATE_OK = 0;

	private static final int STATE_CONNECTION_FAILED = 1;

	private static final int STATE_SERVER_FAILED = 2;

	private static final Object objMutex = new Object();

    private static GreeAnalyticsRequestThread instance;

    private Context context;

    private ArrayList<Integer> eventsIds;

	private boolean newEvents = false;

	private Boolean running = false;

	private int serverErrors = 0;

	private boolean sendEnabled = true;

	private boolean networkAvailable = true;

	private boolean canBeWakedUp = true;

	private static long interval = 10 * 60 * 1000; // miliseconds

	private static int maximumRetries = 3;

	protected GreeAnalyticsRequestThread(Context context) {
		super();
		setDaemon(true);
		setActivity(context);
		GreeAnalyticsDBProvider.initInstance(context);
	}

	protected static void initInstance(Context context){
		// A thread that has finished cannot be restarted, so a dead instance is replaced by a new
		// one. A live instance only gets the new context.
		if(instance == null || !instance.isAlive()){
			instance = new GreeAnalyticsRequestThread(context);
			instance.start();
		}else{
			instance.setActivity(context);
		}
	}
	
	private void setActivity(Context context) {
		this.context = context;
	}

	public void resetRetries() {
		serverErrors = 0;
	}

	public static GreeAnalyticsRequestThread getInstance() {
		return instance;
	}

	public void forceStop() {
		// running is cleared before notifying, so the woken loop sees false and exits instead of
		// sending again.
		running = false;
		synchronized (objMutex) {
			newEvents = false;
			objMutex.notify();
		}
	}

	public void wakeUp() {
		synchronized (objMutex) {
			newEvents = true;
			// Only notify when the current wait allows being woken up
			if (canBeWakedUp) {
				objMutex.notify();
			}
		}
	}

	@Override
	public void run() {
	    running = true;
	    int emptyCont = 0;
	    while (running) {
	        Cursor c = null;
	        try {
	            if(!networkAvailable){
	                networkAvailable = isNetworkAvailable();
	            }
	            // Once serverErrors passes maximumRetries, sending stops until resetRetries is
	            // called. For example, with the default of 3, the fourth failed request stops it.
	            if (sendEnabled && networkAvailable && serverErrors <= maximumRetries) {
	                // Each new-event signal restarts a 250 ms pause, so a burst of inserts is read
	                // in one query instead of starting one send per insert.
	                while (newEvents) {
	                    newEvents = false;
	                    // Wait for being saved by data base if it is doing now
	                    sleep(250);
	                }
	                c = getStoredEvents();
	                int nEvents = c.getCount();
	                Log.d("GreeAnalyticsRequest", "Network available. Events to be sent:" + nEvents);
	                int nState = STATE_OK;
	                //Add running condition to not loop when app is exiting.
	                while (running && nEvents > 0 && nState == STATE_OK) {
	                    JSONObject json = generateJson(c);
	                    c.close();
	                    nState = sendRequest(json, GreeAnalyticsCore.getInstance().getEncriptionKey());
	                    c = getStoredEvents();
	                    nEvents = c.getCount();
	                }
	                c.close();
	                // Waiting after all events has been sent or it fails
	                if (networkAvailable) {
	                    // A server failure waits for the interval, after which canBeWakedUp stays
	                    // true, so new events can end the wait early. A success or stop waits with
	                    // no timeout until wakeUp or forceStop notifies.
	                    waitFor(nState == STATE_SERVER_FAILED ? interval : 0, true);
	                }
	            } else {
	                if(!networkAvailable){
	                    Log.d("GreeAnalyticsRequest", "No available connection.");
	                }
	                // This waits with no timeout. Only wakeUp, setNetworkAvailable, setSendEnabled
	                // or forceStop can resume the loop.
	                waitFor(0, false);
	            }
	        } catch (Exception e) {
	            Log.e(getClass().getName(), "Error running thread: " + e.getMessage(), e);
	            if (c != null && !c.isClosed()) {
	                c.close();
	            }
	            // emptyCont is never reset, so three exceptions over the thread's whole life stop
	            // it, not three in a row.
	            emptyCont++;
	            if (emptyCont >= 3) {
	                Log.e(getClass().getName(), "Error running thread with 3 fatal error. RequestThread stoped!!!");
	                forceStop();
	            }
	        }
	    }
	}

    protected Cursor getStoredEvents(){
        return GreeAnalyticsDBProxy.getEvents();
    }

    protected boolean isNetworkAvailable(){
        return Utils.isNetworkAvailable(context);
    }

    /**
     * Set the connectivity status and wake up the thread if it is waiting
     * so it can send any pending data.  While this is false the thread
     * skips any attempts to send data and checks the connectivity again
     * each time it runs.
     */
    public void setNetworkAvailable(boolean isNetworkAvailable) {
        networkAvailable = isNetworkAvailable;
        wakeUp();
    }

    protected int sendRequest(JSONObject json, String encriptionKey) throws UnsupportedEncodingException {
        int nState = STATE_OK;
        HttpPost post = new HttpPost(getAnalyticsUrl());
        Log.d("GreeAnalyticsRequest", "Sending request to:" + getAnalyticsUrl() + " with body: data=" + json);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("data", json.toString()));
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
        HttpResponse objResponse = null;
        try {
            objResponse = GreeAnalyticsHttpManager.execute(post);
        } catch (Exception e) {
            Log.d(getClass().getName(), "Error executing request: " + e.getMessage(), e);
        }

        // Only an HTTP 200 with a body counts as delivered. Any other result, including an
        // exception in execute, counts toward serverErrors.
        if (objResponse != null && objResponse.getStatusLine() != null && objResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK && objResponse.getEntity() != null) {
            Log.d("GreeAnalyticsRequest", "Request succeeded with response " + objResponse.getStatusLine().getStatusCode());
            // Retries are reset on any 200, even when the body reports errors. Those rejected
            // events stay stored and are sent again after the interval.
            resetRetries();
            if(noServerError(objResponse.getEntity())){
                // eventsIds holds the rows collected by the last generateJson call, so only the
                // events that were actually sent are deleted.
                GreeAnalyticsDBProxy.deleteEvents(eventsIds);
                GreeAnalyticsDBProxy.cleanOrphanSessions(GreeAnalyticsCore.getInstance().getCurrentSessionId());
                nState = STATE_OK;
            }else{
                nState = STATE_SERVER_FAILED;
            }
        } else {
            Log.w("GreeAnalyticsRequest", "Request failed. Retries: " + serverErrors);
            serverErrors++;
            nState = STATE_SERVER_FAILED;
        }
        return nState;
    }

    private boolean noServerError(HttpEntity entity){
        String strResBody = null;
        boolean ret = false;
        try{
            strResBody = EntityUtils.toString(entity);
            JSONObject json = new JSONObject(strResBody);
            Object errors = json.get("errors");
            // If errors is missing, json.get throws, and the response is treated as failed rather
            // than successful.
            if(errors != null && Integer.parseInt(errors.toString()) > 0){
                StringBuffer responseAux = new StringBuffer("There were errors processing sent data:");
                if(json.get("error_details") != null){
                    JSONArray arr = json.getJSONArray("error_details");
                    for(int i = 0; i < arr.length(); i++){
                        Object errorDetail = arr.get(i);
                        responseAux.append("\n");
                        responseAux.append(errorDetail.toString());
                    }
                }else{
                    responseAux.append(strResBody);
                }
                Log.w("GreeAnalyticsRequest", responseAux.toString());
            }else{
                ret = true;
            }
        }catch (Exception e) {
            Log.w("GreeAnalyticsRequest", "Unable to parse response: " + strResBody, e);
        }
        return ret;
    }


	/*
	 * stop
	 * Thread until next app request
	 */
	protected void waitFor(long miliseconds, boolean canBeWakedUp)
			throws InterruptedException {
		synchronized (objMutex) {
			// A zero or negative duration waits until notified, unless new events or a stop were
			// already signalled. Afterwards canBeWakedUp is always true, so a later wakeUp can
			// notify again.
			if (miliseconds <= 0) {
				if (newEvents || !running) {
					newEvents = false;
				} else {
					objMutex.wait();
				}
				this.canBeWakedUp = true;
			} else {
				objMutex.wait(miliseconds);
				this.canBeWakedUp = canBeWakedUp;
			}
		}
	}

    /**
     * Generate a JSON with the requested fields.
     *
     * @param c cursor with the stored events
     * @return JSON holding the payload and its token
     * @throws java.io.UnsupportedEncodingException
     * @throws java.security.NoSuchAlgorithmException
     * @throws org.json.JSONException
     */
    protected JSONObject generateJson(Cursor c)
            throws UnsupportedEncodingException, NoSuchAlgorithmException,
            JSONException {
        GreeAnalyticsCore core = GreeAnalyticsCore.getInstance();
        JSONObject json = new JSONObject();
        json.put("api_key", core.getApiKey());
        json.put("game_public_key", core.getGameKey());
        json.put("test", core.getTest());
        json.put("log_data", generateLogDataJson(c));
        json.put("nonce", generateNonce());
        json.put("time_stamp", generateTimeStamp());
        JSONObject jsonParams = new JSONObject();
        // The payload is sent as a string, and the token hashes that exact string with the secret,
        // so the server can check it byte for byte.
        jsonParams.put("payload", json.toString());
        jsonParams.put("token", generateToken(json, GreeAnalyticsCore.getInstance().getGameSecret()));
        return jsonParams;
    }

    private String generateTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
        // The time stamp is formatted in GMT so it does not depend on the device time zone, for
        // example "2000-01-01 00:00:00 GMT".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date now = new Date();
        String strDate = sdf.format(now);
        return strDate;
    }

    private String generateToken(JSONObject json, String gameSecret) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return Utils.SHA("SHA-256", json.toString() + gameSecret);
    }

    private String generateNonce() {
        return Utils.generateNonce(64);
    }

    /**
     * Generate a JSON log data with the requested fields and
     * with the events in the given cursor.
     *
     * @param c cursor with the stored events
     * @return the log data JSON
     * @throws JSONException
     */
    protected JSONObject generateLogDataJson(Cursor c) throws JSONException {
        JSONArray arrEvents = new JSONArray();
        String currentSession = getEvents(c, arrEvents);
        HashMap<String, Object> params = getCommonInfo();
        JSONObject jsonParams = new JSONObject(params);
        JSONObject jsonObject = getSessionInfo(currentSession);
        Iterator<?> keys = jsonObject.keys();
        while(keys.hasNext() ){
            // Session fields override common info with the same name. The events array is set last
            // and always wins.
            String key = keys.next().toString(); //an "events" key is overwritten below
            jsonParams.put(key, jsonObject.get(key));
        }
        jsonParams.put("events", arrEvents);
        return jsonParams;
    }

    protected JSONObject getSessionInfo(String session_id) throws JSONException {
        Cursor c = GreeAnalyticsDBProxy.getSession(session_id);
        int columnIndex = c.getColumnIndex(GreeAnalyticsDBConstants.Session.COLUMN_NAME_JSON_SESSION);
        // Assumes the session row exists. If it does not, getString fails and the exception
        // reaches run.
        c.moveToFirst();
        String strSession = c.getString(columnIndex);
        c.close();
        JSONObject jsonSession = new JSONObject(strSession);
        return jsonSession;
    }

    protected HashMap<String, Object> getCommonInfo() {
        return GreeAnalyticsCore.getCommonInfo();
    }

    /**
     * Fills the given JSONArray with the stored events that belong
     * to the session of the first event.
     *
     * @param c cursor with the stored events
     * @param arrEvents array receiving the events
     * @return the session id of the added events
     * @throws JSONException
     */
    protected String getEvents(Cursor c, JSONArray arrEvents) throws JSONException {
        eventsIds = new ArrayList<Integer>();
        int indexId = c.getColumnIndex(GreeAnalyticsDBConstants.Event._ID);
        int indexSessionId = c.getColumnIndex(GreeAnalyticsDBConstants.Event.COLUMN_NAME_SESSION_ID);
        int indexJsonEvent = c.getColumnIndex(GreeAnalyticsDBConstants.Event.COLUMN_NAME_JSON_EVENT);
        // The cursor must hold at least one row. The first row in priority order picks the session
        // for the whole batch.
        c.moveToFirst();
        String currentSession = c.getString(indexSessionId);
        int id = 0;
        String session = null;
        String jsonEvent = null;
        for (int index = 0; index < c.getCount(); index++) {
            c.moveToPosition(index);
            id = c.getInt(indexId);
            session = c.getString(indexSessionId);
            jsonEvent = c.getString(indexJsonEvent);
            // Events from other sessions are skipped here and sent in later passes.
            if(currentSession.equals(session)){
                arrEvents.put(new JSONObject(jsonEvent));
                eventsIds.add(id);
            }
        }
        return currentSession;
    }

	/**
	 * Sets the time between connections in minutes.
	 */
	public static void setInterval(int minutes) {
		// Multiplied as an int, so very large minute values overflow before the result is widened
		// to long.
		interval = minutes * 60 * 1000;
	}

	/**
	 * Sets the maximum times that the REST service will retry send the data.
	 */
	public static void	setMaximumRetries(int maxim) {
		maximumRetries = maxim;
	}

	/**
	 * Returns the time between connections in minutes. Default is 10 minutes.
	 * @return the interval in minutes
	 */
	public static int getInterval() {
		// Integer division, so the result is already whole minutes, for example 600000 ms gives
		// 10.
		return Math.round(interval / (60 * 1000L));
	}

	/**
	 * Returns the maximum connection failures after which the data is no longer sent. Default is 3.
	 * @return the maximum retries
	 */
	public static int getMaximumRetries() {
		return  maximumRetries;
	}

	/**
	 * Returns the Analytics server URL.
	 * @return the server URL
	 */
	public static String	getAnalyticsUrl() {
		return GreeAnalyticsCore.getServerUrl();
	}


	public void setSendEnabled(boolean sendEnabled) {
		this.sendEnabled = sendEnabled;
        wakeUp();
	}

    public static void setInstance(GreeAnalyticsRequestThread _instance){
        instance = _instance;
    }

    public static void resetInstance(){
        instance = null;
    }

}
