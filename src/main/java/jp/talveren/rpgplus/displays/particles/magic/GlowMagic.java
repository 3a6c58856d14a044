/*
 * Emitter that, on its first update, builds a ring sprite and a glow sprite from the two drawable
 * resource ids and adds both to a separate background container rather than to itself. Both are
 * CardFadeParticle sprites with the same origin, placed at the given x and at y reduced by 100.
 * The glow is added after the ring, so it follows the ring in the container's child order.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.BaseScene;
import com.funzio.pure2D.containers.DisplayGroup;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

import unnamed.CardFadeParticle;

public class GlowMagic extends ReactableHybridEmitter {

    private final DisplayGroup backgroundLayer;
    private int tick;
    private final int ringDrawable;
    private final int glowDrawable;

    public GlowMagic(BaseScene scene, DisplayGroup backgroundContainer, PointF position, int ringDrawable, int glowDrawable) {
        mScene = scene;
        backgroundLayer = backgroundContainer;
        mPosition = position;
        this.ringDrawable = ringDrawable;
        this.glowDrawable = glowDrawable;
        setRemoveOnFinish(true);
    }

    @Override
    public boolean update(int deltaTime) {
        // tick counts updates, so the two textures and sprites are created once, on the first
        // update, through the texture manager of the scene held in mScene.
        if (tick == 0) {
            TextureOptions textureOptions = TextureOptions.getDefault();
            textureOptions.inMipmaps = 1;
            DrawableTexture ringTexture = ((RPGPlusTextureManager) mScene.getTextureManager()).createDrawableTexture(ringDrawable, textureOptions);
            CardFadeParticle ring = new CardFadeParticle(ringTexture);
            ring.setOrigin(81, 0);
            ring.setPosition(mPosition.x, mPosition.y - 100);
            backgroundLayer.addChild(ring);

            textureOptions = TextureOptions.getDefault();
            textureOptions.inMipmaps = 1;
            DrawableTexture glowTexture = ((RPGPlusTextureManager) mScene.getTextureManager()).createDrawableTexture(glowDrawable, textureOptions);
            CardFadeParticle glow = new CardFadeParticle(glowTexture);
            glow.setOrigin(81, 0);
            glow.setPosition(mPosition.x, mPosition.y - 100);
            backgroundLayer.addChild(glow);
        }

        tick++;
        return super.update(deltaTime);
    }
}
