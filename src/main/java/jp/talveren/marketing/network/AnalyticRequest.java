package jp.talveren.marketing.network;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.data.AnalyticCommonInfo;
import jp.talveren.marketing.data.AnalyticEvent;
import jp.talveren.marketing.data.Event;
import jp.talveren.marketing.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytic request that wraps traditional analytic events
 */
public class AnalyticRequest extends Request {
    private final AnalyticCommonInfo mCommonInfo;
    private final String mSessionId;

    private static final String TAG = AnalyticRequest.class.getCanonicalName();

    /**
     * The session id comes from this first event. canBatch admits only events with an equal,
     * non-null session id, so every batched event shares it.
     */
    public AnalyticRequest(AnalyticEvent event, Config config, AnalyticCommonInfo commonInfo) {
        super(event.mUrl, config);
        this.mSessionId = event.mSessionId;
        this.mCommonInfo = commonInfo;
    }

    /** {@inheritDoc} */
    @Override
    public JSONObject toJsonObject() {
        JSONObject response = null;
        try {
            JSONObject envelope = new JSONObject();
            envelope.put("log_data", generateLogData());
            envelope.put("nonce", generateNonce());
            envelope.put("game_public_key", mConfig.analyticGameKey);
            envelope.put("test", mConfig.test);
	  	    envelope.put("time_stamp", generateTimeStamp());
            envelope.put("api_key", mConfig.analyticApiKey);

            // Add session specific info from each event
            addSessionData(envelope);

            String payloadString = envelope.toString();
            // Size is counted in UTF-8 bytes, not chars, e.g. "é" counts as 2.
            int size = payloadString.getBytes("UTF-8").length;

            // Double check the size of the request and don't send if it is too big
            if (size > mConfig.analyticPayloadMaximumSize) {
                // An oversized request yields null; the events are neither split nor retried here.
                Logger.w(TAG, "This request is too big (" + size + "), it will not be sent");
            } else {
                response = new JSONObject();
                response.put("payload", payloadString);
                response.put("token", generateToken(envelope, mConfig.analyticGameSecret));
            }


        } catch (JSONException e) {
            Logger.ex(TAG, "JSONException ", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.ex(TAG, "NoSuchAlgorithmException ", e);
        } catch (UnsupportedEncodingException e) {
            Logger.ex(TAG, "UnsupportedEncodingException ", e);
        }

        // Also null after any JSON, hashing or encoding failure.
        return response;
    }

    /**
     * Returns a set of information that is common across all events
     */
    private JSONObject generateLogData() {
        JSONObject logData = new JSONObject();
        try {
            // Add common id information
            mCommonInfo.addCommonInfoToJson(logData);

            // Add the session_id found in the event
            logData.put("session_id", mSessionId);

            // Add this batch of events
            logData.put("events", batchedEventsArray());

        } catch (JSONException e) {
            // The partly filled object is still returned after a JSON failure.
            Logger.ex(TAG, "JSONException in session data", e);
        }
        return logData;
    }

    /**
     * Group all the events in an array
     */
    private JSONArray batchedEventsArray() {
        JSONArray eventArr = new JSONArray();

        // Rip out the data from each
        for (Event e : events) {
            eventArr.put(e.toJSONObject());
        }
        return eventArr;
    }

    /**
     * Grab session information from each AnalyticEvent and add it to the envelop
     */
    private void addSessionData(JSONObject envelope){
        for(Event e : events){
            // This cast relies on canBatch admitting only AnalyticEvent instances.
            AnalyticEvent ae = (AnalyticEvent) e;
            ae.mSessionInfo.addToJsonObject(envelope);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean canBatch(Event e) {
        if(e instanceof AnalyticEvent){
            AnalyticEvent a = (AnalyticEvent) e;

            // Make sure both events have the same session id
            String sessionId = a.mSessionId;

            // A null session id on either side never batches.
            return (mSessionId != null && sessionId != null && sessionId.equals(mSessionId) );
        }
        return false;
    }

}
