/*
 * Adds three rock particles scattered around the owning RockWallMagic's center. It builds the
 * texture from the scene's texture manager on every run, so the emitter must already be in a
 * scene.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

import unnamed.RockWallParticle;

class RockWallSpawnRunnable implements Runnable {

    final RockWallMagic magic;

    RockWallSpawnRunnable(RockWallMagic magic) {
        this.magic = magic;
    }

    @Override
    public void run() {
        TextureOptions options = TextureOptions.getDefault();
        options.inMipmaps = 1;
        DrawableTexture texture = ((RPGPlusTextureManager) magic.getScene()
                .getTextureManager()).createDrawableTexture(magic.drawableId, options);

        for (int i = 0; i < 3; i++) {
            // nextInt(51) − 25 gives an x offset in [-25, 25]. nextInt(351) − 175 gives a y offset
            // in [-175, 175], making a tall, narrow band.
            PointF offset = new PointF(RockWallMagic.random.nextInt(51) - 25,
                    RockWallMagic.random.nextInt(351) - 175);
            RockWallParticle particle = new RockWallParticle(texture, new PointF(magic.center.x + offset.x, magic.center.y + offset.y));
            magic.addParticle(particle);

        }

    }
}
