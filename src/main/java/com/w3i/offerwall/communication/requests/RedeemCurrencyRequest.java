/*
 * Posts a request to redeem currency from a device balance fetched earlier. setDeviceBalance
 * supplies that balance, and generateRequest builds the body from it through a new
 * PublisherJsonRequestManager. With no balance it sets no body and lowers balanceSet, after which
 * shouldExecute needs both a session and that flag.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.communication.responses.RedeemCurrencyResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class RedeemCurrencyRequest extends Request {

	private GetDeviceBalanceResponseData deviceBalance;
	private boolean balanceSet;

	public RedeemCurrencyRequest() {
		super();
		deviceBalance = null;
		// This stays true until generateRequest sees a null balance. Nothing resets it, so once
		// false this instance stays not ready even if setDeviceBalance is called later.
		balanceSet = true;
		this.setRequestType("RedeemCurrencyRequest");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl("http://api.offerwall.example/PublicServices/AfppApiRestV1.svc/Device/Balance/Redeem/Put");
	}

	@Override
	public void generateRequest() {
		if (deviceBalance == null) {
			balanceSet = false;
		} else {
			this.setRequest(new PublisherJsonRequestManager()
					.getRedeemCurrencyRequest(deviceBalance));
		}
	}

	@Override
	public Response generateResponse() {
		return new RedeemCurrencyResponse();
	}

	public void setDeviceBalance(GetDeviceBalanceResponseData deviceBalance) {
		this.deviceBalance = deviceBalance;
	}

	@Override
	public boolean shouldExecute() {
		if (!SessionManager.hasSession())
			return false;
		return balanceSet;
	}

}
