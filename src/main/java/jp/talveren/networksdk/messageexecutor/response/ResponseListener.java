package jp.talveren.networksdk.messageexecutor.response;

/**
 *
 * An interface for listening to a response for a given request.
 *
 */
public interface ResponseListener<RequestType, ResponseType>
{
    /**
     * Called with the original request so a listener can tell which request a response belongs to.
     */
    public void onResponseReceived(RequestType request, ResponseType response);
}
