package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossReward;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;

/**
 * Shows what the player earned for beating the epic boss.
 */
public class EpicBossVictoryDialog extends RPGPlusDialogFragment {
    /**
     * The reward is held in a field and not in arguments, so it is not restored if the fragment is
     * recreated.
     */
    final EpicBossReward reward;
    View view;
    ViewGroup rewardsLayout;
    View headerView;

    public static EpicBossVictoryDialog newInstance(EpicBossReward results) {
        return new EpicBossVictoryDialog(results);
    }

    public EpicBossVictoryDialog() {
        this(null);
    }

    private EpicBossVictoryDialog(EpicBossReward reward) {
        this.reward = reward;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActiveEpicBossEvent params = RPGPlusApplication.gameModel().activeEpicBossEvent;

        view = inflater.inflate(R.layout.dialog_epic_boss_victory, container, false);

        // Without event data or a reward an empty layout is returned and no rewards are loaded.
        if (reward == null || params == null || params.getEpicBossEvent() == null) {
            return view;
        }

        headerView = view.findViewById(R.id.epic_boss_pop_up_nibble_reward_item_and_cats_header_area);

        DatabaseAgent agent = RPGPlusApplication.getDatabaseAgent();

        // The load task fills rewardsLayout and headerView after the database work finishes, so
        // headerView must be set before this.
        new EpicBossVictoryDialog$1(this, Objects.requireNonNull(agent), inflater).execute(this);

        return view;
    }
}
