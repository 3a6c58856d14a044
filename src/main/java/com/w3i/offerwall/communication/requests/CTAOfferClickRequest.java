/*
 * Posts a click on a CTA offer to a fixed endpoint. The caller hands in the offer through
 * setCTAOffer, and generateRequest turns it into the JSON body through
 * PublisherJsonRequestManager. shouldExecute requires both a live session and that the offer was
 * set.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.business.CTAOffer;
import com.w3i.offerwall.communication.responses.CTAOfferClickResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class CTAOfferClickRequest extends Request {

	private CTAOffer ctaOffer;

	private boolean ctaOfferSet = false;

	public CTAOfferClickRequest() {
		super();

		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType("CTAOfferClick");
		this.setUrl("http://api.offerwall.example/PublicServices/CtaApiRestV1.svc/Device/Offer/Click/Put");
	}

	@Override
	public void generateRequest() {
		this.setRequest(PublisherJsonRequestManager.getCTAOfferClickBody(ctaOffer));
	}

	@Override
	public Response generateResponse() {
		return new CTAOfferClickResponse();
	}

	@Override
	public boolean shouldExecute() {
		if (!SessionManager.hasSession())
			return false;
		// The flag tracks whether setCTAOffer was called, not whether the offer is non-null, so
		// passing null still counts as set.
		return ctaOfferSet;
	}

	public void setCTAOffer(CTAOffer ctaOffer) {
		this.ctaOffer = ctaOffer;
		ctaOfferSet = true;
	}

}
