/*
 * Shows a dialog in which an engineer either types a game server and a proxy to use directly, or
 * enters only a proxy and moves on to the server picker. Both buttons end by handing control to
 * the supplied ResumeCallback, either at once or later through ServerPicker.
 */
package jp.talveren.networksdk.serverpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import jp.talveren.networksdk.R;

public class DevModeDialog {
    public static void show(final Context context, final ServerPickerStarter.ResumeCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Server detail");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, and the dialog receives it through setView below.
        View layout = inflater.inflate(R.layout.custom_server, null);

        final EditText gameserverEditText = (EditText) layout.findViewById(R.id.gameserver_edittext);
        final EditText proxyEditText = (EditText) layout.findViewById(R.id.proxy_edittext);
        builder.setView(layout);

        builder.setPositiveButton("Use Local Server", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String proxyIp = proxyEditText.getText().toString();
                String gameserver = gameserverEditText.getText().toString();

                // Both strings go to the callback exactly as typed, with no check, so an empty
                // field passes an empty string; the shared picker model is cleared only after the
                // callback returns.
                callback.resume(gameserver, proxyIp);
                ServerPickerModel.clearInstance();
            }
        });

        builder.setNegativeButton("Use Server Picker", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String proxyIp = proxyEditText.getText().toString();

                // Keeps the proxy in the shared model so that ServerConfirmDialog can read it
                // through getProxyIp when it resumes with a picked server.
                ServerPickerModel.getInstance().setProxyIp(proxyIp);
                ServerPicker.show(context, callback);
            }
        });

        builder.show();
    }
}
