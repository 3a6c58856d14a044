/*
 * Dialog that shows rewards as child card fragments. The factories store one reward or a list in a
 * field. onCreateView then picks a one-card or many-card layout from the list size, and onResume
 * closes the dialog if no list was ever set. Both factories return null for null or empty input,
 * so callers must check before showing.
 */
package jp.talveren.rpgplus.fragments.store;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.rewards.LocalReward;

public class RewardDialog extends RPGPlusDialogFragment {
    private static final String logTag = RewardDialog.class.getSimpleName();

    /**
     * Set only through setReward or setRewards before the dialog is shown; the list object is kept
     * as given, not copied.
     */
    private List<LocalReward> rewards;

    public static RewardDialog newInstance(LocalReward reward) {
        if (reward == null) {
            return null;
        }

        RewardDialog result = new RewardDialog();
        result.setReward(reward);
        return result;
    }

    /**
     * An empty list is refused here as well, so this path never hands onCreateView a zero-size
     * list; a one-element list behaves like the single-reward factory.
     */
    public static RewardDialog newInstance(List<LocalReward> rewards) {
        if (rewards == null || rewards.size() == 0) {
            return null;
        }

        RewardDialog result = new RewardDialog();
        result.setRewards(rewards);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (rewards == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflateView, ViewGroup container, Bundle savedInstanceState) {
        View result = null;
        // The reward list lives only in a field and is not saved in arguments, so it is null if
        // the system recreates this dialog, which then shows nothing and closes; a single reward
        // takes the one-card layout with the large card.
        if (rewards == null) {
            return null;
        }
        if (rewards.size() == 1) {
            result = inflateView.inflate(R.layout.rewards_mission_1_reward_layout, container, false);

            //Set label
            TextView rewardName = (TextView) result.findViewById(R.id.rewards_reward_txt);
            rewardName.setText(R.string.check_back_tomorrow);

            // add reward fragment
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.reward_card, RewardInfoCardFragment.newInstance(rewards.get(0), true));
            fragmentTransaction.commit();
        }
        else{
            result = inflateView.inflate(R.layout.rewards_mission_wheel_layout, container, false);

            // Set label
            TextView rewardName = (TextView) result.findViewById(R.id.rewards_reward_txt);
            rewardName.setText(R.string.you_got_many_reward);

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Each reward gets its own small card, added in list order to the same container, all
            // within one transaction.
            for (LocalReward reward : rewards) {
                fragmentTransaction.add(R.id.rewards_list,
                        RewardInfoCardFragment.newInstance(reward, false));
            }
            fragmentTransaction.commit();
        }

        return result;
    }

    public void setReward(LocalReward reward) {
        // Wraps the single reward in a new one-element list, which makes onCreateView choose the
        // one-card layout.
        List<LocalReward> rewards = new ArrayList<LocalReward>();
        rewards.add(reward);
        setRewards(rewards);
    }

    public void setRewards(List<LocalReward> rewards) {
        this.rewards = rewards;
    }
}
