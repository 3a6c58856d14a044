package jp.talveren.rpgplus.displays.loot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.funzio.pure2D.Stage;

import java.time.Duration;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.displays.FloatingText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Loot on the map: money dropped by a job falls onto the map, and picking it up takes it off the map model at
 * once, floats the amount up over the map and flies the bag off the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RPGPlusApplication.class)
public class MoneyLootPickUpTest {

    @Test
    public void pickingUpMoneyFloatsItsAmountAndTakesTheBagOffTheMap() {
        // the map activity sets up the game's sounds when it starts
        RPGPlusApplication.sounds().initialize();
        MapScene scene = new MapScene();
        new Stage(RPGPlusApplication.getContext()).setScene(scene);
        scene.onSurfaceCreated(null, null);

        MoneyMapLoot loot = new MoneyMapLoot();
        loot.mQuantity = 120;
        RPGPlusApplication.mapModel().mMapLoots.add(loot);
        scene.mLootDropLayer.addChild(loot);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(scene.mLootDropLayer, loot.getParent());

        loot.activate(null, false);
        assertFalse(RPGPlusApplication.mapModel().mMapLoots.contains(loot));
        assertTrue(loot.mCollecting);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, scene.mFloatTextLayer.getNumChildren());
        assertTrue(scene.mFloatTextLayer.getChildAt(0) instanceof FloatingText);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(loot.getParent());
        assertEquals(0, scene.mFloatTextLayer.getNumChildren());
    }
}
