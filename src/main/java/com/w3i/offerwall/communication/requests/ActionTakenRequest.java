/*
 * Wraps a GET call whose full URL is supplied by the caller. It sends no body, and it reports
 * itself ready only once setUrl has been called.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.ActionTakenResponse;

public class ActionTakenRequest extends Request {

	private boolean urlSet = false;

	public ActionTakenRequest() {
		super();
		this.setRequestType("ActionTaken");
		this.setHttpAction(Request.HTTP_ACTION.GET);
	}

	@Override
	public void generateRequest() {
		// nothing happens in here because the url gets completely set
		// externally
	}

	@Override
	public Response generateResponse() {
		return new ActionTakenResponse();
	}

	@Override
	public boolean shouldExecute() {
		// This stays false until the overridden setUrl below runs, so a fresh instance is never
		// ready.
		return urlSet;
	}

	@Override
	public void setUrl(String url) {
		super.setUrl(url);
		urlSet = true;
	}

}
