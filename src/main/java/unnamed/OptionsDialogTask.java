/*
 * Builds and shows an AlertDialog whose title, message and two button labels come from
 * z.b(owner).a with SettingsKeys entries.
 */
package unnamed;

import android.app.AlertDialog;

import com.applovin.impl.sdk.z;

public final class OptionsDialogTask
    implements Runnable
{

    public OptionsDialogTask(z z1)
    {
        owner = z1;
    }

    @Override
    public final void run()
    {
        // The value of z.a(owner) is the dialog's Context; show() needs a thread with a Looper,
        // normally the UI thread, so run this there.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(z.a(owner));
        builder.setTitle((CharSequence)z.b(owner).a(SettingsKeys.DIALOG_TITLE));
        builder.setMessage((CharSequence)z.b(owner).a(SettingsKeys.DIALOG_MESSAGE));
        // The PositiveClickListener and NegativeClickListener both keep this task as owner to
        // reach the same z.
        builder.setPositiveButton((CharSequence)z.b(owner).a(SettingsKeys.DIALOG_POSITIVE_BUTTON), new PositiveClickListener(this));
        builder.setNegativeButton((CharSequence)z.b(owner).a(SettingsKeys.DIALOG_NEGATIVE_BUTTON), new NegativeClickListener(this));
        builder.show();
    }

    final z owner;
}
