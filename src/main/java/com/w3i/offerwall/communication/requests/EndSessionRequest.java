/*
 * Posts a request that ends the current session, with a body from PublisherJsonRequestManager. It
 * is ready only while SessionManager holds a session, and its preExecute hook drops that locally
 * held session.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.EndSessionResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class EndSessionRequest extends Request {

	public EndSessionRequest() {
		super();
		this.setRequestType("EndSession");
		this.setUrl("http://api.offerwall.example/PublicServices/MobileTrackingApiRestV1.svc/Session/End/Put");
		this.setHttpAction(HTTP_ACTION.POST);
	}

	@Override
	public void generateRequest() {
		this.setRequest(new PublisherJsonRequestManager().getEndSessionRequest());
	}

	@Override
	public Response generateResponse() {
		return new EndSessionResponse();
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}

	@Override
	public void preExecute() {
		// Drops the session kept by SessionManager. Of the requests shown, this is the only one
		// that clears it.
		SessionManager.clearSession();
	}

}
