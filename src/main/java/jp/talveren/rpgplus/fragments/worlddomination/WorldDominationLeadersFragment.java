/*
 * Shows the leaderboard tab and refreshes it from the server. onCreateView seeds the adapter with
 * the list cached in the game model and then calls refreshLeaderboard. That method hides the
 * details, shows the progress bar and asks WorldDominationManager for fresh data. On success the
 * callback reads rank, points needed, target tier and entries from the manager, reveals the
 * matching panels, refills the adapter and stores the list back in the game model; on error it
 * shows an error dialog. Both callbacks do nothing once the fragment has no activity.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WdLeaderboardEntry;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

import unnamed.WorldDominationLeaderboardAdapter;

public class WorldDominationLeadersFragment extends RPGPlusFragment {
    private final static String TAG = WorldDominationLeadersFragment.class.getSimpleName();
    public static final int CLOSE_AND_FINISH = 10100;

    /**
     * These views are assigned in onCreateView, and refreshLeaderboard uses them, so it can only
     * run after the view has been created.
     */
    View rootView, myRankView, myTierView;
    ListView leaderboardList;
    ProgressBar progressBar;
    LinearLayout pointsPanel;
    WorldDominationLeaderboardAdapter leaderboardAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_content_wd_leaders, container, false);
        final WorldDominationLeaderboard leaderboard = RPGPlusApplication.gameModel().mWorldDominationLeaderboard;

        // Initialize references to UI elements.
        myRankView = rootView.findViewById(R.id.leader_container);
        myTierView = rootView.findViewById(R.id.tier_container);
        leaderboardList = (ListView) rootView.findViewById(R.id.guild_members_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        pointsPanel = (LinearLayout)rootView.findViewById(R.id.leaderboard_points_panel);

        // Set an OnClickListener on the View for the leader board refresh button.
        rootView.findViewById(R.id.leader_refresh_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLeaderboard();
            }
        });

        // Create adapter for the leader board.
        leaderboardAdapter = new WorldDominationLeaderboardAdapter(this, getActivity(), leaderboard.getLeaderboard());
        // The adapter starts from the cached list, and the success callback later clears and
        // refills this same adapter.
        leaderboardList.setAdapter(leaderboardAdapter);

        // Request the leader board contents.
        refreshLeaderboard();

        return rootView;
    }

    /**
     * Refresh the leader board contents by retrieving and formatting data from the server.
     */
    final void refreshLeaderboard() {
        // Hide details and show progress bar.
        myRankView.setVisibility(View.INVISIBLE);
        // Every detail panel starts hidden; the success callback only reveals the ones its data
        // supports.
        myTierView.setVisibility(View.INVISIBLE);
        leaderboardList.setVisibility(View.INVISIBLE);
        pointsPanel.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // Request the leaderboard.
        final WorldDominationManager instance = WorldDominationManager.getInstance();
        // The request is asynchronous. The callbacks read the results from the manager's getters
        // rather than from the response.
        instance.requestLeaderboard(new CommandProtocol() {

            @Override
            public void onCommandSuccess(CommandResponse response) {

                // Once detached, the fragment has no activity, and calls such as getResources
                // below would throw.
                if (getActivity() == null) {
                    return;
                }

                // Retrieve the updated leaderboard info.
                List<WdLeaderboardEntry> leaderboard = instance.getLeaderboard();
                Integer rank = instance.getRank();
                int pointsToTop5 = instance.getPointsNeeded();
                int highestTier = instance.getTargetTier();

                // Show the points needed and the target tier.
                if (rank != null && rank != 1 && pointsToTop5 > 0 && highestTier > 0) {
                    // Shown only when a rank is known, is not 1, and both the points and the tier
                    // are positive. For example, rank 7 with 1200 points and tier 3 shows both
                    // lines, while rank 1 leaves the panel hidden.
                    TextView textView = (TextView)rootView.findViewById(R.id.leaderboard_points_text_view);
                    textView.setText(String.format(getResources().getString(R.string.points_needed_to_reach_top_5_on_leaderboard), pointsToTop5));
                    textView = (TextView)rootView.findViewById(R.id.leaderboard_tier_text_view);
                    textView.setText(String.format(getResources().getString(R.string.highest_tier_on_leaderboard), highestTier));
                    pointsPanel.setVisibility(View.VISIBLE);
                }

                // Display own rank.
                if (rank != null && rank > 0) {
                    // A positive rank reveals both the rank and tier containers; only the rank
                    // text is filled here.
                    TextView leaderRankView = (TextView) rootView.findViewById(R.id.leader_rank_text);
                    leaderRankView.setText(String.valueOf(rank));
                    myRankView.setVisibility(View.VISIBLE);
                    myTierView.setVisibility(View.VISIBLE);
                }

                // Populate the entire leader board.
                if (leaderboard != null) {
                    // Clearing before re-adding keeps rows from piling up over repeated refreshes.
                    leaderboardAdapter.clear();
                    for (WdLeaderboardEntry entry : leaderboard) {
                        leaderboardAdapter.add(entry);
                    }
                    leaderboardAdapter.notifyDataSetChanged();
                    // Storing the list in the game model also records the current time as the
                    // leaderboard's last update.
                    RPGPlusApplication.gameModel().mWorldDominationLeaderboard.setLeaderboard(leaderboard);
                }

                // Show details hide progress bar.
                View noInformation = rootView.findViewById(R.id.wd_leaderboard_no_information);
                // A null or empty result shows the no-information view, and the list itself is
                // still made visible.
                if (leaderboard == null || leaderboard.size() == 0) {
                    noInformation.setVisibility(View.VISIBLE);
                } else {
                    noInformation.setVisibility(View.INVISIBLE);
                }
                leaderboardList.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCommandError(CommandResponse response, String defaultMessage, String dataMessage) {
                if (getActivity() != null) {
                    // On error only the list and progress bar are restored. The rank, tier and
                    // points panels stay hidden, and the rows are whatever the adapter held
                    // before.
                    new ErrorDialogFragment(defaultMessage).show(getActivity().getSupportFragmentManager());
                    leaderboardList.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
