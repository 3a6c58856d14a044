/*
 * Bridge that starts a Tapjoy connect request for conversion tracking. init reads the service
 * toggle, app id and secret from lowercased settings keys and stores them. runConversionTrack
 * passes them to TapjoyConnect.requestTapjoyConnect, but only when the toggle is true. init must
 * run first, or the toggle stays false and nothing is sent. A missing key makes init throw
 * JSONException.
 */
package com.talveren.marketing;

import android.content.Context;

import com.talveren.marketing.util.Logger;
import com.tapjoy.TapjoyConnect;

import org.json.JSONException;
import org.json.JSONObject;

public class TapJoyBridge extends AbstractAnalyticsBridge {
	
	protected String tapjoySecretkey;
	protected String tapjoyAppId;
	
	@Override
	protected void init( Context context, JSONObject ids ) throws JSONException{
		this.initTapJoyWithOptions(
				ids.getBoolean(Constants.Marketing.SERVICE_TOGGLE),
				ids.getString(Constants.MarketingProperties.TAPJOY_APP_ID),
				ids.getString(Constants.MarketingProperties.TAPJOY_SECRET)
		);
	}
	
	/**
	 * The serviceToggle argument is stored and checked before conversion tracking.
	 */
	public void initTapJoyWithOptions( boolean serviceToggle, String tapjoyAppId, String tapjoySecretkey ){
		Logger.i(getClass(), "TapJoy initialized");
		this.serviceToggle = serviceToggle;
		this.tapjoyAppId = tapjoyAppId;
		this.tapjoySecretkey = tapjoySecretkey;
	}
	
	public void connect(Context context, String tapjoyAppid, String tapjoySecretkey) {
		TapjoyConnect.requestTapjoyConnect(context, tapjoyAppid, tapjoySecretkey);
	}
	
	@Override
	protected void runConversionTrack(Context context) {
		if (!serviceToggle) {
			return;
		}
		Logger.i(this.getClass(), "TapJoy First Run");
		connect(context, tapjoyAppId, tapjoySecretkey);
	}
}
