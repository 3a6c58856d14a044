/*
 * A confirmation dialog for blocking one player, shown by name. Tapping block disables the button,
 * shows a wait dialog and sends a "block_player" map command carrying the player's id. On success
 * the listener is told the id and the dialog closes. On error the wait dialog closes, the button
 * is enabled again, and an error dialog shows the server message or a fallback text.
 */
package jp.talveren.rpgplus.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Implements OnClickListener itself, and onClick tells the two buttons apart by comparing the view
 * it is given.
 */
public class BlockPlayerDialog extends RPGPlusDialogFragment implements View.OnClickListener {


    /**
     * Instance Variables
     */
    final String playerId;
    private final String playerName;
    StyleableButton blockButton;
    private StyleableButton cancelButton;

    /**
     * Called only after the server reports success, and given the same id that was sent in the
     * command.
     */
    final OnPlayerBlockedListener listener;

    /**
     * Interfaces
     */
    public interface OnPlayerBlockedListener {
        void onPlayerBlocked(String playerId);
    }

    /**
     * Public API
     */

    public BlockPlayerDialog(OnPlayerBlockedListener listener, String playerId, String playerName) {
        // The arguments are kept only in final fields, not in a Bundle, so the values live only on
        // this instance.
        this.playerId = playerId;
        this.playerName = playerName;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_block_player, parent, false);

        TextView name = (TextView) view.findViewById(R.id.block_player_title);
        name.setText(playerName);

        blockButton = (StyleableButton) view.findViewById(R.id.block_button);
        cancelButton = (StyleableButton) view.findViewById(R.id.cancel_block_button);

        blockButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == blockButton) {
            // Disabling the button blocks repeat requests while one is pending; only the error
            // path enables it again.
            blockButton.setClickable(false);
            WaitDialog.show(getContext());
            ParamsMap params = new ParamsMap();
            params.put("blocked_id", this.playerId);
            // Sends the request as a synchronous "block_player" command on "wall.wall"; its result
            // arrives through the commandProtocol callbacks below.
            new MapCommand("block_player", "wall.wall", params, Command.SYNCHRONOUS, null, commandProtocol);
        }
        else if (v == cancelButton) {
            dismiss();
        }
    }

    /**
     * This field's initializer runs when the dialog is constructed, so it is ready before any
     * click can send the command.
     */
    private final CommandProtocol commandProtocol = new CommandProtocol() {
        @Override
        public void onCommandSuccess(CommandResponse response) {
            listener.onPlayerBlocked(playerId);
            WaitDialog.close();
            BlockPlayerDialog.this.dismiss();
        }

        @Override
        public void onCommandError(CommandResponse response, String message, String status) {
            WaitDialog.close();
            blockButton.setClickable(true);
            final Context context = getContext();
            // A non-empty server message is shown as it is; an empty message falls back to the
            // localized block_user_failed string.
            if (!"".equals(message)) {
                new ErrorDialogFragment(message).show(getFragmentManager());
            } else {
                new ErrorDialogFragment(context.getString(R.string.block_user_failed)).show(getFragmentManager());
            }
        }
    };

    /**
     * Always returns false, for every event.
     */
    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}
