/*
 * Tutorial step on the battle result screen that disables the view-stats button and points a
 * right-facing arrow at the close button; cleanUp hides that arrow.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.fragments.rivals.BattleResultFragment;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupRight;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionPVPResult extends Section {

    private static final String logTag = SectionPVPResult.class.getSimpleName();
    private ArrowPopupRight arrowPopup;

    public SectionPVPResult(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object delegate) {

        // Any other delegate type leaves the screen untouched and no arrow is created.
        if (delegate instanceof BattleResultFragment) {
            BattleResultFragment frag = (BattleResultFragment) delegate;

            // Disabling view-stats leaves the close button, marked by the arrow, as the action the
            // step points to.
            ViewUtil.enableView(frag.mViewStatsButton, false);
            View closeButton = frag.getCloseButton();
            arrowPopup = new ArrowPopupRight(frag.getActivity());
            showArrow(arrowPopup, closeButton, 0, 0);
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
        return "pvp_close";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
