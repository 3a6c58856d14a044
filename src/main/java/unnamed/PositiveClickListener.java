/*
 * Handles the positive button: it dismisses the dialog, then starts a Timer task.
 */
package unnamed;

import android.content.DialogInterface;

import com.applovin.impl.sdk.z;

final class PositiveClickListener
    implements android.content.DialogInterface.OnClickListener
{

    PositiveClickListener(OptionsDialogTask optionsdialogtask)
    {
        owner = optionsdialogtask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // The DelayedUiTask runs 200 ms later on the Timer from z.d, and that task then returns to
        // the UI thread.
        z.d(owner.owner).schedule(new DelayedUiTask(this), 200L);
    }

    final OptionsDialogTask owner;
}
