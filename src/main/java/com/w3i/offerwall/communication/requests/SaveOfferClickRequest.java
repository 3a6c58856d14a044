/*
 * Posts a click on a regular offer. The caller sets the offer, and shouldExecute needs a session
 * and a non-null offer. generateRequest both records that offer as selected in the OfferManager
 * singleton and builds the JSON body from it.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.communication.responses.SaveOfferClickResponse;
import com.w3i.offerwall.manager.OfferManager;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class SaveOfferClickRequest extends Request {

	private OfferBasic offer;

	public SaveOfferClickRequest() {
		super();
		this.setRequestType("SaveOfferClick");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl("http://api.offerwall.example/PublicServices/AfppApiRestV1.svc/Device/Offer/Click/Put");
	}

	@Override
	public void generateRequest() {

		// Building the body also marks the offer as selected, so each call to generateRequest
		// updates shared OfferManager state as well as this request.
		OfferManager.getInstance().setSelectedOffer(offer);
		this.setRequest(PublisherJsonRequestManager.getSaveOfferClickRequest(offer));
	}

	@Override
	public Response generateResponse() {
		return new SaveOfferClickResponse();
	}

	public void setOffer(OfferBasic offer) {
		this.offer = offer;
	}

	@Override
	public boolean shouldExecute() {
		if (!SessionManager.hasSession())
			return false;
		if (offer == null)
			return false;

		return true;
	}

}
