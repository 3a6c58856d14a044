/*
 * Fragment that only inflates the enhance character layout into its container and adds no
 * behaviour of its own.
 */
package jp.talveren.rpgplus.fragments.enhance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;

public class EnhanceCharacterFragment extends RPGPlusFragment {
    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves attaching the returned view to the fragment system.
        return layoutInflater.inflate(R.layout.fragment_enhance_character, viewGroup, false);
    }
}
