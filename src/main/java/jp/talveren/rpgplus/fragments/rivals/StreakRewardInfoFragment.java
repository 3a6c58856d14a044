/*
 * Shows the player's current streak and the streak reward table as a dialog. onCreateView sets the
 * streak from the active player and starts a StreakInfoLoadTask. That task writes into this
 * fragment's package-visible fields: the streak count per loot group, the prefetched mystery
 * groups and consumables per loot, and the container that receives the rows.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalMysteryGroup;

public class StreakRewardInfoFragment extends RPGPlusDialogFragment {
    /**
     * Pattern handed to the loot group location lookup; the load task parses the number after the
     * last underscore of each match.
     */
    public static final String STEAK_PRIZE_IDENTIFIER = "streak_%";

    LinearLayout lootContainer;
    final Map<Loot, Consumable> consumablesByLoot = new HashMap<>();
    final Map<Loot, LocalMysteryGroup> mysteryGroupsByLoot = new HashMap<>();
    final SparseIntArray streakCounts = new SparseIntArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.streak_reward_info_dialog_fragment, container, false);
        ((TextView) rootView.findViewById(R.id.streak_value_text)).setText(String
                .valueOf(RPGPlusApplication.gameModel().mActivePlayer.getStreakCount()));
        lootContainer = (LinearLayout) rootView.findViewById(R.id.streak_info_loot_container);
        // A new load task starts on every view creation and adds its rows to the freshly inflated
        // container.
        new StreakInfoLoadTask(this,
                RPGPlusApplication.getDatabaseAgent(),
                inflater).execute(this);
        return rootView;
    }
}
