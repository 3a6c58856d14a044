/*
 * Extends the goal status row holder with a second button for rows that need one, and keeps its
 * own reference to the popup adapter next to the base holder's copy.
 */
package unnamed;

import jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupAdapter;
import jp.talveren.uilib.button.StyleableButton;

public final class GoalStatusButtonHolder extends GoalStatusViewHolder {
    public StyleableButton button2;
    final GoalStatusPopupAdapter popupAdapter;

    private GoalStatusButtonHolder(GoalStatusPopupAdapter adapter) {
        super(adapter, (byte) 0);
        popupAdapter = adapter;
    }

    public GoalStatusButtonHolder(GoalStatusPopupAdapter adapter, byte marker) {
        this(adapter);
    }

}
