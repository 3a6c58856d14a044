/*
 * AsyncTask that, off the main thread, reads the Google advertising id and the limit-ad-tracking
 * flag, adds both to the AdXConnect parameter string, then posts the parameters to an endpoint
 * built from AdXConnect values. Its Boolean result is false if there is no response, else what
 * AdXConnect.b(connect, response) gives.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.AdX.tag.AdXConnect;
import com.AdX.tag.AdXURLConnection;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class TrackingTask extends AsyncTask
{

    public TrackingTask(AdXConnect adxconnect, Context context1)
    {
        connect = adxconnect;
        context = context1;
    }

    // Reads the advertising id, appends it to the tracking parameters and sends them.
    private Boolean sendTrackingRequest()
    {
        Context context1 = context;
        try
        {
            try
            {
                // 0 is ConnectionResult.SUCCESS; any other status stores an empty id and false
                // without asking AdvertisingIdClient.
                if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context1) == 0)
                {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context1);
                    url = info.getId();
                    IsLimitedAdTracking = info.isLimitAdTrackingEnabled();
                }
                else
                {
                    url = "";
                    IsLimitedAdTracking = false;
                }
            }
            catch (IllegalStateException exception)
            {
                Log.i("AdXAppTracker", (new StringBuilder("Exception ")).append(exception.getMessage()).toString());
            }
            catch (GooglePlayServicesRepairableException exception)
            {
                Log.i("AdXAppTracker", (new StringBuilder("Exception 2 ")).append(exception.getMessage()).toString());
            }
            catch (GooglePlayServicesNotAvailableException exception)
            {
                Log.i("AdXAppTracker", (new StringBuilder("Exception 3 ")).append(exception.getMessage()).toString());
            }
        }
        catch (Exception exception)
        {
            if (AdXConnect.DEBUG)
            {
                Log.i("AdXAppTracker", (new StringBuilder("GooglePS error: ")).append(exception.getMessage()).toString());
            }
            url = "";
            IsLimitedAdTracking = false;
        }
        // For example, id "X" with limited tracking on adds "&idfa=X&isLAT=true" to the string
        // from AdXConnect.a(connect), and the result goes back through AdXConnect.a(connect, ...).
        AdXConnect.a(connect, AdXConnect.a(connect)+"&idfa="+url+"&isLAT="+IsLimitedAdTracking);
        // s1 is read again after the append, so it includes the id and the flag.
        String s1 = AdXConnect.a(connect);
        AdXConnect.b(connect);
        // When AdXConnect.a() is not empty it is joined with "&": "p=1" and "q=2" give "p=1&q=2";
        // otherwise s1 is sent as is.
        String s = !AdXConnect.a().equals("") ? (new StringBuilder(String.valueOf(s1))).append("&").append(AdXConnect.a()).toString() : s1;
        // The address is AdXConnect.c(connect) followed by AdXConnect.d(connect) and the fixed
        // path; s is the body.
        String response = AdXURLConnection.connectToURL((new StringBuilder(String.valueOf(AdXConnect.c(connect)))).append(AdXConnect.d(connect)).append("/atrk/andrdapp?").toString(), s);
        return response != null ? AdXConnect.b(connect, response) : false;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // The AsyncTask arguments are ignored; all inputs come from the fields.
        return sendTrackingRequest();
    }

    /**
     * Set along with url on each success or fallback path.
     */
    boolean IsLimitedAdTracking;
    final AdXConnect connect;
    Context context;
    /**
     * Holds the advertising id or an empty string, not an address.
     */
    String url;
}
