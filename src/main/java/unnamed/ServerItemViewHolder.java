/*
 * Looks up the six text views of one server_picker_item row once, at construction, and holds them
 * in final fields for the adapter to fill.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.networksdk.R;
import jp.talveren.networksdk.serverpicker.ServerAdapter;

/**
 * Holds the text views of one server_picker_item row of the ServerAdapter.
 */
public class ServerItemViewHolder {
    public final TextView serverName;
    public final TextView ipAddress;
    public final TextView message;
    public final TextView gitBranch;
    public final TextView gitHash;
    public final TextView deployTime;

    /**
     * The adapter argument is unused; the view must contain every id below, or findViewById
     * returns null for that field.
     */
    public ServerItemViewHolder(ServerAdapter adapter, View view) {
        // The ids come from jp.talveren.networksdk.R, so the row must be inflated from that
        // package's layout.
        serverName = (TextView) view.findViewById(R.id.server_name);
        ipAddress = (TextView) view.findViewById(R.id.server_ip);
        message = (TextView) view.findViewById(R.id.server_last_deploy_message);
        gitBranch = (TextView) view.findViewById(R.id.server_branch);
        gitHash = (TextView) view.findViewById(R.id.server_git_hash);
        deployTime = (TextView) view.findViewById(R.id.server_last_deploy_time);
    }
}
