/*
 * Confirms the server currently selected in the shared ServerPickerModel and, on OK, turns it into
 * a game server address and resumes the caller. The body reuses ServerConfirmViewHolder with the
 * "load default" text hidden. Its checkbox decides whether the server's name is saved as the
 * default in shared preferences. Cancel goes back to ServerPicker, and OK clears the model after
 * resuming.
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

public class ServerConfirmDialog {

	public static void show(final Context context, final ServerPickerStarter.ResumeCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final ServerPickerModel model = ServerPickerModel.getInstance();

		// Read once when the dialog opens; populate dereferences it at once, so a server must
		// already be selected.
		final ServerInfo info = model.getSelectedServerInfo();

		builder.setTitle("Server detail");

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.server_confirm_body, null);

		final ServerConfirmViewHolder holder = new ServerConfirmViewHolder(layout);

		holder.populate(info);
		holder.mOptionText.setText("Save as default: ");
		holder.mLoadDefaultOption.setVisibility(View.GONE);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The checkbox state is read from the holder field that the listener set up in
				// populate keeps current.
				if (holder.mTickyBoxChecked) {
					// write the information to default server
					SharedPreferences prefs = context.getSharedPreferences(ServerPickerConfig.SHARED_PREFS_FILE, Activity.MODE_PRIVATE);
					prefs.edit().putString(ServerPickerConfig.DEFAULT_SERVER, info.mName).commit();
				}

				String gameServer = ("PROD".equalsIgnoreCase(info.mName))? 
						info.mIpAddress: 
						String.format(ServerPickerConfig.SERVER_URL_FORMAT, info.mIpAddress, model.getGameDirectory());

				callback.resume(gameServer, model.getProxyIp());
				ServerPickerModel.clearInstance();
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				ServerPicker.show(context, callback);
			}
		});

		builder.setView(layout);
		builder.show();

	}
}
