/*
 * Chains three EditTexts with MafiaCodeTextChangeListener. Each listener is given the next input
 * to focus, and the last one gets null. The test then checks where the focus sits as digits are
 * typed. setContentView attaches the inputs to the activity before first.requestFocus, so the
 * focus starts in the first part.
 */
package jp.talveren.rpgplus.fragments.mafia;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A three-part code is typed as the code screens chain their inputs: each part hands the focus on
 * once it holds its three digits.
 */
@RunWith(RobolectricTestRunner.class)
public class MafiaCodeTextChangeListenerTest {

    private EditText first;
    private EditText second;
    private EditText third;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        first = new EditText(activity);
        second = new EditText(activity);
        third = new EditText(activity);
        layout.addView(first);
        layout.addView(second);
        layout.addView(third);
        activity.setContentView(layout);
        first.addTextChangedListener(new MafiaCodeTextChangeListener(second));
        second.addTextChangedListener(new MafiaCodeTextChangeListener(third));
        // The last part has no next input; a full third part must leave the focus where it is, as
        // the final assertion checks.
        third.addTextChangedListener(new MafiaCodeTextChangeListener(null));
        first.requestFocus();
    }

    @Test
    public void focusMovesOnOnlyWhenAPartIsFull() {
        // Two digits do not fill a part, so the focus stays.
        first.setText("12");
        assertTrue(first.isFocused());
        // Appending the third digit makes "123", a full part, and the focus moves on to the second
        // input.
        first.append("3");
        assertTrue(second.isFocused());
        second.setText("456");
        assertTrue(third.isFocused());
        third.setText("789");
        assertTrue(third.isFocused());
    }
}
