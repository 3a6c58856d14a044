/*
 * A tutorial step that points an upward arrow at the magic academy entry in the buildings store.
 * It completes at activation, and reports a skip, once the player owns a magic academy.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.store.StoreBuildingsFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupUp;
import jp.talveren.uilib.common.AnimatedImageViewPopup;
import jp.talveren.uilib.text.CustomTextView;

public class SectionMenuTapGold extends Section {
	
	private static final String logTag = SectionMenuTapGold.class.getSimpleName();
	private AnimatedImageViewPopup arrowPopup;
	
	protected SectionMenuTapGold(int stepState) {
		super(stepState);
	}

	@Override
	public void activateSection(Object activatingContext) {
		// Completing here does not return, so the arrow is still set up when the context is the
		// store fragment.
		if (RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy() != null) {
			notifyComplete();
		}
		
		if (activatingContext instanceof StoreBuildingsFragment) {
			StoreBuildingsFragment activity = (StoreBuildingsFragment) activatingContext;
			// Makes the store fragment non-cancelable while the arrow points at the academy view.
			activity.setCancelable(false);
			
			CustomTextView view = (CustomTextView) activity.getView().findViewById(R.id.fragment_store_buildings_magic_academy_view);
			arrowPopup = new ArrowPopupUp(activity.getActivity());
			
			showArrow(arrowPopup, view, activity.getResources().getDimensionPixelOffset(R.dimen.size10), 0);
		}

	}

	@Override
	protected void cleanUp() {
		// Hides the arrow before the base cleanup, then clears the field so the popup is not kept
		// after the step ends.
		hideArrow(arrowPopup);
		arrowPopup = null;
		
		super.cleanUp();
	}

	@Override
	public String getName() {
		return "building_gold";

	}

	@Override
	public String getLogMessage() {
		return logTag;
	}

	@Override
	public int shouldSkipSection() {
		// This is the same academy check that activateSection uses to complete the step.
		if (RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy() != null) {
			return 31;
		}

		return -1;
	}

}
