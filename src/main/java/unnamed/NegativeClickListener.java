/*
 * Handles the negative button of the dialog built by OptionsDialogTask.
 */
package unnamed;

import android.content.DialogInterface;

import com.applovin.impl.sdk.z;

final class NegativeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    NegativeClickListener(OptionsDialogTask optionsdialogtask)
    {
        owner = optionsdialogtask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Dismisses first, then calls z.f(owner.owner).a with the value of z.e(owner.owner).
        dialoginterface.dismiss();
        z.f(owner.owner).a(z.e(owner.owner));
    }

    final OptionsDialogTask owner;
}
