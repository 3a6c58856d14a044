/*
 * Holds one server deploy record parsed from a JSON object whose keys map one to one onto the
 * public fields. A null object leaves every field at its default, 0 or null. A missing key, or an
 * id that is not a number, makes the constructor throw JSONException, so no partly filled record
 * is returned.
 */
package jp.talveren.networksdk.serverpicker;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerDeploy {

	public int		mId;
	public String	mMessage;
	public String	mGitBranch;
	public String	mGitCommit;
	public String	mDataSet;
	public String	mDeployTime;
	public String	mDataValidTime;
	public String	mOwner;
	public String	mServerName;

	public ServerDeploy(JSONObject jsonServerDeploy) throws JSONException {
		if(jsonServerDeploy != null) {
			mId                 = jsonServerDeploy.getInt("id");
			mMessage            = jsonServerDeploy.getString("message");
			mGitBranch          = jsonServerDeploy.getString("git_branch");
			mGitCommit          = jsonServerDeploy.getString("git_commit");
			mDataSet            = jsonServerDeploy.getString("dataset");
			mDeployTime         = jsonServerDeploy.getString("deploy_datetime");
			mDataValidTime      = jsonServerDeploy.getString("data_valid_datetime");
			mOwner              = jsonServerDeploy.getString("owner");
			mServerName         = jsonServerDeploy.getString("server_name");
		}   		
	}
}
