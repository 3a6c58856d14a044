/*
 * Points a right-facing arrow at the close button of the unit detail dialog after the gacha and
 * makes that dialog cancelable. cleanUp hides and clears the arrow before handing on to the base
 * class.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import jp.talveren.rpgplus.dialogs.store.UnitDetailDialog;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupRight;

public class SectionGachaComplete extends Section {
	
	private static final String logTag = SectionGachaComplete.class.getSimpleName();
	
	private ArrowPopupRight arrowPopup;
	
	public SectionGachaComplete(int id) {
		super(id);
	}


	@Override
	public void activateSection(Object listener) {
		if (listener instanceof UnitDetailDialog) {
			UnitDetailDialog fragment = (UnitDetailDialog)listener;
			// Each activation builds a new arrow and stores it in the field, so cleanUp hides the
			// latest one.
			arrowPopup = new ArrowPopupRight(fragment.getContext());
			fragment.setCancelable(true);
			showArrow(arrowPopup, fragment.getCloseButton(), 0, 0);
		}
	}
	
	@Override
	protected void cleanUp() {
		hideArrow(arrowPopup);
		arrowPopup = null;
		super.cleanUp();
	}

	@Override
	public String getName() {
		return "gacha_close";
	}

	@Override
	public String getLogMessage() {
		return logTag;
	}
}
