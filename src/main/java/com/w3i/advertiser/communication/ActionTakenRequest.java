/*
 * Describes one ActionTaken POST to the tracking service. The JSON body is built only when
 * generateRequest runs, from the current device data and the stored app id. shouldExecute stays
 * false until setAppId is called, and in that case BaseAsyncTask skips the request and calls its
 * listener with a failure.
 */
package com.w3i.advertiser.communication;

import com.w3i.advertiser.AdvertiserJsonRequestManager;
import com.w3i.advertiser.AdvertiserSharedData;
import com.w3i.advertiser.Device;
import com.w3i.advertiser.DeviceManager;
import com.w3i.common.Request;
import com.w3i.common.Request.HTTP_ACTION;
import com.w3i.common.Response;

public class ActionTakenRequest extends Request {

	private int appId = 0;
	/**
	 * Tracks whether an id was supplied, since the default 0 cannot be told apart from an explicit
	 * 0.
	 */
	private boolean appIdSet = false;
	
	public ActionTakenRequest() {
		this.setUrl("https://api.tracker.example/PublicServices/MobileTrackingApiRestV1.svc/ActionTaken/Put");
		this.setHttpAction(Request.HTTP_ACTION.POST);
		this.setRequestType("ActionTaken");
	}

	
	@Override
	public Response generateResponse() {
		
		return new ActionTakenResponse();
	}


	/**
	 * Called from the background loop just before sending, so device data is read at send time,
	 * not at construction.
	 */
	@Override
	public void generateRequest() {
		// Get the device instance
		Device device = DeviceManager.getDeviceInstance(AdvertiserSharedData.getContext());
		// Instantiate adapter
		AdvertiserJsonRequestManager manager = new AdvertiserJsonRequestManager(device);
		// Set json ActionTaken body string
		this.setRequest(manager.getActionTakenRequestBody(appId));
	}

	@Override
	public boolean shouldExecute() {
		return appIdSet;
	}

	public void setAppId(int appId) {
		this.appId = appId;
		this.appIdSet = true;
	}
		
}
