/*
 * Placeholder evolve screen that shows an empty-list layout. On any data-change notification it
 * shows EvolveUnitsFragment and removes itself.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.FragmentUtils;
import jp.talveren.rpgplus.fragments.NotifiableInterface;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;

public class EvolveUnitsEmptyFragment extends RPGPlusFragment implements NotifiableInterface {
    private static final String TAG = EvolveUnitsEmptyFragment.class.getSimpleName();

    @Override
    public void notifyDataChanged(boolean movedUnitToStorage) {
        // The argument is never read. Showing the list fragment and removing this one share one
        // transaction, so both take effect together on commit.
        FragmentTransaction tx = getFragmentManager().beginTransaction();
        FragmentUtils.showFragment(getActivity(), getFragmentManager(), EvolveUnitsFragment.class, tx);
        tx.remove(this);
        tx.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_evolve_units_no_units, container, false);
        return layout;
    }
}
