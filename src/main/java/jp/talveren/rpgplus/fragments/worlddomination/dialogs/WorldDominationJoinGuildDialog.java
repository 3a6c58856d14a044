/*
 * Introduces the current world domination event with its name, an intro text, a top reward preview
 * and buttons for rewards and guild actions. The intro template from the shared properties has its
 * "$NAME" placeholder turned into a format argument, which is then filled with the event's display
 * name. The reward area starts hidden and becomes visible only when the leaderboard reward lookup
 * reports success with at least one group. The main button opens the guild dialog, and its label
 * switches to the view string when the player is already in a guild.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WDRewardsListener;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationDialog;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationTabFragment;
import jp.talveren.rpgplus.models.worlddomination.LocalLeaderboardReward;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;
import jp.talveren.uilib.button.StyleableButton;

public class WorldDominationJoinGuildDialog extends RPGPlusDialogFragment {


    /**
     * Kept as a field so the reward listener can fill and reveal it after onCreateView has
     * returned.
     */
    FrameLayout rewardLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_worlddomination_join_tour_guild,
                container, false);

        rewardLayout = (FrameLayout) view.findViewById(R.id.rewards_layout);
        // INVISIBLE rather than GONE keeps the area's space in the layout while it is empty.
        rewardLayout.setVisibility(View.INVISIBLE);
        TextView name = (TextView) view.findViewById(R.id.worlddom_tour_name);
        name.setText(RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mDisplayName);

        String intro = RPGPlusApplication.gameModel().mSharedGameProperties.mWDIntroText;
        if  (intro != null) {
            // For example, "Welcome to $NAME" becomes "Welcome to %1$s", which String.format fills
            // with the display name; any other % in the text is also read as a format specifier.
            if (intro.contains("$NAME")) {
                intro = intro.replace("$NAME", "%1$s");
            }
        }
        TextView detailText = (TextView) view.findViewById(R.id.worlddom_tour_description);
        // intro may be null; the description text is then left as it is.
        if (intro != null) {
            detailText.setText(String.format(intro,
                    RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mDisplayName));
        }

        StyleableButton declareWarButton = (StyleableButton) view.findViewById(R.id.declare_war_button);
        if (WorldDominationTabFragment.isInGuild()) {
            declareWarButton.setText(getString(R.string.common_view));
        }

        WorldDominationManager.getInstance().getLeaderboardRewards(new WDRewardsListener() {
            @Override
            public void onSuccess(List<WdRewardGroup> rewardGroups) {
                // Only the first group's primary reward is shown; on an empty list or a failure
                // the area stays invisible.
                if (rewardGroups.size() != 0) {
                    LocalLeaderboardReward topReward = rewardGroups.get(0).primaryReward;
                    RewardsLayoutFiller.populateLayoutWithItem(getFragmentManager(), getContext(), topReward, rewardLayout);
                    rewardLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(CommandResponse response, String errorMessage, String title) {}
        });

        view.findViewById(R.id.leaderboard_rewards_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WorldDominationDialog(10).show(getActivity().getSupportFragmentManager());
            }
        });

        view.findViewById(R.id.declare_war_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guild dialog opens whichever label the button shows.
                DialogHelper.showGuildDialog(getContext(), getActivity().getSupportFragmentManager());
            }
        });

        return view;
    }
}
