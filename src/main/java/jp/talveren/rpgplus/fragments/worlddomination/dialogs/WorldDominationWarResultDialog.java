/*
 * Presents the outcome of a finished guild-versus-guild war: win, loss or tie, plus each guild's
 * points and rank. The result passed in is split into the player's guild and the opponent. The two
 * guilds' points for this war decide the headline. The opponent's details appear only when the
 * cached event data holds a recent battle with guilds. A leaderboard reward request then fills in
 * the lowest rewarded rank once it returns. Without a result the dialog builds no view and
 * dismisses itself on resume.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarGuildResult;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarResult;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WDRewardsListener;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationDialog;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationTabFragment;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;
import jp.talveren.uilib.text.CustomTextView;

public class WorldDominationWarResultDialog extends RPGPlusDialogFragment {

    /**
     * Result for this war, or null when the system recreated the dialog.
     */
    private final WorldDominationGVGWarResult result;

    // Used when the system recreates the dialog, which then has no result and closes.
    public WorldDominationWarResultDialog() {
        this.result = null;
    }

    public WorldDominationWarResultDialog(WorldDominationGVGWarResult result) {
        this.result = result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (result == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No result means nothing to show, and onResume closes the dialog.
        if (result == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.world_domination_war_result, container, false);

        view.findViewById(R.id.world_domination_war_result_view_world_map_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The world map dialog opens only when the world domination tab is not already
                // active; this dialog closes either way.
                if (!WorldDominationTabFragment.isActive) {
                    WorldDominationDialog dialog = new WorldDominationDialog();
                    dialog.show(getActivity().getSupportFragmentManager());
                }
                dismiss();
            }
        });


        WorldDominationGVGWarGuildResult myGuild = null;
        WorldDominationGVGWarGuildResult otherGuild = null;

        // The guild whose id equals mMyGuildId becomes mine, and every other entry overwrites
        // otherGuild, so with more than two entries the last non-matching one is used.
        for (WorldDominationGVGWarGuildResult guild : result.mGuildResults) {
            if (result.mMyGuildId.equals(guild.mGuildId)) {
                myGuild = guild;
            }
            else {
                otherGuild = guild;
            }
        }

        CustomTextView youWonOrLost = (CustomTextView) view.findViewById(R.id.world_domination_war_result_you_won_lost);
        // Compares points gained in this war only, not totals: 120 against 80 shows a win, and
        // equal points show a tie.
        if (myGuild.mWdPointsGained > otherGuild.mWdPointsGained) {
            youWonOrLost.setText("YOUR GUILD WON");
            youWonOrLost.setTextColor(getResources().getColor(R.color.rpgplus_green));
        }
        else if (myGuild.mWdPointsGained < otherGuild.mWdPointsGained) {
            youWonOrLost.setText("YOUR GUILD LOST");
            youWonOrLost.setTextColor(getResources().getColor(R.color.rpgplus_red));
        }
        else {
            youWonOrLost.setText("YOUR GUILD TIED!");
            youWonOrLost.setTextColor(getResources().getColor(R.color.rpgplus_orange));
        }

        ((TextView)view.findViewById(R.id.world_domination_war_result_my_guild_name)).setText(myGuild.mGuildName);
        ((TextView)view.findViewById(R.id.world_domination_war_result_my_guild_wd_points_lead)).setText(Integer.toString(myGuild.mWdPointsGained));
        ((TextView)view.findViewById(R.id.world_domination_war_result_my_guild_wd_points_total)).setText(Integer.toString(myGuild.mWdTotalPointsGained));
        // A rank of zero or below is shown as "UNKNOWN" rather than as a number.
        if (myGuild.mGuildRank <= 0) {
            ((TextView)view.findViewById(R.id.world_domination_war_result_my_guild_rank)).setText("UNKNOWN");
        }
        else {
            ((TextView)view.findViewById(R.id.world_domination_war_result_my_guild_rank)).setText(Integer.toString(myGuild.mGuildRank));
        }

        // The opponent's fields are filled only when every link from the event details down to the
        // recent battle's guilds is non-null, and otherwise keep their layout defaults.
        if (RPGPlusApplication.gameModel().mWDEventDetails != null && RPGPlusApplication.gameModel().mWDEventDetails.eventDetails != null && RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mRecentBattle != null && RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mRecentBattle.mGuilds != null) {
            ((TextView) view.findViewById(R.id.world_domination_war_result_opponent_guild_name)).setText(otherGuild.mGuildName);
            ((TextView) view.findViewById(R.id.world_domination_war_result_opponent_guild_wd_points_lead)).setText(Integer.toString(otherGuild.mWdPointsGained));
            ((TextView) view.findViewById(R.id.world_domination_war_result_opponent_guild_wd_points_total)).setText(Integer.toString(otherGuild.mWdTotalPointsGained));
            if (otherGuild.mGuildRank <= 0) {
                ((TextView) view.findViewById(R.id.world_domination_war_result_opponent_guild_rank)).setText("UNKNOWN");
            }
            else {
                ((TextView) view.findViewById(R.id.world_domination_war_result_opponent_guild_rank)).setText(Integer.toString(otherGuild.mGuildRank));
            }
        }


        // Fetches reward tiers asynchronously; the view may be populated after it is first shown.
        WorldDominationManager.getInstance().getLeaderboardRewards(new WDRewardsListener() {
            @Override
            public void onSuccess(List<WdRewardGroup> wdRewardGroups) {
                WaitDialog.close();
                // Stops when the dialog has left its activity or no tiers came back.
                if(getActivity() == null || wdRewardGroups.size() == 0) return;

                // The last group is taken as the lowest reward tier, so its maximum rank marks the
                // edge of the rewarded guilds.
                WdRewardGroup lowestReward = wdRewardGroups.get(wdRewardGroups.size()-1);
                if(lowestReward == null) return;

                LocalLeaderboardReward lowestLocalReward = lowestReward.primaryReward;

                if(lowestLocalReward.rewardData != null) {
                    // set results
                    TextView maxRank = (TextView) view.findViewById(R.id.world_domination_war_result_top_guilds);
                    // A last tier whose mMaxRank is 50 puts "50" into the top-guilds text.
                    int lowestWDRank = lowestLocalReward.rewardData.mMaxRank;
                    String lowRank = Integer.toString(lowestWDRank);
                    maxRank.setText(String.format(getString(R.string.world_domination_war_result_top_guilds), lowRank));
                }
            }

            @Override
            public void onFail(CommandResponse response, String errorMessage, String errorTitle) {
                if(getActivity() == null) return;
            }
        });

        return view;
    }
}
