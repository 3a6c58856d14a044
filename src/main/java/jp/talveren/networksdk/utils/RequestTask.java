package jp.talveren.networksdk.utils;

import android.os.AsyncTask;

import jp.talveren.networksdk.messageexecutor.request.Request;
import jp.talveren.networksdk.messageexecutor.response.ResponseListener;

/**
 * Sends one request on an AsyncTask thread and hands its response to the request's listener, if it
 * has one, on the main thread.
 *
 * @param <RequestType> type of the request
 * @param <ResponseType> type of its response
 */
public class RequestTask<RequestType extends Request<RequestType, ResponseType>, ResponseType>
        extends AsyncTask<Void, Void, ResponseType> {

    private final RequestType request;

    public RequestTask(RequestType request) {
        this.request = request;
    }

    @Override
    protected ResponseType doInBackground(Void... params) {
        request.executeAndSetResponse();
        return request.getResponse();
    }

    @Override
    protected void onPostExecute(ResponseType response) {
        ResponseListener<RequestType, ResponseType> listener = request.getResponseListener();
        if (listener != null) {
            listener.onResponseReceived(request, response);
        }
    }
}
