/*
 * Tutorial step on the map screen that directs the player to the main menu button. Activation
 * disables the map views, shows the mascot and puts a downward arrow on that button, and cleanUp
 * hides both popups. The arrowPopup null check keeps a repeated activation from stacking a second
 * arrow and mascot.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupDown;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionMenuTapIcon extends Section {

    private static final String logTag = SectionMenuTapIcon.class.getSimpleName();
    private MascotBubblePopup mascotBubble;
    private ArrowPopupDown arrowPopup;
    private View menuButton;

    protected SectionMenuTapIcon(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object delegate) {
        if (delegate instanceof MapViewActivity && arrowPopup == null) {
            MapViewActivity activity = (MapViewActivity) delegate;

            if (RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy() != null) {
                notifyComplete(activity);
            }

            mascotBubble = new MascotBubblePopup(activity,
                    1,
                    getMascotImageResource());

            showMascot(mascotBubble, activity.getString(R.string.string_7f0802df));
            activity.enableAllViews(false);

            // Re-enabled after enableAllViews(false) so the menu button stays usable while the
            // rest of the map is locked.
            menuButton = activity.mMainMenuButton;
            ViewUtil.enableView(menuButton, true);
            arrowPopup = new ArrowPopupDown(activity);
            showArrow(arrowPopup, menuButton, 0, 0);
        }
    }

    @Override
    protected void cleanUp() {
        // Popups are hidden before the fields are cleared, so the instances on screen are the ones
        // removed.
        hideArrow(arrowPopup);
        hideMascot(mascotBubble);
        arrowPopup = null;
        mascotBubble = null;

        super.cleanUp();
    }

    @Override
    public String getName() {
        return "building_tap";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public int shouldSkipSection() {

        // Any existing academy, finished or still constructing, yields 31; otherwise -1.
        if (RPGPlusApplication.gameModel().mActivePlayer.getMagicAcademy() != null) {
            return 31;
        } else {
            return -1;
        }
    }
}
