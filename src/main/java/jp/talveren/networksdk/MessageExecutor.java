/*
 * Runs typed requests one after another through a ConnectionModule and hands each result to the
 * request's own listener. The constructor picks an SslModule or an HttpModule and attaches a
 * logger for connection errors, unless a custom module is supplied. send queues a request;
 * doInBackground serializes it, executes it, parses the stream only on success, closes the stream
 * and disconnects an SSL module. It packs everything into a ResponseWrapper that onPostExecute
 * passes to the listener.
 */
package jp.talveren.networksdk;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import jp.talveren.networksdk.interfaces.Request;
import jp.talveren.networksdk.interfaces.Response;
import jp.talveren.networksdk.interfaces.ResponseReceivedListener;

/**
 * Sends requests through a connection module on a background thread and delivers the responses
 * to the listener of each request.
 */
public class MessageExecutor<RequestType extends Request<RequestType, ResponseType>, ResponseType extends Response>
        extends
        SerialExecutor<RequestType, ResponseWrapper<RequestType, ResponseType>> {

    private static final String TAG = MessageExecutor.class.getSimpleName();

    private final ConnectionModule connectionModule;

    /**
     * Constructor with default time outs and ssl support
     */
    public MessageExecutor() {
        // Socket and connection timeouts of 20000 ms each, no proxy, and SSL on.
        this(20000, 20000, false, "", true);
    }

    /**
     * Constructor
     * 
     * @param networkSocketTimeoutMS
     * @param networkConnectionTimeoutMS
     * @param useProxy
     * @param proxyUrl
     * @param useSsl
     *            true if an ssl connection should be used
     */
    public MessageExecutor(int networkSocketTimeoutMS, int networkConnectionTimeoutMS,
            boolean useProxy, String proxyUrl, boolean useSsl) {

        // With SSL, the timeout and proxy arguments are not passed on to the module.
        if (useSsl) {
            connectionModule = new SslModule();
        } else {
            connectionModule = new HttpModule(networkSocketTimeoutMS, networkConnectionTimeoutMS,
                    useProxy, proxyUrl);
        }

        // Log connection errors
        connectionModule.setExternalLogger(new MessageExecutorLogger(this));
    }

    /**
     * This constructor can be used to submit a custom implementation of a connection module
     */
    public MessageExecutor(ConnectionModule connectionModule) {
        // A module passed in here gets no external logger from this class.
        this.connectionModule = connectionModule;
    }

    /**
     * @param request
     *            the request that should be sent
     */
    public void send(RequestType request) {
        // Can block until the background handler exists, since SerialExecutor.execute waits for
        // it.
        execute(request);
    }

    @Override
    public ResponseWrapper<RequestType, ResponseType> doInBackground(RequestType request) {
        Log.d(TAG, "doInBackground");
        
        final ResponseWrapper<RequestType, ResponseType> result =
                    new ResponseWrapper<RequestType, ResponseType>();
        result.mRequest = request;
        // The module's status, status line and throwable read below all come from this same call.
        final InputStream responseStream = connectionModule.execute(request.serializeRequestMessage(),
                request.getRequestEndpoint());

        result.mStatusLine = connectionModule.getStatusLine();

        // The response is parsed only on success; otherwise the module's throwable is kept and
        // mServerResponse stays null.
        boolean success = connectionModule.isStatusSuccess();
        if (success) {
            final long time = System.currentTimeMillis();

            result.mServerResponse = request.deserializeResponse(responseStream);
        
            Log.d("BENCH", "Parsing response: " + (System.currentTimeMillis() - time) + "ms");   
        } else {
            result.mThrowable = connectionModule.getThrowable();
        }
        
        // The stream is closed after parsing, and also when a failed call still returned one.
        if (responseStream != null) {
            try {
                responseStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // Only an SslModule is disconnected after each request.
        if (connectionModule instanceof SslModule) {
            final SslModule sslModule = (SslModule) connectionModule;
            sslModule.disconnect();
        }
        
        return result;
    }

    @Override
    public void onPostExecute(ResponseWrapper<RequestType, ResponseType> response) {
        Log.d(TAG, "onPostExecute");
        
        // A request without a listener is dropped after a log line.
        final ResponseReceivedListener<RequestType, ResponseType> callback =
                                                response.mRequest.getResponseReceivedListener();
        if (callback != null) {
            callback.onResponseReceived(response.mRequest, response.mServerResponse,
                    response.mStatusLine, response.mThrowable);
        } else {
            Log.d(TAG, "Command callback is empty");
        }
    }
}
