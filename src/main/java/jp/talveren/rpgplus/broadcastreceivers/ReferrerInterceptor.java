/*
 * Handles the install referrer broadcast, and only when the intent carries a "referrer" extra. It
 * saves the raw referrer to shared preferences and builds a postback URL from the encoded
 * referrer, the device UUID and the package. A background thread sends it to the game server as an
 * HTTP GET. It then passes the encoded referrer to analytics and forwards the original intent to
 * the SponsorPay receiver.
 */
package jp.talveren.rpgplus.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sponsorpay.advertiser.InstallReferrerReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import jp.talveren.rpgplus.Config;
import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Receiver that stores the Google Play referrer, reports it to the game server and passes it on to the SponsorPay receiver.
 */
public class ReferrerInterceptor extends BroadcastReceiver {
    private static final String referrerInterceptorTag = ReferrerInterceptor.class.getSimpleName();

    /* Google Referrer Tracker Receiver Code Below */
    private final Thread referrerThread = new Thread() {
        @Override
        public final void run() {
            // The request runs off the calling thread because onReceive runs on the main thread,
            // and the response is never read.
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(postbackUrl);
                @SuppressWarnings("unused")
                HttpResponse response = client.execute(get);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Starts empty and is read by referrerThread, so onReceive must assign it before starting that
     * thread.
     */
    String postbackUrl = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrerString = intent.getStringExtra("referrer");
        if (referrerString != null) {
            SharedPreferences prefsData = RPGPlusApplication.getSharedPreferences();
            Config config = RPGPlusApplication.getConfiguration();
            // The stored value is the raw referrer, because encoding happens only after this
            // commit.
            prefsData.edit().putString("analyticsReferrer", referrerString).commit();

            String deviceID = config.getUuid();
            try {
                // Encoding keeps & and = inside the referrer from splitting the query, e.g.
                // a=1&b=2 becomes a%3D1%26b%3D2.
                referrerString = URLEncoder.encode(referrerString, "UTF-8");
                deviceID = URLEncoder.encode(deviceID, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            this.postbackUrl = config.getServerUrlString() + "/index.php/postbacks/log_android_ad_install?referrer=" + referrerString + "&deviceid=" + deviceID + "&package="
                    + config.getAssetPhonePackage();
            referrerThread.start();

            // Analytics gets the encoded form, since referrerString was reassigned above.
            RPGPlusApplication.getAnalytics().setReferrer(referrerString);

            // Pass the intent on to the SponsorPay receiver
            InstallReferrerReceiver sponsorPayReceiver = new InstallReferrerReceiver();
            sponsorPayReceiver.onReceive(context, intent);
        }
    }
    /* End Google Referrer Tracker Receiver */
}
