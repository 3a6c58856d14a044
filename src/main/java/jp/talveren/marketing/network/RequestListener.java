package jp.talveren.marketing.network;

/** Listens for a request to return a result and dispatches it back to a consumer  */
public interface RequestListener {
    
    /**
     * Implementers should handle the response to a Request that was returned from the
     * server
     */
    void onResponse(Response r);

}
