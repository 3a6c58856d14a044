package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.button.StyleableButton;

/**
 * Warns before linking or relinking game services; the warning type picks the text and colour of
 * the second line.
 */
public class GooglePlayGameServicesWarningDialog extends RPGPlusDialogFragment {


    private final WarningType warningType;
    private final String accountName;
    final GooglePlayGameServicesWarningListener listener;

    public GooglePlayGameServicesWarningDialog() {
        warningType = null;
        accountName = null;
        listener = null;
    }

    public GooglePlayGameServicesWarningDialog(WarningType warningType, String accountName, GooglePlayGameServicesWarningListener listener) {
        this.warningType = warningType;
        this.listener = listener;
        // A null account name is replaced by a generic phrase so the formatted instructions still
        // read as a sentence.
        if (accountName == null) {
            this.accountName = "your Google Play account";
        } else {
            this.accountName = accountName;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.google_play_game_services_warning, container, false);

        StyleableButton okayButton = (StyleableButton) view.findViewById(R.id.google_play_warning_okay_button);
        StyleableButton cancelButton = (StyleableButton) view.findViewById(R.id.google_play_warning_cancel_button);
        TextView firstLine = (TextView) view.findViewById(R.id.google_play_warning_line1);
        TextView secondLine = (TextView) view.findViewById(R.id.google_play_warning_line2);

        // A null warning type matches no branch, leaving both lines as the layout defines them.
        if (warningType == WarningType.LINK) {
            // Linking with Google Play Game Services
            firstLine.setText(String.format(getResources().getString(R.string.linking_instructions), accountName));
            secondLine.setVisibility(View.GONE);
        } else if (warningType == WarningType.SAFE_RELINK) {
            // This account was already linked to a grow account. This is a safe relink.
            firstLine.setText(String.format(getResources().getString(R.string.relinking_instructions), accountName));
            secondLine.setText(getResources().getString(R.string.relinking_safe_instructions));
            // Green marks a relink that keeps player data; red below marks one that would lose it.
            secondLine.setTextColor(getResources().getColor(R.color.green));
        } else if (warningType == WarningType.UNSAFE_RELINK){
            // This account was already linked to a grow account. This is a unsafe relink.
            firstLine.setText(String.format(getResources().getString(R.string.relinking_instructions), accountName));
            secondLine.setText(getResources().getString(R.string.relinking_unsafe_instructions));
            secondLine.setTextColor(getResources().getColor(R.color.red));
        }
        else if (warningType == WarningType.UNSAFE_RELINK_BUT_PLAYER_IS_IN_TUTORIAL){
            // Some how the player manged to be logged in and also wants to relink with game services
            firstLine.setText(String.format(getResources().getString(R.string.relinking_instructions), accountName));
            secondLine.setText("");
            secondLine.setVisibility(View.GONE);
        }

        View criticalIcon = view.findViewById(R.id.close_button);
        criticalIcon.setVisibility(View.GONE);

        // Assign button events
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null with the no-argument constructor, so every callback is
                // guarded and the dialog still closes.
                if (listener != null) {
                    listener.onOkay();
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=  null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        return view;
    }

    /**
     * Back counts as cancel, so the listener always hears one outcome.
     */
    @Override
    protected void onBackPressed() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public interface GooglePlayGameServicesWarningListener {
        abstract void onOkay();
        abstract void onCancel();
    }

    public static enum WarningType {
        LINK,                                           // Game services is not linked with a Device
        SAFE_RELINK,                                    // Game services is linked, but the device has no player data.
        UNSAFE_RELINK,                                  // Game services is linked, but the device does have player data.
        UNSAFE_RELINK_BUT_PLAYER_IS_IN_TUTORIAL,        // Rare case where player account and game services are not linked but the user manged to log into the game
    }

}
