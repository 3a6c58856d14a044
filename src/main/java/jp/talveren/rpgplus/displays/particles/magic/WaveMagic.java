/*
 * Runs a wave effect in which particles travel along copies of a from-to path. Once the effect is
 * added, it builds a mipmapped texture from the given drawable id. During the first 12 frames it
 * queues a WaveSpawnRunnable on every even frame. Each runnable adds one particle on a randomly
 * shifted copy of the path.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import java.util.Random;

import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class WaveMagic extends ReactableHybridEmitter {

    private final int drawableId;
    DrawableTexture texture;

    final PointF from;
    final PointF to;
    final float scale;

    /**
     * A single generator shared by all instances, used by the spawn runnable for path offsets.
     */
    static final Random random = new Random();

    public WaveMagic(int drawableID, PointF from, PointF to, float scale) {
        setRemoveOnFinish(true);
        drawableId = drawableID;

        this.from = from;
        this.to = to;
        // Any scale that is not positive falls back to 1, including 0, -2 and NaN, since NaN > 0
        // is false.
        this.scale = scale > 0f ? scale : 1f;
    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);
        TextureOptions options = TextureOptions.getDefault();
        options.inMipmaps = 1;
        texture = ((RPGPlusTextureManager) getScene().getTextureManager()).createDrawableTexture(drawableId, options);
    }

    @Override
    public boolean update(int deltaTime) {
        // Frames 0, 2, 4, 6, 8 and 10 pass, so six particles are spawned.
        if (frame < 12 && frame % 2 == 0) {
            queueEvent(new WaveSpawnRunnable(this));
        }

        return super.update(deltaTime);
    }

}
