package jp.talveren.rpgplus.activities.map.controller;

/**
 * Delayed retry from onEnter for when the target had no quad yet. It runs only once and is not
 * repeated.
 */
final class HoodLayoutController$4 implements Runnable
{
    final HoodLayoutController controller;

    @Override
    public final void run()
    {
        controller.attachControl();
    }

    HoodLayoutController$4(HoodLayoutController controller)
    {
        this.controller = controller;
    }
}
