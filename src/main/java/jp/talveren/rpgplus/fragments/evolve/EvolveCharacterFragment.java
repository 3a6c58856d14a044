/*
 * Inflates the evolve_character_fragment layout and binds no data or state.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;

public class EvolveCharacterFragment extends Fragment {

    private static final String TAG = EvolveCharacterFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.evolve_character_fragment, container, false);
    }
}
