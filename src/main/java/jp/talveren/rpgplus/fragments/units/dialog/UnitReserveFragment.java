/*
 * Shows the reserve page of the unit dialog, where a ReserveItemsFragment child fills the frame,
 * three sort toggles over ReserveModel refresh it, and a deploy button asks ReserveModel to
 * auto-deploy reserve units. After a successful deploy or a DataChangedEvent, notifyReserveChanged
 * informs the registered OnReserveChangedListener, then refreshes the list and the deploy button.
 * Two checks drive the deploy button: refreshItems disables it when the main deck is full, and
 * updateDeployButton disables it when the reserve is empty. Because notifyReserveChanged runs them
 * in that order, the empty-reserve check decides the final state.
 */
package jp.talveren.rpgplus.fragments.units.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.FragmentUtils;
import jp.talveren.rpgplus.fragments.RPGPlusSortFragment;
import jp.talveren.rpgplus.fragments.ToggleControl.ToggleListener;
import jp.talveren.rpgplus.fragments.units.ReserveItemsFragment;
import jp.talveren.rpgplus.fragments.units.event.DataChangedEvent;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.fragments.units.event.InventoryItemInfoEvent;
import jp.talveren.rpgplus.models.ISortable;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.ReserveModel;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * Fragment for holding reserve items.
 *
 */
public class UnitReserveFragment extends RPGPlusSortFragment {

    private static final String TAG = UnitReserveFragment.class.getSimpleName();

    private StyleableButton deployButton;
    /**
     * May be null if no listener was registered; notifyReserveChanged checks this before calling
     * it.
     */
    private OnReserveChangedListener reserveChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View reserveView = inflater.inflate(R.layout.unit_reserve_layout, container, false);
        // Stored in the inherited field so that refreshItems can later find the list child by tag.
        mChildFragmentManager = getChildFragmentManager();

        deployButton = (StyleableButton) reserveView.findViewById(R.id.reserve_button);
        deployButton.setText(getActivity().getString(R.string.unit_dialog_deploy));
        // A full main deck disables the deploy button. Its click listener is set anyway, so
        // refreshItems can enable it again once a slot frees.
        if (RPGPlusApplication.gameModel().mActivePlayer.isMainDeckFull()) {
            ViewUtil.enableView(deployButton, false);
        }
        deployButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WaitDialog.show(getActivity());

                ReserveModel.getInstance().autoDeploy(new ReserveModel.DeployListener() {
                    @Override
                    public void onSuccessed() {
                        notifyReserveChanged();
                        WaitDialog.close();
                    }

                    @Override
                    public void onFailed(int reason) {
                        WaitDialog.close();
                        // Failure code -102 shows a network error and -101 the cannot-auto-deploy
                        // message; any other failure code only closes the wait dialog.
                        if (reason == -102) {
                            new ErrorDialogFragment(getString(R.string.error_network_error)).show(getFragmentManager());
                        } else if (reason == -101) {
                            new ErrorDialogFragment(getString(R.string.unit_cant_auto_deploy)).show(getFragmentManager());
                        }
                    }

                    @Override
                    public void onCanceled(int reason) {
                        WaitDialog.close();
                        // Only cancel code -201 shows the full-reserve dialog; other cancel codes
                        // close the wait dialog silently.
                        if (reason == -201) {
                            new GeneralDialog(getActivity(), getString(R.string.unit_full_reserve_deploy), getString(R.string.unit_full_reserve_deploy_message), true, null).show(getFragmentManager());
                        }
                    }
                });


            }
        });

        // Unlike the main deck page there is only one view to sort, so a toggle just refreshes the
        // list and the deploy state.
        ToggleListener xlistener = new ToggleListener() {

            @Override
            public void onToggle() {
                refreshItems();
            }

        };

        // Slot size explanation.
        reserveView.findViewById(R.id.party_size_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot-size message is built from the player's current level info each time it
                // is clicked, so it reflects level changes.
                String slotSizeMessage = getString(R.string.unit_slot_size,
                        RPGPlusApplication.gameModel().mActivePlayer.getLevelInfo().mMaxItems);
                DialogHelper.showInfoDialog(getContext(), getFragmentManager(), slotSizeMessage);
            }
        });

        TextView nameToggle = (TextView) reserveView
                .findViewById(R.id.name_sort_button);
        nameToggle.setText(getString(R.string.unit_sort_name));
        // Name sort is the default selection; the indexes 0 to 2 match those used on the main deck
        // page.
        mMultiToggleControl.add(nameToggle, true, 0, xlistener);

        TextView levelToggle = (TextView) reserveView
                .findViewById(R.id.lvl_sort_button);
        levelToggle.setText(getString(R.string.unit_sort_level));
        mMultiToggleControl.add(levelToggle, false, 1, xlistener);

        TextView rarityToggle = (TextView) reserveView
                .findViewById(R.id.rarity_sort_button);
        rarityToggle.setText(getString(R.string.unit_sort_rarity));
        mMultiToggleControl.add(rarityToggle, false, 2, xlistener);

        // Runs after the full-deck check above, so reserve emptiness sets the button state at
        // creation.
        updateDeployButton();

        FragmentTransaction reserveTransaction = mChildFragmentManager.beginTransaction();
        FragmentUtils.replaceFragment(getActivity(), reserveTransaction, ReserveItemsFragment.class, R.id.units_fragment_frame);
        reserveTransaction.commit();

        return reserveView;
    }

    public void setOnReserveChangedListener(OnReserveChangedListener listener) {
        reserveChangedListener = listener;
    }

    /**
     * The null checks let this run from notifyReserveChanged before onCreateView has set the
     * button.
     */
    private void updateDeployButton() {
        if (RPGPlusApplication.gameModel().mActivePlayer.getReserveUnits().isEmpty()) {
            if (deployButton != null) {
                deployButton.disable();
            }
        } else {
            if (deployButton != null) {
                deployButton.enable();
            }
        }
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Only InventoryItemInfoEvent is reported as handled; a DataChangedEvent is acted on but
        // still returns false.
        boolean handled = false;

        if (event instanceof InventoryItemInfoEvent) {
            InventoryItemInfoEvent info = (InventoryItemInfoEvent) event;
            LocalPlayerInventoryItem item = info.getItem();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The info dialog is shown through this fragment's child manager under the tag
            // "dialog".
            ReserveInfoDialog castSiegeWeaponInfoDialog = ReserveInfoDialog.newInstance(item);
            castSiegeWeaponInfoDialog.show(transaction, "dialog");

            handled = true;
        } else if (event instanceof DataChangedEvent) {
            notifyReserveChanged();
        }

        return handled;
    }

    final void refreshItems() {
        ReserveItemsFragment itemsFragment = (ReserveItemsFragment) mChildFragmentManager.findFragmentByTag(ReserveItemsFragment.class.getSimpleName());

        // Enables deploy only while the main deck has a free slot.
        if (RPGPlusApplication.gameModel().mActivePlayer.isMainDeckFull()) {
            ViewUtil.enableView(deployButton, false);
        } else {
            ViewUtil.enableView(deployButton, true);
        }

        if (itemsFragment != null) {
            itemsFragment.onDataChanged();
        }
    }

    /**
     * The listener is notified first so the main deck page updates its count and lists before this
     * page refreshes its own list and button.
     */
    final void notifyReserveChanged() {
        if (reserveChangedListener != null) {
            reserveChangedListener.onReserveChanged();
        }

        refreshItems();
        updateDeployButton();
    }

    @Override
    protected ISortable getSortable() {
        return ReserveModel.getInstance();
    }

    @Override
    protected int getListId() {
        return 0;
    }

    /**
     * Interface for when reserve has been changed.
     *
     */
    public interface OnReserveChangedListener {
        /**
         * Event occurs when reserve had been changed.
         */
        void onReserveChanged();
    }
}
