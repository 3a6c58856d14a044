/*
 * Dialog that hosts the World Domination tabs: it inflates its frame and places a
 * WorldDominationTabFragment, opened on the chosen tab, into tab_content_frame through the child
 * fragment manager.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

public class WorldDominationDialog extends RPGPlusDialogFragment {

    private View rootView;
    /**
     * Set only by the constructors and not kept in arguments, so a dialog rebuilt through the
     * no-argument constructor starts on tab 0.
     */
    private final int startingTab;

    public WorldDominationDialog() {
        this.startingTab = 0;
    }

    public WorldDominationDialog(int tab) {
        this.startingTab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_world_domination, container, false);

        final String fragmentName = WorldDominationTabFragment.class.getName();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tab_content_frame,
                new WorldDominationTabFragment(startingTab), fragmentName);
        // The tab fragment goes onto the child back stack under its class name.
        fragmentTransaction.addToBackStack(fragmentName);
        fragmentTransaction.commit();

        return rootView;
    }
}
