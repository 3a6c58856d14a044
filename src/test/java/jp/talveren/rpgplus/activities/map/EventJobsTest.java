package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;

import org.junit.Test;

/**
 * The events, driven from the map screen: the welcome dialog's news and promotions, the lockbox hunt, the epic boss
 * and world domination, as the stand-in server runs them on its clock.
 */
public class EventJobsTest extends MapScreenTest {

    @Test
    public void job37WelcomeShowsTheNewsAndPromotionsAtStartAndFromTheNewsButton() throws Exception {
        finishTutorialAndRestart();
        settle();
        assertNewsAndPromotions(shown("WelcomeDialog").getView());
        back(shown("WelcomeDialog"));
        click(mActivity.findViewById(R.id.news_imagebutton));
        settle();
        assertNewsAndPromotions(shown("WelcomeDialog").getView());
    }

    /** The news of a player in no guild, the game data's banner and panel promotions (promotion rows 801, 802). */
    private static void assertNewsAndPromotions(View welcome) {
        assertEquals("[Join a guild to take part in World Domination.]",
                texts(welcome.findViewById(R.id.welcome_dialog_news_container)).toString());
        assertTrue(texts(welcome.findViewById(R.id.welcome_dialog_banner_promo_container)).contains("Hero Week"));
        List<String> panels = texts(welcome.findViewById(R.id.welcome_dialog_fragment_host));
        assertTrue(panels.toString(), panels.contains("Store Sale"));
        assertTrue(panels.toString(), panels.contains("Refills and crates for your next fight."));
    }

    /** The texts of the shown text views in the view's tree, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && !(view instanceof Button) && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The Back key on a dialog, as a player presses it. */
    private static void back(Fragment dialog) {
        ((DialogFragment) dialog).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + (v.getVisibility() != View.VISIBLE ? " (hidden)" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Lets the database tasks and the server's replies finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
