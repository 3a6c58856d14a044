/*
 * Sends JSON over HTTP POST with the Apache HttpClient and reports the outcome through string
 * status codes. execute resets per-call state, then executeHttp builds the request with
 * initializeRequest and runs it, mapping each exception type to a status and recreating the client
 * after any failure. execute then reads the status line, opens the body stream, decoding gzip when
 * the server says so, and marks non-200 replies as ERROR_HTTP. On failure it releases the entity
 * and sends a text report built by buildFailureLog to the external logger, if one is set.
 */
package jp.talveren.networksdk;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpModule extends ConnectionModule {

    private static final String TAG = HttpModule.class.getSimpleName();

    /**
     * Timeouts are in milliseconds and, with the proxy settings, are kept so initClient can
     * rebuild an identical client after a failure.
     */
    private final int socketTimeout;
    private final int connectionTimeout;
    private final boolean useProxy;
    private final String proxyUrl;

    /**
     * Per-call state, overwritten at the start of each execute and read back through the getters
     * afterwards.
     */
    private String requestStatus;
    private StatusLine responseStatusLine;
    private Throwable lastThrowable;
    private HttpClient httpClient;

    public HttpModule(int socketTimeout, int connectionTimeout, boolean useProxy, String proxyUrl) {
        this.socketTimeout = socketTimeout;
        this.connectionTimeout = connectionTimeout;
        this.useProxy = useProxy;
        this.proxyUrl = proxyUrl;

        // The client exists from construction on, so execute can be called at once.
        initClient();
    }

    private void initClient() {
        Log.i(TAG, "Initializing Http Client");

        httpClient = createHttpClient();
        if (useProxy) {
            // The proxy port is fixed at 8888; proxyUrl is used only as the host name.
            final HttpHost proxy = new HttpHost(proxyUrl, 8888);
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
    }

    /**
     * Protected so a subclass can supply a different client; the default applies both timeouts to
     * its parameters.
     */
    protected AbstractHttpClient createHttpClient() {
        final HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, this.socketTimeout);
        
        return new DefaultHttpClient(httpParameters);
    }

    /**
     * Makes an HTTP post call
     * 
     * @param message
     * @param requestEndpoint
     * @return InputStream representing the response
     */
    @Override
    public InputStream execute(String message, String requestEndpoint) {

        // Cleared first so the getters describe only this call and not an earlier one.
        requestStatus = STATUS_SUCCESS;
        responseStatusLine = null;
        lastThrowable = null;
        
        final long time = System.currentTimeMillis();
        // May change requestStatus and lastThrowable and may return null.
        final HttpResponse response = executeHttp(message, requestEndpoint);
        Log.d("BENCH", "Auth Request: " + (System.currentTimeMillis() - time) + " ms");

        final HttpEntity entity;
        final InputStream responseStream;
        if (response != null) {
            responseStatusLine = response.getStatusLine();
            entity = response.getEntity();

            // The body stream is opened even for non-200 replies, so it can be non-null while the
            // status is an error.
            responseStream = getResponseStream(entity);
    
            if (responseStatusLine.getStatusCode() != HttpStatus.SC_OK) {
                // Overwrites only a success status, so a more specific code set earlier is kept.
                if (isStatusSuccess()) {
                    requestStatus = ERROR_HTTP;
                }
                Log.e(TAG, "HandleResponse: Server returned status code " + responseStatusLine.getStatusCode()
                        + " with reason " + responseStatusLine.getReasonPhrase());
            }
        } else {
            entity = null;
            responseStream = null;
        }

        // Consuming the entity releases the underlying connection before the failure is reported.
        if (!isStatusSuccess()) {

            Log.d(TAG, "logging error with server");

            try {
                if (entity != null) {
                    entity.consumeContent();
                }

                if (mExternalLogger != null) {
                    // The reason argument is empty, so the body line of the report carries no
                    // text.
                    mExternalLogger.log(buildFailureLog(response, "", lastThrowable, requestStatus));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(TAG, "Caught External Logging Exception");
            }
        }

        // Null when no response arrived; callers should check isStatusSuccess before reading it.
        return responseStream;
    }

    private InputStream getResponseStream(HttpEntity entity) {

        InputStream responseStream = null;

        try {

            // Decoded only when the Content-Encoding header is exactly gzip; any other encoding is
            // returned as raw bytes.
            if (entity != null &&
                    entity.getContentEncoding() != null &&
                    entity.getContentEncoding().getValue().equals("gzip")) {
                return new GZIPInputStream(entity.getContent());
            }

            if (entity != null) {
                responseStream = entity.getContent();
            }

        } catch (UnsupportedEncodingException e) {

            // Read errors are only logged: the method returns null and leaves requestStatus
            // unchanged.
            Log.e(TAG, "ERROR_SERVER_DATA_CORRUPTED", e);

        } catch (IllegalStateException e) {

            Log.e(TAG, "ERROR_SERVER_DATA_CORRUPTED", e);

        } catch (IOException e) {

            Log.e(TAG, "ERROR_SERVER_DATA_CORRUPTED", e);

        }

        return responseStream;

    }

    /**
     * A null request means the body could not be encoded; initializeRequest has already set
     * ERROR_UNKNOWN, and no call is made.
     */
    protected HttpResponse executeHttp(String message, String requestEndpoint) {

        HttpResponse response = null;
        HttpUriRequest request = initializeRequest(message, requestEndpoint);
        if (request != null) {
            try {
                // Execute HTTP/S Post Request.
                response = httpClient.execute(request);
            } catch (SocketTimeoutException ste) {
                // SocketTimeoutException and ClientProtocolException are both IOExceptions, so
                // their handlers must stay ahead of the IOException one to get their own codes.
                lastThrowable = ste;
                ste.printStackTrace();
                requestStatus = ERROR_SOCKET_TIMEOUT;
            } catch (ClientProtocolException cpe) {
                lastThrowable = cpe;
                cpe.printStackTrace();
                requestStatus = ERROR_NETWORK;
            } catch (IOException ioe) {
                lastThrowable = ioe;
                ioe.printStackTrace();
                requestStatus = ERROR_HTTP;
            }
            catch (NullPointerException npe) {
            	lastThrowable = npe;
            	npe.printStackTrace();
            	requestStatus = ERROR_HTTP;
            }
            catch (Throwable t) {
                lastThrowable = t;
                Log.d(TAG, "Setting unknown error in dispatcher.");
                requestStatus = ERROR_UNKNOWN;
                t.printStackTrace();
            }
        }

        // A null response with no exception recorded is still a failure, so a remaining success
        // status becomes ERROR_HTTP.
        if (response == null) {
            if (isStatusSuccess()) {
                requestStatus = ERROR_HTTP;
            }
        }
        
        // On any failure the connection manager is shut down and a new client is built with the
        // same timeouts and proxy.
        if (!isStatusSuccess()) {
            // Recreate the client after a failed request
            httpClient.getConnectionManager().shutdown();
            initClient();
        }

        return response;
    }

    public HttpUriRequest initializeRequest(String message, String requestEndpoint) {

        StringEntity entity = null;
        try {
            // An encoding failure leaves entity null, which makes the method return null.
            entity = new StringEntity(message, "UTF8");
        } catch (UnsupportedEncodingException e) {
            lastThrowable = e;
            Log.d(TAG, "Setting unknown error in dispatcher.");
            requestStatus = ERROR_UNKNOWN;
            e.printStackTrace();
        }

        HttpUriRequest request = null;
        if (entity != null) {
            // Builds a POST with a JSON body and JSON Accept and Content-type headers.
            final HttpPost post = new HttpPost(requestEndpoint);
            post.setEntity(entity);
            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json; charset=UTF-8;");
            // Accepting gzip matches the gzip decoding done in getResponseStream.
            post.setHeader("Accept-encoding", "gzip, compress");
            request = post;
        }

        return request;
    }

    @Override
    public StatusLine getStatusLine() {
        return responseStatusLine;
    }

    @Override
    public Throwable getThrowable() {
        return lastThrowable;
    }

    public String getStatus() {
        return requestStatus;
    }

    @Override
    public boolean isStatusSuccess() {
        return requestStatus.equals(STATUS_SUCCESS);
    }

    /**
     * Reads the first two bytes as a little-endian number, so buffer must hold at least two bytes;
     * for 0x1f, 0x8b the second byte sign-extends to 0xFFFF8B00, masking with 0xFF00 leaves
     * 0x8B00, and OR with 0x1F gives 0x8B1F, equal to GZIP_MAGIC.
     */
    public static boolean isGzipStream(byte[] buffer) {
        return ((buffer[0] & 0xFF) | ((buffer[1] << 8) & 0xFF00)) == GZIPInputStream.GZIP_MAGIC;
    }

    private String buildFailureLog(HttpResponse responses, String reason, Throwable throwable, String status) {

        // Response lines are added only when a response exists, and the stack trace only when a
        // throwable exists.
        StringBuilder logMessage = new StringBuilder(256).append("\n\n\nNETWORKSDK HTTPMODULE FAILURE LOG\n");

        logMessage.append("    HTTP_MODULE_STATUS := ").append(status).append("\n");

        if (responses != null) {
            logMessage.append("    HTTP_RESPONSE_STATUS_CODE := ").append(responses.getStatusLine().getStatusCode())
                    .append("\n");

            logMessage.append("    HTTP_RESPONSE_STATUS_CODE_REASON := ")
                    .append(responses.getStatusLine().getReasonPhrase()).append("\n");

            logMessage.append("    HTTP_RESPONSE_BODY := ").append(reason).append("\n");
        }

        if (throwable != null) {
            ByteArrayOutputStream stackTrace = new ByteArrayOutputStream();
            // The stack trace is written into a byte buffer and decoded as UTF-8; if that decoding
            // fails the trace line is left out.
            throwable.printStackTrace(new PrintStream(stackTrace));
            try {
                logMessage.append("    STACK_TRACE := ").append(stackTrace.toString(UTF_8_ENCODING)).append("\n");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        logMessage.append("\n\n");

        return logMessage.toString();
    }
}
