/*
 * Bridges the asynchronous background texture load back to the scene: when the texture arrives, it
 * queues a show task that sets up the sprite.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import com.funzio.pure2D.shapes.Sprite;

import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

final class BattleBackgroundLoadedCallback
    implements RPGPlusTextureManager.TextureLoadedCallback
{

    BattleBackgroundLoadedCallback(BattleScene battleScene, Sprite sprite)
    {
        scene = battleScene;
        backgroundSprite = sprite;
    }

    @Override
    public void onTextureLoaded(String filename, RPGPlusTexture texture)
    {
        // The filename is ignored; the show task reads this callback's sprite and scene fields
        // when the scene runs it.
        scene.queueEvent(new BattleBackgroundShowTask(this, texture));
    }

    final Sprite backgroundSprite;

    final BattleScene scene;
}
