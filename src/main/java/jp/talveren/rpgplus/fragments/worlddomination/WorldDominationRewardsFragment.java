/*
 * Shows the reward tiers for the current World Domination event and, while the event is running,
 * the guild's next rank goal. onCreateView sets up the list adapter, opens the wait dialog and
 * starts two independent requests through the manager. One fetches the grouped rewards and is
 * handled by an inline listener; the other fetches the leaderboard and is handled by
 * commandProtocol. The reward callbacks fill the list or show an error and then close the wait
 * dialog, while the leaderboard callback reads the goal values the manager cached just before
 * calling it. Both paths check getActivity, so they leave views alone once the fragment is
 * detached.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.adapters.WdRewardsAdapter;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationGeneralDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.common.HorizontalListView;

public class WorldDominationRewardsFragment extends RPGPlusFragment {

    private static final String TAG = WorldDominationRewardsFragment.class.getSimpleName();

    View rootView;
    WdRewardsAdapter adapter;
    /**
     * Reads the values requestLeaderboard stores on the manager; the goal container appears only
     * when the event is active and both points needed and target tier are above zero, so a zero or
     * negative gap leaves it hidden.
     */
    private CommandProtocol commandProtocol = new CommandProtocol() {

        @Override
        public void onCommandSuccess(CommandResponse cr) {
            if (getActivity() != null) {
                WorldDominationManager manager = WorldDominationManager.getInstance();
                int pointsNeeded = manager.getPointsNeeded();
                int targetTier = manager.getTargetTier();
                LocalWorldDominationEventDetails wdEventDetails = RPGPlusApplication.gameModel().mWDEventDetails;
                boolean showProgress = wdEventDetails != null ? wdEventDetails.isEventActive() : false;
                if (showProgress && pointsNeeded > 0 && targetTier > 0) {
                    TextView requiredPointsLabel = (TextView) rootView.findViewById(R.id.required_points_label);
                    String pointsString = FormatUtil.formatNumberToLocalCurrency(pointsNeeded);
                    requiredPointsLabel.setText(String.format(getString(R.string.wd_required_points_label), pointsString));
                    TextView targetRankLabel = (TextView) rootView.findViewById(R.id.target_rank_label);
                    targetRankLabel.setText(String.format(getString(R.string.wd_target_rank_label), targetTier));
                    rootView.findViewById(R.id.wd_goal_container).setVisibility(View.VISIBLE);
                }
            }
        }

        // Errors from the leaderboard request are ignored, and the goal container simply stays
        // hidden.
        @Override
        public void onCommandError(CommandResponse cr, String error, String reason) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.world_domination_rewards_fragment, container, false);
        HorizontalListView list = (HorizontalListView) rootView.findViewById(R.id.rewards_list);
        // The adapter starts empty and is filled by the rewards listener.
        adapter = new WdRewardsAdapter(getContext(), getFragmentManager());
        list.setAdapter(adapter);

        // The wait dialog is closed in onSuccess, in onFail, or by the manager when no leaderboard
        // id is found.
        WaitDialog.show(getContext());
        final WorldDominationManager manager = WorldDominationManager.getInstance();
        manager.getLeaderboardRewards(new WDRewardsListener() {

            @Override
            public void onSuccess(List<WdRewardGroup> result) {
                if (getActivity() != null) {
                    // A null or empty result shows the no-rewards text instead of revealing the
                    // info container.
                    if (result != null && result.size() > 0) {
                        adapter.setList(result);
                        adapter.notifyDataSetChanged();

                        // The final rank shown is the maximum rank of the primary reward in the
                        // last group the manager returned.
                        int finalRank = result.get(result.size() - 1).primaryReward.rewardData.mMaxRank;
                        TextView finalRankLabel = (TextView) rootView.findViewById(R.id.final_rank_label);
                        finalRankLabel.setText(String.format(getString(R.string.wd_final_rank_label), finalRank));
                        String eventName = RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mName;
                        TextView rewardsForLabel = (TextView) rootView.findViewById(R.id.rewards_for_label);
                        rewardsForLabel.setText(String.format(getString(R.string.wd_rewards_for_label), eventName));
                        rootView.findViewById(R.id.wd_rewards_info_container).setVisibility(View.VISIBLE);
                    } else {
                        TextView textView = (TextView) rootView.findViewById(R.id.error);
                        textView.setText(getString(R.string.wd_no_rewards));
                    }
                }
                WaitDialog.close();
            }

            @Override
            public void onFail(CommandResponse cr, String error, String reason) {
                if (getActivity() != null) {
                    // Without a response the reason stays GENERIC_ERROR and success stays true,
                    // which leads to the generic error dialog.
                    String genericReason = "GENERIC_ERROR";
                    String reasonKey = genericReason;
                    boolean success = true;

                    if (cr != null) {
                        HashMap<String, Object> returnValue = (HashMap<String, Object>) cr.mReturnValue;
                        reasonKey = (String) returnValue.get("reason");
                        Boolean successTemp = (Boolean) returnValue.get("success");
                        // A missing success flag counts as true, so the reason key still picks the
                        // dialog.
                        success = successTemp != null ? successTemp : true;
                    }

                    // For example, reason EVENT_ENDING_SOON with success absent shows the
                    // ending-soon dialog; any other reason, a null reason or success false shows
                    // an ErrorDialogFragment with the error text.
                    if (success) {
                        if (reasonKey != null) {
                            if (reasonKey.equals("WAR_ALREADY_DECLARED") || reasonKey.equals("WAR_ALREADY_ACTIVE")) {
                                WorldDominationGeneralDialog dialog = new WorldDominationGeneralDialog(R.layout.wd_war_already_active_dialog);
                                dialog.show(getActivity().getSupportFragmentManager());
                            } else if (reasonKey.equals("EVENT_ENDING_SOON")) {
                                WorldDominationGeneralDialog dialog = new WorldDominationGeneralDialog(R.layout.wd_event_ending_soon_dialog);
                                dialog.show(getActivity().getSupportFragmentManager());
                            } else {
                                new ErrorDialogFragment(error).show(getActivity().getSupportFragmentManager());
                            }
                        } else {
                            new ErrorDialogFragment(error).show(getActivity().getSupportFragmentManager());
                        }
                    } else {
                        new ErrorDialogFragment(error).show(getActivity().getSupportFragmentManager());
                    }
                }
                WaitDialog.close();


            }
        });
        // Sent right after the rewards request without waiting for it, so the two responses may
        // arrive in either order.
        manager.requestLeaderboard(commandProtocol);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's reference to the leaderboard callback once the fragment is
        // destroyed.
        commandProtocol = null;
    }
}
