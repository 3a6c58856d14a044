/*
 * Posts a request for the qualified CTA offers tied to one offer id. setOfferId stores the id and
 * marks it set, and generateRequest passes it to PublisherJsonRequestManager for the body.
 * shouldExecute needs a session plus a set id.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.GetCTAOffersResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class GetCTAOffersRequest extends Request {

	/**
	 * This defaults to 0 until setOfferId runs. The flag below, not this value, decides readiness,
	 * so an explicit 0 still counts as set.
	 */
	private long offerId;

	private boolean offerIdSet = false;

	public GetCTAOffersRequest() {
		super();

		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType("GetCTAOffers");
		this.setUrl("http://api.offerwall.example/PublicServices/CtaApiRestV1.svc/Offer/Qualified/Get");
	}

	@Override
	public void generateRequest() {
		this.setRequest(PublisherJsonRequestManager.getCTAOffersBody(offerId));
	}

	@Override
	public Response generateResponse() {
		return new GetCTAOffersResponse();
	}

	@Override
	public boolean shouldExecute() {
		if (!SessionManager.hasSession())
			return false;
		return offerIdSet;
	}

	public void setOfferId(long offerId) {
		this.offerId = offerId;
		offerIdSet = true;
	}

}
