/*
 * Posts a request for the device's available currency balance, with a body built by
 * PublisherJsonRequestManager that takes no arguments from this object. It is ready whenever a
 * session exists. The listener, Android context and show-messages flag are only stored and
 * returned here, for whatever code handles the balance response.
 */
package com.w3i.offerwall.communication.requests;

import android.content.Context;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.communication.responses.GetDeviceBalanceResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class GetDeviceBalanceRequest extends Request {

	private W3iListener currencyListener;
	private Context context;
	/**
	 * Defaults to true, so messages are shown unless setShowMessages(false) is called.
	 */
	private boolean showMessages = true;

	public GetDeviceBalanceRequest() {
		super();
		this.setRequestType("GetDeviceBalance");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl("http://api.offerwall.example/PublicServices/AfppApiRestV1.svc/Device/Balance/Available/Get");
	}

	@Override
	public void generateRequest() {
		this.setRequest(PublisherJsonRequestManager.getAvailableDeviceBalanceRequest());
	}

	@Override
	public Response generateResponse() {
		return new GetDeviceBalanceResponse();
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}

	/**
	 * The setter is spelled setCurencyListener while the getter is getCurrencyListener, and
	 * callers must use this exact name.
	 */
	public void setCurencyListener(W3iListener currencyListener) {
		this.currencyListener = currencyListener;
	}

	public W3iListener getCurrencyListener() {
		return currencyListener;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setShowMessages(boolean show) {
		showMessages = show;
	}

	public boolean getShowMessages() {
		return showMessages;
	}

}
