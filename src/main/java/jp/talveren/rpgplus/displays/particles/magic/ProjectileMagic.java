/*
 * Emitter that fires up to amount projectiles, one per frame while the frame counter is below
 * amount, from a start point to a target. Each projectile is shifted by the same random offset at
 * both ends. onAdded starts loading the projectile texture, and the callback stores it. Each
 * queued spawn checks the texture and does nothing while it is null, so spawns queued before
 * loading finishes produce no projectile. ARC uses an arc trajectory particle, and every other
 * type uses a straight one.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager.TextureLoadedCallback;
import jp.talveren.rpgplus.utils.AssetUtils;

import unnamed.ArcTrajectoryParticle;
import unnamed.LinearTrajectoryParticle;

public class ProjectileMagic extends ReactableHybridEmitter {

    public enum VISUAL_TYPE {
        ARC, LINE, RAIN, VOLLEY
    }

    static final Random random = new Random();

    final VISUAL_TYPE type;
    final PointF start;
    final PointF end;
    RPGPlusTexture texture;
    final float scale;
    final int amount;
    private final String baseCacheKey;

    /**
     * GL renderer strings for which the texture is requested with the power-of-two option set.
     */
    private static List<String> adrenoModels = Arrays.asList("Adreno (TM) 220", "Adreno 205");

    public ProjectileMagic(String baseCacheKey, final PointF start, final PointF end, int amount, VISUAL_TYPE type, float textureScale) {
        this.setRemoveOnFinish(true);
        this.baseCacheKey = baseCacheKey;
        this.amount = amount;
        this.type = type;
        // A scale of zero or less falls back to 1.
        this.scale = textureScale > 0 ? textureScale : 1;
        // VOLLEY keeps the source x and starts 300 units past the target's y. RAIN starts at the
        // target's x, so its path is vertical. LINE and ARC start at the given source.
        if (this.type.equals(VISUAL_TYPE.VOLLEY)) {
            this.start = new PointF(start.x, end.y + 300);
        } else if (this.type.equals(VISUAL_TYPE.RAIN)) {
            this.start = new PointF(end.x, end.y + 300);
        } else {
            this.start = start;
        }
        this.end = end;
        setAutoUpdateBounds(true);
    }

    @Override
    public void onAdded(final Container parent) {
        super.onAdded(parent);

        TextureOptions textureOptions = TextureOptions.getDefault();
        textureOptions.inMipmaps = 1;
        String renderer = mScene.getGLState().mGL.glGetString(GL10.GL_RENDERER);
        if (adrenoModels.contains(renderer)) {
            textureOptions.inPo2 = true;
        }

        ((RPGPlusTextureManager) getScene().getTextureManager()).createRPGPlusTexture(AssetUtils.getParticleMagicProjectilePath(baseCacheKey), textureOptions,
                new TextureLoadedCallback() {

                    @Override
                    public final void onTextureLoaded(String pKey, RPGPlusTexture pTexture) {
                        texture = pTexture;
                    }

                });
    }

    @Override
    public boolean update(int deltaTime) {
        if (frame < amount) {
            queueEvent(new Runnable() {

                @Override
                public final void run() {
                    if (texture != null) {
                        // nextInt(amount * 10 + 1) yields 0..10*amount, so the offset spans
                        // -5*amount..5*amount; with amount 3 it is -15..15 on each axis. Adding it
                        // to both ends keeps each path parallel to the unshifted one.
                        final PointF offset = new PointF(random.nextInt(amount * 10 + 1) - amount * 5, random.nextInt(amount * 10 + 1) - amount * 5);
                        final PointF useStart = new PointF(start.x + offset.x, start.y + offset.y);
                        final PointF useEnd = new PointF(end.x + offset.x, end.y + offset.y);

                        if (type.equals(VISUAL_TYPE.ARC)) {
                            ArcTrajectoryParticle arc = new ArcTrajectoryParticle(texture, useStart, useEnd, scale);
                            addParticle(arc);
                        } else {
                            LinearTrajectoryParticle projectile = new LinearTrajectoryParticle(texture, useStart, useEnd, scale);
                            addParticle(projectile);
                        }
                    }
                }

            });
        }
        return super.update(deltaTime);
    }

}
