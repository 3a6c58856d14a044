/*
 * Sets a unit tile's select button from one flag. A unit already in the main deck gets a disabled
 * button with the in-main-deck label. Any other unit gets an enabled button with the select label.
 */
package jp.talveren.rpgplus.fragments.units;

import android.content.Context;

import jp.talveren.rpgplus.R;
import jp.talveren.uilib.button.StyleableButton;

public class UIHelper {
    private static final String logTag = UIHelper.class.getSimpleName();

    public static void updateMainDeckSelectButton(Context context, StyleableButton selectButton, boolean isInMainDeck) {
        if (isInMainDeck) {
            selectButton.setEnabled(false);
            selectButton.setText(context.getString(R.string.main_deck_info_in_main_deck));
        } else {
            selectButton.setEnabled(true);
            selectButton.setText(context.getString(R.string.char_info_select_text));
        }
    }
}
