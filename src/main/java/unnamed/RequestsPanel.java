/*
 * Holds the request count text, the empty-state text, the list header and the request ListView of
 * the mafia requests screen. The static refresh writes the requester count from the game model.
 * Depending on whether the fragment's request adapter has rows, it then shows either the header
 * and list or the empty text.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.mafia.MafiaRequestsFragment;

public final class RequestsPanel {
    final MafiaRequestsFragment fragment;
    private final TextView countText;
    private final TextView emptyText;
    private final LinearLayout listContainer;
    private final ListView listView;

    public RequestsPanel(MafiaRequestsFragment mafiaRequestsFragment, View view) {
        fragment = mafiaRequestsFragment;
        emptyText = (TextView) view.findViewById(R.id.request_no_pending_textview);
        countText = (TextView) view.findViewById(R.id.request_num_textview);
        listContainer = (LinearLayout) view.findViewById(R.id.request_header_linearlayout);
        listView = MafiaRequestsFragment.getRequestListView(fragment);
    }

	public static void refresh(RequestsPanel panel) {
        GameModel model = RPGPlusApplication.gameModel();
        // The count shown is the size of the game model's requester list, not the adapter's row
        // count.
        panel.countText.setText(String.valueOf(model.mRequesters.size()));
        // A row count of 0 hides the header and list and shows the empty text; any positive count
        // does the opposite.
        if (MafiaRequestsFragment.getRequestAdapter(panel.fragment).getCount() > 0) {
            panel.emptyText.setVisibility(View.GONE);
            panel.listContainer.setVisibility(View.VISIBLE);
            panel.listView.setVisibility(View.VISIBLE);
        } else {
            panel.emptyText.setVisibility(View.VISIBLE);
            panel.listContainer.setVisibility(View.GONE);
            panel.listView.setVisibility(View.GONE);
        }
	}
}
