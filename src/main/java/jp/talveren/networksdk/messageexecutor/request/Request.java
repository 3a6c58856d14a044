/*
 * Holds a listener fixed at construction and a response slot; executeAndSetResponse runs the
 * subclass's execute and stores its result for getResponse to return.
 */
package jp.talveren.networksdk.messageexecutor.request;

import jp.talveren.networksdk.messageexecutor.response.ResponseListener;

/**
 * Request is a generic base class that executes a task and stores its response.
 */
public abstract class Request<RequestType extends Request<RequestType, ResponseType>, ResponseType> {
    protected final ResponseListener<RequestType, ResponseType> listener;
    /**
     * Stays null until executeAndSetResponse has run, and also when execute itself returns null.
     */
    protected ResponseType response;

    public Request(ResponseListener<RequestType, ResponseType> listener) {
        this.listener = listener;
    }

    protected abstract ResponseType execute();

    /**
     * Final, so every subclass stores its result the same way; each call overwrites the earlier
     * response.
     */
    public final void executeAndSetResponse() {
        this.response = this.execute();
    }

    public final ResponseListener<RequestType, ResponseType> getResponseListener() {
        return this.listener;
    }

    public final ResponseType getResponse() {
        return this.response;
    }
}
