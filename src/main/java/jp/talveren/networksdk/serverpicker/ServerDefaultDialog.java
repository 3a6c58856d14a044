/*
 * Offers to start with a previously saved default server, shown in the shared confirmation body
 * with the save-default option hidden. Start selects that server in the shared model, works out
 * its game server address the same way ServerConfirmDialog does, resumes the caller and then
 * clears the model. Cancel erases the saved default by writing an empty string and falls back to
 * PickerModeDialog.
 */
package jp.talveren.networksdk.serverpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import jp.talveren.networksdk.R;

public class ServerDefaultDialog {
    public static void show(final Context context, final ServerPickerStarter.ResumeCallback callback, final ServerInfo defaultServerInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Fetched once and reused by the Start handler for the selection, the game directory and
        // the proxy.
        final ServerPickerModel model = ServerPickerModel.getInstance();

        builder.setTitle("Server detail");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.server_confirm_body, null);

        final ServerConfirmViewHolder holder = new ServerConfirmViewHolder(layout);

        holder.populate(defaultServerInfo);
        holder.mLoadDefaultOption.setText("Tap Start to start game with default server");
        holder.mLinearLayout.setVisibility(View.GONE);

        builder.setPositiveButton("Start", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records the choice in the model by name before the directory and proxy are read
                // from it.
                model.selectServer(defaultServerInfo.mName);

                // PROD, in any letter case, keeps its raw address; any other server is formatted
                // as http, then the address, then the game directory.
                String gameServer = ("PROD".equalsIgnoreCase(defaultServerInfo.mName)) ? defaultServerInfo.mIpAddress :
                		String.format(ServerPickerConfig.SERVER_URL_FORMAT, defaultServerInfo.mIpAddress, model.getGameDirectory());

                callback.resume(gameServer, model.getProxyIp());
                ServerPickerModel.clearInstance();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences prefs = context.getSharedPreferences(ServerPickerConfig.SHARED_PREFS_FILE, Activity.MODE_PRIVATE);
                // Clearing writes an empty string instead of removing the key, so the stored
                // default becomes empty rather than absent.
                prefs.edit().putString(ServerPickerConfig.DEFAULT_SERVER, "").commit();
                PickerModeDialog.show(context, callback);
            }
        });

        builder.setView(layout);
        builder.create().show();
    }
}
