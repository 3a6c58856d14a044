package jp.talveren.rpgplus.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Copies texts (comments, invite codes) to the clipboard, and pastes a copied invite code into the three code
 * inputs.
 */
public final class ClipboardUtil {

    private ClipboardUtil() {
    }

    public static void copyText(FragmentActivity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the first nine digits of the clipboard's text into the inputs, three each; a text with fewer digits
     * leaves the inputs as they are.
     */
    public static void pasteMafiaCode(Context context, EditText first, EditText second, EditText third) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        String digits = text == null ? "" : text.toString().replaceAll("[^0-9]", "");
        if (digits.length() < 9) {
            return;
        }
        first.setText(digits.substring(0, 3));
        second.setText(digits.substring(3, 6));
        third.setText(digits.substring(6, 9));
    }
}
