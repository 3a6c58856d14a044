/*
 * Posts a request for the featured offer to a fixed endpoint, building the body from
 * PublisherJsonRequestManager alone. There are no per-request fields to set, and it reports itself
 * ready whenever SessionManager holds a session.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.GetFeaturedOfferResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class GetFeaturedOfferRequest extends Request {

	public GetFeaturedOfferRequest() {
		super();
		this.setRequestType("GetFeaturedOffer");
		// The URL is joined from two literals at compile time into one endpoint string.
		this.setUrl("http://api.offerwall.example/PublicServices/AfppApiRestV1.svc"
				+ "/Offer/Featured/Get");
		this.setHttpAction(HTTP_ACTION.POST);

	}

	@Override
	public void generateRequest() {
		this.setRequest(PublisherJsonRequestManager.getFeaturedOfferRequest());
	}

	@Override
	public Response generateResponse() {
		return new GetFeaturedOfferResponse();
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}

}
