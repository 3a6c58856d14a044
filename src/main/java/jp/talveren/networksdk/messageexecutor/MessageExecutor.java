package jp.talveren.networksdk.messageexecutor;

import android.util.Log;

import jp.talveren.networksdk.messageexecutor.request.Request;
import jp.talveren.networksdk.messageexecutor.response.ResponseListener;

/**
 * Executes Messages (Has only a doInBackground method) and hands each executed request to its response listener.
 *
 * @param <RequestType>
 *     Type of the request. To ensure proper response, subclass of Request.
 */
public class MessageExecutor<RequestType extends Request<RequestType, ResponseType>, ResponseType>
        extends SerialExecutor<RequestType, RequestType> {

    private static final String TAG = MessageExecutor.class.getSimpleName();

    /**
     * Create new MessageExecutor for the network.
     *
     * @param socketTimeoutMS
     *            Timeout for read from socket in MS
     * @param socketConnectionTimeoutMS
     *            Timeout in ms to wait for connection.
     */
    public MessageExecutor(final int socketTimeoutMS,
                           final int socketConnectionTimeoutMS){
    }

    /**
     * Sends a request in the background.
     *
     * @param request
     *            Request to be sent to the server
     */
    public void send(RequestType request) {
        execute(request);
    }

    @Override
    public RequestType doInBackground(RequestType request) {
        // Runs on the background looper thread; the request keeps its own response, so the request
        // itself is the result.
        request.executeAndSetResponse();
        return request;
    }

    @Override
    public void onPostExecute(RequestType executedRequest) {
        // Runs on the main thread; a request without a listener has its response dropped after a
        // debug log.
        ResponseListener responseListener = executedRequest.getResponseListener();
        if (responseListener != null) {
            responseListener.onResponseReceived(executedRequest, executedRequest.getResponse());
        } else {
            Log.d(TAG, "No ResponseReceivedListener set in Request");
        }
    }
}
