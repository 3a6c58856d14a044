/*
 * Builds the signed envelope for one marketing event. toJsonObject takes the first event's JSON
 * and adds the shared common fields, timestamps and the public game key. It then URL-encodes every
 * string value and hashes the resulting payload text plus the game secret with SHA-256. The
 * envelope holds that token and the payload string. canBatch refuses every event, so the request
 * never accepts further events through it.
 */
package jp.talveren.marketing.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Iterator;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.data.Event;
import jp.talveren.marketing.data.MarketingCommonInfo;
import jp.talveren.marketing.data.MarketingEvent;
import jp.talveren.marketing.utils.Logger;
import jp.talveren.marketing.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A marketing request converts a marketing event into JSON and builds a request that is sent
 * to collection servers
 */
public class MarketingRequest extends Request {
    private final MarketingCommonInfo mCommonInfo;

    private static final String TAG = MarketingRequest.class.getCanonicalName();

    public MarketingRequest(MarketingEvent event, Config config, MarketingCommonInfo commonInfo) {
        super(event.mUrl, config);
        this.mCommonInfo = commonInfo;
    }

    /** {@inheritDoc} */
    @Override
    public JSONObject toJsonObject() {
        // Get the first event (should just be one)
        JSONObject payloadJson = events.get(0).toJSONObject();
        mCommonInfo.addCommonInfoToJson(payloadJson);

        try {
            // A single millisecond reading fills both datetime_stamp and time_sent, so the two
            // fields always carry the same value.
            long timestamp = Calendar.getInstance().getTimeInMillis();
            payloadJson.put("datetime_stamp", timestamp);
            payloadJson.put("time_sent", timestamp);
            payloadJson.put("game_public_key", mConfig.marketingGameKey);
        } catch (JSONException e) {
            Logger.ex(TAG, "Error building payload", e);
        }

        // URL encode the data
        Iterator<?> keys = payloadJson.keys();
        // Each String value, including common info and the game key, is replaced by its
        // URL-encoded form; numbers and other types stay unchanged. For example, "a b" becomes
        // "a+b".
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                Object value = payloadJson.get(key);
                if (value != null && value instanceof String) {
                    try {
                        payloadJson.put(key, URLEncoder.encode((String) value, "UTF8"));
                    } catch (UnsupportedEncodingException e) {
                        Logger.ex(TAG, "Error while encoding marketing request 1", e);
                    }
                }
            } catch (JSONException e) {
                Logger.ex(TAG, "Error while encoding marketing request 2", e);
            }
        }

        // The token covers the encoded payload text followed by the secret. The payload below is
        // the same object's toString, so server and token see identical text.
        StringBuilder builder = new StringBuilder(payloadJson.toString());
        builder.append(mConfig.marketingGameSecret);

        JSONObject envelope = new JSONObject();
        try {
            envelope.put("token", Utils.SHA("SHA-256", builder.toString()));
            envelope.put("payload", payloadJson.toString());
        } catch (JSONException e) {
            Logger.ex(TAG, "Error building payload", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.ex(TAG, "Error Encrypting value", e);
        } catch (UnsupportedEncodingException e) {
            Logger.ex(TAG, "Error Encrypting value", e);
        }

        // If hashing fails, the error is logged and the envelope is returned with neither token
        // nor payload, since both puts sit in the same try.
        return envelope;
    }

    /** {@inheritDoc} */
    @Override
    public boolean canBatch(Event e) {
        // we aren't currently batching any marketing requests
        return false;
    }

}
