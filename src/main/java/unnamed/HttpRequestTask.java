package unnamed;

import android.util.Log;

import com.threatmetrix.TrustDefenderMobile.RequestHandlerError;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile.THMStatusCode;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.RequestLogger;
import com.turbomanage.httpclient.android.AndroidHttpClient;

import java.net.HttpURLConnection;
import java.util.Map;

public class HttpRequestTask implements Runnable {

    final static String TAG = HttpRequestTask.class.getName();

    private String scheme;
    private String host;
    private String path;
    private ParameterMap params;
    private int timeout;
    private Map<String, String> headers;

    private THMStatusCode statusCode;
    RequestHandlerError error = null;
    private TrustDefenderMobile listener;

    public HttpRequestTask(String scheme, String host, String path, ParameterMap params, int timeout, Map<String, String> headers, TrustDefenderMobile listener) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.timeout = timeout;
        this.params = params;
        this.headers = headers;
        this.listener = listener;
        // Starts as OK. Only a null response in run replaces it.
        this.statusCode = THMStatusCode.THM_OK;
        // Passed to the client in run. After a null response, its statusCode is read as the
        // failure status.
        this.error = new RequestHandlerError();
    }

    @Override
    public void run() {
        final AndroidHttpClient httpClient = new AndroidHttpClient(scheme + "://" + host, error);
        // The same timeout value limits both connecting and reading.
        httpClient.setConnectionTimeout(timeout);
        httpClient.setReadTimeout(timeout);
        // This logger reports logging as disabled and drops every call, so no request or response
        // text is written by it.
        httpClient.setRequestLogger(new RequestLogger() {
            public boolean isLoggingEnabled() {
                return false;
            }
            public void log(String message) {

            }
            public void logRequest(HttpURLConnection uc, Object content) {

            }
            public void logResponse(HttpResponse res) {

            }
        });

        // Headers may be null, and then none are added.
        if (headers != null) {
            for (Map.Entry<String, String> entry: headers.entrySet()) {
                httpClient.addHeader(entry.getKey(), entry.getValue());
            }
        }

        final HttpResponse response = httpClient.get(path, params);
        if (response == null) {
            this.statusCode = error.statusCode;
            Log.w(TAG, "failed to retrieve from " + host);
            if (this.listener != null) {
                // On failure, the listener first receives the status code and then gets the
                // no-argument call. With a null listener, the failure is only logged.
                listener.a(this.statusCode);
                listener.a();
            }
        } else {
            final int status = response.getStatus();
            // Any status other than 200, including other 2xx codes, is only logged, and the
            // listener is not called.
            if (status != 200) {
                Log.w(TAG, "error (" + status + ") status on request to " + scheme + "://" + host);
            }
        }
    }

}
