/*
 * Shows one guild goal requirement: its description, guild point reward, required and completed
 * counts, a progress bar, and a list of guild members with their contributions.
 * GuildGoalContributionAdapter builds the list from the game model's guild members and the
 * requirement's contributions. SortingHelper wraps that adapter and re-sorts the list when the
 * name, points or contribution header is clicked.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.dialogs.RPGPlusDialog;
import jp.talveren.rpgplus.fragments.guild.adapters.GuildGoalContributionAdapter;
import jp.talveren.rpgplus.models.goal.LocalGoalRequirement;
import jp.talveren.rpgplus.utils.SortingHelper;

public class GuildGoalContributionDialog extends RPGPlusDialog {

    final LocalGoalRequirement goalRequirement;
    private TextView nameHeader;
    private TextView pointsHeader;
    private TextView contributionHeader;

    /**
     * Instances are created only through this factory, because the constructor is private.
     */
    public static GuildGoalContributionDialog newInstance(LocalGoalRequirement aRequirement) {
        return new GuildGoalContributionDialog(aRequirement);
    }

    private GuildGoalContributionDialog(LocalGoalRequirement aRequirement) {
        this.goalRequirement = aRequirement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_guild_goal_info, container, false);

        this.nameHeader = (TextView) view.findViewById(R.id.dialog_guild_contribution_name);
        this.pointsHeader = (TextView) view.findViewById(R.id.dialog_guild_contribution_points);
        this.contributionHeader = (TextView) view.findViewById(R.id.dialog_guild_contribution_contributed);

        ((TextView) view.findViewById(R.id.dialog_guild_goal_description)).setText(this.goalRequirement.mGoalRequirement.mDescription);
        ((TextView) view.findViewById(R.id.dialog_guild_goal_reward_points_amount)).setText(String.valueOf(this.goalRequirement.mGoalRequirement.mGuildPointReward));
        ((TextView) view.findViewById(R.id.dialog_guild_goal_goal_amount)).setText(String.valueOf(this.goalRequirement.mGoalRequirement.mNumRequired));
        ((TextView) view.findViewById(R.id.dialog_guild_goal_contributed_amount)).setText(String.valueOf(this.goalRequirement.mGoalRequirement.mNumCompleted));

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.dialog_guild_goal_contribution_bar);
        // The required count is the bar's maximum and the completed count is its progress, so 4 of
        // 10 fills it 40 percent; ProgressBar clamps progress that exceeds the maximum.
        progressBar.setMax(goalRequirement.mGoalRequirement.mNumRequired);
        progressBar.setProgress(goalRequirement.mGoalRequirement.mNumCompleted);

        //initialize the list
        GuildGoalContributionAdapter.sContributionComparator.invert();

        // Members come from the game model's current guild, while the contributions and the point
        // reward come from this requirement.
        final ArrayList<GuildMember> defaultList = RPGPlusApplication.gameModel().mGuild.mGuildMembers;
        final GuildGoalContributionAdapter adapter = new GuildGoalContributionAdapter(defaultList, this.goalRequirement.mGoalRequirement.mContributions, this.goalRequirement.mGoalRequirement.mGuildPointReward);
        // The helper starts with the contribution comparator and the contribution header as the
        // active sort, which matches the header bound to that comparator below.
        SortingHelper<GuildGoalContributionAdapter.ContributionListItem> sortingHelper = new SortingHelper<GuildGoalContributionAdapter.ContributionListItem>(this.getContext(), GuildGoalContributionAdapter.sContributionComparator, adapter, adapter.getItems(), this.contributionHeader);

        final ListView listView = (ListView) view.findViewById(R.id.dialog_guild_goal_contribution_list);
        listView.setAdapter(sortingHelper.getAdapter());

        // Clicking a header sorts by that header's static comparator; the contribution header
        // reuses the comparator the invert call acted on above.
        sortingHelper.setClickSortListener(this.nameHeader, GuildGoalContributionAdapter.sNameComparator);
        sortingHelper.setClickSortListener(this.pointsHeader, GuildGoalContributionAdapter.sPointComparator);
        sortingHelper.setClickSortListener(this.contributionHeader, GuildGoalContributionAdapter.sContributionComparator);
        return view;
    }
}
