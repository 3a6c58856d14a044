/*
 * Click handler for the support dialog's send button that turns the typed message into an e-mail
 * intent. An empty message shows a GeneralDialog with a string resource and stops there. Otherwise
 * HelpDialog.generateMailContent builds the body from the message, the current time from the
 * application clock and the dialog's two ids. The user then picks a mail app from a chooser, and
 * the dialog is dismissed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.fragments.more.ContactSupportDialog;
import jp.talveren.rpgplus.fragments.more.HelpDialog;

/**
 * Sends the support request by e-mail when clicked.
 */
public final class ContactSupportSendListener implements View.OnClickListener {
    final ContactSupportDialog dialog;

    private ContactSupportSendListener(ContactSupportDialog contactSupportDialog) {
        dialog = contactSupportDialog;
    }

    /** Constructor used by the dialog; the byte parameter is unused. */
    public ContactSupportSendListener(ContactSupportDialog contactSupportDialog, byte unused) {
        this(contactSupportDialog);
    }

    // View.OnClickListener implementation

    /**
     * Alerts the user if there is no message in the editableText field, or opens a send email
     * activity chooser and dismisses the current {@link ContactSupportDialog}.
     */
    @Override
    public final void onClick(View view) {
        // Only a length of zero counts as missing, so a message made only of spaces passes this
        // check and is sent.
        if (ContactSupportDialog.getMessageInput(dialog).getText().length() == 0) {
            GeneralDialog generalDialog = new GeneralDialog(dialog.getActivity(), "", dialog.getString(R.string.string_7f0805b1), true, null);
            generalDialog.show(dialog.getActivity().getSupportFragmentManager());
            return;
        }
        // The time comes from the application clock rather than System time, and it goes into the
        // body as Date.toString text.
        Date date = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());
        // commit writes synchronously, so the flag is stored before another activity is started
        // below.
        RPGPlusApplication.getSharedPreferences().edit().putBoolean("preventFinishingApp", true).commit();
        Context context = view.getContext();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@vendor.example"});
        // The subject is the app name followed by a fixed suffix; an app name of "X" gives "X
        // Issue Report".
        String subject = (new StringBuilder()).append(dialog.getResources().getString(R.string.app_name)).append(" Issue Report").toString();
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        String mailContent = HelpDialog.generateMailContent(dialog.getActivity(),
                ContactSupportDialog.getMessageInput(dialog).getText().toString(),
                date.toString(),
                ContactSupportDialog.getPrimaryId(dialog),
                ContactSupportDialog.getSecondaryId(dialog));
        intent.putExtra("android.intent.extra.TEXT", mailContent);
        Intent chooser = Intent.createChooser(intent, "Send Email");
        context.startActivity(chooser);
        // Dismissal comes after startActivity, so the dialog closes only on the path where the
        // e-mail was handed to the chooser.
        dialog.dismiss();
    }
}
