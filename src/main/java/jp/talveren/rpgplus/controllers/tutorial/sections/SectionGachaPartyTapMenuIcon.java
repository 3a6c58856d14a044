/*
 * On the map screen, disables every view except the main menu button and points a downward arrow
 * and a mascot speech bubble at that button. It also removes the tutorial demon king NPC if the
 * map still has one. deactivateSection disables the menu button again before the base class runs,
 * and cleanUp hides and clears the arrow and bubble. The section is skipped with 19 when the
 * player has no inventory crate.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupDown;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionGachaPartyTapMenuIcon extends Section {
	
	private static final String logTag = SectionGachaPartyTapMenuIcon.class.getSimpleName();

	private ArrowPopupDown arrowPopup;
	private MascotBubblePopup mascotPopup;
	private View menuButton;
	
	protected SectionGachaPartyTapMenuIcon(int id) {
		super(id);
	}

	@Override
	public void activateSection(Object listener) {
		if (listener instanceof MapViewActivity) {
			MapViewActivity activity = (MapViewActivity) listener;
			mascotPopup = new MascotBubblePopup(activity, 1, getMascotImageResource());
			showMascot(mascotPopup, activity.getString(R.string.tutorial_gacha_go_to_menu));
			// Views are disabled first and the menu button is re-enabled afterwards, leaving it as
			// the only enabled control.
			activity.enableAllViews(false);
			menuButton = activity.mMainMenuButton;
			ViewUtil.enableView(menuButton, true);
			arrowPopup = new ArrowPopupDown(activity);
			showArrow(arrowPopup, menuButton, 0, 0);

            EnemyDisplay demonKing = RPGPlusApplication.mapModel().findTutorialDemonKing();
            // The lookup can return null, for example once the NPC has been removed by an earlier
            // activation, so the removal is guarded.
            if (demonKing != null) {
                RPGPlusApplication.controller().removeNPC(demonKing);
            }
		}
	}

    @Override
    public void deactivateSection(Object callbackObject) {
        // Uses the button stored at activation and disables it before the base class deactivates
        // the section.
        ViewUtil.enableView(menuButton, false);
        super.deactivateSection(callbackObject);
    }

    @Override
	protected void cleanUp() {
		hideArrow(arrowPopup);
		hideMascot(mascotPopup);
		arrowPopup = null;
		mascotPopup = null;
		super.cleanUp();
	}

    @Override
    public int shouldSkipSection() {
        return SectionGachaOpenCrate.hasTutorialCrate() ? -1 : 19;
    }

    @Override
    public String getName() {
        return "gacha_tap";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
