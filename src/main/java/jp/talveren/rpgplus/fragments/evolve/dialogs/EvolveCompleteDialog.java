/*
 * Confirmation dialog for an evolve. It shows the player's money and gold, the cost from
 * EvolveModel, and the base and material units in two child fragments. Pressing evolve checks
 * money against the cost, warns when the material's evolution level is above the base's, then
 * calls EvolveModel.onEvolve. On success the dialog dismisses, optionally plays
 * EvolveAnimationDialog, and then notifies completeListener. Each onResume rebuilds the child
 * fragments, and each onStop calls EvolveModel.onReselect.
 */
package jp.talveren.rpgplus.fragments.evolve.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.GeneralDialogListener;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.FragmentUtils;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.evolve.EvolveBaseUnitFragment;
import jp.talveren.rpgplus.fragments.evolve.EvolveSelectedUnitFragment;
import jp.talveren.rpgplus.fragments.evolve.interfaces.EvolveListClickInterface;
import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class EvolveCompleteDialog extends RPGPlusDialogFragment implements EvolveListClickInterface{

	public static final String TAG = EvolveCompleteDialog.class.getSimpleName();
	
	public interface OnEvolveCompleteListener {
		void onEvolveComplete();
	}

	private View evolveButton;

    /**
     * Set in onCreateView. It is read later by the button check and by the insufficient-resources
     * dialog.
     */
    int cost;

    final OnEvolveCompleteListener completeListener;

    /**
     * Built this way, completeListener is null, and a successful evolve is not reported to any
     * listener.
     */
    public EvolveCompleteDialog() {
        completeListener = null;
    }

    public EvolveCompleteDialog(OnEvolveCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Calls getView(), so it must run after onCreateView. When disabled, the done button is both
     * hidden (GONE) and disabled.
     */
    public void enableAllView(boolean enabled) {
        if (evolveButton != null) {
            evolveButton.setEnabled(enabled);
        }
        View finishButton = getView().findViewById(R.id.complete_evolve_done_button);
        if (null != finishButton) {
            if (!enabled) {
                finishButton.setVisibility(View.GONE);
            } else {
                finishButton.setVisibility(View.VISIBLE);
            }
            finishButton.setEnabled(enabled);
        }
    }

    public View getEvolveButton() {
        return evolveButton;
    }

    /**
     * Runs on every onResume. Both containers are replaced in one transaction. If either unit is
     * missing, the activity's back stack is popped instead.
     */
    public void initializeFragments() {
        LocalItemInterface baseUnit = EvolveModel.getInstance().getBaseUnit();
        LocalItemInterface selectedUnit = EvolveModel.getInstance().getSelectedUnit();
        if (baseUnit != null && selectedUnit != null) {
            FragmentTransaction tx = getChildFragmentManager().beginTransaction();
            FragmentUtils.replaceFragment(getActivity(), tx, EvolveBaseUnitFragment.class, R.id.base_unit_container);
            FragmentUtils.replaceFragment(getActivity(), tx, EvolveSelectedUnitFragment.class, R.id.material_unit_container);
            tx.commit();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs whenever the dialog stops, not only when it closes, so onReselect also happens when
        // the app goes to the background.
        EvolveModel.getInstance().onReselect();
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog only when the tutorial is finished or in intermission. Otherwise
        // the tutorial handles the press.
        if (RPGPlusApplication.controller().getTutorial().isFinished() || RPGPlusApplication.controller().getTutorial().isIntermission()) {
            dismiss();
        } else {
            //notify tutorial if back was pressed
            RPGPlusApplication.controller().getTutorial().onBackPressed(this);
        }
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.dialog_complete_evolve, container, false);

		// update the money button text
		TextView moneyButton = (TextView) layout.findViewById(R.id.enhance_evolve_capital_amount);
		moneyButton.setText("" + RPGPlusApplication.gameModel().mActivePlayer.getMoney());

		TextView goldButton = (TextView) layout.findViewById(R.id.enhance_evolve_gold_amount);
		goldButton.setText("" + RPGPlusApplication.gameModel().mActivePlayer.getGold());
		
		// bind the evolve / enhance button
        final TextView evolveButtonPrice = (TextView) layout.findViewById(R.id.evolve_button_price);
        // Narrowed to int. Any value of zero or below is shown as "FREE".
        cost = (int) EvolveModel.getInstance().getCost();
        if (cost > 0) {
            evolveButtonPrice.setText(String.valueOf(cost));
        } else {
            evolveButtonPrice.setText("FREE");
        }
		evolveButton = layout.findViewById(R.id.evolve_button);
        evolveButton.setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public final void doOnClick(View v) {
                final long money = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
                // The check uses the money balance. For example, money 500 and cost 600 opens
                // NeedMoreCurrencyDialog with the GOLD type and no WaitDialog.
                if (money >= cost) {

                    // Shown before every branch below. It is closed by doEvolve's callbacks or, on
                    // the warning path, by the warning dialog's dismissal.
                    WaitDialog.show(getActivity(), true);

					LocalItemInterface baseUnit = EvolveModel.getInstance().getBaseUnit();
					LocalItemInterface selected = EvolveModel.getInstance().getSelectedUnit();
					if (baseUnit != null && selected != null) {
						int baseEvolutionLevel = baseUnit.getEvolutionLevel();
						int selectedEvolutionLevel = selected.getEvolutionLevel();
						// Example: base level 1 and material level 2 asks for confirmation first.
						// Equal levels, or a higher base level, evolve at once.
						if (baseEvolutionLevel < selectedEvolutionLevel) {
							// Prompt the player for confirmation.
							GeneralDialogListener listener = new GeneralDialogListener() {
								@Override
								public void onConfirmed() {
									doEvolve(money);
								}
							};

							GeneralDialog dialog = new GeneralDialog(EvolveCompleteDialog.this.getActivity(),
									getString(R.string.evolve_warning_title), getString(R.string.evolve_warning_message), listener);
							// Closes the wait dialog whether or not the player confirmed.
							// Confirming then calls doEvolve, whose callback closes it again.
							dialog.setOnDismissListener(new OnDialogDismissListener() {
								@Override
								public void onDismiss(Intent data) {
									WaitDialog.close();
								}
							});
							dialog.show(getFragmentManager());
						} else {
							doEvolve(money);
						}
					} else {
						// With either unit missing, evolve is still requested, with no level
						// check.
						doEvolve(money);
					}
                } else {
                    NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, cost, money)
                            .show(getFragmentManager());
                }
            }
        });
        
        return layout;
	}

    /**
     * playerMoney only feeds the shortfall dialog on an INSUFFICIENT_RESOURCES failure.
     */
    public void doEvolve(final long playerMoney) {
        EvolveModel.getInstance().onEvolve(new EvolveModel.EvolveAction() {
            @Override
            public void onFail(String reason) {
                WaitDialog.close();
                // The callback may arrive after the dialog has left its activity. In that case no
                // follow-up dialog is shown.
                if (getActivity() != null) {
                    // Only this exact reason opens the currency dialog. Any other or empty reason
                    // gets the generic error.
                    if (!TextUtils.isEmpty(reason) && reason.equals("INSUFFICIENT_RESOURCES")) {
                        NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, cost, playerMoney)
                                .show(getFragmentManager());
                    } else {
                        ErrorDialogFragment dialog = new ErrorDialogFragment(getString(R.string.general_error_message));
                        dialog.show(getFragmentManager());
                    }
                }
            }

            @Override
            public void onSuccess() {
                WaitDialog.close();
                if (getActivity() != null) {
                    // This dialog dismisses before the animation opens. completeListener fires
                    // once the animation is dismissed, or at once when the animation cannot be
                    // shown.
                    dismiss();

                    if (EvolveAnimationDialog.canShow(this.getClass().getSimpleName())) {
                        EvolveAnimationDialog dialog = new EvolveAnimationDialog();
                        dialog.show(getFragmentManager());
						// The dismiss listener is attached just after show().
						dialog.setOnDismissListener(new OnDialogDismissListener() {
							@Override
							public void onDismiss(Intent data) {
								if (completeListener != null) {
									completeListener.onEvolveComplete();
								}
							}
						});
                    } else if (completeListener != null) {
                        completeListener.onEvolveComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        initializeFragments();
    }

    /**
     * Left empty. This dialog ignores unit clicks and base-unit removal.
     */
    @Override
    public void onUnitItemClick(LocalItemInterface item) {

    }

    @Override
    public void onBaseUnitRemoved() {

    }
}
