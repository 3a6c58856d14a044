/*
 * Final step of the positive-button path: runs on the UI thread and calls z.c on the z reached
 * through DelayedUiTask, PositiveClickListener and OptionsDialogTask.
 */
package unnamed;

import com.applovin.impl.sdk.z;

final class UiRefreshTask
    implements Runnable
{

    UiRefreshTask(DelayedUiTask delayeduitask)
    {
        owner = delayeduitask;
    }

    @Override
    public final void run()
    {
        z.c(owner.owner.owner.owner);
    }

    final DelayedUiTask owner;
}
