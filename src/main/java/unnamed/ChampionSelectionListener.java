/*
 * Click handler tied to one champion index. doOnClick passes that index and the owning fragment to
 * ChampionSelectionFragment.selectChampion, which does the selecting.
 */
package unnamed;

import android.view.View;

import jp.talveren.rpgplus.fragments.profile.fragments.ChampionSelectionFragment;
import jp.talveren.uilib.button.ThrottleOnClickListener;

/**
 * Selects the champion at the given index when clicked.
 */
public final class ChampionSelectionListener extends ThrottleOnClickListener {
    final ChampionSelectionFragment fragment;
    /**
     * The index is fixed at construction, so each champion entry needs its own listener instance.
     */
    private final int championIndex;

    public ChampionSelectionListener(ChampionSelectionFragment championSelectionFragment, int i) {
        fragment = championSelectionFragment;
        championIndex = i;
    }

    @Override
    public final void doOnClick(View v) {
        ChampionSelectionFragment.selectChampion(fragment, championIndex);
    }
}
