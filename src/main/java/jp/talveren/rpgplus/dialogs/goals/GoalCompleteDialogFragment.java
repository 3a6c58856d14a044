/*
 * Shows a completion popup for one goal: its title, completion text and character icon, its
 * rewards, and the completion sound. Rewards are split as in the chain popup. Item, building, prop
 * and mystery-group rewards go to RewardsLayoutFiller, while currency, experience and consumable
 * rewards fill fixed rows, skipping rewards meant for another character class. The goal comes
 * through the constructor; with the no-argument constructor it is null, and the view keeps only
 * the OK button, with rewards hidden. dismiss, which the OK button calls, deactivates the
 * QUEST_COMPLETE tutorial section and refreshes goal arrows before closing.
 */
package jp.talveren.rpgplus.dialogs.goals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.goal.ConsumableGoalReward;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalReward;
import jp.talveren.rpgplus.models.goal.MysteryGroupGoalReward;
import jp.talveren.rpgplus.services.media.Sound;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public class GoalCompleteDialogFragment extends RPGPlusDialogFragment {

    public static final String INTENT_EXTRA_GOAL = "jp.talveren.rpgplus.extras.goal";
    /**
     * Final and set only by a constructor; null when the no-argument constructor is used, which is
     * why every use below checks it.
     */
    private final Goal goal;
    private View rootView;

    public GoalCompleteDialogFragment(Goal goal) {
        this.goal = goal;
    }

    public GoalCompleteDialogFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog and its view are built.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Translucent_Dim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.goal_complete_dialog_layout, group, false);
        List<LocalGoalReward> items = new ArrayList<LocalGoalReward>();
        List<MysteryGroupGoalReward> mysteries = new ArrayList<MysteryGroupGoalReward>();
        if (goal != null) {
            if (goal.mRewards != null) {
                // These lists ignore mCharacterClassId, so item and mystery rewards for another
                // class still appear even though the fixed rows below skip them.
                for (LocalGoalReward reward : goal.mRewards) {
                    if ("item".equals(reward.goalReward.mType) ||
                            "building".equals(reward.goalReward.mType) ||
                            "prop".equals(reward.goalReward.mType)) {
    
                        items.add(reward);
    
                    } else if ("mystery_group".equals(reward.goalReward.mType)) {
                        MysteryGroupGoalReward mysteryGroupReward = (MysteryGroupGoalReward) reward;
                        if (mysteryGroupReward.mysteryGroup != null) {
                            mysteries.add(mysteryGroupReward);
                        }
                    }
                }
            }

            TextView title = (TextView) rootView.findViewById(R.id.Goal_Complete_Dialog_Title);
            TextView body = (TextView) rootView.findViewById(R.id.Goal_Complete_Dialog_Body);
            title.setText(goal.mDisplayName);
            body.setText(goal.mCompletionText);
        }
        StyleableButton b = (StyleableButton) rootView.findViewById(R.id.Goals_CompleteDialog_OkButton);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoalCompleteDialogFragment.this.dismiss();
            }
        });

        if (goal != null) {
            RPGPlusAsyncImageView image = (RPGPlusAsyncImageView) rootView.findViewById(R.id.GoalCompleteMascotIcon);
            image.loadPath(AssetUtils.getGoalCharacterIconImagePath(goal.mCharacterIcon));
        }

        // Rewards
        View rewardsLayout = rootView.findViewById(R.id.goal_rewards_layout);
        if (goal != null && goal.mRewards != null) {
            CustomTextView rewardsTitle = (CustomTextView) rootView.findViewById(R.id.Goals_CommonLayout_Title);
            rewardsTitle.setText(getContext().getString(R.string.goals_final_reward));

            for (LocalGoalReward reward : goal.mRewards) {
                // A class id of 0 applies to every player; any other id must match the active
                // player's character class, or the reward is skipped.
                if (reward.goalReward.mCharacterClassId != 0 && reward.goalReward.mCharacterClassId != RPGPlusApplication.gameModel().mActivePlayer.getCharacterClassId()) {
                    continue;
                }
                // "mafia" and "soft_currency" share the soft-currency row, and the later reward's
                // amount overwrites the earlier one.
                if ("mafia".equals(reward.goalReward.mType)) {
                    showSoftCurrencyRow();
                    setCurrencyAmount(Integer.toString(reward.goalReward.mQuantity));
                } else if ("soft_currency".equals(reward.goalReward.mType)) {
                    showSoftCurrencyRow();
                    setCurrencyAmount(Integer.toString(reward.goalReward.mQuantity));
                } else if ("fight_currency".equals(reward.goalReward.mType)) {
                    LinearLayout fightCurrencyRow = (LinearLayout) rootView.findViewById(R.id.Goals_CommonLayout_FightCurrency);
                    fightCurrencyRow.setVisibility(View.VISIBLE);
                    CustomTextView t = (CustomTextView) rootView.findViewById(R.id.Goals_CommonLayout_FightCurrencyValue);
                    t.setText(Integer.toString(reward.goalReward.mQuantity));
                } else if ("experience".equals(reward.goalReward.mType)) {
                    LinearLayout experienceRow = (LinearLayout) rootView.findViewById(R.id.Goals_CommonLayout_Experience);
                    experienceRow.setVisibility(View.VISIBLE);
                    CustomTextView t = (CustomTextView) rootView.findViewById(R.id.Goals_CommonLayout_ExperienceValue);
                    t.setText(Integer.toString(reward.goalReward.mQuantity));
                } else if ("consumable".equals(reward.goalReward.mType)) {
                    ConsumableGoalReward consumableGoalReward = (ConsumableGoalReward) reward;
                    // Unlike the chain popup, the consumable row stays hidden when its consumable
                    // is null.
                    if (consumableGoalReward.consumable != null) {
                        LinearLayout itemRow = (LinearLayout) rootView.findViewById(R.id.Goals_CommonLayout_ItemLayout);
                        itemRow.setVisibility(View.VISIBLE);
                        CustomTextView t = (CustomTextView) rootView.findViewById(R.id.Goals_CommonLayout_ItemValue);
                        t.setText(Integer.toString(reward.goalReward.mQuantity));
                        RPGPlusAsyncImageView goalRewardItemImage = (RPGPlusAsyncImageView) rootView.findViewById(R.id.Goals_CommonLayout_ItemImage);
                        goalRewardItemImage.loadPath(AssetUtils.getStoreItemImagePath(consumableGoalReward.consumable.mBaseCacheKey));
                    }
                }
            }
            // The rewards layout is made visible only when some item or mystery reward exists;
            // otherwise it keeps its visibility from the layout file.
            if (!items.isEmpty() || !mysteries.isEmpty()) {
                rewardsLayout.setVisibility(View.VISIBLE);
                LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.goals_rewards_layout);
                RewardsLayoutFiller.fillGoalRewards(getFragmentManager(), getContext(), inflater, parent, items, mysteries);
            }
        } else {
            rewardsLayout.setVisibility(View.GONE);
        }

        // Plays on every onCreateView, so a recreated view plays the sound again.
        RPGPlusApplication.sounds().play(Sound.GOAL_COMPLETE);
        return rootView;
    }

    private void setCurrencyAmount(String amount) {
        CustomTextView t = (CustomTextView) rootView.findViewById(R.id.Goals_CommonLayout_CurrencyValue);
        t.setText(amount);
    }

    private void showSoftCurrencyRow() {
        LinearLayout softCurrencyRow = (LinearLayout) rootView.findViewById(R.id.Goals_CommonLayout_Currency);
        softCurrencyRow.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // The tutorial section is deactivated and goal arrows are refreshed before super.dismiss,
        // so both happen whenever dismiss is called, including from the OK button.
        RPGPlusApplication.controller().getTutorial().deactivate(Section.QUEST_COMPLETE, this);
        Goal.updateGoalArrows();
        super.dismiss();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}
