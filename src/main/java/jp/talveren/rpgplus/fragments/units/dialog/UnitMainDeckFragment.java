/*
 * Shows the main deck page of the unit dialog, where one child frame holds either the sortable
 * unit list (MainDeckItemsFragment) or the party view (PartyFragment), and showingParty records
 * which one is shown. The reserve button first saves any unsaved party or reserve edits held in
 * MainDeckModel through handlePartyAndReserveChanges. It then opens the reserve dialog with this
 * fragment as its OnReserveChangedListener, so reserve edits refresh the party count, the reserve
 * label and the child lists. The auto-select button asks MainDeckModel to fill the party unless a
 * war locks it or there is nothing left to add. onCreateView must run before the other methods,
 * because it sets rootView, childFragmentManager, partyTab and the buttons they use.
 */
package jp.talveren.rpgplus.fragments.units.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.player.PlayerItemsSelected;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.FragmentUtils;
import jp.talveren.rpgplus.fragments.MultiToggleControl;
import jp.talveren.rpgplus.fragments.RPGPlusSortFragment;
import jp.talveren.rpgplus.fragments.ToggleControl.ToggleListener;
import jp.talveren.rpgplus.fragments.units.MainDeckItemsFragment;
import jp.talveren.rpgplus.fragments.units.PartyFragment;
import jp.talveren.rpgplus.fragments.units.event.DataChangedEvent;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.fragments.units.event.TabWillChangedEvent;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.ISortable;
import jp.talveren.rpgplus.models.MainDeckModel;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * Fragment of the main deck in the unit dialog.  Main roll, party are contained in the fragment.
 *
 */
public final class UnitMainDeckFragment extends RPGPlusSortFragment implements UnitReserveFragment.OnReserveChangedListener {

    /**
     * Index carried by a TabWillChangedEvent that makes handleEvent switch to the party view by
     * clicking the party tab.
     */
    public static final int TAB_INDEX_PARTY = 3;
    /**
     * Used as the source of the DataChangedEvent sent after a successful save.
     */
    static final String TAG = UnitMainDeckFragment.class.getSimpleName();
    TextView partyTab;
    private StyleableButton reserveButton;
    private StyleableButton autoSelectButton;
    private ActivePlayer activePlayer;
    private View rootView;
    /**
     * Set in onCreateView; showItemsFragment, updateData and handlePartyAndReserveChanges all use
     * it, so none of them may run before the view is created.
     */
    FragmentManager childFragmentManager;
    /**
     * True while PartyFragment fills the frame; pressing a sort toggle in that state swaps the
     * unit list back in before refreshing.
     */
    boolean showingParty = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.unit_main_deck_layout, container, false);
        childFragmentManager = getChildFragmentManager();

        reserveButton = (StyleableButton) rootView.findViewById(R.id.reserve_button);
        reserveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A server round trip is made only when the model reports unsaved changes;
                // otherwise the reserve dialog opens at once.
                if (MainDeckModel.getInstance().isReserveChanged() || MainDeckModel.getInstance().isPartyChanged()) {
                    WaitDialog.show(getContext());

                    handlePartyAndReserveChanges(new CommandProtocol() {
                        @Override
                        public void onCommandSuccess(CommandResponse commandResponse) {
                            WaitDialog.close();
                            // The change is broadcast before the reserve dialog opens, so
                            // listening fragments (this one too, through handleEvent) redraw the
                            // count, reserve label and toggles from the saved state.
                            dispatchEvent(new DataChangedEvent(TAG));
                            DialogHelper.showUnitReserveDialog(getContext(), getFragmentManager(), UnitMainDeckFragment.this);
                        }

                        @Override
                        public void onCommandError(CommandResponse commandResponse, String errorType, String message) {
                            WaitDialog.close();
                            // The error may arrive after the dialog has been dismissed, so error
                            // handling runs only while the parent dialog is still added.
                            if (getParentDialog().isAdded()) {
                                if (commandResponse != null) {
                                    String reason = (String) commandResponse.getField("reason");

                                    if (!TextUtils.isEmpty(reason)) {
                                        reason = reason.trim();

                                        // Only ITEM_ALREADY_SELECTED with a PlayerItemsSelected
                                        // return value is recovered from, by adopting the server's
                                        // selection into the model. Any other reason, an empty
                                        // reason or a null response shows the generic error
                                        // dialog, with message as title and errorType as body.
                                        if (reason.equals("ITEM_ALREADY_SELECTED")) {
                                            if (commandResponse.mReturnValue instanceof PlayerItemsSelected) {
                                                MainDeckModel.getInstance().updateSelectedItemsFromServer(((PlayerItemsSelected) commandResponse.mReturnValue).mPlayerItemsSelected);
                                            } else {
                                                ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                                                errorDialog.setDefaultMessage(R.string.error_network_error);
                                                errorDialog.setTitle(message);
                                                errorDialog.setMessage(errorType);
                                                errorDialog.show(getFragmentManager());
                                            }
                                        } else {
                                            ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                                            errorDialog.setDefaultMessage(R.string.error_network_error);
                                            errorDialog.setTitle(message);
                                            errorDialog.setMessage(errorType);
                                            errorDialog.show(getFragmentManager());
                                        }
                                    } else { // In case reason is null or empty...
                                        ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                                        errorDialog.setDefaultMessage(R.string.error_network_error);
                                        errorDialog.setTitle(message);
                                        errorDialog.setMessage(errorType);
                                        errorDialog.show(getFragmentManager());
                                    }
                                } else { // In case commandResponse is null...
                                    ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                                    errorDialog.setDefaultMessage(R.string.error_network_error);
                                    errorDialog.setTitle(message);
                                    errorDialog.setMessage(errorType);
                                    errorDialog.show(getFragmentManager());
                                }
                            }
                        }
                    });
                } else {
                    DialogHelper.showUnitReserveDialog(getContext(), getFragmentManager(),
                            UnitMainDeckFragment.this);
                }
            }
        });

        autoSelectButton = (StyleableButton) rootView.findViewById(R.id.auto_select_button);
        autoSelectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check to make sure the party is not locked.
                if (WorldDominationManager.getInstance().isWarActive()) {
                    // While a war is active the party is locked, so only the lock dialog is shown
                    // and the model is left unchanged.
                    WorldDominationManager.showPartyLockDialog(getActivity().getSupportFragmentManager());
                } else {
                    MainDeckModel deckModel = MainDeckModel.getInstance();

                    // Nothing is left to add when every owned unit is already selected and the
                    // owned count fits the party, so the server is not called. Example: 5 owned, 5
                    // selected, max 6 shows NoMoreHeroesDialog; 7 owned, 5 selected runs
                    // autoSelect.
                    if (RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size() == deckModel.selectedPlayerItems.size()
                            && RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().size() <= RPGPlusApplication.gameModel().mActivePlayer.getMaxPartySize()) {
                        NoMoreHeroesDialog dialog = new NoMoreHeroesDialog();
                        dialog.show(getChildFragmentManager());
                    } else {
                        WaitDialog.show(getContext());

                        deckModel.autoSelect(new MainDeckModel.PartyActionListener() {
                            @Override
                            public void onSuccess() {
                                // The callback may fire after the user has left. UI updates run
                                // only while resumed, and WaitDialog is closed in either case.
                                if (isResumed()) {
                                    // sync comes before updateData and updatePartyCount so that
                                    // the child lists and the count label read the new selection.
                                    MainDeckModel.getInstance().sync();
                                    updateData();
                                    updatePartyCount();
                                }
                                WaitDialog.close();
                            }

                            @Override
                            public void onError(int code) {
                                if (isResumed()) {
                                    // Code 1 shows a network error and code 2 the party-full
                                    // dialog; any other code shows nothing, but the lists are
                                    // still resynced.
                                    if (code == 1) {
                                        ErrorDialogFragment errorDialog =
                                            new ErrorDialogFragment(getString(R.string.error_network_error));
                                        errorDialog.show(getFragmentManager());
                                    } else if (code == 2) {
                                        PartyIsFullDialog partyFullDialog = new PartyIsFullDialog();
                                        partyFullDialog.show(getFragmentManager(), "warning");
                                    }

                                    // The lists are resynced on error too, so the UI matches
                                    // whatever the model holds after the failed attempt.
                                    MainDeckModel.getInstance().sync();
                                    updateData();
                                    updatePartyCount();
                                }
                                WaitDialog.close();
                            }
                        });
                    }
                }
            }
        });

        // Captured once per view; updateReserveButton and updatePartyCount later read this
        // reference and not the game model.
        activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        updateReserveButton(activePlayer);

        partyTab = (TextView) rootView.findViewById(R.id.party_tab);

        // setupToggles reads the sort buttons from rootView, which was inflated above.
        setupToggles();

        showItemsFragment();

        // The model is synced and default-sorted each time the view is created, after the
        // unit-list transaction has been committed.
        MainDeckModel.getInstance().sync();
        MainDeckModel.getInstance().defaultSort();

        partyTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the party view clears both the toggle selection and the model's sort
                // type. A later toggle press goes through the listener set in setupToggles, which
                // restores the unit list.
                showingParty = true;
                FragmentTransaction mainDeckTransaction = childFragmentManager.beginTransaction();
                FragmentUtils.replaceFragment(getActivity(), mainDeckTransaction, PartyFragment.class, R.id.units_fragment_frame);
                mainDeckTransaction.commit();
                partyTab.setSelected(true);
                mMultiToggleControl.unselectAll();
                MainDeckModel.getInstance().clearSortType();
            }
        });

        updatePartyCount();

        return rootView;
    }

    /**
     * Builds a new MultiToggleControl over MainDeckModel, with the name sort selected by default
     * and indexes 0 to 2. handleEvent calls this again on every DataChangedEvent, and each call
     * replaces mMultiToggleControl and re-attaches the listener to the same three views.
     */
    private void setupToggles() {
        ToggleListener listener = new ToggleListener() {
            @Override
            public void onToggle() {
                if (showingParty) {
                    showItemsFragment();
                }

                updateData();
            }
        };
        mMultiToggleControl = new MultiToggleControl(
                getSortable(), getListId());

        TextView nameToggle = (TextView) rootView
                .findViewById(R.id.name_sort_button);
        nameToggle.setText(getString(R.string.unit_sort_name));
        mMultiToggleControl.add(nameToggle, true, 0, listener);

        TextView levelToggle = (TextView) rootView
                .findViewById(R.id.lvl_sort_button);
        levelToggle.setText(getString(R.string.unit_sort_level));
        mMultiToggleControl.add(levelToggle, false, 1, listener);

        TextView rarityToggle = (TextView) rootView
                .findViewById(R.id.rarity_sort_button);
        rarityToggle.setText(getString(R.string.unit_sort_rarity));
        mMultiToggleControl.add(rarityToggle, false, 2, listener);
    }

    @Override
    public void enableAllViews(boolean enabled) {
        View v = getView();
        View saveButton = v.findViewById(R.id.reserve_button);
        View autoSelect = v.findViewById(R.id.auto_select_button);

        View mainDeckTab = v.findViewById(R.id.party_tab);
        View nameSortButton = v.findViewById(R.id.name_sort_button);
        View lvlButton = v.findViewById(R.id.lvl_sort_button);
        View raritySortButton = v.findViewById(R.id.rarity_sort_button);

        ViewUtil.enableView(saveButton, enabled);
        ViewUtil.enableView(autoSelect, enabled);

        ViewUtil.enableView(mainDeckTab, enabled);

        ViewUtil.enableView(nameSortButton, enabled);
        ViewUtil.enableView(lvlButton, enabled);
        ViewUtil.enableView(raritySortButton, enabled);
    }

    /**
     * Resets showingParty and the tab highlight so that the toggle listener and the party tab
     * agree with the frame's contents.
     */
    final void showItemsFragment() {
        showingParty = false;
        partyTab.setSelected(false);
        FragmentTransaction mainDeckTransaction = childFragmentManager.beginTransaction();
        FragmentUtils.replaceFragment(getActivity(), mainDeckTransaction, MainDeckItemsFragment.class, R.id.units_fragment_frame);
        mainDeckTransaction.commit();
    }

    final void updatePartyCount() {
        // The label is written only while attached (getString needs the activity) and after the
        // main tutorial is finished. A missing player leaves the max at 0 and a null selection
        // leaves the count at 0; with 4 selected of 6 the tab reads the main-deck text followed by
        // "(4/6)".
        if (getActivity() != null && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            String text = getString(R.string.unit_main_deck);
            int currentPartySize = 0;
            int maxPartySize = 0;

            if (activePlayer != null) {
                maxPartySize = activePlayer.getMaxPartySize();
            }

            if (MainDeckModel.getInstance().getSelectedPlayerItems() != null) {
                currentPartySize = MainDeckModel.getInstance().getSelectedPlayerItems().size();
            }

            StringBuilder partySizeBuilder = new StringBuilder();
            partySizeBuilder.append(text).append("(").append(currentPartySize).append('/')
                    .append(maxPartySize).append(')');

            partyTab.setText(partySizeBuilder.toString());
        }
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        // Events that arrive while the fragment is not resumed are ignored, though true is still
        // returned.
        if (isResumed()) {
            if (event instanceof DataChangedEvent) {
                updatePartyCount();
                updateReserveButton(activePlayer);
                setupToggles();
            } else if (event instanceof TabWillChangedEvent) {
                TabWillChangedEvent tabChangedEvent = (TabWillChangedEvent) event;

                switch (tabChangedEvent.getIndex()) {
                    case TAB_INDEX_PARTY:
                        partyTab.performClick();
                        break;

                    default:
                }
            }
        }

        // Returns true for every event, whether or not it acted on it.
        return true;
    }

    private void updateReserveButton(ActivePlayer activePlayer) {
        if (activePlayer != null) {
            // The count adds the player's reserve item count to the size of the model's
            // reserved-item list; for example 3 plus 2 gives the reserve text followed by " (5)".
            int reserveSize = activePlayer.getReservePlayerItemsCount()
                    + MainDeckModel.getInstance().getReservedPlayerItems().size();
            reserveButton
                    .setText(getActivity().getString(R.string.unit_dialog_reserve)
                            + " (" + reserveSize + ")");
        } else {
            reserveButton.setText(getActivity().getString(R.string.unit_dialog_reserve));
        }
    }

    @Override
    public void onPause() {
        // The area update runs before the superclass pause handling.
        RPGPlusApplication.controller().updateArea();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // If the view is torn down before the main tutorial is finished, the party-selection
        // completion section is deactivated.
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            RPGPlusApplication.controller().getTutorial()
                    .deactivate(Section.SELECT_PARTY_COMPLETE, getActivity());
        }
        super.onDestroyView();
    }

    @Override
    protected ISortable getSortable() {
        return MainDeckModel.getInstance();
    }

    @Override
    protected int getListId() {
        return 0;
    }

    public void updateData() {
        // Both children are looked up by their simple class name as tag. Whichever one is not
        // attached is skipped, so this works whichever view is currently shown.
        MainDeckItemsFragment itemsFragment = (MainDeckItemsFragment) childFragmentManager.findFragmentByTag(MainDeckItemsFragment.class.getSimpleName());
        if (itemsFragment != null) {
            itemsFragment.onDataChanged();
        }

        PartyFragment partyFragment = (PartyFragment) childFragmentManager.findFragmentByTag(PartyFragment.class.getSimpleName());
        if (partyFragment != null) {
            partyFragment.onDataChanged();
        }
    }

    @Override
    public void onReserveChanged() {
        updatePartyCount();
        updateReserveButton(activePlayer);
        updateData();
    }

    /**
     * This will handle the changes that the player made with the units in the reserve and/or party.
     */
    public void handlePartyAndReserveChanges(CommandProtocol commandProtocol) {
        MainDeckModel mainDeckModel = MainDeckModel.getInstance();
        boolean isPartyChanged = mainDeckModel.isPartyChanged();
        boolean isReserveChanged = mainDeckModel.isReserveChanged();

        // When both have changed, the reserve is sent first and the party only after it succeeds.
        // If the reserve update fails, the party request is never sent and the caller's protocol
        // is never called back, so the WaitDialog is closed here.
        if (isPartyChanged && isReserveChanged) {
            // The caller's protocol is held here so it can be handed to the party update once the
            // reserve update succeeds.
            final CommandProtocol onFinish = commandProtocol;
            MainDeckModel.updateReserve(childFragmentManager,
                    new CommandProtocol() {
                        @Override
                        public void onCommandSuccess(CommandResponse commandResponse) {
                            // The party update runs only after the reserve update has succeeded,
                            // and the caller's protocol receives its result.
                            MainDeckModel.updateParty(childFragmentManager, onFinish);
                        }

                        @Override
                        public void onCommandError(CommandResponse commandResponse, String errorType, String message) {
                            WaitDialog.close();
                            ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                            errorDialog.setDefaultMessage(R.string.error_network_error);
                            errorDialog.setTitle(message);
                            errorDialog.setMessage(errorType);
                            errorDialog.show(getFragmentManager());
                        }
                    });
        } else if (isPartyChanged) {
            // With a single kind of change, the caller's protocol is passed straight through and
            // handles both success and error.
            MainDeckModel.updateParty(childFragmentManager, commandProtocol);
        } else if (isReserveChanged) {
            MainDeckModel.updateReserve(childFragmentManager, commandProtocol);
        } else {
            // Clear the MainDeckModel if no changes were made.
            MainDeckModel.clearMainDeckModel();
        }
    }
}
