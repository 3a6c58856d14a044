/*
 * Emitter that shows one pulse particle at each target position and loads its symbol texture when
 * added to a container. update queues a spawn event while the inherited frame counter is at most
 * zero. That event places a PulseParticle at each target with y increased by 80. If the texture is
 * still null when the event runs, the event adds nothing.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import java.util.Arrays;
import java.util.List;

import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager.TextureLoadedCallback;
import jp.talveren.rpgplus.utils.AssetUtils;

import unnamed.PulseParticle;

public class SymbolMagic extends ReactableHybridEmitter {

    final List<PointF> targetPositions;
    final float scale;
    RPGPlusTexture texture;
    private final String baseCacheKey;
    
    /**
     * Wraps the single point in a fixed-size list and delegates.
     */
    public SymbolMagic(String baseCacheKey, PointF pointList, float textureScale) {
        this(baseCacheKey, Arrays.asList(pointList), textureScale);
    }
    
    public SymbolMagic(String baseCacheKey, List<PointF> pointList, float textureScale) {
        this.setRemoveOnFinish(true);
        this.baseCacheKey = baseCacheKey;
        this.targetPositions = pointList;
        // A scale of zero or less falls back to 1.
        this.scale = textureScale > 0 ? textureScale : 1;

        setAutoUpdateBounds(true);
    }

    @Override
    public void onAdded(final Container parent) {
        super.onAdded(parent);
        
        TextureOptions textureOptions = TextureOptions.getDefault();
        textureOptions.inMipmaps = 1;

        ((RPGPlusTextureManager) getScene().getTextureManager()).createRPGPlusTexture(AssetUtils.getParticleMagicSymbolPath(baseCacheKey), textureOptions,
                new TextureLoadedCallback() {

                    @Override
                    public final void onTextureLoaded(String pKey, RPGPlusTexture pTexture) {
                        texture = pTexture;
                    }

                });
    }
    
    @Override
    public boolean update(int deltaTime) {
        if (frame <= 0) {
            queueEvent(new Runnable() {

                @Override
                public final void run() {
                    if (texture != null) {
                        for (PointF targetPoint: targetPositions) {
                            PulseParticle pulse = new PulseParticle(texture, mPosition, scale);
                            // The pulse is built with the emitter's position, then moved to the
                            // target point.
                            pulse.setPosition(targetPoint.x, targetPoint.y + 80);
                            
                            addParticle(pulse);
                        }
                    }
                }

            });
        }
        return super.update(deltaTime);
    }

}
