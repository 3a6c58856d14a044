/*
 * Posts a request for the list of qualified offers. OfferDownloadParams arrive via
 * setDownloadParams, and generateRequest builds the JSON body from them. When none were given, it
 * sets no body and lowers paramsSet, so shouldExecute then reports false.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.GetQualifiedOffersResponse;
import com.w3i.offerwall.manager.OfferDownloadParams;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class GetQualifiedOffersRequest extends Request {
	private OfferDownloadParams downloadParms = null;
	private boolean paramsSet;

	public GetQualifiedOffersRequest() {
		super();
		// This starts true, so the request counts as ready until generateRequest runs and finds no
		// params. Calling shouldExecute before generateRequest cannot detect missing params.
		paramsSet = true;
		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType("GetQualifiedOffers");
		this.setUrl("http://api.offerwall.example/PublicServices/AfppApiRestV1.svc/Offer/Qualified/Get");
	}

	@Override
	public void generateRequest() {

		if (downloadParms == null)
			paramsSet = false;
		else
			this.setRequest(PublisherJsonRequestManager
					.getQualifiedOffersRequest(downloadParms));
	}

	@Override
	public Response generateResponse() {
		return new GetQualifiedOffersResponse();
	}

	@Override
	public boolean shouldExecute() {
		if (!SessionManager.hasSession())
			return false;
		return paramsSet;
	}

	public void setDownloadParams(OfferDownloadParams downloadParams) {
		this.downloadParms = downloadParams;
	}
}
