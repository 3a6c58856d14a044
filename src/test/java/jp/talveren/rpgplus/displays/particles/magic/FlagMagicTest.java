package jp.talveren.rpgplus.displays.particles.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;

import com.funzio.pure2D.Stage;
import com.funzio.pure2D.particles.SpriteParticle;

import java.time.Duration;
import java.util.Arrays;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.RPGPlusScene;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The flags raised over the player's units at the start of a battle: one flag rises at each unit, in the unit's
 * faction colour, and the effect leaves the scene once every flag has faded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RPGPlusApplication.class)
public class FlagMagicTest {

    @Test
    public void aFlagOfItsFactionRisesAtEachUnitThenTheEffectLeaves() {
        RPGPlusScene scene = new RPGPlusScene();
        new Stage(RPGPlusApplication.getContext()).setScene(scene);
        scene.onSurfaceCreated(null, null);

        FlagMagic flags = new FlagMagic(scene,
                Arrays.asList(new PointF(0, 0), new PointF(100, 0), new PointF(200, 0)),
                Arrays.asList(FlagMagic.Type.SILVER, FlagMagic.Type.FEUDAL, FlagMagic.Type.UNDEAD));
        scene.addChild(flags);
        // each faction's flag is its own picture
        RPGPlusTextureManager textures = (RPGPlusTextureManager) scene.getTextureManager();
        assertSame(textures.createDrawableTexture(R.drawable.flag_silver, null), flags.silverTexture);
        assertSame(textures.createDrawableTexture(R.drawable.flag_feudal, null), flags.feudalTexture);
        // an update counts one frame (a flag is due every fourth)
        FlagMagic counted = new FlagMagic(scene, Arrays.asList(new PointF(0, 0)), Arrays.asList(FlagMagic.Type.UNDEAD));
        for (int i = 0; i < 4; i++) {
            counted.update(16);
        }
        assertEquals(4, counted.frame);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, scene.getNumChildren());
        assertEquals(3, flags.getNumChildren());
        assertSame(flags.silverTexture, ((SpriteParticle) flags.getChildAt(0)).getTexture());
        assertSame(flags.feudalTexture, ((SpriteParticle) flags.getChildAt(1)).getTexture());
        assertSame(flags.undeadTexture, ((SpriteParticle) flags.getChildAt(2)).getTexture());
        // each flag stands at its unit, offset by (100, 40)
        assertEquals(200f, flags.getChildAt(1).getPosition().x, 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, flags.getNumChildren());
        assertEquals(0, scene.getNumChildren());
    }
}
