/*
 * Collects a support message in a dialog that is given two identifiers, which the send listener
 * reads through the static accessors below. The send button and the message field are wired only
 * when both identifiers are present; with the no-argument constructor both stay null and the send
 * button gets no listener.
 */
package jp.talveren.rpgplus.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;

import unnamed.ContactSupportSendListener;

public class ContactSupportDialog extends RPGPlusDialogFragment {

    /**
     * Set only when both ids are non-null; otherwise it stays null and getMessageInput returns
     * null.
     */
    private EditText messageInput;
    private String primaryId;
    private String secondaryId;

    public ContactSupportDialog() {
        // Leaves both ids null, which makes onCreateView skip wiring the send button.
        this(null, null);
    }

    public ContactSupportDialog(String primaryId, String secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.contact_support_dialog, container, false);
        // Both ids must be present; if either is null the layout is still returned, but tapping
        // send does nothing.
        if (primaryId != null && secondaryId != null) {
            messageInput = (EditText) layout.findViewById(R.id.contact_support_dialog_input);
            layout.findViewById(R.id.contact_support_dialog_send_button).setOnClickListener(new ContactSupportSendListener(this, (byte) 0));
        }
        return layout;
    }

    /** The message field, for the send listener. */
    public static EditText getMessageInput(ContactSupportDialog dialog) {
        return dialog.messageInput;
    }

    /**
     * Static accessors let the send listener, which is a separate class, read this dialog's
     * private fields.
     */
    public static String getPrimaryId(ContactSupportDialog dialog) {
        return dialog.primaryId;
    }

    public static String getSecondaryId(ContactSupportDialog dialog) {
        return dialog.secondaryId;
    }
}
