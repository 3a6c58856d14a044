/*
 * Posts a request that opens a session, with the body built by a new PublisherJsonRequestManager.
 * It is ready only while SessionManager reports no session, the reverse of the checks in the
 * session-bound requests.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.CreateSessionResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class CreateSessionRequest extends Request {

	public CreateSessionRequest() {
		super();
		this.setRequestType("CreateSession");
		this.setUrl("http://api.offerwall.example/PublicServices/MobileTrackingApiRestV1.svc/Session/Get");
		this.setHttpAction(HTTP_ACTION.POST);
	}

	@Override
	public void generateRequest() {

		this.setRequest(new PublisherJsonRequestManager().getCreateSessionRequest());

	}

	@Override
	public Response generateResponse() {
		return new CreateSessionResponse();
	}

	@Override
	public boolean shouldExecute() {
		// This is an inverted check: the request is ready only while no session exists.
		return !SessionManager.hasSession();
	}

}
