/*
 * Container that turns a card between two child fragments. newInstance stores the front and back
 * faces, onCreate adds both to the ViewFlipper under the tags "front" and "back", and flipCard
 * animates the ViewFlipper from one face to the other. The faces reach it through
 * FlipableFragment.flipCard, which calls this fragment as their parent through CardFlipListener.
 * After recreation the fields are looked up again from the child fragment manager by those tags.
 */
package jp.talveren.rpgplus.fragments.flip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.animations.AnimationFactory;
import jp.talveren.rpgplus.animations.AnimationFactory.FlipDirection;

import unnamed.CardFlipListener;

public class FlipFragment extends Fragment implements CardFlipListener {
    private Fragment frontFragment;
    private Fragment backFragment;

    private ViewFlipper viewFlipper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flip_fragment, container, false);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        // Restored faces are back in the child manager only after onCreate.
        if (savedInstanceState != null) {
            frontFragment = getChildFragmentManager().findFragmentByTag("front");
            backFragment = getChildFragmentManager().findFragmentByTag("back");
        }
        return view;
    }

    /**
     * The faces must be set before onCreate, because onCreate is where they are added as children.
     */
    public static FlipFragment newInstance(Fragment front, Fragment back) {
        FlipFragment fragment = new FlipFragment();
        fragment.setFrontFragment(front);
        fragment.setBackFragment(back);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Faces are added only on a fresh start. On recreation the child manager restores them
    	// itself, and adding them again would put duplicates into the flipper. The tags must match
    	// the lookups in onCreateView.
    	if (savedInstanceState == null) {
    		getChildFragmentManager().beginTransaction().add(R.id.viewFlipper, frontFragment, "front").add(R.id.viewFlipper, backFragment, "back").commit();
    	}
    }
    
    public Fragment getFrontFragment() {
        return frontFragment;
    }

    public void setFrontFragment(Fragment frontFragment) {
        this.frontFragment = frontFragment;
    }

    public Fragment getBackFragment() {
        return backFragment;
    }

    public void setBackFragment(Fragment fragment) {
        backFragment = fragment;
    }


    @Override
    public void flipCard() {
        // Runs the flip animation from AnimationFactory on the ViewFlipper in the LEFT_RIGHT
        // direction.
        AnimationFactory.flipTransition(viewFlipper, FlipDirection.LEFT_RIGHT);
    }
}
