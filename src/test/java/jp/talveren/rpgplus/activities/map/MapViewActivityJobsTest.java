package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.activities.map.controller.PVEAreaController;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.dialogs.ProfileCommentExpandDialog;
import jp.talveren.rpgplus.dialogs.goals.GoalBrowserDialog;
import jp.talveren.rpgplus.dialogs.lockbox.LockboxEventPopup;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildNeedDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * What the map screen's own listeners leave the map in: after a travel, a dialog's return intent and a failed ally
 * visit the map and the HUD take taps, and the dialogs over it come back as the system recreates it.
 */
public class MapViewActivityJobsTest extends MapScreenTest {

    @Test
    public void travelFromTheMapMenuLeavesTheMapAndHudTakingTaps() throws Exception {
        startPastTheTutorial();
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.map_button));
        settle();
        Object from = RPGPlusApplication.controller().mCurrentController;
        click(withArea(shown("MapMenuDialog").getView(), "Coliseum"));
        waitForTravel(from);
        assertEquals("Coliseum", RPGPlusApplication.mapModel().getArea().mName);
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof PVEAreaController);
        assertTakesTaps();
    }

    @Test
    public void goalVisitTravelsToTheGoalsArea() throws Exception {
        startPastTheTutorial();
        click(mActivity.findViewById(R.id.goals_imagebutton));
        GoalBrowserDialog browser = (GoalBrowserDialog) shown("GoalBrowserDialog");
        // what the goal's status popup hands the browser when Visit is tapped
        Intent visit = new Intent();
        visit.putExtra(MapViewActivity.INTENT_EXTRA_TYPE, MapViewActivity.INTENT_TYPE_TRAVEL_AREA);
        visit.putExtra(MapViewActivity.INTENT_EXTRA_AREA_NAME, "Coliseum");
        browser.mReturnIntent = visit;
        Object from = RPGPlusApplication.controller().mCurrentController;
        browser.dismiss();
        waitForTravel(from);
        assertEquals("Coliseum", RPGPlusApplication.mapModel().getArea().mName);
        assertTakesTaps();
    }

    @Test
    public void failedAllyVisitLeavesTheMapTakingTaps() throws Exception {
        startPastTheTutorial();
        // what an ally row's Visit hands the map, for a player who is no ally
        Intent visit = new Intent();
        visit.putExtra(MapViewActivity.INTENT_EXTRA_TYPE, MapViewActivity.INTENT_TYPE_TRAVEL_TO_NEIGHBOR);
        visit.putExtra(MapViewActivity.INTENT_EXTRA_PLAYER_ID, "9999");
        mActivity.onNewIntent(visit);
        settle();
        back(shown("ErrorDialogFragment"));
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);
        assertTakesTaps();
    }

    @Test
    public void townIsCollectedOnLeavingAgainAfterARestart() throws Exception {
        startPastTheTutorial();
        long money = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
        // two minutes on the game's clock, which runs ahead of the real one: leaving, the castle and the farm are
        // collected (50 and 100), and the collects reach the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        travelWithTheHoodButton();
        travelFrom(mActivity.findViewById(R.id.move_area_imageview));
        for (int i = 0; i < 200 && RPGPlusApplication.controller().mCommandQueue.getCommandQueueSize() > 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(money + 150, RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        // the next start, three minutes on: both are ready again, and leaving collects them again
        restart();
        back(shown("WelcomeDialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        travelWithTheHoodButton();
        assertEquals(money + 300, RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        travelFrom(mActivity.findViewById(R.id.move_area_imageview));
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);
    }

    @Test
    public void dialogsOverTheMapComeBackWithoutTheirDataAsTheSystemRecreatesIt() throws Exception {
        startPastTheTutorial();
        PlayerWall post = new PlayerWall();
        post.mMessage = "Hoot hoot";
        RPGPlusDialogFragment[] dialogs = {new ProfileCommentExpandDialog(post, new Player()),
            new GuildNeedDialog(mActivity, "soft_currency", 20000, 5000),
            new LockboxEventPopup(R.layout.lockbox_popup_did_not_open, null)};
        for (RPGPlusDialogFragment dialog : dialogs) {
            dialog.show(mActivity.getSupportFragmentManager());
            shown(dialog.getClass().getSimpleName());
        }
        // as after a rotation: the map's state saved, a new map made from it up to its start (its resume needs the
        // game's start again, which this host has not)
        Bundle state = new Bundle();
        mController.pause().saveInstanceState(state).stop().destroy();
        mController = Robolectric.buildActivity(MapViewActivity.class).create(state).start();
        mActivity = mController.get();
        for (RPGPlusDialogFragment dialog : dialogs) {
            assertNull(find(mActivity.getSupportFragmentManager(), dialog.getClass().getSimpleName()));
        }
    }

    /** A player past the tutorial, in the hood, the welcome dialog closed with Back. */
    private void startPastTheTutorial() throws Exception {
        finishTutorialAndRestart();
        back(shown("WelcomeDialog"));
        assertEquals(0, mActivity.getOpenDialogCount());
    }

    private void assertTakesTaps() {
        assertFalse("the map is paused", mActivity.mMapView.isPaused());
        assertTrue("the main menu button takes no taps", mActivity.mMainMenuButton.isClickable());
        assertTrue("the goals button takes no taps", mActivity.mGoalButton.isClickable());
        assertTrue("the travel button takes no taps", mActivity.mHoodAreaTravelButton.isClickable());
        // a drag across the map moves its camera
        float x = mActivity.mMapView.mRenderer.getCamera().getPosition().x;
        drag(mActivity.mMapView);
        assertTrue("the map does not pan", x != mActivity.mMapView.mRenderer.getCamera().getPosition().x);
    }

    private static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        // a finger's drag moves in steps; the first step past the touch slop starts it
        for (int x = 180; x >= 120; x -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 120, 200, 0));
        idle();
    }

    /** The Back key on a dialog, as a player presses it. */
    private static void back(Fragment dialog) {
        ((DialogFragment) dialog).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Lets the database tasks and the load of a travel finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The view in the tree whose tag is the named area (a map menu row). */
    private static View withArea(View view, String name) {
        if (view.getTag() instanceof Area && name.equals(((Area) view.getTag()).mName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withArea(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
