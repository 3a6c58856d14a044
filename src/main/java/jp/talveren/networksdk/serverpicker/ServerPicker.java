/*
 * Shows a dialog that lists the model's servers. Tapping one stores it as the selected server and
 * opens the confirmation dialog with the same callback.
 */
package jp.talveren.networksdk.serverpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Lists the servers of the model; the tapped one is selected and shown for confirmation.
 */
public class ServerPicker {

    public static void show(final Context context, final ServerPickerStarter.ResumeCallback callback) {
        final ServerPickerModel model = ServerPickerModel.getInstance();
        final ServerAdapter adapter = new ServerAdapter(context, model.getServers());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select server");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Selection is by name, so when two entries share a name, the first one in the
                // list is chosen.
                model.selectServer(((ServerInfo) adapter.getItem(which)).mName);
                ServerConfirmDialog.show(context, callback);
            }
        });
        builder.show();
    }
}
