/*
 * Runs a particle effect that surrounds a list of target points. Once the effect is added to a
 * scene, it builds a mipmapped texture from the given drawable id. For its first 60 frames it
 * queues a spawn on every even frame. That spawn is the shared EnvelopSpawnRunnable, which reads
 * this object's texture and target positions.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import java.util.List;

import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class EnvelopMagic extends ReactableHybridEmitter {

    private final int drawableId;
    /**
     * Stays null until onAdded runs; the spawn runnable skips spawning while it is null.
     */
    DrawableTexture texture;
    final List<PointF> targetPositions;

    /**
     * One instance is reused for every spawn, since the runnable keeps no per-spawn state.
     */
    private final Runnable spawnRunnable = new EnvelopSpawnRunnable(this);

    public EnvelopMagic(int drawableId, List<PointF> targetPositions) {
        this.targetPositions = targetPositions;
        setRemoveOnFinish(true);
        this.drawableId = drawableId;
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
        // Queue a particle spawn every other frame during the first 60 frames
        if (frame % 2 == 0 && frame < 60) {
            queueEvent(spawnRunnable);
        }
        return super.update(deltaTime);
    }
}
