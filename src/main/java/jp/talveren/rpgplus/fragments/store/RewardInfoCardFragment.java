/*
 * Fragment that shows one reward as a card with icon, name and quantity, in a large or small
 * layout chosen at creation. The reward and the layout flag live in fields set by newInstance, not
 * in arguments. Without them, onCreateView inflates the small layout and leaves it unfilled.
 */
package jp.talveren.rpgplus.fragments.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.rewards.LocalReward;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class RewardInfoCardFragment extends RPGPlusFragment {
    @SuppressWarnings("unused")
    private static final String logTag = RewardInfoCardFragment.class.getSimpleName();

    private LocalReward reward;
    /**
     * false selects the small layout; only newInstance changes it.
     */
    private boolean useLargeLayout = false;

    public static RewardInfoCardFragment newInstance(LocalReward item, boolean largeCard) {
        if (item == null) {
            return null;
        }

        RewardInfoCardFragment frag = new RewardInfoCardFragment();
        frag.setData(item);
        frag.setUseLargeLayout(largeCard);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflateView, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = useLargeLayout ? R.layout.rewards_reward_unit_fragment_large_layout : R.layout.rewards_reward_unit_fragment_small_layout;
        View result = inflateView.inflate(layoutRes, container, false);

        if (reward != null) {
            // Set icon
            RPGPlusAsyncImageView rewardIcon = (RPGPlusAsyncImageView) result.findViewById(R.id.reward_icon);
            // The icon path is built from the reward's raw item, not from the reward itself.
            rewardIcon.loadPath(AssetUtils.getItemImagePath(reward.getRawItem()));

            // Set label
            TextView rewardName = (TextView) result.findViewById(R.id.reward_name);
            rewardName.setText(reward.getName());

            // Set quantity
            TextView rewardQuantity = (TextView) result.findViewById(R.id.reward_quantity);
            // For example a quantity of 5 is shown as "x5".
            rewardQuantity.setText(String.format("x%s", reward.quantity));
        }

        return result;
    }

    public void setData(LocalReward item) {
        this.reward = item;
    }

    public void setUseLargeLayout(boolean largeLayout) {
        this.useLargeLayout = largeLayout;
    }
}
