/*
 * Hosts the evolve tab: it shows the player's cash and diamonds and three toggle tabs over the
 * unit list, and it swaps the list and info fragments to match the state held by the shared
 * EvolveModel singleton. refreshUi reads that state and the model's buffer, then rebuilds the
 * child fragments or shows the complete and success dialogs. refreshAndSync runs refreshUi and
 * then, when the player has pending deck deltas, flushes the command queue and refreshes the model
 * and UI again on the reply. Resume, unit clicks, base removal and the complete dialog all route
 * back through refreshAndSync.
 */
package jp.talveren.rpgplus.fragments.evolve.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.RequestListener;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.FragmentUtils;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusSortFragment;
import jp.talveren.rpgplus.fragments.ToggleControl.ToggleListener;
import jp.talveren.rpgplus.fragments.evolve.EvolveBaseUnitFragment;
import jp.talveren.rpgplus.fragments.evolve.EvolveCharacterFragment;
import jp.talveren.rpgplus.fragments.evolve.EvolveUnitsEmptyFragment;
import jp.talveren.rpgplus.fragments.evolve.EvolveUnitsFragment;
import jp.talveren.rpgplus.fragments.evolve.interfaces.EvolveListClickInterface;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.ISortable;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.FormatUtil;

public class EvolveTabFragment extends RPGPlusSortFragment implements EvolveListClickInterface {
    public static final String TAG = EvolveTabFragment.class.getSimpleName();
    private TextView mCashText;
    private TextView mDiamondsText;
    /**
     * Child fragment manager, assigned in onCreateView; the toggle listeners and refreshUi depend
     * on it, so they must not run before the view exists.
     */
    FragmentManager manager;

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the tab switches off the tutorial section for evolve success.
        RPGPlusApplication.controller().getTutorial().deactivate(Section.EVOLVE_SUCCESS);
    }

    @Override
    protected int getListId() {
        return 0;
    }

    @Override
    protected ISortable getSortable() {
        return EvolveModel.getInstance();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    //remove everything from model if it was in the middle of something
    @Override
    public void onBaseUnitRemoved() {
        EvolveModel.getInstance().onBaseItemRemoved();
        // Re-rendering after the reset lets refreshUi pick the panels for the model's new state.
        refreshAndSync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mView = inflater.inflate(R.layout.tab_evolving_units, container, false);
        manager = getChildFragmentManager();

        mCashText = (TextView) mView.findViewById(R.id.evolve_cash_value);
        mCashText.setText(FormatUtil.formatNumberToLocalCurrency(RPGPlusApplication.gameModel().mActivePlayer.getMoney()));

        mDiamondsText = (TextView) mView.findViewById(R.id.evolve_diamonds_value);
        mDiamondsText.setText(FormatUtil.formatNumberToLocalCurrency(RPGPlusApplication.gameModel().mActivePlayer.getGold()));

        TextView switchTab1 = (TextView)mView.findViewById(R.id.switch_tab1);
        switchTab1.setText(getString(R.string.tab1));
        // Tab 0 starts selected. Each of the three toggles only asks the EvolveUnitsFragment
        // registered under its simple class name to reload its data, and does nothing when no
        // fragment has that tag.
        mMultiToggleControl.add(switchTab1, true, 0, new ToggleListener() {
            @Override
            public void onToggle() {
                EvolveUnitsFragment fragment = (EvolveUnitsFragment) manager.findFragmentByTag(EvolveUnitsFragment.class.getSimpleName());
                if (fragment != null)
                    fragment.onDataChanged();
            }
        });

        TextView switchTab2 = (TextView)mView.findViewById(R.id.switch_tab2);
        switchTab2.setText(getString(R.string.tab2));
        mMultiToggleControl.add(switchTab2, false, 1, new ToggleListener() {
            @Override
            public void onToggle() {
                EvolveUnitsFragment fragment = (EvolveUnitsFragment) manager.findFragmentByTag(EvolveUnitsFragment.class.getSimpleName());
                if (fragment != null)
                    fragment.onDataChanged();
            }
        });

        TextView switchTab3 = (TextView)mView.findViewById(R.id.switch_tab3);
        switchTab3.setText(getString(R.string.tab3));
        mMultiToggleControl.add(switchTab3, false, 2, new ToggleListener() {
            @Override
            public void onToggle() {
                EvolveUnitsFragment fragment = (EvolveUnitsFragment) manager.findFragmentByTag(EvolveUnitsFragment.class.getSimpleName());
                if (fragment != null)
                    fragment.onDataChanged();
            }
        });

        return mView;
    }

    //reset the state if its in the middle of something
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is a singleton that outlives this fragment, so without this reset a chosen
        // base unit would still be selected the next time the tab opens.
        EvolveModel.getInstance().onBaseItemRemoved();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground re-reads the model and player values and flushes any
        // pending deltas.
        refreshAndSync();
    }

    //click on object to send it up to the model
    @Override
    public void onUnitItemClick(LocalItemInterface data) {
        // The wait dialog stays up until the model answers; both callbacks close it, and only
        // success re-renders and syncs.
        WaitDialog.show(getContext());
        EvolveModel.getInstance().onCandidateItemSelected(data,new EvolveModel.EvolveAction() {
            @Override
            public void onFail(String reason) {
                WaitDialog.close();
            }
            @Override
            public void onSuccess() {
                WaitDialog.close();
                refreshAndSync();
            }
        });
    }

    final void refreshUi() {
        // Nothing here runs, the buffer check included, unless isSaveToManipulateUi returns true.
        if (isSaveToManipulateUi()) {
            //refresh cash and diamonds
            mCashText.setText(FormatUtil.formatNumberToLocalCurrency(RPGPlusApplication.gameModel().mActivePlayer.getMoney()));
            mDiamondsText.setText(FormatUtil.formatNumberToLocalCurrency(RPGPlusApplication.gameModel().mActivePlayer.getGold()));
            //check the state of what is going on
            if (EvolveModel.getInstance().getStateName().equals(EvolveModel.BASE_SELELCTED)) {
                FragmentTransaction ft = manager.beginTransaction();

                // The list container gets the empty placeholder when there are no selectable
                // units, and the unit list otherwise.
                if (EvolveModel.getInstance().getSelectableList().isEmpty()) {
                    FragmentUtils.replaceFragment(getContext(), ft, EvolveUnitsEmptyFragment.class, R.id.fragment_evolve_units_list_container);
                } else {
                    FragmentUtils.replaceFragment(getContext(), ft, EvolveUnitsFragment.class, R.id.fragment_evolve_units_list_container);
                }
                ft.commit();

                FragmentTransaction ft2 = manager.beginTransaction();
                FragmentUtils.replaceFragment(getContext(), ft2, EvolveBaseUnitFragment.class, R.id.fragment_evolve_units_info_container, "removeable", true);
                ft2.commit();
            } else if (EvolveModel.getInstance().getStateName().equals(EvolveModel.STATE_START)) {
                // initState runs before getSelectableList is read, so the empty-or-list choice
                // uses the freshly initialised state.
                EvolveModel.getInstance().initState();
                FragmentTransaction ft = manager.beginTransaction();

                if (EvolveModel.getInstance().getSelectableList().isEmpty()) {
                    FragmentUtils.replaceFragment(getContext(), ft, EvolveUnitsEmptyFragment.class, R.id.fragment_evolve_units_list_container);
                } else {
                    FragmentUtils.replaceFragment(getContext(), ft, EvolveUnitsFragment.class, R.id.fragment_evolve_units_list_container);
                }
                ft.commit();

                FragmentTransaction ft2 = manager.beginTransaction();
                FragmentUtils.replaceFragment(getContext(), ft2, EvolveCharacterFragment.class, R.id.fragment_evolve_units_info_container);
                ft2.commit();
            } else {
                // The callback re-runs refreshAndSync only while this tab is still visible and
                // added, because the dialog can outlive the tab.
                EvolveCompleteDialog mDialog = new EvolveCompleteDialog(new EvolveCompleteDialog.OnEvolveCompleteListener() {
                    @Override
                    public void onEvolveComplete() {
                        if (isVisible() && isAdded()) {
                            refreshAndSync();
                        }
                    }
                });
                mDialog.show(getFragmentManager());
            }
            //check if there is something in the buffer
            if (!EvolveModel.getInstance().getBuffer().isEmpty()) {
                EvolveSuccessDialog mEvolveSucessDialog = new EvolveSuccessDialog();
                mEvolveSucessDialog.setUnit(EvolveModel.getInstance().getBuffer().get(EvolveModel.KEY_BUFFER_NEW));
                mEvolveSucessDialog.setOnDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss(Intent mIntent) {
                    }
                });
                // The buffer is cleared right after this, so later refreshes do not show the same
                // success dialog again.
                mEvolveSucessDialog.show(getFragmentManager(),"dialog");
                //clear the buffer
                EvolveModel.getInstance().getBuffer().clear();
            }
        }
    }

    final void refreshAndSync() {
        refreshUi();
        // The server is contacted only when the player has pending main deck deltas; otherwise the
        // local refresh above is all that happens.
        if (!RPGPlusApplication.gameModel().mActivePlayer.isPlayerDeltasMainDeckEmpty()) {
            WaitDialog.show(getContext());
            RPGPlusApplication.controller().mCommandQueue.flushCommands(new RequestListener() {
                @Override
                public void onResponseReceived(ServerResponse response) {
                    // If the wait dialog is already closed, the reply is ignored and neither the
                    // model nor the UI is refreshed again.
                    if (!WaitDialog.isClose()) {
                        WaitDialog.close();
                        if (response != null) {
                            // On a null response the screen stays as it was drawn before the
                            // flush; otherwise the model reloads first so that refreshUi reads the
                            // updated state.
                            EvolveModel.getInstance().refresh();
                            refreshUi();
                        }
                    }
                }
            });
        }
    }
}
