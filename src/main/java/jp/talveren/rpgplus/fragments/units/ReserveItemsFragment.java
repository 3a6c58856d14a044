/*
 * Lists the player's reserve items from ReserveModel as one card per unit of quantity. Each
 * onStart builds a new adapter, resets ReserveModel to its default order and reloads the list. A
 * select event deploys the item through ReserveModel while WaitDialog is shown. On success the
 * item is removed from the list and a DataChangedEvent is dispatched. Failures and cancels close
 * the dialog and show a message for specific codes. The last created instance is reachable through
 * a static field that onDestroy clears.
 */
package jp.talveren.rpgplus.fragments.units;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.LocalItemInterfaceComparator;
import jp.talveren.rpgplus.fragments.RPGPlusEventFragment;
import jp.talveren.rpgplus.fragments.units.adapter.ReserveAdapter;
import jp.talveren.rpgplus.fragments.units.dialog.ReserveInfoDialog;
import jp.talveren.rpgplus.fragments.units.event.DataChangedEvent;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.fragments.units.event.InventoryItemInfoEvent;
import jp.talveren.rpgplus.fragments.units.event.InventoryItemSelectEvent;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.ReserveModel;
import jp.talveren.uilib.common.HorizontalListView;

/**
 * Fragment which represents a player's reserve items.
 * The reserve cards are displayed horizontally using a list view.
 */

public class ReserveItemsFragment extends RPGPlusEventFragment {
    /**
     * Used as the DataChangedEvent source, so receivers can tell that an event came from this
     * fragment.
     */
    static final String logTag = ReserveItemsFragment.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy, so getActiveInstance returns null before creation
     * and after destruction.
     */
    private static ReserveItemsFragment activeInstance = null;

    protected ReserveAdapter mAdapter;
    protected HorizontalListView mListView;

    // Copy of the player's reserve items (will be used for sorting the adapter data directly)
    final List<LocalPlayerInventoryItem> items = new ArrayList<LocalPlayerInventoryItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeInstance = null;
    }

    public static ReserveItemsFragment getActiveInstance() {
        return activeInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.horizontal_listview_fragment, container, false);
        mListView = (HorizontalListView) result.findViewById(R.id.main);
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created in onStart rather than onCreateView, so onSort and loadItems must not run before
        // the first start.
        mAdapter = new ReserveAdapter(getActivity(), this);
        mListView.setAdapter(mAdapter);
        mListView.setSpeedListener(mAdapter);
        mListView.setIndexChangeListener(mAdapter);

        // Make sure order is default each time this fragment starts
        ReserveModel.getInstance().defaultSort();
        loadItems();
    }

    /**
     * Copies the player's reserve items and load them into the adapter
     */
    private void loadItems() {
        List<LocalPlayerInventoryItem> reservePlayerItems = ReserveModel.getInstance().getReservePlayerItems();
        // Clearing first keeps a reload from appending duplicates.
        items.clear();
        for (LocalPlayerInventoryItem item : reservePlayerItems) {
            // One copy with quantity 1 stands for the whole stack; for example a stack of 3 adds
            // that same copy object 3 times, and a quantity of 0 adds nothing.
            LocalPlayerInventoryItem card = LocalPlayerInventoryItem.copy(item);
            card.setQuantity(1); // Set the quantity of this card to one since it is from a stack
            for (int i = 0; i < item.getQuantity(); i++) {
                // Display stacked players in reserve depending on the quantity of the card
                items.add(card);
            }
        }

        // Check if reserve is empty
        if (items.isEmpty()) {
            // An empty reserve hides the list and shows the reserve_is_empty text; the adapter is
            // not updated in that case.
            mListView.setVisibility(View.GONE);
            // Set default displayed string
            TextView emptyStringView = (TextView) getView().findViewById(R.id.emptyStringView);
            emptyStringView.setText(getString(R.string.reserve_is_empty));
            emptyStringView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.emptyStringView).setVisibility(View.GONE);
            // The adapter gets the items list itself, which onSort and the deploy callback later
            // change in place.
            mAdapter.setList(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Starts as true, so select and info events report handled and only other event types
        // return false.
        boolean handled = true;
        if (event instanceof InventoryItemSelectEvent) {
            InventoryItemSelectEvent selectEvent = (InventoryItemSelectEvent) event;
            final LocalPlayerInventoryItem item = selectEvent.getItem();
            // Every deploy callback below closes this dialog, including when the fragment has left
            // its activity.
            WaitDialog.show(getActivity());
            ReserveModel.getInstance().deploy(item, new ReserveModel.DeployListener() {
                @Override
                public final void onSuccessed() {
                    // Check to see if we are still in view
                    if (getActivity() == null) {
                        WaitDialog.close();
                    } else {
                        // Remove from the adapter
                        items.remove(item);
                        mAdapter.notifyDataSetChanged();
                        // Send to other fragments the notification of the item selected
                        dispatchEvent(new DataChangedEvent(logTag));
                        WaitDialog.close();
                    }
                }

                @Override
                public final void onFailed(int commandError) {
                    WaitDialog.close();
                    if (getActivity() != null) {
                        // Only codes -102 and -101 show a dialog; any other failure code just
                        // closes the wait dialog.
                        if (commandError == -102) {
                            // Display warning dialog
                            new ErrorDialogFragment(getString(R.string.errdialog_fragment_default_message)).show(getFragmentManager());
                        } else if (commandError == -101) {
                            // Display warning dialog
                            new ErrorDialogFragment(getString(R.string.deploy_player_unavailable)).show(getFragmentManager());
                        }
                    }
                }

                @Override
                public final void onCanceled(int commandError) {
                    WaitDialog.close();
                    // Only cancel code -201 shows the dialog; like onFailed, getActivity() is
                    // checked first.
                    if (getActivity() != null && commandError == -201) {
                        // Shown only for cancel code -201, with the max tile check title and
                        // message.
                        new GeneralDialog(getActivity(), getString(R.string.deploy_max_tile_check_title),
                                getString(R.string.deploy_max_tile_check_message), true, null).show(getFragmentManager());
                    }
                }
            });
        } else if (event instanceof InventoryItemInfoEvent) {
            InventoryItemInfoEvent infoEvent = (InventoryItemInfoEvent) event;
            // Info events open the reserve dialog for the tapped item under the tag "dialog".
            ReserveInfoDialog.newInstance(infoEvent.getItem()).show(getFragmentManager(), "dialog");
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Sorts the local copy in place and redraws without touching ReserveModel, so the next
     * loadItems restores the model's order.
     */
    public void onSort(int sortType, int sortDirection) {
        LocalItemInterfaceComparator.sortLocalPlayerInventoryItem(items, sortType, sortDirection);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list from the model, discarding any onSort order and any removals made in the
     * deploy callback.
     */
    public void onDataChanged() {
        loadItems();
    }
}
