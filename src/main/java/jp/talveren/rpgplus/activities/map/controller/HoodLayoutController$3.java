package jp.talveren.rpgplus.activities.map.controller;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Adds the pending purchase to the scene. This is queued from onEnter so the change happens on the
 * scene's thread.
 */
final class HoodLayoutController$3 implements Runnable
{
    final HoodLayoutController controller;

    @Override
    public final void run()
    {
        // mTempBuy is read again when this runs, so a value cleared before then would be null
        // here.
        controller.mScene.addChild(RPGPlusApplication.mapModel().mTempBuy);
    }

    HoodLayoutController$3(HoodLayoutController controller)
    {
        this.controller = controller;
    }
}
