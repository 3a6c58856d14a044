/*
 * Performs one conversion-tracking send on the main looper each time a message arrives, whatever
 * the message holds. The controller is first given the context and both keys, and only then is the
 * payload built by buildPayloadOf. Each top-level JSON field then becomes a form pair, and the
 * form goes out as a UTF-8 URL-encoded body on a new HttpRequestHandler task.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talveren.marketing.controller.MarketingController;
import com.talveren.marketing.http.HttpRequestHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Runs MarketingController's conversion tracking when its message arrives: it hands the context and
 * game keys to the controller, builds the signed device payload and posts its fields ("token",
 * "payload") to the marketing URL on an HttpRequestHandler task.
 */
public final class ConversionTrackingHandler extends Handler {
    private static final String TAG = ConversionTrackingHandler.class.getSimpleName();

    private final MarketingController controller;
    private final Context context;
    private final String gamePublicKey;
    private final String gameSecretKey;

    public ConversionTrackingHandler(MarketingController controller, Context context, String gamePublicKey,
            String gameSecretKey) {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // constructs the handler.
        super(Looper.getMainLooper());
        this.controller = controller;
        this.context = context;
        this.gamePublicKey = gamePublicKey;
        this.gameSecretKey = gameSecretKey;
    }

    @Override
    public void handleMessage(Message message) {
        MarketingController.setBaseContextOf(controller, context);
        controller.setPublicKey(gamePublicKey);
        controller.setSecretKey(gameSecretKey);
        try {
            JSONObject request = MarketingController.buildPayloadOf(controller, context);
            List<NameValuePair> form = new ArrayList<NameValuePair>();
            for (Iterator<String> keys = request.keys(); keys.hasNext();) {
                String key = keys.next();
                // Values are read with getString, so every field is sent as text, in the order the
                // JSON object's keys iterate.
                form.add(new BasicNameValuePair(key, request.getString(key)));
            }
            new HttpRequestHandler().execute(new UrlEncodedFormEntity(form, HTTP.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "Conversion tracking request not sent", e);
        }
    }
}
