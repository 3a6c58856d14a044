/*
 * Fills the lockbox help screen from the active lockbox event. It shows titles, goal and
 * win-chance lines built from string resources with the event's item and currency names, the
 * reward image, and three token tiers. Each tier pairs its name prefixed with "- " and its chance
 * wrapped in parentheses. All values are read once when the view is created, so later changes to
 * the event show only when the view is rebuilt.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class LockBoxInfoDialog extends RPGPlusDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lockbox_info, container, false);

        // Dereferenced without a check, so the event must exist when the view is built. Titles
        // upper-case its plural names with Locale.US, so the result does not depend on the device
        // locale, as with the Turkish dotted i.
        ActiveLockboxEvent event = RPGPlusApplication.gameModel().activeLockboxEvent;

        ((TextView) view.findViewById(R.id.lockbox_info_title)).setText(getString(R.string.lockbox_info_title,
                event.getLockboxItemPluralName().toUpperCase(Locale.US)));

        RPGPlusAsyncImageView rewardImage = (RPGPlusAsyncImageView) view.findViewById(R.id.lockbox_info_reward_image);
        rewardImage.loadPath(event.getLockboxItemImageURL());
        ((TextView) view.findViewById(R.id.goal_text)).setText(getString(R.string.lockbox_info_reward_goal,
                event.getLockboxItemPluralName()));
        ((TextView) view.findViewById(R.id.how_to_win_title)).setText(getString(R.string.lockbox_info_howto_unlock,
                event.getLockboxItemPluralName().toUpperCase(Locale.US)));
        ((TextView) view.findViewById(R.id.lockbox_win_chance)).setText(getString(R.string.lockbox_info_chance,
                event.getLockboxItemName()));

        // How to get tokens section
        ((TextView) view.findViewById(R.id.how_to_get_tokens_title)).setText(getString(R.string.lockbox_info_howto_earn_tokens,
                event.getLockboxItemName()));
        ((TextView) view.findViewById(R.id.tokens_reward_text_low)).setText("- " + event.getLowName());
        ((TextView) view.findViewById(R.id.tokens_reward_text_med)).setText("- " + event.getMedName());
        ((TextView) view.findViewById(R.id.tokens_reward_text_high)).setText("- " + event.getHighName());
        ((TextView) view.findViewById(R.id.tokens_chance_low)).setText("(" + event.getLowChance() + ")");
        ((TextView) view.findViewById(R.id.tokens_chance_med)).setText("(" + event.getMedChance() + ")");
        ((TextView) view.findViewById(R.id.tokens_chance_high)).setText("(" + event.getHighChance() + ")");

        ((TextView) view.findViewById(R.id.buy_lockbox_title)).setText(event.getLockboxCurrencyPluralName());
        ((TextView) view.findViewById(R.id.lockbox_reward_text)).setText(getString(R.string.lockbox_buy_helptext,
                event.getLockboxCurrencyPluralName(),
                event.getLockboxItemPluralName()));
        ((TextView) view.findViewById(R.id.buy_leveled_lockbox_info)).setText(getString(R.string.lockbox_buy_leveled_help,
                event.getLockboxCurrencyPluralName()));

        return view;
    }
}
