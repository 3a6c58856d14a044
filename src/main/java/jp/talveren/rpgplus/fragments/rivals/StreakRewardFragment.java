/*
 * Shows the streak rewards earned in one battle result as a dialog. onCreateView writes the
 * current streak and adds one row per loot. Item, mystery-group and consumable rows are filled
 * afterward by their own database tasks, while other rows are filled directly with a quantity and
 * icon. A handled click dismisses the dialog, and a missing battle result leads to dismissal on
 * resume. The root view can be hidden through a "hide" argument or through setVisible.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.BattleResultStreakLootList;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalBattleResult;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

public class StreakRewardFragment extends RPGPlusDialogFragment implements View.OnClickListener {
    private LocalBattleResult battleResult;
    private LinearLayout lootContainer;
    /**
     * Set in onCreateView, and setVisible needs it, so setVisible must not be called before the
     * view exists.
     */
    private View rootView;

    public StreakRewardFragment() {
        super();
    }

    /**
     * The battle result is held only in a field and is not saved into arguments, so a copy rebuilt
     * with the no-arg constructor has a null battleResult, and onResume dismisses it.
     */
    public StreakRewardFragment(LocalBattleResult localBattleResult) {
        battleResult = localBattleResult;
    }

    @Override
    public void onClick(View v) {
        // The fragment is registered only on the back button, so any click it handles closes the
        // dialog.
        dismiss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.streak_reward_dialog_fragment, container, false);
        rootView.findViewById(R.id.streak_reward_back_button).setOnClickListener(this);
        // Without a battle result only the bare layout with its back button is returned, and
        // onResume then dismisses the dialog.
        if (battleResult == null) {
            return rootView;
        }
        Bundle args = getArguments();
        ((CustomTextView) rootView.findViewById(R.id.streak_value_text)).setText(Integer.toString(battleResult.currentStreak));
        lootContainer = (LinearLayout) rootView.findViewById(R.id.streak_loot_container);
        // A result without a streak loot list shows the streak value and an empty container.
        if (battleResult.streakLootList != null) {
            for (BattleResultStreakLootList.BattleResultStreakLoot battleResultStreakLoot : battleResult.streakLootList.mLootList) {
                View lootRowView = inflater.inflate(R.layout.streak_reward_loot_row, lootContainer, false);
                // Each row is added to the container right away. The three task-backed types
                // reveal their section first, pass the row to their task, and are filled once the
                // lookup finishes.
                if (battleResultStreakLoot.mLootType.equals("item")) {
                    ((LinearLayout) lootRowView.findViewById(R.id.reward_item_mystery_stats)).setVisibility(View.VISIBLE);
                    TextView nameText = (TextView) lootRowView.findViewById(R.id.streak_item_name);
                    new RewardItemTask(this,
                            RPGPlusApplication.getDatabaseAgent(),
                            battleResultStreakLoot, lootRowView, nameText).execute(this);
                } else if (battleResultStreakLoot.mLootType.equals("mystery_group")) {
                    lootRowView.findViewById(R.id.mystery_group_reward_results).setVisibility(View.VISIBLE);
                    new RewardMysteryGroupTask(this,
                            RPGPlusApplication.getDatabaseAgent(),
                            battleResultStreakLoot, lootRowView).execute(this);
                } else if (battleResultStreakLoot.mLootType.equals("consumable")) {
                    lootRowView.findViewById(R.id.consumable_reward_result).setVisibility(View.VISIBLE);
                    new RewardConsumableTask(this,
                            RPGPlusApplication.getDatabaseAgent(),
                            battleResultStreakLoot, lootRowView).execute(this);
                } else {
                    // Other types show a quantity with an icon: soft_currency gets the cash icon,
                    // fight_currency gets potions, and any other type keeps the layout's default
                    // image.
                    lootRowView.findViewById(R.id.icon_reward_result).setVisibility(View.VISIBLE);
                    ((TextView) lootRowView.findViewById(R.id.loot_text)).setText(Integer.toString(battleResultStreakLoot.mQuantity));
                    RPGPlusAsyncImageView iconView = (RPGPlusAsyncImageView) lootRowView.findViewById(R.id.loot_icon);
                    if (battleResultStreakLoot.mLootType.equals("soft_currency")) {
                        iconView.setImageResource(R.drawable.icon_cash);
                    } else if (battleResultStreakLoot.mLootType.equals("fight_currency")) {
                        iconView.setImageResource(R.drawable.icon_potions);
                    }
                }
                lootContainer.addView(lootRowView);
            }
        }
        // "hide" builds the full dialog but keeps the root hidden until setVisible(true) is
        // called.
        if (args != null && args.getBoolean("hide")) {
            rootView.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (battleResult == null) {
            dismiss();
        }
    }

    public void setVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
