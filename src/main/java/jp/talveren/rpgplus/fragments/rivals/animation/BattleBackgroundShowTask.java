/*
 * Runs as a queued scene event to fit the background sprite to the camera, sizing it to the
 * camera's size and centering it on the camera's position before adding it to the background
 * layer.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;

final class BattleBackgroundShowTask
    implements Runnable
{

    BattleBackgroundShowTask(BattleBackgroundLoadedCallback textureCallback, RPGPlusTexture loadedTexture)
    {
        callback = textureCallback;
        texture = loadedTexture;
    }

    @Override
    public final void run()
    {
        callback.backgroundSprite.setTexture(texture);
        callback.backgroundSprite.setSize(callback.scene.getCamera().getSize());
        // With the origin at the center, placing the sprite at the camera position centers it on
        // screen.
        callback.backgroundSprite.setOriginAtCenter();
        callback.backgroundSprite.setPosition(callback.scene.getCamera().getPosition());
        // Index 0 places the sprite first among the layer's existing children.
        callback.scene.mBackgroundLayer.addChild(callback.backgroundSprite, 0);
    }

    final BattleBackgroundLoadedCallback callback;
    final RPGPlusTexture texture;
}
