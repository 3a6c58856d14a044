package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.communication.CommandErrorInfo;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.communication.PlayerSyncWithCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The game past its first start, played from the map screen: a player past the tutorial starts in the hood, leaves
 * the game or restarts it, and a hero the server's reply reports joins the heroes.
 */
public class MapScreenKernelJobsTest extends MapScreenTest {

    @Test
    public void playerPastTheTutorialStartsInTheHood() throws Exception {
        finishTutorialAndRestart();
        assertTrue(RPGPlusApplication.controller().getTutorial().isMainTutorialFinished());
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);
        assertNotNull("the hood's buildings are not tracked", RPGPlusApplication.controller().mPlayerAreaMgr);
        // its town's buildings stand, built and ready on the server's clock (not constructing for years)
        Set<String> buildings = new TreeSet<String>();
        for (MapObject object : RPGPlusApplication.mapModel().mAllObjects) {
            if (object instanceof MapPlayerBuilding) {
                LocalPlayerBuilding building = ((MapPlayerBuilding) object).mPlayerBuilding;
                assertFalse(building.mBuilding.mName + " is constructing", building.isConstructing());
                buildings.add(building.mBuilding.mName + (building.isHarvestable() ? " ready" : ""));
            }
        }
        assertEquals("[Castle ready, farm ready]", buildings.toString());
        // the area bar names the player's own town
        String player = RPGPlusApplication.gameModel().mActivePlayer.getUsername();
        assertEquals(player + "'s Town", ((TextView) mActivity.findViewById(2131427412)).getText().toString());
    }

    @Test
    public void backAndYesEndTheGameWithItsAlarmsSetAhead() throws Exception {
        finishTutorialAndRestart();
        // the welcome news is up at the start: back closes it
        Dialog welcome = ((DialogFragment) shown("WelcomeDialog")).getDialog();
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        mActivity.onBackPressed();
        idle();
        View exit = shown("ExitDialog").getView();
        // "No" keeps the game
        click(exit.findViewById(R.id.exit_dialog_ok));
        assertFalse(mActivity.isFinishing());
        mActivity.onBackPressed();
        idle();
        click(shown("ExitDialog").getView().findViewById(R.id.exit_dialog_yes_button));
        assertTrue(mActivity.isFinishing());
        // the system stops the finishing map: the come-back reminders are set, on the server's clock, ahead of now
        mController.pause().stop().destroy();
        AlarmManager alarms = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }
    }

    @Test
    public void restartStartsANewGameOnTheMap() throws Exception {
        finishTutorialAndRestart();
        MapViewActivity left = mActivity;
        restart();
        assertNotSame(left, mActivity);
        assertTrue(left.isDestroyed());
        // the new game reaches the map, in the hood of the player past the tutorial
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);

        // the player logs in again elsewhere (the server's login for the same device id): the server answers this
        // game's next player sync LOGGED_OUT, and the game's logged-out broadcast ends it and starts it again
        HttpURLConnection login = (HttpURLConnection) new URL(sServer.getServerUrl()
                + "/index.php/json_gateway?svc=BatchController.authenticate_iphone_md5_payload").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("[{\"udid\":\"" + RPGPlusApplication.getConfiguration().getUuid()
                + "\"},{},[]]").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, login.getResponseCode());
        left = mActivity;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        for (int i = 0; i < 200 && !left.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(CommandErrorInfo.ERROR_LOGGED_OUT, CommandErrorInfo.getError());
        startNextMap();
        assertNotSame(left, mActivity);
        assertTrue(RPGPlusApplication.controller().mCurrentController instanceof HoodController);
    }

    @Test
    public void heroTheServerReportsJoinsTheHeroes() throws Exception {
        pastTheTutorial();
        // the starting hero is chosen as the champion picker sends it, without the picker's own reply handler: the
        // hero reaches the game only through the reply's metadata (changed_player_items)
        ParamsMap params = new ParamsMap();
        params.put("tutorial_start_item_id", Integer.valueOf(2));
        new MapCommand(CommandProtocol.TUTORIAL_CHOOSE_CHAMPION, CommandProtocol.TUTORIAL_SERVICE, params,
                Command.SYNCHRONOUS, null, null);
        for (int i = 0; i < 200 && RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems().isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.heroes_button));
        click(shown("HeroesMenuFragment").getView().findViewById(R.id.units_button));
        AdapterView<?> list = (AdapterView<?>) shown("MainDeckItemsFragment").getView().findViewById(R.id.main);
        assertEquals(1, list.getAdapter().getCount());
        View tile = list.getChildAt(0);
        assertEquals("Archer", ((TextView) tile.findViewById(R.id.unit_tile_header)).getText().toString());
    }

    @Test
    public void aPlayerSyncWithACallbackUpdatesTheGameBeforeItsCallerHears() throws Exception {
        pastTheTutorial();
        // the allies' requests the start brought are dropped from the game; the sync brings them back, and its
        // caller then hears of it with the requests in place
        int requests = RPGPlusApplication.gameModel().mRequesters.size();
        assertTrue(requests > 0);
        RPGPlusApplication.gameModel().mRequesters = null;
        final int[] heard = {-1};
        new PlayerSyncWithCallback(new CommandProtocol() {
            @Override
            public void onCommandSuccess(CommandResponse response) {
                heard[0] = RPGPlusApplication.gameModel().getNewRequestsCount();
            }

            @Override
            public void onCommandError(CommandResponse response, String errorMessage, String title) {
            }
        });
        for (int i = 0; i < 200 && heard[0] < 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(requests, heard[0]);
    }
}
