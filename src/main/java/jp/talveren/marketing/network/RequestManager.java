package jp.talveren.marketing.network;

/** Sends a request and returns a response object */
public class RequestManager {
    /**
     * Owned by this manager; close() closes it.
     */
    private final NetworkClient mNetworkClient;

    /** Creates a new RequestManager */
    public RequestManager() {
        this.mNetworkClient = new NetworkClient();
    }

    /**
     * sends a request and returns a response
     * @return A Response to the Request
     */
    public Response send(Request r) {
        return mNetworkClient.send(r);
    }

    /** Closes the RequestManager */
    public void close() {
        mNetworkClient.close();
    }



}
