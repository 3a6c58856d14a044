/*
 * Holds a request together with the response it produced and the resulting Status in three public,
 * mutable fields, so the three travel as one value.
 */
package jp.talveren.networksdk.messageexecutor.response;

import jp.talveren.networksdk.messageexecutor.Status;

/**
 *
 * Wrapper for the response from a given request.
 *
 */
public class ResponseWrapper<RequestType, ResponseType>
{
    public RequestType request;
    public ResponseType response;
    public Status status;
    public ResponseWrapper(RequestType request, ResponseType response, Status status)
    {
        this.request = request;
        this.response = response;
        this.status = status;
    }
}
