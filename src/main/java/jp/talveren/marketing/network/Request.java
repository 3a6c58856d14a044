package jp.talveren.marketing.network;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.data.Event;
import jp.talveren.marketing.utils.Utils;

import org.json.JSONObject;

/**
 * A Request reprensents a single http post. It contains 1 or more batched Event objects.
 *
 */
public abstract class Request {
    /**
     * Yields year-month-day hour:minute:second followed by a zone name, which is always GMT here.
     */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss zzz";

    /**
     * Subclasses read this list when building JSON. It has no synchronization.
     */
    public List<Event> events = new ArrayList<Event>();
    public final String mUrl;
    public final Config mConfig;

    /**
     * Creates a new request with the specified URL and Config
     * @param baseRequestUrl target url for this request
     * @param config The configuration for this request
     */
    public Request(String baseRequestUrl, Config config) {
        mUrl = baseRequestUrl;
        this.mConfig = config;
    }

    /**
     * Implementations should return true or false depending if they can batch with a particular 
     * event. In many cases where there is minimal request overlap this will likely be a constant return.
     * @return True if the event can be batched, false otherwise
     */
    public boolean canBatch(Event e) {
        // The default accepts any event; subclasses narrow it.
        return true;
    }

    /**
     * Returns the JSON representation of this request. Implementors should call {@link #generateToken}
     * and {@link #generateNonce}
     */
    public JSONObject toJsonObject() {
        // The base returns null, so subclasses must override this to produce a body.
        return null;
    }
    
    /**
     * returns time formatted in {@link #TIMESTAMP_FORMAT} 
     */
    protected String generateTimeStamp() {
      	 // Built per call because SimpleDateFormat is not thread-safe. Locale.US keeps digits and
      	 // names fixed whatever the device locale is.
      	 SimpleDateFormat dateFormat = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US);
         dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
         String timestamp = dateFormat.format(new Date());
         return timestamp;
    }

    /**
     * Generates a token unique to a request.
     * @param json json representation of the request to be submitted
     * @param secretKey the secret key that verifies the data came from the game
     * @return token
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     */
    protected String generateToken(JSONObject json, String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String token = null;
        // Plain SHA-256 of the JSON text followed by the secret. The result depends on the exact
        // key order and formatting of json.toString().
        String sha256 = Utils.SHA("SHA-256", json.toString() + secretKey);
        token = sha256;
        return token;
    }

    /**
     * Generates a unique nonce to be used with a request.
     */
    protected String generateNonce() {
        return Utils.generateNonce(64);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(mUrl);

        return super.toString();
    }

}
