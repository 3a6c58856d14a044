/*
 * Shows the player's mob as a list built from the shared game model's neighbors. A footer pages in
 * more neighbors from the server, and each row has buttons to remove or visit a neighbor. The
 * adapter forwards row button clicks to onClick here, which uses the row position stored in the
 * button tag. Remove and page requests run as synchronous map commands whose results return to two
 * listener objects. Both listeners update the local list and close the wait dialog, and
 * updateCountViews picks the visible views and asks the parent MafiaFragment to refresh its total.
 */
package jp.talveren.rpgplus.fragments.mafia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.ClientPlayer;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.MafiaMobResult;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

public class MafiaMobFragment extends RPGPlusFragment implements View.OnClickListener {

    View rootView;
    /**
     * pendingPlayer and pendingPosition are stored when a removal is confirmed and read by
     * removeListener when the server replies.
     */
    ClientPlayer pendingPlayer;
    int pendingPosition;
    MafiaMobListAdapter adapter;
    private ListView listView;
    private View footerView;
    /**
     * Local copy of the model's neighbors plus any pages loaded through the footer; it is the same
     * list object the adapter shows.
     */
    List<ClientPlayer> neighbors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter and footer are created only in this first branch, and updateCountViews reads
        // footerView, so it can only run after this branch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mafia_my_mob_list, container, false);
            listView = (ListView) rootView.findViewById(R.id.mafia_list);
            adapter = new MafiaMobListAdapter(this);
            // Fills the adapter before it is attached to the list.
            loadNeighbors();
            listView.setAdapter(adapter);
            footerView = inflater.inflate(R.layout.mafia_load_more_footer, listView, false);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    WaitDialog.show(getContext());
                    // The next page begins one past the rows already shown: with 50 rows,
                    // starting_id is 51.
                    int startingId = adapter.getCount() + 1;
                    ParamsMap params = new ParamsMap();
                    params.put("limit", 50);
                    params.put("starting_id",startingId);
                    new MapCommand("get_neighbors_by_most_recent", "neighbors.neighbors", params,
                            Command.SYNCHRONOUS, null, neighborsListener);
                }
            });
            listView.addFooterView(footerView);
            updateCountViews(rootView);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // Reloading from the model replaces the local list. Pages fetched through the footer
            // are never added to the model, so they are dropped when the view is recreated.
            loadNeighbors();
            updateCountViews(rootView);
        }
        return rootView;
    }

    /**
     * Copies the model list element by element, so pages appended later change only this
     * fragment's list, not the shared model.
     */
    private void loadNeighbors() {
        List<ClientPlayer> neighborsList = RPGPlusApplication.gameModel().mNeighbors;
        neighbors = new ArrayList<ClientPlayer>();
        for (ClientPlayer neighbor : neighborsList) {
            neighbors.add(neighbor);
        }
        adapter.setList(neighbors);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remove_button:
                // The position was stored in the tag by MafiaMobListAdapter.getView. The player is
                // captured now, before the dialog, so the confirmation acts on the row that was
                // pressed.
                final int position = (Integer) view.getTag();
                final ClientPlayer player = (ClientPlayer) adapter.getItem(position);

                Resources r = this.getResources();

                AlertDialog.Builder ad = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.quest_dialog));
                ad.setTitle(r.getString(R.string.mafia_remove))
                        .setMessage(r.getString(R.string.mafia_are_you_sure, player.mUsername))
                        .setCancelable(true)
                        .setPositiveButton(r.getString(R.string.mafia_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                WaitDialog.show(getContext());
                                pendingPlayer = player;
                                pendingPosition = position;
                                ParamsMap params = new ParamsMap();
                                params.put("neighbor_id", player.mId);
                                // The removal reply goes to removeListener rather than to this
                                // fragment.
                                new MapCommand("remove_neighbor", "neighbors.neighbors", params, Command.SYNCHRONOUS, null, removeListener);
                            }
                        })
                        .setNegativeButton(r.getString(R.string.mafia_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Just hide the dialog
                                dialog.cancel();
                            }
                        });
                ad.show();
                break;
            case R.id.visit_button:
                int visitPosition = (Integer) view.getTag();
                ClientPlayer currentPlayer = (ClientPlayer) adapter.getItem(visitPosition);
                final Intent intent = new Intent();
                // Travel to the neighbor is requested by passing an intent straight to the hosting
                // activity, which must be a MapViewActivity for these casts to succeed.
                intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_TRAVEL_TO_NEIGHBOR);
                intent.putExtra("jp.talveren.rpgplus.extras.playerId", currentPlayer.mId);
                ((MapViewActivity) getActivity()).dismissAllOpenDialogs();
                ((MapViewActivity) getActivity()).onNewIntent(intent);
                break;
        }
    }

    /**
     * Chooses which of the list, footer and empty text is visible. The list counts as complete
     * when its size equals clan size minus paid clan size minus one. With a clan size of 12 and 2
     * paid, 9 rows hide the footer, 5 rows keep it, and 0 rows show only the empty text.
     */
    final void updateCountViews(final View rootView) {
        TextView emptyText = (TextView) rootView.findViewById(R.id.mafia_empty);
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        TextView mafiaListLoadText = (TextView) footerView.findViewById(R.id.mafia_list_load_text);
        mafiaListLoadText.setText(getString(
                R.string.mafia_list_load_text, player.getClanSize(), player.getPaidClanSize()));

        if (adapter.getCount() == (player.getClanSize() - player.getPaidClanSize() - 1)
                && adapter.getCount() != 0) {
            footerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (adapter.getCount() > 0) {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        ((MafiaFragment) getParentFragment()).updateMafiaNum();
    }

    /**
     * Receives pages requested by the footer and appends them to the local list only.
     */
    final CommandProtocol neighborsListener = new CommandProtocol() {

        @Override
        public void onCommandError(CommandResponse commandResponse, String errorMessage,
                                   String returnCode) {
            WaitDialog.close();
            if (!"".equals(errorMessage)) {
                ErrorDialogFragment dialog = new ErrorDialogFragment(errorMessage);
                dialog.show(getFragmentManager());
            } else {
                ErrorDialogFragment dialog = new ErrorDialogFragment(
                        getString(R.string.unknown_error));
                dialog.show(getFragmentManager());
            }
        }

        @Override
        public void onCommandSuccess(CommandResponse commandResponse) {
            // Here the return value is read as a MafiaMobResult, not as the map read by
            // MafiaCodeFragment.
            MafiaMobResult result = (MafiaMobResult) commandResponse.mReturnValue;
            for (ClientPlayer cPlayer : result.mNeighbors) {
                neighbors.add(cPlayer);
            }
            adapter.setList(neighbors);
            adapter.notifyDataSetChanged();
            updateCountViews(rootView);
            WaitDialog.close();
        }
    };

    final CommandProtocol removeListener = new CommandProtocol() {

        @Override
        public void onCommandError(CommandResponse commandResponse, String errorMessage,
                                   String returnCode) {
            WaitDialog.close();
            if (!"".equals(errorMessage)) {
                ErrorDialogFragment dialog = new ErrorDialogFragment(errorMessage);
                dialog.show(getFragmentManager());
            } else {
                ErrorDialogFragment dialog = new ErrorDialogFragment(
                        getString(R.string.unknown_error));
                dialog.show(getFragmentManager());
            }
        }

        @Override
        public void onCommandSuccess(CommandResponse commandResponse) {
            // The player is removed both from the shared model, by id (a sync may have replaced its
            // objects), and from the local list. The local removal uses the int index overload.
            List<ClientPlayer> allies = RPGPlusApplication.gameModel().mNeighbors;
            // Walking backwards keeps the remaining indices valid while removing, and every entry
            // with the same id is removed, not just the first.
            for (int i = allies.size() - 1; i >= 0; i--) {
                if (allies.get(i).mId.equals(pendingPlayer.mId)) {
                    allies.remove(i);
                }
            }
            neighbors.remove((int) pendingPosition);
            // The adapter holds this same list, so the count checked here already reflects the
            // removal even before setList is called again.
            updateCountViews(rootView);
            adapter.setList(neighbors);
            adapter.notifyDataSetChanged();
            ((MafiaFragment) getParentFragment()).updateMafiaNum();
            WaitDialog.close();
        }
    };
}
