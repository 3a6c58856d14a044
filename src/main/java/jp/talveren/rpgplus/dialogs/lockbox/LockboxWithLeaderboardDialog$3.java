package jp.talveren.rpgplus.dialogs.lockbox;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.data.json.leaderboard.LeaderboardReward;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;

/**
 * Background task that turns the event's leaderboard rewards into local rewards and lists them in
 * the dialog.
 */
final class LockboxWithLeaderboardDialog$3

    extends DatabaseAgent.DatabaseTask
{

    LockboxWithLeaderboardDialog$3(LockboxWithLeaderboardDialog dialog, DatabaseAgent agent, List rewards, LayoutInflater inflater)
    {
        agent.super();
        panelLockboxWithLeaderboardDialog = dialog;
        rewards_ = rewards;
        inflater_ = inflater;
    }

    /**
     * Runs on the database worker; builds one local reward per server reward, keeping the input
     * order.
     */
    protected void doInBackground(DatabaseAdapter adapter)
    {
        LeaderboardReward reward;
        for(Iterator iterator = rewards_.iterator(); iterator.hasNext(); localRewards.add(new LocalLeaderboardReward(reward, adapter)))
            reward = (LeaderboardReward)iterator.next();

    }

    protected void onPostExecute()
    {
        // Skips all view work if the dialog is no longer attached.
        if(panelLockboxWithLeaderboardDialog.getActivity() == null)
            return;
        LinearLayout rewardsContainer;
        rewardsContainer = (LinearLayout)panelLockboxWithLeaderboardDialog.mView.findViewById(2131428171);
        // An empty result shows the fallback view instead of the list.
        if(rewardsContainer != null && !localRewards.isEmpty())
        {
            panelLockboxWithLeaderboardDialog.mView.findViewById(2131428172).setVisibility(8);
            rewardsContainer.setVisibility(0);
            // The same row layout is passed for every reward kind, so all rows look alike.
            RewardsLayoutFiller.addLootRewardsToLayout(panelLockboxWithLeaderboardDialog.getFragmentManager(), panelLockboxWithLeaderboardDialog.getContext(), localRewards, rewardsContainer, 2130903232, 2130903232, 2130903232, 2130903232, inflater_, 0x7fffffff);
            if(rewardsContainer.getChildCount() != 0)
            {
                // The first row, the top rank tier, gets its own text colour and icon.
                View firstReward = rewardsContainer.getChildAt(0);
                TextView tx = (TextView)firstReward.findViewById(2131428230);
                if(tx != null)
                    tx.setTextColor(panelLockboxWithLeaderboardDialog.getContext().getResources().getColor(2131361885));
                ImageView img = (ImageView)firstReward.findViewById(2131428204);
                if(img != null)
                    img.setImageDrawable(panelLockboxWithLeaderboardDialog.getContext().getResources().getDrawable(2130837979));
                // Bounded by both counts in case the filler added a different number of rows than
                // rewards.
                for(int i = 0; i < rewardsContainer.getChildCount() && i < localRewards.size(); i++)
                {
                    TextView rewardValue = (TextView)rewardsContainer.getChildAt(i).findViewById(2131428230);
                    // Each row shows the lowest rank that still earns it, mMaxRank; for example 10
                    // for a top 10 tier.
                    rewardValue.setText(String.format(panelLockboxWithLeaderboardDialog.getResources().getString(2131231579), new Object[] {
                        Integer.valueOf(((LocalLeaderboardReward)localRewards.get(i)).rewardData.mMaxRank)
                    }));
                    // The marker shows only for items already at their highest evolution tier.
                    if(((LocalLeaderboardReward)localRewards.get(i)).getItem() != null && ((LocalLeaderboardReward)localRewards.get(i)).getItem().mEvolutionTier == ((LocalLeaderboardReward)localRewards.get(i)).getItem().mMaxEvolutionTier)
                        ((TextView)rewardsContainer.getChildAt(i).findViewById(2131428229)).setVisibility(0);
                    else
                        ((TextView)rewardsContainer.getChildAt(i).findViewById(2131428229)).setVisibility(8);
                }

            }
        } else
        {
            panelLockboxWithLeaderboardDialog.mView.findViewById(2131428172).setVisibility(0);
            // Reached with a null container too, which throws here.
            rewardsContainer.setVisibility(8);
        }
    }

    final LockboxWithLeaderboardDialog panelLockboxWithLeaderboardDialog;
    final List rewards_;
    final LayoutInflater inflater_;
    private final ArrayList localRewards = new ArrayList();

}
