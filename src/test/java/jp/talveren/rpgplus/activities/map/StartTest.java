package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.File;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start job: from the launcher, through the login to the stand-in server and the game data it serves, to the
 * map screen with the HUD filled from the player the server returned, read on the start's screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartTest {

    @Test
    public void launcherReachesTheMapWithTheServersPlayer() throws Exception {
        GameServer server = new GameServer(0, new File("src/main/assets"));
        server.start();
        try {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6789");
            RPGPlusApplication.getConfiguration().setServerUrlString(server.getServerUrl());
            MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class).setup().get();

            assertTrue("the splash is still up", GameLauncher.waitForMap(activity));
            assertTrue(RPGPlusApplication.controller().mCommandQueue.mIsStartupComplete);
            assertEquals("1", text(activity, R.id.hudLevelText));
            assertEquals("10,000", text(activity, R.id.hudMoneyText));
            assertEquals("20", text(activity, R.id.hudGoldText));
            assertEquals("20", text(activity, R.id.hudEnergyText));
            // a new player's stamina is full: the stamina bar shows it
            assertEquals(100, MapScreenTest.seen((ProgressBar) activity.findViewById(R.id.hudStaminaBar)).getProgress());
        } finally {
            server.stop();
        }
    }

    private static String text(MapViewActivity activity, int id) {
        return ((TextView) MapScreenTest.seen(activity.findViewById(id))).getText().toString();
    }
}
