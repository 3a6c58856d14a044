/*
 * Builds a popup for the chain a goal belongs to: the chain's character, name and flavour text,
 * its rewards and, unless the chain has expired, the current goal with its chain and expiry
 * countdowns. setGoal must run before onCreateView, because the chain is looked up from that goal.
 * Item, building, prop and mystery-group rewards are collected for RewardsLayoutFiller, while
 * currency, experience and consumable rewards fill fixed rows. populateGoalViews writes the goal
 * section and timers, and runs again from the expiry handler and after the status dialog restarts,
 * reusing the goal, goalChain and timer fields.
 */
package jp.talveren.rpgplus.dialogs.goals;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.core.time.TimeManager;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.goal.ConsumableGoalReward;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalChain;
import jp.talveren.rpgplus.models.goal.LocalGoalReward;
import jp.talveren.rpgplus.models.goal.MysteryGroupGoalReward;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.GoalHelper;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.text.AutoResizeTextView;
import jp.talveren.uilib.text.CustomTextView;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

public class GoalChainPopupDialog extends RPGPlusDialogFragment implements Observer {

    public static final String INTENT_EXTRA_CURRENT_GOAL_ID = "jp.talveren.rpgplus.extras.currentGoalId";
    private static final String className = GoalChainPopupDialog.class.getCanonicalName();
    /**
     * Goal being shown; read later by the details-button and timer listeners created in
     * populateGoalViews.
     */
    Goal goal;
    RPGPlusTimerTextView chainTimer;
    RPGPlusTimerTextView expiryTimer;
    /**
     * Assigned only when goal is non-null, so with a null goal it keeps whatever an earlier
     * onCreateView stored.
     */
    private LocalGoalChain goalChain;

    public void setGoal(Goal goal) {
        this.goal = goal;
    }

    /**
     * Sets up the goal chain view and its text views; returns null when no goal chain is found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View goalsView = null;
        if (goal != null) {
            goalChain = RPGPlusApplication.gameModel().mGoalChains.get(goal.mGoalChainId);
        }
        if (goalChain != null) {
            List<LocalGoalReward> items = new ArrayList<LocalGoalReward>();
            List<MysteryGroupGoalReward> mysteries = new ArrayList<MysteryGroupGoalReward>();
            // First pass sorts the rewards that need inflated rows: mystery-group rewards whose
            // mysteryGroup is null are dropped, and types not listed here are left for the second
            // pass.
            for (LocalGoalReward reward : goalChain.mRewards) {
                if ("item".equals(reward.goalReward.mType) ||
                        "building".equals(reward.goalReward.mType) ||
                        "prop".equals(reward.goalReward.mType)) {

                    items.add(reward);

                } else if ("mystery_group".equals(reward.goalReward.mType)) {
                    // The cast relies on every reward typed "mystery_group" being a
                    // MysteryGroupGoalReward; any other instance would throw ClassCastException
                    // here.
                    MysteryGroupGoalReward mysteryGroupReward = (MysteryGroupGoalReward) reward;
                    if (mysteryGroupReward.mysteryGroup != null) {
                        mysteries.add(mysteryGroupReward);
                    }
                }
            }

            // Inflated with attachToRoot false, because the fragment returns the view and the
            // dialog attaches it.
            goalsView = inflater.inflate(R.layout.goal_chain_popup_dialog_layout, group, false);
            // Sets the character image and the chain name
            RPGPlusAsyncImageView _mCharacterImage = (RPGPlusAsyncImageView) goalsView.findViewById(R.id.Goal_CharacterImage);
            _mCharacterImage.loadPath(AssetUtils.getGoalCharacterIconImagePath(goal.mCharacterIcon));
            AutoResizeTextView dms_name = (AutoResizeTextView) goalsView.findViewById(R.id.goals_dms_name);
            dms_name.setText(goalChain.mName);

            CustomTextView dmsText = (CustomTextView) goalsView.findViewById(R.id.Goals_Chain_DescriptionText);
            // The "$DATE" placeholder becomes the chain's end time, start date plus mDurationHours
            // (a 48-hour chain ends two days after its start). The result is written back into
            // goalChain.mFlavorText, so the shared model keeps the replaced text and later opens
            // find no placeholder to refresh.
            if (goalChain.mFlavorText.contains("$DATE")) {
                final Date end = new Date(TimeManager.getEndTime(RPGPlusApplication.time().parseDate(
                        goalChain.mStartDate), goalChain.mDurationHours));
                // 12-hour clock with an AM/PM marker, using the device's default locale and time
                // zone.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                String endTime = sdf.format(end);
                goalChain.mFlavorText = goalChain.mFlavorText.replace("$DATE", endTime);
            }

            dmsText.setText(goalChain.mFlavorText);

            // rewards for the goal chain
            for (LocalGoalReward reward : goalChain.mRewards) {
                if ("soft_currency".equals(reward.goalReward.mType)) {
                    (goalsView.findViewById(R.id.Goals_CommonLayout_Currency)).setVisibility(View.VISIBLE);
                    CustomTextView t = (CustomTextView) goalsView.findViewById(R.id.Goals_CommonLayout_CurrencyValue);
                    t.setText(Integer.toString(reward.goalReward.mQuantity));
                } else if ("fight_currency".equals(reward.goalReward.mType)) {
                    (goalsView.findViewById(R.id.Goals_CommonLayout_FightCurrency)).setVisibility(View.VISIBLE);
                    CustomTextView t = (CustomTextView) goalsView.findViewById(R.id.Goals_CommonLayout_FightCurrencyValue);
                    t.setText(Integer.toString(reward.goalReward.mQuantity));
                } else if ("experience".equals(reward.goalReward.mType)) {
                    (goalsView.findViewById(R.id.Goals_CommonLayout_Experience)).setVisibility(View.VISIBLE);
                    CustomTextView t = (CustomTextView) goalsView.findViewById(R.id.Goals_CommonLayout_ExperienceValue);
                    t.setText(Integer.toString(reward.goalReward.mQuantity));
                } else if ("consumable".equals(reward.goalReward.mType)) {
                    // The quantity is shown even when consumable is null; only the image needs it.
                    ConsumableGoalReward consumableGoalReward = (ConsumableGoalReward) reward;
                    (goalsView.findViewById(R.id.Goals_CommonLayout_ItemLayout)).setVisibility(View.VISIBLE);
                    CustomTextView t = (CustomTextView) goalsView.findViewById(R.id.Goals_CommonLayout_ItemValue);
                    t.setText(Integer.toString(reward.goalReward.mQuantity));
                    if (consumableGoalReward.consumable != null) {
                        RPGPlusAsyncImageView goalRewardItemImage = (RPGPlusAsyncImageView) goalsView.findViewById(R.id.Goals_CommonLayout_ItemImage);
                        goalRewardItemImage.loadPath(AssetUtils.getStoreItemImagePath(consumableGoalReward.consumable.mBaseCacheKey));
                    }
                }
            }

            LinearLayout parent = (LinearLayout) goalsView.findViewById(R.id.goals_rewards_layout);
            RewardsLayoutFiller.fillGoalRewards(getFragmentManager(), getContext(), inflater, parent, items, mysteries);

            // An expired chain hides both the chain info and the goal sections and logs an error;
            // populateGoalViews is skipped, so neither timer is started.
            if (GoalHelper.hasGoalChainExpired(goal)) {
                goalsView.findViewById(R.id.Goals_Goal_ChainInfoLayout).setVisibility(View.GONE);
                goalsView.findViewById(R.id.Goals_Goal_Layout).setVisibility(View.GONE);
                ServerLog.error("InvalidGoal", "Goal data is expired");
            } else {
                populateGoalViews(goalsView);
            }
        }

        return goalsView;

    }

    /**
     * Fills the goal section and starts the timers. It is called again when the expiry timer runs out or
     * the status dialog restarts, so every view state is set again each time rather than assumed.
     */
    final void populateGoalViews(final View goalsView) {
        goalsView.findViewById(R.id.Goals_Goal_Layout).setVisibility(View.VISIBLE);
        // Sets the textview to the name on the goal
        CustomTextView dms_name = (CustomTextView) goalsView.findViewById(R.id.Goals_Goal_NameText);
        dms_name.setText(goal.mDisplayName);

        CustomTextView dmsText = (CustomTextView) goalsView.findViewById(R.id.Goals_Goal_DescriptionText);

        dmsText.setText(goal.mBodyText);
        RPGPlusAsyncImageView _mGoalViewImageView = (RPGPlusAsyncImageView) goalsView.findViewById(R.id.Goals_Goal_Image);
        _mGoalViewImageView.loadPath(AssetUtils.getGoalImagePath(goal.mIcon));

        CustomTextView goalDetailsTextView = (CustomTextView) goalsView.findViewById(R.id.Goals_Goal_DetailsButton);
        // The details button opens the status dialog for the same goal, and its dismiss result
        // decides whether this popup closes too.
        goalDetailsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GoalStatusPopupDialog statusDialog = new GoalStatusPopupDialog();
                statusDialog.setGoal(goal);
                statusDialog.setOnDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss(Intent intent) {
                        // A returned intent is kept as this dialog's return intent before closing.
                        // With no intent, the popup closes only if the goal is now complete. A
                        // restart repopulates the goal section even after a dismiss.
                        if (intent != null) {
                            mReturnIntent = intent;
                            dismiss();
                        } else if (goal.mIsComplete) {
                            dismiss();
                        }
                        if (statusDialog.mDidRestart) {
                            populateGoalViews(goalsView);
                        }
                    }
                });
                statusDialog.show(getFragmentManager());
            }
        });

        RPGPlusAsyncImageView image = (RPGPlusAsyncImageView) goalsView.findViewById(R.id.Goals_Goal_Image);
        image.loadPath(AssetUtils.getGoalImagePath(goal.mIcon));

        CustomTextView tv = (CustomTextView) goalsView.findViewById(R.id.Goals_ChainInfoLayout_Text);
        // Shows chain progress from mCurrentRank and mTotalRank, both passed to the string
        // resource as text.
        tv.setText(getResources().getString(R.string.lq_goal_chain_progress, Integer.toString(goalChain.mCurrentRank), Integer.toString(goalChain.mTotalRank)));

        chainTimer = (RPGPlusTimerTextView) goalsView.findViewById(R.id.Goals_ChainInfoLavel_Timer);
        // A duration of zero means the chain never ends, so the chain timer and its section are
        // hidden.
        if (goalChain.mDurationHours != 0) {
            chainTimer.setVisibility(View.VISIBLE);
            goalsView.findViewById(R.id.Goals_Goal_ChainInfoLayout).setVisibility(View.VISIBLE);
            chainTimer.setFixedFieldsNum(2);
            // The 3600l and 1000l literals make the product a long, so hours convert to
            // milliseconds without int overflow; for example, 72 hours adds 259,200,000 ms to the
            // parsed start time.
            chainTimer.setEndTime(RPGPlusApplication.time().parseDate(goalChain.mStartDate).getTime() + goalChain.mDurationHours * 3600l * 1000l);
            chainTimer.start(1000);
            // The listener is attached after start(). The handler stops the timer, clears the
            // listener and hides the sections as for an expired chain, so the old timer cannot fire again.
            chainTimer.setOnTimeUpListener(new OnTimeUpListener() {
                @Override
                public void onTimeUp() {
                    chainTimer.stop();
                    chainTimer.setOnTimeUpListener(null);
                    goalsView.findViewById(R.id.Goals_Goal_ChainInfoLayout).setVisibility(View.GONE);
                    goalsView.findViewById(R.id.Goals_Goal_Layout).setVisibility(View.GONE);
                }
            });
            
        } else {
            chainTimer.setVisibility(View.GONE);
            goalsView.findViewById(R.id.Goals_Goal_ChainInfoLayout).setVisibility(View.GONE);
        }
        
        expiryTimer = (RPGPlusTimerTextView) goalsView.findViewById(R.id.Goals_Goal_Expiry_Timer);
        // An already expired goal shows a red "expired" text and starts no countdown.
        if (goal.mIsExpired) {
        	expiryTimer.setTextColor(Color.RED);
            expiryTimer.setText(getResources().getString(R.string.lq_goal_expired));
        } else if (goal.mDurationHours != 0) {
            expiryTimer.setFixedFieldsNum(2);
            expiryTimer.setTextColor(Color.WHITE);
            // The end time is set only for a non-empty start date; otherwise the timer starts with
            // whatever end time it already holds.
            if (null != goal.mStartDate && goal.mStartDate.length() != 0) {
                expiryTimer.setEndTime(GoalHelper.getGoalExpireMs(goal));
            }
            expiryTimer.start(1000);
            // When the goal runs out, it is marked expired and the section is rebuilt, which takes
            // the red "expired" branch above; the chain timer is set up again during that rebuild.
            expiryTimer.setOnTimeUpListener(new OnTimeUpListener() {
                @Override
                public void onTimeUp() {
                    expiryTimer.stop();
                    expiryTimer.setOnTimeUpListener(null);
                    goal.mIsExpired = true;
                    populateGoalViews(goalsView);
                }
            });
        } else {
            ((TextView) goalsView.findViewById(R.id.Goals_Goal_Expiry_Label)).setVisibility(View.GONE);
            expiryTimer.setVisibility(View.GONE);
            goalsView.findViewById(R.id.Goals_Goal_ExpiresText).setVisibility(View.GONE);
        }
    }

    /**
     * Observer callback with an empty body, so notifications do not change the dialog.
     */
    @Override
    public void update(Observable observable, Object data) {

    }

    /**
     * Returns false for every event.
     */
    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}
