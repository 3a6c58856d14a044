/*
 * Emitter that spawns one flag per given position in sequence, pairing each position with the type
 * at the same index in the types list. The constructor loads a drawable texture for each of the
 * three flag types. Every fourth frame, update queues a FlagMagicSpawner event that receives this
 * emitter, the position and the type, until the positions run out.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.BaseScene;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

import unnamed.FlagMagicSpawner;

public class FlagMagic extends ReactableHybridEmitter {

    public final DrawableTexture silverTexture;
    public final DrawableTexture feudalTexture;
    public final DrawableTexture undeadTexture;
    private final List<Type> types;
    private final List<PointF> positions;
    public final int maxFrames;

    public enum Type {
        FEUDAL, SILVER, UNDEAD
    }

    public FlagMagic(BaseScene scene, List<PointF> spawnPositions, List<Type> types) {

        TextureOptions textureOptions = TextureOptions.getDefault();
        textureOptions.inMipmaps = 1;

        positions = spawnPositions;
        // Two frames per flag plus ten: three positions give 3 * 4 / 2 + 10 = 16.
        maxFrames = positions.size() * 4 / 2 + 10;

        this.types = types;

        RPGPlusTextureManager textureManager = (RPGPlusTextureManager) scene.getTextureManager();
        feudalTexture = textureManager.createDrawableTexture(R.drawable.flag_feudal, textureOptions);
        silverTexture = textureManager.createDrawableTexture(R.drawable.flag_silver, textureOptions);
        undeadTexture = textureManager.createDrawableTexture(R.drawable.flag_undead, textureOptions);
        setRemoveOnFinish(true);
    }

    @Override
    public boolean update(int deltaTime) {
        // one flag is spawned every 4 frames
        final int itemFrame = frame / 4;

        // Frame 8 gives index 2. The types list must be at least as long as positions, or get
        // throws.
        if (frame % 4 == 0 && itemFrame < positions.size()) {
            queueEvent(new FlagMagicSpawner(this, positions.get(itemFrame), types.get(itemFrame)));
        }

        return super.update(deltaTime);
    }

}
