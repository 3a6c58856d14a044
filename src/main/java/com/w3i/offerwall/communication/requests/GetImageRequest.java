/*
 * Fetches an image by GET from the URL given to the constructor. It sends no body and is always
 * ready, needing no session.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.GetImageResponse;

public class GetImageRequest extends Request {

	public GetImageRequest(String url) {
		super();
		this.setUrl(url);
		this.setRequestType("GetImage");
		this.setHttpAction(HTTP_ACTION.GET);
	}

	@Override
	public void generateRequest() {

	}

	@Override
	public Response generateResponse() {
		return new GetImageResponse();
	}

	@Override
	public boolean shouldExecute() {
		return true;
	}

}
