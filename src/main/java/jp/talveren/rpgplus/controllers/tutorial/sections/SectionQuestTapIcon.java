/*
 * Tutorial step on the map that points the player at the goal button. Activation checks the skip
 * rule itself and, when no demon king quest exists, deactivates at once. Otherwise it refreshes
 * the area and shows the mascot. It then greys out all views except the goal button and its label,
 * and draws a left arrow at the button. cleanUp hides both popups and clears the fields.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionQuestTapIcon extends Section {

    private static final String logTag = SectionQuestTapIcon.class.getSimpleName();

    private ArrowPopupLeft arrowPopup;

    private MascotBubblePopup mascotPopup;

    protected SectionQuestTapIcon(int number) {
        super(number);
    }

    @Override
    public void activateSection(Object object) {
        if (object instanceof MapViewActivity) {
            MapViewActivity activity = (MapViewActivity) object;
            // shouldSkipSection returns 11 when there is no demon king quest, so this branch ends
            // the step immediately without creating any popup.
            if (shouldSkipSection() > 0) {
                deactivateSection(object);
            } else {
                RPGPlusApplication.controller().updateArea();
                mascotPopup = new MascotBubblePopup(activity, 0, getMascotImageResource());
                showMascot(mascotPopup, activity.getString(R.string.tutorial_section_quest_tap_icon));

                // grey out everything and then turn on the GoalView Button
                activity.enableAllViews(false);
                View goalButton = activity.mGoalButton;
                // These calls must follow enableAllViews(false); run before it, they would be
                // undone by the blanket disable.
                ViewUtil.enableView(goalButton, true);
                ViewUtil.enableView(activity.mGoalTextView, true);

                // draw the arrow pointing to the goal buttons
                arrowPopup = new ArrowPopupLeft(activity);
                // No offset is passed here, unlike the list and popup sections, which shift their
                // arrows by dimension resources.
                showArrow(arrowPopup, goalButton, 0, 0);
            }
        }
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
        return SectionQuestDemonKing.getDemonKingQuest() == null ? 11 : -1;
    }

    @Override
    public String getName() {
        return "quest_tap";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
