/*
 * Runs a tornado effect at one target point. Once the effect is added, it builds a mipmapped
 * texture from the given drawable id. During the first 12 frames it queues a TornadoSpawnRunnable
 * on every third frame, and that runnable stacks particles above the target using this object's
 * texture and frame.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class TornadoMagic extends ReactableHybridEmitter {

    private final int drawableId;
    /**
     * Stays null until onAdded runs; the spawn runnable does nothing while it is null.
     */
    DrawableTexture texture;
    final PointF targetPosition;

    public TornadoMagic(int drawableId, PointF targetPosition) {
        setRemoveOnFinish(true);
        this.drawableId = drawableId;
        this.targetPosition = targetPosition;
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
        // Queue a particle spawn every third frame during the first 12 frames
        if (frame < 12 && frame % 3 == 0) {
            queueEvent(new TornadoSpawnRunnable(this));
        }

        return super.update(deltaTime);
    }

}
