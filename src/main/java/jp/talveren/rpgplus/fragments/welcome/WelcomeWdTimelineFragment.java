/*
 * Shows the splash tab for the end of the timeline. It loads the panel image, puts the guild name
 * of the last entry in the winners list into the text, and opens the World Domination dialog on
 * starting tab 30 when the check button is tapped.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinner;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationDialog;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class WelcomeWdTimelineFragment extends RPGPlusFragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.splash_tab_wd_timeline_end, container, false);

        ((RPGPlusAsyncImageView) rootView.findViewById(R.id.graphic))
                .loadPath(AssetUtils.getWDPath("panel2_WD.jpg"));

        List<WorldDominationWinner> winners = RPGPlusApplication.gameModel().mWDWinners.getWinners();
        // The last element of the list is taken as the most recent winner, so the winners list
        // must be non-empty: with zero entries the index would be -1 and get would throw.
        WorldDominationWinner mostRecentWinner = winners.get(winners.size() - 1);

        ((TextView) rootView.findViewById(R.id.splash_wd_timeline_end_text)).setText(
                String.format(getString(R.string.splash_wd_timeline_end_joined_a_guild_text), mostRecentWinner.mGuildName));

        rootView.findViewById(R.id.check_wd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorldDominationDialog wdDialog = new WorldDominationDialog(30);
                wdDialog.show(getActivity().getSupportFragmentManager());
            }
        });
        return rootView;
    }
}
