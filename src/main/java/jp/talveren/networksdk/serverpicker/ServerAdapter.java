/*
 * Supplies the server picker list with one row per ServerInfo. Each row shows the server name and,
 * when deploy data is present, the deploy time, branch, address, shortened commit hash and
 * message. A ServerItemViewHolder is stored in each new row's tag and fetched again when that row
 * view is recycled for another position.
 */
package jp.talveren.networksdk.serverpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.talveren.networksdk.R;

import unnamed.ServerItemViewHolder;

public class ServerAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Kept by reference, not copied, so later changes to the caller's list are what getCount and
	 * getView read.
	 */
	private final List<ServerInfo> servers;

	public ServerAdapter(Context context, List<ServerInfo> servers) {
		this.servers = servers;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return servers.size();
	}

	@Override
	public long getItemId(int position) {
		// The server's own id from its JSON entry serves as the row id.
		return servers.get(position).mId;
	}

	@Override
	public Object getItem(int position) {
		return servers.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerItemViewHolder holder;

		// A new row is inflated only when no recycled view is offered, and its holder is created
		// once and attached as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.server_picker_item, null);
			holder = new ServerItemViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ServerItemViewHolder) convertView.getTag();
		}

		ServerInfo server = servers.get(position);
		holder.serverName.setText(server.mName);

		// When there is no deploy info these fields are cleared, so a recycled row keeps no text
		// from an earlier server.
		if (server.mServerDeploy != null) {
			// Inside this block the commit hash is cut with Math.min(8, length): a 40-character
			// commit shows its first 8 characters, a 5-character one shows in full, and null shows
			// as empty text.
			ServerDeploy	serverDeploy = server.mServerDeploy;

			holder.deployTime.setText(serverDeploy.mDeployTime);
			holder.gitBranch.setText(serverDeploy.mGitBranch);
			// The address is shown only when deploy data exists, even though it belongs to the
			// server itself.
			holder.ipAddress.setText(server.mIpAddress);

			// Truncate git hash to at most 8 characters
			holder.gitHash.setText(serverDeploy.mGitCommit != null ? serverDeploy.mGitCommit.substring(0, Math.min(8, serverDeploy.mGitCommit.length())) : "");
			holder.message.setText(serverDeploy.mMessage);
		} else {
			holder.deployTime.setText("");
			holder.gitBranch.setText("");
			holder.ipAddress.setText("");
			holder.gitHash.setText("");
			holder.message.setText("");
		}
		
		return convertView;
	}
}
