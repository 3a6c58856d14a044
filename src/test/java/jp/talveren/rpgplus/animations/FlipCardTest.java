/*
 * Drives a FlipFragment inside a Robolectric activity with two single-word faces and checks which
 * face its ViewFlipper shows before and after each flipCard call. It also checks that a flip puts
 * a FlipAnimation on both the in and the out animation. The nested Face fragment reads its word
 * from its arguments, so a face has to be built through showing(). Pending transactions are run on
 * the activity's manager and then on the card's child manager, so both faces have views before the
 * flipper is inspected.
 */
package jp.talveren.rpgplus.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A card's faces: asking the flip fragment to flip turns the shown face over to the other one.
 */
@RunWith(RobolectricTestRunner.class)
public class FlipCardTest {

    /** A card face showing one word. */
    public static class Face extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            // getArguments() is set only by showing(); a Face made with the bare constructor would
            // have no arguments here.
            text.setText(getArguments().getString("word"));
            return text;
        }

        /**
         * Stores the word under "word", the key onCreateView reads back.
         */
        static Face showing(String word) {
            Face face = new Face();
            Bundle args = new Bundle();
            args.putString("word", word);
            face.setArguments(args);
            return face;
        }
    }

    @Test
    public void flipCardTurnsTheFrontOverToTheBackAndBackAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Face front = Face.showing("front");
        Face back = Face.showing("back");
        FlipFragment card = FlipFragment.newInstance(front, back);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commit();
        // commit() only queues the add; running it now gives the card a view before card.getView()
        // is called below.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Runs whatever the card queued on its own child manager, so the faces' views exist when
        // they are compared with the flipper's current view.
        card.getChildFragmentManager().executePendingTransactions();

        ViewFlipper flipper = (ViewFlipper) card.getView().findViewById(R.id.viewFlipper);
        // Before any flip the flipper shows front, the first face given to newInstance.
        assertEquals(front.getView(), flipper.getCurrentView());

        card.flipCard();
        assertEquals(back.getView(), flipper.getCurrentView());
        assertTrue(flipper.getInAnimation() instanceof FlipAnimation);
        assertTrue(flipper.getOutAnimation() instanceof FlipAnimation);

        // A second flip returns to front, so flipCard toggles between the two faces.
        card.flipCard();
        assertEquals(front.getView(), flipper.getCurrentView());
    }
}
