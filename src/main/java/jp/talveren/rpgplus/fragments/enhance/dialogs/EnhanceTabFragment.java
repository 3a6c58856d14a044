/*
 * Runs the enhance tab: it shows the player's money and gold, three toggle buttons that reload the
 * unit list, and child fragments that are swapped according to the state of the shared
 * EnhanceModel singleton. User actions go to EnhanceModel. When the model returns 0, updateView
 * redraws through refreshState. If the active player's main-deck deltas are not empty, it also
 * flushes the command queue behind a wait dialog and redraws again once a response arrives.
 * onEnhance sends the enhance request and then shows a currency dialog, an error dialog, or an
 * optional animation followed by a success dialog. onStart calls initState on the model before
 * onResume makes the first updateView call.
 */
package jp.talveren.rpgplus.fragments.enhance.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.RequestListener;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.FragmentUtils;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusSortFragment;
import jp.talveren.rpgplus.fragments.ToggleControl;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.EnhanceResultListener;
import jp.talveren.rpgplus.fragments.enhance.ISectionUpdate;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceBaseUnitFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceCharacterFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceSelectUnitsInfoFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceSelectedUnitsFragment;
import jp.talveren.rpgplus.fragments.enhance.fragments.EnhanceUnitsFragment;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListInterface;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.rpgplus.models.ISortable;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.button.StyleableButton;

/**
 * 
 * <pre>
 * Fragment holding as base for other ones enhance.
 * </pre>
 */
public class EnhanceTabFragment extends RPGPlusSortFragment implements ISectionUpdate, EnhanceListInterface {
    public static final String TAG = EnhanceTabFragment.class.getSimpleName();
    private TextView mMoneyText;
    private TextView mGoldText;
    /**
     * Assigned in onCreateView; refreshState, refreshUnitsFragment and the success dialog all use
     * it, so they must not run before the view is created.
     */
    FragmentManager mChildFragmentManager;
    int mTabIndex = 0;
	
	@Override
	protected int getListId() {
		return 0;
	}
    
	@Override
	public boolean handleEvent(FZEvent event) {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void onAutoSelect() {
		 // Only a result of 0 from the model redraws the view; any other value leaves the screen
		 // as it was.
		 if (EnhanceModel.getInstance().onAutoSelect() == 0) {
			 updateView();
         }
        
	}

	/** {@inheritDoc} */
	@Override
	public void onBaseUnitRemoved() {
		if (EnhanceModel.getInstance().onBaseItemRemoved() == 0) {
			updateView();
		}
	}

	/** {@inheritDoc} */
	@Override
	
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tabfragment_enhance, container, false);
 
        // The child manager keeps the nested enhance fragments inside this fragment's lifecycle.
        mChildFragmentManager = getChildFragmentManager();
        
        mMoneyText = (TextView) view.findViewById(R.id.coins_text);
		mGoldText  = (TextView) view.findViewById(R.id.gold_text);
		
		
		StyleableButton allButton = (StyleableButton) view.findViewById(R.id.enhance_btn_all_cards);
		allButton.setText(getString(R.string.enhance_all_cards_btn_lbl));
		// Only the all-cards button is added with true; each of the three listeners does the same
		// thing and asks the existing units fragment to reload its data.
		mMultiToggleControl.add(allButton, true, 0, new ToggleControl.ToggleListener() {
			/** {@inheritDoc} */
			@Override
			public void onToggle() {
				refreshUnitsFragment();
			}
		});
		
		StyleableButton happyUnitsButton = (StyleableButton) view.findViewById(R.id.enhance_btn_happy_units);
		happyUnitsButton.setText(getString(R.string.enhance_happy_units_btn_lbl));
		mMultiToggleControl.add(happyUnitsButton, false, 1, new ToggleControl.ToggleListener() {
			/** {@inheritDoc} */
			@Override
			public void onToggle() {
				refreshUnitsFragment();
			}
		});
		
		StyleableButton sadUnitsButton = (StyleableButton) view.findViewById(R.id.enhance_btn_sad_units);
		sadUnitsButton.setText(getString(R.string.enhance_sad_units_btn_lbl));
		mMultiToggleControl.add(sadUnitsButton, false, 2, new ToggleControl.ToggleListener() {
			/** {@inheritDoc} */
			@Override
			public void onToggle() {
				refreshUnitsFragment();
			}
		});

		// The units list is placed once here in R.id.content. Later refreshes look it up by its
		// class's simple name, and if no fragment has that tag they do nothing.
		FragmentTransaction ft = mChildFragmentManager.beginTransaction();
		FragmentUtils.replaceFragment(getActivity(), ft, EnhanceUnitsFragment.class, R.id.content);
		ft.commit();
        return view;
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("unchecked")
	public void onEnhance(final int goldCost) {
		// Every path of the listener below closes this dialog first, so the wait indicator never
		// outlives the request.
		WaitDialog.show(getActivity(), true);

		EnhanceModel.getInstance().onEnhance(new EnhanceResultListener() {
			
			@Override
			public void onFail(String errorMess) {
				WaitDialog.close();
				// Only the exact message INSUFFICIENT_RESOURCES opens the currency dialog, with
				// goldCost and the player's money truncated to int. A null, empty or other message
				// falls through to the generic failure dialog.
				if(!TextUtils.isEmpty(errorMess) && errorMess.equals("INSUFFICIENT_RESOURCES")) {
					NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, goldCost, (int) RPGPlusApplication.gameModel().mActivePlayer.getMoney())
							.show(getFragmentManager());
				}else {
					ErrorDialogFragment fragment = new ErrorDialogFragment(getString(R.string.fz_com_msg_failed_command));
					fragment.show(getFragmentManager());
				}
			}
			@SuppressWarnings("rawtypes")
			@Override
			public void onSuccessed(final LocalItemInterface newItem, final LocalItemInterface oldItem) {
				WaitDialog.close();
				// show animation.
				if (EnhanceAnimationDialog.canShow(getClass().getSimpleName())) {
                    EnhanceAnimationDialog dialog = new EnhanceAnimationDialog();
                    dialog.show(getFragmentManager());
                    dialog.setOnDismissListener(new OnDialogDismissListener() {                	
                    	@Override
                    	public void onDismiss(Intent resultIntent) {
                    		if (newItem != null && oldItem != null) {
                    			EnhanceSuccessDialog result = new EnhanceSuccessDialog(newItem, oldItem);
                                // Shown through the child manager with tag "dialog", so it is tied
                                // to this fragment rather than to the activity.
                                result.show(mChildFragmentManager.beginTransaction(), "dialog");
                    		}	
                    	}
                    });
                } else {
                	if (newItem != null && oldItem != null) {
            			EnhanceSuccessDialog result = new EnhanceSuccessDialog(newItem, oldItem);
                        result.show(mChildFragmentManager.beginTransaction(), "dialog");
            		}
                }
			}
		});
	}

	/** {@inheritDoc} */
	@Override
	public void onRemoveAllSelected() {
		if (EnhanceModel.getInstance().onRemoveAllSelected() == 0) {
			updateView();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		updateView();
	}

	/** {@inheritDoc} */
	@Override
	public void onSelectedItemClick(EnhanceItem data) {
		if (EnhanceModel.getInstance().onSeletedItemRemoved(data) == 0) {
			updateView();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Running initState here, before onResume calls updateView, means the first refreshState
		// reads the state that initState sets up.
		EnhanceModel.getInstance().initState();		
	}

	/** {@inheritDoc} */
	@Override
	public void onUnitItemClick(EnhanceItem data) {
		if (EnhanceModel.getInstance().onCandidateItemSelected(data) == 0) {
			Tutorial control = RPGPlusApplication.controller().getTutorial();
			Section currentSection = control.mCurrentSection;
			if (currentSection != null) {
				int code = currentSection.getIndex();
				// After a candidate is selected, the current tutorial section is deactivated only
				// when its index is 102 or 103. A null section or any other index is left
				// untouched.
				if (code == 103 || code == 102) {
					control.deactivate(code);
				}
			}
			updateView();
		}
	}
	
	@Override
	public void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
	}

	final void refreshState() {
		// Returns before touching any view when isSaveToManipulateUi reports false, so this method
		// can be called from late network callbacks.
		if (!isSaveToManipulateUi()) {
			return;
		}
		
		int state = EnhanceModel.getInstance().getState();
		mMoneyText.setText(FormatUtil.formatNumberToLocalCurrency(RPGPlusApplication.gameModel().mActivePlayer.getMoney()));
		mGoldText.setText(FormatUtil.formatNumberToLocalCurrency(RPGPlusApplication.gameModel().mActivePlayer.getGold()));
		
		// The labels are updated for every state, but child fragments change only for states 1 to
		// 3. For example, state 2 passes 1 to the select-info fragment and puts the base unit
		// fragment in R.id.character_info, using two separate commits. Any other state value
		// changes only the labels.
		if (state == 1) {
			FragmentTransaction ft = mChildFragmentManager.beginTransaction();
			FragmentUtils.replaceFragment(getActivity(), ft, EnhanceCharacterFragment.class, R.id.character_info);
			FragmentUtils.replaceFragment(getActivity(), ft, EnhanceSelectUnitsInfoFragment.class, R.id.info_select, "select", 0);
			ft.commit();		
			refreshUnitsFragment();
		} else if(state == 2) {
			FragmentTransaction ft = mChildFragmentManager.beginTransaction();
			refreshUnitsFragment();
			FragmentUtils.replaceFragment(getActivity(), ft, EnhanceSelectUnitsInfoFragment.class, R.id.info_select, "select", 1);
			ft.commit();
			
			ft = mChildFragmentManager.beginTransaction();
			FragmentUtils.replaceFragment(getActivity(), ft, EnhanceBaseUnitFragment.class, R.id.character_info);
			ft.commit();
			
		} else if(state == 3) {
			refreshUnitsFragment();
			// The base unit fragment is refreshed in place with false only if it is already
			// attached. The selected-units list then replaces whatever was in R.id.info_select.
			EnhanceBaseUnitFragment baseUnitFragment = (EnhanceBaseUnitFragment) mChildFragmentManager.findFragmentByTag(EnhanceBaseUnitFragment.class.getSimpleName());
			if (baseUnitFragment != null) {
				baseUnitFragment.notifyDataChanged(false);
			}
			FragmentTransaction ft = mChildFragmentManager.beginTransaction();
			FragmentUtils.replaceFragment(getActivity(), ft, EnhanceSelectedUnitsFragment.class, R.id.info_select);
			ft.commit();
		}
	}
	
	final void refreshUnitsFragment() {
		// The local name says base unit, but this looks up the units list fragment; a missing
		// fragment makes the refresh a no-op.
		EnhanceUnitsFragment baseUnitFragment = (EnhanceUnitsFragment) mChildFragmentManager.findFragmentByTag(EnhanceUnitsFragment.class.getSimpleName());
		if (baseUnitFragment != null) {
			baseUnitFragment.onDataChanged();
		}
	}

	public void updateView() {
		refreshState();
		// The first refreshState shows local state at once. The queue is flushed only when
		// main-deck deltas are pending, so a clean state costs no request.
		if (!RPGPlusApplication.gameModel().mActivePlayer.isPlayerDeltasMainDeckEmpty()){
			WaitDialog.show(getContext());
			RPGPlusApplication.controller().mCommandQueue.flushCommands(new RequestListener() {
				@Override
				public void onResponseReceived(ServerResponse response) {
					// A response that arrives after the wait dialog is already closed is ignored.
					// A null response closes the dialog but skips the model refresh and the second
					// redraw.
					if (!WaitDialog.isClose()) {
						WaitDialog.close();
						if (response != null) {
							EnhanceModel.getInstance().refresh();
							refreshState();
						}
					}
				}
			});
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void onUpdateSection() {
		// A section update goes through the same path as user actions, including any pending
		// flush.
		updateView();
	}

	@Override
	protected ISortable getSortable() {
		// Sorting works directly on the EnhanceModel singleton, so sort changes are shared with
		// every user of the model.
		return EnhanceModel.getInstance();
	}
}
