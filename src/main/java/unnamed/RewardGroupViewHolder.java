/*
 * Holds the views of one World Domination reward group row. The constructor looks them up once
 * from the row's root view: a title, a subtitle, and left, middle and right entry containers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.worlddomination.adapters.WdRewardsAdapter;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;

public final class RewardGroupViewHolder
{
    public TextView subtitleText;
    public TextView titleText;
    /**
     * The constructor never sets this, so it stays null until the adapter assigns the group shown
     * in the row.
     */
    public WdRewardGroup rewardGroup;
    public ViewGroup firstContainer;
    public ViewGroup secondContainer;
    public ViewGroup thirdContainer;
    View rootView;
    /*package*/ final WdRewardsAdapter adapter;

    public RewardGroupViewHolder(WdRewardsAdapter adapter, View rootView) {
        this.adapter = adapter;
        this.rootView = rootView;
        // If an id is missing from rootView's layout, findViewById returns null and the field
        // stays null.
        titleText = (TextView) rootView.findViewById(R.id.wd_reward_title);
        subtitleText = (TextView) rootView.findViewById(R.id.wd_reward_sub_title);
        firstContainer = (ViewGroup) rootView.findViewById(R.id.world_domination_reward_entry_left);
        secondContainer = (ViewGroup) rootView.findViewById(R.id.world_domination_reward_entry_middle);
        thirdContainer = (ViewGroup) rootView.findViewById(R.id.world_domination_reward_entry_right);
    }
}
