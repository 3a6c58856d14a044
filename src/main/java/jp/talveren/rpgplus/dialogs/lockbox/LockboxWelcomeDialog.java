/*
 * Builds the welcome popup for the active lockbox event: three images, the event title in
 * capitals, and three blurbs whose {…} placeholders are replaced with the event's item and
 * currency names. setTextWithPlaceholders does the substitution, using findEarliestPlaceholder to
 * walk the text from left to right and optionally tinting each inserted name. Pressing continue
 * stores the event id in shared preferences and dismisses the dialog.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.AutoResizeTextView;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.LockboxTextColorSpan;

public class LockboxWelcomeDialog extends RPGPlusDialogFragment {

    public View onCreateView (LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lockbox_welcome, container, false);

        RPGPlusAsyncImageView headerImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_splash_popup_asyncimageview);
        RPGPlusAsyncImageView lockboxImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_rune_icon);
        RPGPlusAsyncImageView tokenImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_gem_icon);

        headerImage.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getBackgroundImage());
        lockboxImage.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemImageURL());
        tokenImage.loadPath(RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyImageURL());

        // Keys are the literal tokens, braces included, that appear in the blurbs below. Any token
        // in a blurb that has no entry here stays in the text as written.
        Map<String, String> lockboxTermMap = new HashMap<>();
        lockboxTermMap.put("{lockbox_name_plural}", RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemPluralName());
        lockboxTermMap.put("{token_name_plural}", RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyPluralName());
        lockboxTermMap.put("{lockbox_name}", RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxItemName());
        lockboxTermMap.put("{token_name}", RPGPlusApplication.gameModel().activeLockboxEvent.getLockboxCurrencyName());

        AutoResizeTextView eventTitleText = (AutoResizeTextView) view.findViewById(R.id.lockbox_welcome_title);
        // Locale.US fixes the case mapping, so the title is uppercased the same way whatever the
        // device language is.
        eventTitleText.setText(RPGPlusApplication.gameModel().activeLockboxEvent.getEventName().toUpperCase(Locale.US));

        CustomTextView event1 = (CustomTextView) view.findViewById(R.id.lockbox_rune_text);
        event1.setText("");
        setTextWithPlaceholders(event1, "Recover {lockbox_name_plural} that have been scattered throughout the realm to get {token_name_plural} AND MORE!", lockboxTermMap, R.color.text_orange);

        CustomTextView event2 = (CustomTextView) view.findViewById(R.id.lockbox_gem_text);
        event2.setText("");
        setTextWithPlaceholders(event2, "Unlock to collect {token_name_plural} to win EXCLUSIVE items!", lockboxTermMap, R.color.text_orange);

        CustomTextView info = (CustomTextView) view.findViewById(R.id.lockbox_detail);
        info.setText("");
        // Passing null for the colour leaves the inserted names in this paragraph unstyled.
        setTextWithPlaceholders(info, "Your chances of unlocking a {lockbox_name} will depend on the method you choose.\n\nPrizes are automatically placed in your inventory.", lockboxTermMap, null);

        view.findViewById(R.id.lockbox_continue_button).setOnClickListener(new CloseClickListener(this));
        return view;
    }

    @SuppressWarnings("ConstantConditions")
    private void setTextWithPlaceholders(CustomTextView textView, String textToFormat, Map<String, String> placeholders, Integer placeholderColorRes) {
        SpannableStringBuilder modifiedText = new SpannableStringBuilder();
        String earliestPlaceholder;
        while (!(earliestPlaceholder = findEarliestPlaceholder(textToFormat, placeholders)).equals("")) {
            // Append everything up until the placeholder
            int placeholderIndex = textToFormat.indexOf(earliestPlaceholder);
            modifiedText.append(textToFormat.substring(0, placeholderIndex));
            textToFormat = textToFormat.substring(placeholderIndex + earliestPlaceholder.length());

            // Each inserted name gets its own span covering its full length.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text appended right
            // after it.
            SpannableString replacement = new SpannableString(placeholders.get(earliestPlaceholder));
            if (placeholderColorRes != null) {
                replacement.setSpan(new LockboxTextColorSpan(this, placeholderColorRes), 0, replacement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            modifiedText.append(replacement);
        }
        modifiedText.append(textToFormat);
        textView.setText(modifiedText);
    }

    /**
     * @return The string for the placeholder from keys that appears earliest in text
     * If none of the placeholders are found, return empty string
     */
    private static String findEarliestPlaceholder(String text, Map<String, String> keys) {
        int earliestIndex = Integer.MAX_VALUE;
        String mostEarliestKey = "";

        for (String key : keys.keySet()) {
            int keyIndex = text.indexOf(key);
            if (keyIndex != -1 && keyIndex < earliestIndex) {
                earliestIndex = keyIndex;
                mostEarliestKey = key;
            }
        }

        return mostEarliestKey;
    }

    static final class CloseClickListener implements View.OnClickListener {
        final LockboxWelcomeDialog panelLockboxWelcomeDialog;

        CloseClickListener(LockboxWelcomeDialog dialog) {
            panelLockboxWelcomeDialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            final int lockboxId = RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mId;
            SharedPreferences storage = RPGPlusApplication.getSharedPreferences();
            // commit() writes the id synchronously before the dialog is dismissed. Its boolean
            // result is not checked, so the dialog closes whether or not the write succeeds.
            storage.edit().putInt("lastLockboxWelcomeDisplayed", lockboxId).commit();
            panelLockboxWelcomeDialog.dismiss();
        }
    }
}
