/*
 * Shows up to three lockbox rewards in one popup. The first goes in the top slot with its title
 * and its attack and defense stats; the second and third go in the bottom left and bottom right
 * slots. Each filled slot gets its image from LockboxEventPopup.loadRewardImage and its count text
 * from populateRewardQuantity. Entries past the third are not read. A missing or null first or
 * second entry leaves its slot as inflated, while a missing third entry hides its slot.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.lockbox.LocalLockboxExtraReward;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Handles displaying multiple lockbox rewards.
 */
public class LockboxMultipleRewardPopup extends RPGPlusDialogFragment {

    /**
     * Held as given; only the first three entries are ever read.
     */
    private final List<LocalLockboxExtraReward> rewards;

    /**
     * Currency rewards always show their count in green, even for 0 or 1. Other rewards show the
     * formatted count only above 1. Example: a non-currency quantity of 1 is hidden, while a
     * quantity of 3 uses the quantity string.
     */
    public static void populateRewardQuantity(Context context, TextView tv, LocalLockboxExtraReward reward) {

        int rewardQuantity = reward.rewardData.rewardQuantity;

        if (reward.isCurrencyType()) { // Set quantity to visible and green
            tv.setVisibility(View.VISIBLE);
            tv.setText(Integer.toString(rewardQuantity));
            tv.setTextColor(context.getResources().getColor(R.color.uilib_green));
        } else if (rewardQuantity > 1) { // Show the quantity if it is more than 1
            tv.setText(String.format(context.getResources().getString(R.string.quantity), rewardQuantity));
            tv.setTextColor(context.getResources().getColor(R.color.lockbox_common_quantity_text));
            tv.setVisibility(View.VISIBLE);
        } else { // If the quantity is 1 or less, don't give the amount
            tv.setText("");
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * With the no-argument constructor rewards is null, so onCreateView fills no reward slots.
     */
    public LockboxMultipleRewardPopup() {
        this.rewards = null;
    }

    public LockboxMultipleRewardPopup(List<LocalLockboxExtraReward> localRewards) {
        this.rewards = localRewards;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lockbox_multiple_reward_popup, container, false);

        rootView.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A null list counts as zero rewards, so every slot below is treated as empty.
        final int rewardCount = rewards == null ? 0 : rewards.size();

        // The size check and the null check together guard each slot, so a short list or a null
        // entry yields null here.
        LocalLockboxExtraReward firstReward = rewardCount > 0 && rewards.get(0) != null ? rewards.get(0) : null;
        LocalLockboxExtraReward secondReward = rewardCount > 1 && rewards.get(1) != null ? rewards.get(1) : null;
        LocalLockboxExtraReward thirdReward = rewardCount > 2 && rewards.get(2) != null ? rewards.get(2) : null;

        RPGPlusAsyncImageView top_icon = rootView.findViewById(R.id.reward_icon);
        RPGPlusAsyncImageView bottom_left_icon = rootView.findViewById(R.id.bottom_left_reward_icon);
        RPGPlusAsyncImageView bottom_right_icon = rootView.findViewById(R.id.bottom_right_reward_icon);
        TextView top_quantity = rootView.findViewById(R.id.reward_quantity);
        TextView bottom_left_quantity = rootView.findViewById(R.id.bottom_left_reward_quantity);
        TextView bottom_right_quantity = rootView.findViewById(R.id.bottom_right_reward_quantity);

        // Stats show when attack or defense is positive; when both are 0 or below, the stats
        // container is hidden.
        if (firstReward != null) {
            // Showing the stats of the first reward, if it has any
            if (firstReward.attack <= 0 && firstReward.defense <= 0) {
                // Making the stats invisible
                setStatsVisibility(rootView, false);
            } else {
                // Making the stats visible
                setStatsVisibility(rootView, true);

                // Setting the text
                ((TextView) rootView.findViewById(R.id.stat_atk)).setText(firstReward.attack + "");
                ((TextView) rootView.findViewById(R.id.stat_def)).setText(firstReward.defense + "");
            }
            LockboxEventPopup.loadRewardImage(getContext(), top_icon, firstReward);
            populateRewardQuantity(getContext(), top_quantity, firstReward);

            // Setting the title text
            ((TextView) rootView.findViewById(R.id.reward_title)).setText(firstReward.name);
        }


        // An empty second slot is left as inflated; only the third slot is hidden when empty.
        if (secondReward != null) {
            LockboxEventPopup.loadRewardImage(getContext(), bottom_left_icon, secondReward);
            populateRewardQuantity(getContext(), bottom_left_quantity, secondReward);
        }

        if (thirdReward != null) {
            LockboxEventPopup.loadRewardImage(getContext(), bottom_right_icon, thirdReward);
            populateRewardQuantity(getContext(), bottom_right_quantity, thirdReward);
        } else {
            bottom_right_icon.setVisibility(View.GONE);
            bottom_right_quantity.setVisibility(View.GONE);
        }

        return rootView;
    }

    private static void setStatsVisibility(View rootView, boolean show) {
        // INVISIBLE rather than GONE keeps the stats container's space, so the layout does not
        // shift between rewards with stats and rewards without them.
        final int singleReward = show ? View.VISIBLE : View.INVISIBLE;
        rootView.findViewById(R.id.stat_container).setVisibility(singleReward);
    }
}
