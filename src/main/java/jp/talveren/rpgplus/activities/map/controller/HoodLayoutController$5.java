package jp.talveren.rpgplus.activities.map.controller;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.StaticMapObject;

/**
 * Removes the pending purchase from its scene and clears the model reference, so onEnter does not
 * add it again.
 */
final class HoodLayoutController$5 implements Runnable
{
    final HoodLayoutController controller;
    final MapObject temp;

    @Override
    public final void run()
    {
        ((StaticMapObject)temp).updateImage();
        temp.removeFromParent();
        RPGPlusApplication.mapModel().mTempBuy = null;
    }

    HoodLayoutController$5(HoodLayoutController controller, MapObject temp)
    {
        this.controller = controller;
        this.temp = temp;
    }
}
