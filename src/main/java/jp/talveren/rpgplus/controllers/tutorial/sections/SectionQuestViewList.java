/*
 * Tutorial step inside the goal browser dialog. It makes the dialog non-cancelable, disables its
 * views and points an up arrow at the goal list; cleanUp removes the arrow. It is skipped under
 * the same demon king quest rule as the other quest sections.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.content.Context;
import android.widget.ListView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.goals.GoalBrowserDialog;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupUp;

public class SectionQuestViewList extends Section {

    private static final String logTag = SectionQuestViewList.class.getSimpleName();

    private ArrowPopupUp arrowPopup;

    public SectionQuestViewList(int number) {
        super(number);
    }

    @Override
    public void activateSection(Object object) {
        if (object instanceof GoalBrowserDialog) {
            GoalBrowserDialog fragment = (GoalBrowserDialog) object;
            // lock the dialog while the arrow points at the goal list
            fragment.setCancelable(false);
            fragment.enableAllViews(false);
            final Context context = fragment .getContext();
            ListView listView = fragment.getListView();
            arrowPopup = new ArrowPopupUp(context);
            // The x offset reuses arrow_x1, while y is the negated tutorial_arrow_offset. With
            // values 12 and 20, the call passes (12, -20).
            showArrow(arrowPopup, listView, context.getResources().getDimensionPixelOffset(R.dimen.arrow_x1),
                    -context.getResources().getDimensionPixelOffset(R.dimen.tutorial_arrow_offset));
        }
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        arrowPopup = null;
        super.cleanUp();
    }

    @Override
    public int shouldSkipSection() {
        return SectionQuestDemonKing.getDemonKingQuest() == null ? 11 : -1;
    }

    @Override
    public String getName() {
        return "quest_list";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
