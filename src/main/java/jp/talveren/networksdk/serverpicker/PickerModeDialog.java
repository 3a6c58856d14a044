/*
 * Asks whether to use dev mode: Yes opens DevModeDialog for manual server entry, and No goes
 * straight to ServerPicker. The callback is passed through unchanged; this dialog neither resumes
 * it nor touches the picker model. ServerDefaultDialog returns here on Cancel.
 */
package jp.talveren.networksdk.serverpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PickerModeDialog {
    public static void show(final Context context, final ServerPickerStarter.ResumeCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Server detail");
        builder.setMessage("Use Dev Mode?  (For engineers)");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                DevModeDialog.show(context, callback);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ServerPicker.show(context, callback);
            }
        });

        builder.show();
    }
}
