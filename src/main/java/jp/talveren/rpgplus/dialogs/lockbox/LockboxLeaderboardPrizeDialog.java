package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.DisplayableReward;

/**
 * Handles showing breakdown of a prize for rank in lockbox leaderboard
 */
public class LockboxLeaderboardPrizeDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    /**
     * The rewards and rank are kept only in fields set by this constructor, not in arguments.
     */
    private final List<DisplayableReward> rewards;
    final int rank;
    private View rootView;

    // Used when the system recreates the dialog
    public LockboxLeaderboardPrizeDialog() {
        this(null, 0);
    }

    // Keeps the rewards and the rank to show
    public LockboxLeaderboardPrizeDialog(List<DisplayableReward> rewards, int rank) {
        this.rewards = rewards;
        this.rank = rank;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lockbox_leaderboard_prize_dialog, container, false);

        ((TextView) rootView.findViewById(R.id.rank_text)).setText(Integer.toString(rank));

        addRewardsToLayout(rootView, inflater);

        rootView.findViewById(R.id.ok_button).setOnClickListener(this);
        return rootView;
    }

    private void addRewardsToLayout(View rootView, LayoutInflater inflater) {
        // With no rewards the container is left empty.
        if (rewards == null || rewards.isEmpty()) {
            return;
        }

        // Fills the rewards container with one view per reward, without a limit on their number
        RewardsLayoutFiller.addLootRewardsToLayout(getFragmentManager(), getContext(), rewards,
                (ViewGroup) rootView.findViewById(R.id.rewards_container), R.layout.oi_goal_rewards_item,
                R.layout.oi_goal_rewards_troop_item, R.layout.oi_goal_building_popup, R.layout.oi_description_dialog,
                inflater, Integer.MAX_VALUE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
