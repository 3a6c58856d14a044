/*
 * Posts a request for the device's offer history. Callers pass HistoryDownloadParams through
 * setParams, and generateRequest builds the body from them, lowering paramsSet when they are
 * missing. shouldExecute needs a session and that flag.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.GetHistoryResponse;
import com.w3i.offerwall.manager.HistoryDownloadParams;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class GetHistoryRequest extends Request {

	private HistoryDownloadParams params;
	private boolean paramsSet;

	public GetHistoryRequest() {
		super();
		params = null;
		// This starts true, so shouldExecute reports ready before generateRequest has checked the
		// params. Only generateRequest can lower it, and setParams never raises it again.
		paramsSet = true;
		this.setRequestType("GetHistoryRequest");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl("http://api.offerwall.example/PublicServices/AfppApiRestV1.svc/Device/Offer/History/Get");
	}

	@Override
	public void generateRequest() {
		if (params == null)
			paramsSet = false;
		this.setRequest(PublisherJsonRequestManager.getHistoryBody(params));
	}

	@Override
	public Response generateResponse() {
		return new GetHistoryResponse();
	}

	@Override
	public boolean shouldExecute() {
		if (!SessionManager.hasSession())
			return false;
		return paramsSet;
	}

	public void setParams(HistoryDownloadParams params) {
		this.params = params;
	}

}
