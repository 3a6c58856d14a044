package jp.talveren.rpgplus.fragments.rivals.animation;

import com.funzio.pure2D.shapes.Sprite;

import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

final class BattleScene$2
    implements RPGPlusTextureManager.TextureLoadedCallback
{

    BattleScene$2(BattleScene battlescene, Sprite sprite)
    {
        scene = battlescene;
        backgroundSprite = sprite;
    }

    @Override
    public void onTextureLoaded(String filename, RPGPlusTexture texture)
    {
        // The texture callback may run off the render thread, so the sprite changes are queued on
        // the scene.
        scene.queueEvent(new BattleScene$2$1(this, texture));
    }

    final Sprite backgroundSprite;

    final BattleScene scene;
}
