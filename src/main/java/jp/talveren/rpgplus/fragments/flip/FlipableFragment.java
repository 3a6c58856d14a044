/*
 * Base class for card faces. flipCard forwards to the parent fragment through CardFlipListener,
 * and a parent of another type is silently ignored.
 */
package jp.talveren.rpgplus.fragments.flip;

import android.support.v4.app.Fragment;

import unnamed.CardFlipListener;

public abstract class FlipableFragment extends Fragment{

    public void flipCard() {
        try {
            ((CardFlipListener) getParentFragment()).flipCard();
        } catch (ClassCastException e) {
        }
    }

}
