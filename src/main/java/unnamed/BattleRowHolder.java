/*
 * Holds the text views of one battle stats row so that BattleSideAdapter can reuse an inflated row
 * through its tag without looking the views up again.
 */
package unnamed;

import android.widget.TextView;

final class BattleRowHolder {
    final BattleSideAdapter adapter;
    TextView nameView;
    TextView bonusView;
    TextView statView;
    TextView sideView;
    TextView castText;

    private BattleRowHolder(BattleSideAdapter battleSideAdapter) {
        this.adapter = battleSideAdapter;
    }

    BattleRowHolder(BattleSideAdapter battleSideAdapter, byte marker) {
        this(battleSideAdapter);
    }
}
