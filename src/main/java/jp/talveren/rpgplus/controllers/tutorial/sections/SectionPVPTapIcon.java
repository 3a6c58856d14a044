/*
 * Tutorial step on the map screen that disables the map views except the rivals button, then shows
 * the mascot and a downward arrow on that button. On deactivation the rivals button is disabled
 * again before the base handling, and cleanUp hides both popups.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupDown;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.common.AnimatedImageViewPopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionPVPTapIcon extends Section {

    private static final String logTag = SectionPVPTapIcon.class.getSimpleName();
    private MascotBubblePopup mascotBubble;
    /**
     * Typed as the general AnimatedImageViewPopup; it holds the ArrowPopupDown made in
     * activateSection.
     */
    private AnimatedImageViewPopup arrowPopup;
    private View rivalsButton;

    protected SectionPVPTapIcon(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object delegate) {
        if (delegate instanceof MapViewActivity) {
            MapViewActivity activity = (MapViewActivity) delegate;

            mascotBubble = new MascotBubblePopup(activity, 1, getMascotImageResource());

            showMascot(mascotBubble, activity.getString(R.string.string_7f0802da));
            activity.enableAllViews(false);

            rivalsButton = activity.mRivalsButton;
            ViewUtil.enableView(rivalsButton, true);
            arrowPopup = new ArrowPopupDown(activity);
            showArrow(arrowPopup, rivalsButton, 0, 0);
        }
    }

    @Override
    public void deactivateSection(Object delegate) {
        // Locks the rivals button again, undoing the enableView in activateSection; rivalsButton
        // is set only when that call got a MapViewActivity.
        ViewUtil.enableView(rivalsButton, false);
        super.deactivateSection(delegate);
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        hideMascot(mascotBubble);
        arrowPopup = null;
        mascotBubble = null;

        super.cleanUp();
    }

    @Override
    public String getName() {
        return "pvp_tap";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
