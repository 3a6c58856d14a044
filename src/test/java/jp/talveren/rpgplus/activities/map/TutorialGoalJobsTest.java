package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.funzio.pure2D.DisplayObject;

import java.time.Duration;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.AreaController;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.goals.GoalCompleteDialogFragment;
import jp.talveren.rpgplus.dialogs.hood.BuildingDialog;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.utils.IsoMath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/**
 * The tutorial (job 33) and the goals (job 32), played from the map screen against the stand-in server.
 */
public class TutorialGoalJobsTest extends MapScreenTest {

    /** Each job starts on a fresh stand-in server, with a new player. */
    @Rule
    public final ExternalResource freshServer = new ExternalResource() {
        @Override
        protected void before() {
            stopServer();
        }
    };

    @Test
    public void goalIsVisitedAndCompletedAndTheNextOfItsChainOpens() throws Exception {
        playerPastTheTutorialWithItsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView goals = (ListView) await("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        View goblins = cell(goals, "Goblin Trouble");
        assertEquals("0/1", text(goblins, R.id.goal_cell_progress_text));
        click(goblins);
        View requirement = ((ListView) await("GoalStatusPopupDialog").getView().findViewById(R.id.popupList)).getChildAt(0);
        assertEquals("Defeat 3 goblins in the Greenwood", text(requirement, R.id.titleText));
        assertEquals("0/3", text(requirement, R.id.detailText));
        click(requirement.findViewById(R.id.button));
        waitUntil(() -> "Greenwood".equals(RPGPlusApplication.mapModel().getArea().mName));
        long money = player.getMoney();

        // goblins until the third is down
        for (int attack = 0; attack < 20 && find(mActivity.getSupportFragmentManager(), "GoalCompleteDialogFragment") == null; attack++) {
            EnemyDisplay goblin = null;
            for (EnemyDisplay enemy : RPGPlusApplication.mapModel().mCharacters) {
                if (enemy.getEnemyData().mId == 1 && !enemy.isDead()) {
                    goblin = enemy;
                }
            }
            assertNotNull("no goblin left", goblin);
            money = player.getMoney();
            tapOn(goblin);
            tapOn(goblin);
            settle();
            AreaController area = (AreaController) RPGPlusApplication.controller().mCurrentController;
            waitUntil(() -> !area.mExecutor.isBusy());
            // what comes on the way (the area's first mastery level, an event) is closed with Back once it shows
            settle();
            for (Fragment shown : mActivity.getSupportFragmentManager().getFragments()) {
                if (shown instanceof DialogFragment && shown.isAdded() && !(shown instanceof GoalCompleteDialogFragment)) {
                    back((DialogFragment) shown);
                }
            }
        }
        View complete = await("GoalCompleteDialogFragment").getView();
        assertEquals("Goblin Trouble", text(complete, R.id.Goal_Complete_Dialog_Title));
        assertEquals("200", text(complete, R.id.Goals_CommonLayout_CurrencyValue));
        assertEquals("20", text(complete, R.id.Goals_CommonLayout_ExperienceValue));
        click(complete.findViewById(R.id.Goals_CompleteDialog_OkButton));
        settle();
        // the reward is the player's, in the HUD: the last goblin's 40 and the goal's 200
        assertEquals(money + 40 + 200, player.getMoney());
        assertEquals(String.format("%,d", player.getMoney()), text(mActivity.getWindow().getDecorView(), R.id.hudMoneyText));

        // the next goal of the chain is open
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView next = (ListView) await("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        assertEquals("0/1", text(cell(next, "Wolf Pack"), R.id.goal_cell_progress_text));
    }

    @Test
    public void expiredGoalRestartsForItsCost() throws Exception {
        playerPastTheTutorialWithItsChampion();
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView goals = (ListView) await("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        click(cell(goals, "Goblin Bounty"));
        View status = await("GoalStatusPopupDialog").getView();
        assertEquals("The bounty ran out.", text(status, R.id.popupMessage));
        click(((ListView) status.findViewById(R.id.popupList)).getChildAt(0).findViewById(R.id.button));
        View restart = await("GoalRestartDialog").getView();
        assertEquals("100", text(restart, R.id.money_amount));
        long money = player.getMoney();
        click(restart.findViewById(R.id.restart_button));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "GoalRestartDialog") == null);
        assertEquals(money - 100, player.getMoney());
        // it runs again: its cell has its timer, not the expired mark
        View bounty = cell(goals, "Goblin Bounty");
        assertNotNull(bounty.findViewById(R.id.goal_cell_timer_text));
        assertTrue(bounty.findViewById(R.id.goal_cell_timer_text).isShown());
    }

    /**
     * A player who picked the tutorial's first champion (the client's own command) and finished the tutorial; the
     * welcome news of the new start is closed.
     */
    private void playerPastTheTutorialWithItsChampion() throws Exception {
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
                        throw new AssertionError(errorMessage);
                    }
                });
        waitUntil(() -> answer[0] != null);
        finishTutorialAndRestart();
        closeWelcome();
    }

    /** Back closes the welcome news shown at a start past the tutorial. */
    private void closeWelcome() {
        back((DialogFragment) shown("WelcomeDialog"));
    }

    /** The Back key on a dialog, as a player presses it. */
    private static void back(DialogFragment dialog) {
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The goal browser's cell of the goal of that name. */
    private static View cell(ListView goals, String name) {
        for (int i = 0; i < goals.getAdapter().getCount(); i++) {
            Object goal = goals.getAdapter().getItem(i);
            if (goal instanceof Goal && name.equals(((Goal) goal).mDisplayName)) {
                goals.setSelection(i);
                idle();
                return goals.getChildAt(i - goals.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no goal " + name);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The fragment, once it is shown. */
    private Fragment await(String name) throws InterruptedException {
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), name) != null);
        return shown(name);
    }

    private interface Condition {
        boolean holds();
    }

    private interface Lookup<T> {
        T find();
    }

    /** Idles the main looper (the server and the database answer on their threads) until the condition holds. */
    private static void waitUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("waited in vain", condition.holds());
    }

    private static <T> T waitFor(Lookup<T> lookup) throws InterruptedException {
        waitUntil(() -> lookup.find() != null);
        return lookup.find();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Taps the map on a point of the object. */
    private void tapOn(DisplayObject object) {
        PointF at = object.getPosition();
        for (int r = 0; r < 200; r += 4) {
            for (int dx = -r; dx <= r; dx += 4) {
                for (int dy = -r; dy <= r; dy += 4) {
                    if (object.contains(at.x + dx, at.y + dy)) {
                        touch(new PointF(at.x + dx, at.y + dy));
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no point of " + object);
    }

    /** A tap on the middle of a tile of the hood's grid. */
    private void tapTile(int column, int row) {
        touch(IsoMath.projectFromGridToCamera(0.5f - row, 0.5f - column, 0));
    }

    /** A tap on the accept button under the object being placed. */
    private void tapAccept(PlayerMapObject object) {
        RectF bounds = object.mBuildingControl.getChildAt(3).getBounds();
        touch(new PointF(bounds.centerX(), bounds.centerY()));
    }

    /** A tap at a point of the scene. */
    private void touch(PointF point) {
        PointF at = mActivity.mMapView.mRenderer.globalToScreen(point.x, point.y, new PointF());
        long time = SystemClock.uptimeMillis();
        mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        mActivity.mMapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle();
    }
}
