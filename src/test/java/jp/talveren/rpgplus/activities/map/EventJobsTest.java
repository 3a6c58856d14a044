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

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

/**
 * The events, driven from the map screen: the welcome dialog's news and promotions, the lockbox hunt, the epic boss
 * and world domination, as the stand-in server runs them on its clock.
 */
public class EventJobsTest extends MapScreenTest {

    /** Each job starts on a fresh stand-in server, so that the device's player is new to the events. */
    @Rule
    public final ExternalResource freshServer = new ExternalResource() {
        @Override
        protected void before() {
            stopServer();
        }
    };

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

    @Test
    public void job22EpicBossApproachesOnASyncAndTakesNormalAndPowerAttacksUntilStaminaRunsOut() throws Exception {
        playerWithTheTutorialsChampion();
        // the player sync brings the event's first boss: it approaches, then its screen opens on the fight
        sync("EpicBossMainFragment");
        assertTrue("no EpicBossApproachingDialog", wasShown(R.id.boss_approaching_messageText));
        View boss = shown("EpicBossMainFragment").getView();
        assertEquals("20000", text(boss, R.id.killed_message));

        // a normal attack (2 stamina) and a power attack (5 stamina, three times the damage): the health drops
        click(boss.findViewById(R.id.epic_boss_regular_attack));
        waitForText(boss, R.id.epic_boss_event_title, "Try Again!");
        long afterNormal = Long.parseLong(text(boss, R.id.killed_message));
        assertTrue(afterNormal < 20000);
        click(boss.findViewById(R.id.bottom_button_1));
        click(boss.findViewById(R.id.epic_boss_power_attack));
        waitForText(boss, R.id.epic_boss_event_title, "Try Again!");
        assertTrue(Long.parseLong(text(boss, R.id.killed_message)) < afterNormal);
        assertEquals(3, RPGPlusApplication.gameModel().mActivePlayer.getStamina());

        // another power attack wants more stamina than is left
        click(boss.findViewById(R.id.bottom_button_1));
        click(boss.findViewById(R.id.epic_boss_power_attack));
        shown("EpicBossOutOfStaminaDialog");
    }

    @Test
    public void job23Lockbox() throws Exception {
        playerWithTheTutorialsChampion();
        click(mActivity.findViewById(R.id.lockbox_event_imagebutton));
        settle();
        click(shown("LockboxWelcomeDialog").getView().findViewById(R.id.lockbox_continue_button));
        View lockbox = shown("LockboxWithLeaderboardDialog").getView();
        click(lockbox.findViewById(R.id.banner_action_button));
        settle();
        dump(shown("LockboxLeaderboardDialog").getView(), "");
    }

    /**
     * A player who chose the tutorial's first champion (the client's own command, as the tutorial sends it) and
     * finished the tutorial; the game starts again and the welcome dialog is closed with Back.
     */
    private void playerWithTheTutorialsChampion() throws Exception {
        final CommandResponse[] answer = new CommandResponse[1];
        ParamsMap params = new ParamsMap();
        params.put("tutorial_start_item_id", Integer.valueOf(1));
        new MapCommand(CommandProtocol.TUTORIAL_CHOOSE_CHAMPION, CommandProtocol.TUTORIAL_SERVICE, params,
                Command.SYNCHRONOUS, null, new CommandProtocol() {
                    @Override
                    public void onCommandSuccess(CommandResponse response) {
                        answer[0] = response;
                    }

                    @Override
                    public void onCommandError(CommandResponse response, String errorMessage, String tag) {
                        throw new AssertionError("the server refused the champion: " + errorMessage);
                    }
                });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(20);
            idle();
        }
        finishTutorialAndRestart();
        settle();
        back(shown("WelcomeDialog"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the server's answer arrive until the text view shows the text. */
    private static void waitForText(View root, int id, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(text(root, id)); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(text, text(root, id));
    }

    /** Whether a dialog with the view was shown (it may have closed since). */
    private static boolean wasShown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) {
                return true;
            }
        }
        return false;
    }

    /** Lets the game's clock run until its player sync has brought the server's reply that shows the dialog. */
    private void sync(String dialog) throws InterruptedException {
        for (int i = 0; i < 1000 && find(mActivity.getSupportFragmentManager(), dialog) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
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
