/*
 * Describes one server that can be picked, built either from an entry of the server list JSON or
 * as a fixed PROD entry whose address is the given URL. From JSON, the deploy record is parsed
 * only when last_deploy is present, not null and has at least one key; otherwise mServerDeploy
 * stays null, and the views check for that.
 */
package jp.talveren.networksdk.serverpicker;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerInfo {

	public int			mId;
	public String		mName;
	public String		mIpAddress;
	public String		mState;
	public ServerDeploy	mServerDeploy;

	public ServerInfo(String prodURL) {
		mIpAddress = prodURL;
		mName = "PROD";
		mState = "";
		mServerDeploy = null;
	}

	public ServerInfo(JSONObject jsonServerInfo) throws JSONException {

		if(jsonServerInfo != null) {
			mId 			= jsonServerInfo.getInt("id");
			mName 			= jsonServerInfo.getString("name");
			mIpAddress 		= jsonServerInfo.getString("ip_address"); 
			mState 			= jsonServerInfo.getString("state");


			if (!jsonServerInfo.isNull("last_deploy")) {
				JSONObject serverDeploy = jsonServerInfo.getJSONObject("last_deploy");

				// Only parse deploy info when it is not empty
				if (serverDeploy.length() > 0) {
					mServerDeploy = new ServerDeploy(jsonServerInfo.getJSONObject("last_deploy"));
				}
			}
		}
	}
}
