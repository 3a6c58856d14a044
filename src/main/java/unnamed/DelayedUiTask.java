/*
 * Runs on the Timer's thread, so it posts a UiRefreshTask through runOnUiThread on the object z.a
 * returns for the z instance.
 */
package unnamed;

import java.util.TimerTask;

import com.applovin.impl.sdk.z;

final class DelayedUiTask extends TimerTask
{

    DelayedUiTask(PositiveClickListener positiveclicklistener)
    {
        owner = positiveclicklistener;
    }

    @Override
    public final void run()
    {
        // The chain owner.owner.owner goes PositiveClickListener, then OptionsDialogTask, then its
        // z.
        z.a(owner.owner.owner).runOnUiThread(new UiRefreshTask(this));
    }

    final PositiveClickListener owner;
}
