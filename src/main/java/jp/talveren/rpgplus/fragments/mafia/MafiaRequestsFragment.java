/*
 * Lists the player's pending neighbor requests and lets the user accept one, accept all, or
 * decline one after a confirmation dialog. The list is rebuilt from the game model's mRequesters
 * on each resume and shown through a RequestAdapter, next to a RequestsPanel. Each action shows a
 * WaitDialog and sends a synchronous MapCommand to "neighbors.neighbors". Its CommandProtocol
 * callback closes the wait dialog. On success it updates the model's requester and neighbor lists,
 * the adapter and the panel; on error it shows an ErrorDialogFragment. The single-request actions
 * store the target in pendingPlayer before sending, and their callbacks read it back.
 */
package jp.talveren.rpgplus.fragments.mafia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.ClientPlayer;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.MafiaAcceptResult;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusListFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

import unnamed.RequestAdapter;
import unnamed.RequestsPanel;

public class MafiaRequestsFragment extends RPGPlusListFragment implements View.OnClickListener {
    /**
     * Cached across onCreateView calls, so the adapter and RequestsPanel are built only on the
     * first call and later calls reuse the same view tree.
     */
    private View rootView;
    /**
     * Written just before a single accept or reject command is sent and read by that command's
     * success callback to know which requester to remove. Starting a second single-request command
     * before the first returns overwrites it. It is package-private so the static declineRequest
     * listener can set it.
     */
    Player pendingPlayer;
    RequestsPanel requestsPanel;

    /** Shows a confirmation dialog; when confirmed, sends the "reject_neighbor_request" command for the requester. */
    public static void declineRequest(final MafiaRequestsFragment fragment, final Player requester) {
        final Resources res = fragment.getResources();
        // The activity is wrapped in the dark alert theme so the confirmation dialog is styled
        // without changing the activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.GreeDarkAlertDialog));
        builder.setTitle(res.getString(R.string.mafia_reject_confirm_title)).setMessage(res.getString(R.string.mafia_reject_confirm_msg))
                .setCancelable(true).setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // show the wait dialog
                        WaitDialog.show(fragment.getContext());
                        // create the command
                        ParamsMap params = new ParamsMap();
                        params.put("invite_code", requester.mInviteCode);
                        // Must be set before the command is created, because rejectProtocol reads
                        // pendingPlayer rather than receiving the player.
                        fragment.pendingPlayer = requester;
                        // The command object is not stored; its outcome arrives only through
                        // rejectProtocol.
                        new MapCommand("reject_neighbor_request", "neighbors.neighbors", params, Command.SYNCHRONOUS, null, fragment.rejectProtocol);
                    }
                }).setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling sends nothing and leaves pendingPlayer and the list
                        // unchanged.
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    public static ListView getRequestListView(MafiaRequestsFragment fragment) {
        return fragment.getListView();
    }

    public static RequestAdapter getRequestAdapter(MafiaRequestsFragment fragment) {
        return (RequestAdapter) fragment.getListAdapter();
    }

    /** Sends the "accept_neighbor_request" command for the requester. */
    public static void acceptRequest(final MafiaRequestsFragment fragment, final Player requester) {
        // show the wait dialog
        WaitDialog.show(fragment.getContext());
        // create the command
        ParamsMap params = new ParamsMap();
        params.put("invite_code", requester.mInviteCode);
        fragment.pendingPlayer = requester;
        // acceptProtocol adds the requester to the neighbors, unlike the reject path, which only
        // removes it.
        new MapCommand("accept_neighbor_request", "neighbors.neighbors", params, Command.SYNCHRONOUS, null, fragment.acceptProtocol);
    }

    /** Sends the "accept_all_neighbor_requests" command. */
    public void acceptAll() {
        // show the wait dialog
        WaitDialog.show(getContext());
        // create the command
        new MapCommand("accept_all_neighbor_requests", "neighbors.neighbors", null, Command.SYNCHRONOUS, null, acceptAllProtocol);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, R.layout.fragment_mafia_request);

            // add a listener to the button to accept all requests
            rootView.findViewById(R.id.btn_accept_all_requests).setOnClickListener(this);
            // The refresh overlay is hidden, and the list is instead refreshed from onResume.
            rootView.findViewById(R.id.mafia_request_refresh_btn_overlay).setVisibility(View.GONE);
            setListAdapter(new RequestAdapter(this, getActivity(), inflater));

            requestsPanel = new RequestsPanel(this, rootView);
        } else {
            // the root view may have moved to a different container. Set its parent to null,
            // so that the parent can add the view
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // On the first attach the view has no parent; on reuse it must be detached or adding
            // it to the new container would fail, since a view can have only one parent.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_accept_all_requests:
                acceptAll();
                break;
            case R.id.mafia_request_refresh_btn_overlay:
                refreshRequestList();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding from the model on every resume picks up requester changes made while the
        // fragment was not visible.
        refreshRequestList();
        RequestsPanel.refresh(requestsPanel);
    }

    private void refreshRequestList() {
        GameModel gameModel = RPGPlusApplication.gameModel();
        RequestAdapter adapter = (RequestAdapter) getListAdapter();
        // Notifications are switched off while the list is cleared and refilled. One
        // notifyDataSetChanged call at the end then redraws the list once instead of once per
        // player.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        for (Player player : gameModel.mRequesters) {
            adapter.add(player);
        }
        adapter.notifyDataSetChanged();
    }

    /* *** Callbacks that update the mafia info when the neighbor request commands complete *** */

    private final CommandProtocol acceptAllProtocol = new CommandProtocol() {

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            WaitDialog.close();

            GameModel gameModel = RPGPlusApplication.gameModel();
            // Every requester is copied into the neighbor list before the list is cleared;
            // clearing first would lose them.
            for (Player player : gameModel.mRequesters) {
                addToNeighbors(player);
            }
            gameModel.mRequesters.clear();
            ((RequestAdapter) getListAdapter()).clear();
            RequestsPanel.refresh(requestsPanel);

            // refresh Mafia number
            ((MafiaFragment) getParentFragment()).updateMafiaNum();
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String rpcStack) {
            // show the error message
            WaitDialog.close();
            // An empty error message falls back to the generic unknown_error string.
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(getFragmentManager());
            } else {
                new ErrorDialogFragment(getString(R.string.unknown_error)).show(getFragmentManager());
            }
        }
    };

    /** Adds a player to the gameModel's neighbor list. */
    private static void addToNeighbors(Player player) {
        GameModel gameModel = RPGPlusApplication.gameModel();
        // Requesters are stored as Player, but the neighbor list holds ClientPlayer, so each one
        // is converted before adding.
        ClientPlayer neighbor = ClientPlayer.fromPlayer(player);
        gameModel.mNeighbors.add(neighbor);
    }

    private final CommandProtocol acceptProtocol = new CommandProtocol() {

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            WaitDialog.close();

            // The local lists are updated before the response is inspected. If the server reports
            // success, the next block replaces mNeighbors wholesale with the server's list, which
            // supersedes the entry appended here.
            addToNeighbors(pendingPlayer);
            RPGPlusApplication.gameModel().mRequesters.remove(pendingPlayer);
            ((RequestAdapter) getListAdapter()).remove(pendingPlayer);
            RequestsPanel.refresh(requestsPanel);

            MafiaAcceptResult result = (MafiaAcceptResult) response.mReturnValue;
            // If the return value is null or mSuccess is false, the locally updated lists stay and
            // the mafia count is not refreshed.
            if (result != null && result.mSuccess) {
                RPGPlusApplication.gameModel().mNeighbors = result.mNeighbors;
                // refresh Mafia number
                ((MafiaFragment) getParentFragment()).updateMafiaNum();
            }
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String rpcStack) {
            // show the error message
            WaitDialog.close();
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(getFragmentManager());
            } else {
                new ErrorDialogFragment(getString(R.string.unknown_error)).show(getFragmentManager());
            }
        }

    };

    /**
     * Package-private so the static declineRequest can pass it to its command. A rejected
     * requester is only removed and never added to the neighbors.
     */
    final CommandProtocol rejectProtocol = new CommandProtocol() {
        @Override
        public final void onCommandSuccess(CommandResponse response) {
            RPGPlusApplication.gameModel().mRequesters.remove(pendingPlayer);
            ((RequestAdapter) getListAdapter()).remove(pendingPlayer);
            RequestsPanel.refresh(requestsPanel);
            WaitDialog.close();
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String rpcStack) {
            // show the error message
            WaitDialog.close();
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(getFragmentManager());
            } else {
                new ErrorDialogFragment(getString(R.string.unknown_error)).show(getFragmentManager());
            }
        }
    };
}
