/*
 * Carries one request, its parsed response, HTTP status line and any failure from the background
 * step to the callback step.
 */
package jp.talveren.networksdk;

import org.apache.http.StatusLine;

public class ResponseWrapper<RequestType, ResponseType>{
  public RequestType mRequest;
  public ResponseType mServerResponse;
  public StatusLine mStatusLine;
  public Throwable mThrowable;
}
