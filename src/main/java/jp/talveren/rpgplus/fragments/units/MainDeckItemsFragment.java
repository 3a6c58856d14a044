/*
 * Shows the main deck's items in a horizontal list and keeps that list in step with MainDeckModel.
 * The list is reloaded in onResume and whenever a DataChangedEvent arrives from a source other
 * than MainDeckAdapter. When the player has pending main deck deltas, it shows WaitDialog and
 * flushes the controller's command queue before closing it. Info events open MainInfoDialog.
 * Select events are blocked while a war is active, forced into the party during the tutorial, and
 * otherwise added to the party or answered with PartyIsFullDialog.
 */
package jp.talveren.rpgplus.fragments.units;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.RequestListener;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusEventFragment;
import jp.talveren.rpgplus.fragments.units.adapter.MainDeckAdapter;
import jp.talveren.rpgplus.fragments.units.dialog.MainInfoDialog;
import jp.talveren.rpgplus.fragments.units.dialog.PartyIsFullDialog;
import jp.talveren.rpgplus.fragments.units.event.DataChangedEvent;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.fragments.units.event.ItemInfoEvent;
import jp.talveren.rpgplus.fragments.units.event.ItemSelectEvent;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.MainDeckModel;
import jp.talveren.uilib.common.HorizontalListView;

public final class MainDeckItemsFragment extends RPGPlusEventFragment {
    private static final String logTag = MainDeckItemsFragment.class.getSimpleName();

    private HorizontalListView listView;
    /**
     * Created in onCreateView, so refreshItems, getDeckAdapter and event handling assume the view
     * already exists.
     */
    MainDeckAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.horizontal_listview_fragment, container, false);
        listView = (HorizontalListView) result.findViewById(R.id.main);
        // Add the adapter
        adapter = new MainDeckAdapter(getContext(), this);
        listView.setAdapter(adapter);
        listView.setSpeedListener(adapter);
        listView.setIndexChangeListener(adapter);
        return result;
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshItems();
    }

    /**
     * Takes its data from MainDeckModel, then pushes any pending deltas through the command queue,
     * refreshing the adapter again once the flush returns.
     */
    private void refreshItems() {
        // Sync the main deck
        final boolean inTutorialMode = !RPGPlusApplication.controller().getTutorial().isMainTutorialFinished();

        // Sync runs only when the main deck is not empty, the tutorial is finished, and neither
        // the party nor the reserve has unsaved local changes.
        if (!RPGPlusApplication.gameModel().mActivePlayer.isMainDeckEmpty() && !inTutorialMode
                && !(MainDeckModel.getInstance().isPartyChanged() || MainDeckModel.getInstance().isReserveChanged())) {
            MainDeckModel.getInstance().sync();
        }
        // Update the main deck
        adapter.setList(MainDeckModel.getInstance().localPlayerItem);
        adapter.notifyDataSetChanged();

        // Pending main deck deltas have to be sent to the server
        if (RPGPlusApplication.gameModel().mActivePlayer.isPlayerDeltasMainDeckEmpty() || inTutorialMode) {
            return;
        } else {
            WaitDialog.show(getContext());
            // Flush any pending local commands
            if (RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize() > 0) {
                // The listener refreshes the adapter a second time because the flush may have
                // changed localPlayerItem.
                RPGPlusApplication.controller().mCommandQueue.flushCommands(new RequestListener() {
                    @Override
                    public void onResponseReceived(ServerResponse response) {
                        // A null response is treated as a failed flush.
                        if (response != null) {
                            adapter.setList(MainDeckModel.getInstance().localPlayerItem);
                            adapter.notifyDataSetChanged();
                            WaitDialog.close();
                        } else {
                            WaitDialog.close();
                            // Failure, display dialog with the option to pop the top fragment
                            ErrorDialogFragment errorDialog = new ErrorDialogFragment(getContext().getString(R.string.errdialog_fragment_default_message), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popTopFragment();
                                }
                            });
                            errorDialog.show(getFragmentManager());
                        }
                    }
                });
            } else {
                // Nothing needed to be done just say it is done
                adapter.setList(MainDeckModel.getInstance().localPlayerItem);
                adapter.notifyDataSetChanged();
                WaitDialog.close();
            }
        }
    }


    @Override
    public final boolean handleEvent(FZEvent event) {
        boolean handled = false;
        if (event instanceof ItemInfoEvent) {
            ItemInfoEvent infoEvent = (ItemInfoEvent) event;
            final MainInfoDialog dialog = MainInfoDialog.newInstance(infoEvent.getItem(), this);
            // The dialog receives this fragment so it can call back into it.
            dialog.show(getFragmentManager(), "select");
            handled = true;
        } else if (event instanceof ItemSelectEvent) {
            if (WorldDominationManager.getInstance().isWarActive()) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The activity's own support fragment manager is used to show the lock dialog,
                    // not this fragment's manager.
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        WorldDominationManager.showPartyLockDialog(fragmentManager);
                    }
                }
            } else {
                ItemSelectEvent selectEvent = (ItemSelectEvent) event;
                final LocalPlayerItem item = selectEvent.getItem();
                if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
                    // Tutorial still active so force add
                    MainDeckModel.getInstance().addTutorialItemToParty(item);
                    // Fire the success trigger then activate next step
                    if (selectEvent.resultListener != null) {
                        selectEvent.resultListener.onSuccess();
                    }
                    // Activate the next step
                    RPGPlusApplication.controller().getTutorial().activate(getParentFragment());
                } else if (MainDeckModel.getInstance().addItemToParty(item)) {
                    // Item was added to the party
                    selectEvent.resultListener.onSuccess();
                } else {
                    // The member party is full, pop warning
                    new PartyIsFullDialog().show(getFragmentManager(), "warning");
                }
            }
            handled = false;
        } else if (event instanceof DataChangedEvent) {
            DataChangedEvent dataChangedEvent = (DataChangedEvent) event;
            // Events whose source is MainDeckAdapter's simple name are skipped; any other source,
            // such as ReserveItemsFragment, triggers a reload.
            if (!MainDeckAdapter.class.getSimpleName().equals(dataChangedEvent.source)) {
                // We need to sync the data
                refreshItems();
            }
        }
        return handled;
    }

    public final MainDeckAdapter getDeckAdapter() {
        return adapter;
    }

    /**
     * If the player has changed equipments, this fragment need to be updated
     */
    public final void onDataChanged() {
        refreshItems();
    }

    /**
     * Requires onCreateView to have run, since listView is set there.
     */
    public final void setScrollEnabled(boolean scrollEnabled) {
        listView.setScrollEnabled(scrollEnabled);
    }
}
