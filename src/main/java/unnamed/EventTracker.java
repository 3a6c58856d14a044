/*
 * Builds each tracking request and funnels it to one send path, which starts an
 * AdvertiserBaseAsyncTask with the shared context and listener from AdvertiserSharedData. The V2
 * and action calls let the request object generate its own URL and body. The older app-was-run
 * call builds its body from the device's JSON request manager and reuses the V2 URL.
 */
package unnamed;

import android.content.Context;

import com.w3i.advertiser.AdvertiserBaseAsyncTask;
import com.w3i.advertiser.AdvertiserJsonRequestManager;
import com.w3i.advertiser.AdvertiserSharedData;
import com.w3i.advertiser.DeviceManager;
import com.w3i.advertiser.communication.ActionTakenRequest;
import com.w3i.advertiser.communication.AppWasRunV2Request;
import com.w3i.common.Request;

/**
 * Sends one tracking event of W3iConnect to the tracking server in the background; the result
 * goes to the advertiser's listener.
 */
public class EventTracker {

	public void trackAppWasRun(int appId) {
		Context context = AdvertiserSharedData.getContext();
		String body = new AdvertiserJsonRequestManager(DeviceManager.getDeviceInstance(context))
				.getAppWasRunRequestBody(appId);
		// The older endpoint is reached by replacing every AppWasRunV2 in the V2 URL with
		// AppWasRun.
		String url = new AppWasRunV2Request().getUrl().replace("AppWasRunV2", "AppWasRun");
		send(context, url, body);
	}

	public void trackAppWasRunV2(int appId) {
		AppWasRunV2Request request = new AppWasRunV2Request();
		request.setAppId(appId);
		send(request);
	}

	public void trackActionTaken(int actionId) {
		ActionTakenRequest request = new ActionTakenRequest();
		request.setAppId(actionId);
		send(request);
	}

	private void send(Request request) {
		request.generateRequest();
		send(AdvertiserSharedData.getContext(), request.getUrl(), request.getRequest());
	}

	private void send(Context context, String url, String body) {
		new AdvertiserBaseAsyncTask(context, AdvertiserSharedData.getListener(), url, body).execute();
	}
}
