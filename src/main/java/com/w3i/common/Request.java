package com.w3i.common;

import org.apache.http.client.HttpClient;

/**
 * Base for server requests: subclasses say how to build their body and which Response type holds
 * the reply.
 */
public abstract class Request {

	public enum HTTP_ACTION {
		GET, POST, HEAD
	}

	/**
	 * The SDK's server address (scheme://host:port), a setting read from the "w3i.server" system
	 * property or given to setServerAddress; when set it replaces the address of every request's
	 * URL.
	 */
	private static volatile String serverAddress = System.getProperty("w3i.server");

	private String url;
	private String request;
	private HTTP_ACTION httpAction;
	private String requestType;
	private OnRequestCompletedListener listener = null;

	// the http client used to send the request
	private HttpClient httpClient = null;

	public Request() {
	}

	/**
	 * The body is kept as given; subclasses may fill it later through generateRequest() and
	 * setRequest().
	 */
	public Request(String url, String request, String requestType,
			HTTP_ACTION httpAction) {
		this.url = url;
		this.request = request;
		this.requestType = requestType;
		setHttpAction(httpAction);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	public String getRequest() {
		return request;
	}

	protected void setRequest(String request) {
		this.request = request;
	}

	public String getUrl() {
		if (url == null || serverAddress == null) {
			return url;
		}
		return url.replaceFirst("^https?://[^/]+", serverAddress);
	}

	public static void setServerAddress(String address) {
		serverAddress = address;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRequestType() {
		return requestType;
	}

	protected void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public HTTP_ACTION getHttpAction() {
		return httpAction;
	}

	protected void setHttpAction(HTTP_ACTION httpAction) {
		this.httpAction = httpAction;
	}

	public void setListener(OnRequestCompletedListener listener) {
		this.listener = listener;
	}

	/**
	 * Checks whether all pre-execute conditions are met. Special conditions can
	 * be added in subclasses.
	 * 
	 * @return true is everything is ready, false if something isn't ready.
	 */
	public abstract boolean shouldExecute();

	/**
	 * The listener fires at most once; it is cleared after the first call, so later completions
	 * are ignored.
	 */
	public void executeListener(boolean succeeded, Response response) {
		if (listener != null) {
			listener.requestCompleted(succeeded, response);
			listener = null;
		}
	}

	/**
	 * Must return a new Response each call, since the manager calls it more than once per
	 * execute().
	 */
	public abstract Response generateResponse();

	public abstract void generateRequest();

	public void preExecute() {
	}

	public void postExecute() {
	}
}
