/*
 * Shows the rewards of an epic boss victory. onCreateView inflates the layout and starts
 * RewardsLoadTask only when a reward and the active event's data both exist. The task's
 * doInBackground turns the reward's random loot, token, guaranteed loot, experience and money into
 * LocalLoot objects. Its onPostExecute renders the random loot into the nibble item layout and the
 * sorted rest into the header area. The task reaches into the dialog's view and headerView, which
 * onCreateView sets before starting it.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.Loot;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossReward;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;

public class EpicBossVictoryDialog extends RPGPlusDialogFragment {
    /**
     * This field is final and can only be supplied through newInstance. The public no-arg
     * constructor, which Android uses when recreating a fragment, leaves it null, and the dialog
     * then shows only the bare layout.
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

        // Must be set before the task starts, because onPostExecute fills the header through this
        // view.
        headerView = view.findViewById(R.id.epic_boss_pop_up_nibble_reward_item_and_cats_header_area);

        DatabaseAgent agent = RPGPlusApplication.getDatabaseAgent();

        new RewardsLoadTask(this, Objects.requireNonNull(agent), inflater).execute(this);

        return view;
    }

    static final class RewardsLoadTask extends DatabaseAgent.DatabaseTask {
        final EpicBossVictoryDialog dialog;

        final LayoutInflater inflater;

        /**
         * Filled in doInBackground and read in onPostExecute; each task builds its own list.
         */
        final List<LocalLoot> rewards;

        LocalLoot randomLoot;

        RewardsLoadTask(EpicBossVictoryDialog dialog, DatabaseAgent agent, LayoutInflater inflater) {

            agent.super();
            this.rewards = new ArrayList<LocalLoot>();
            this.randomLoot = null;
            this.dialog = dialog;
            this.inflater = inflater;
        }

        @Override
        protected final void doInBackground(DatabaseAdapter adapter) {

            // Always assigned a new object here, so onPostExecute's null check passes whenever
            // this step has run.
            this.randomLoot = new LocalLoot(this.dialog.reward.randomLoot, adapter);
            // A positive token id adds that item with quantity 1; zero or below adds nothing.
            if (this.dialog.reward.token > 0) {
                Item item = RPGPlusApplication.database().getItem(adapter, this.dialog.reward.token);
                this.rewards.add(new LocalLoot(item, 1));
            }
            Iterator iterator = this.dialog.reward.guaranteedLoot.iterator();
            while (iterator.hasNext()) {
                Loot loot = (Loot) iterator.next();
                LocalLoot localLoot;
                // only mystery groups, consumables and items that resolved to a real item are shown
                if ((localLoot = new LocalLoot(loot, adapter)).getEnumType() != LocalLoot.LOOT_TYPE.mystery_group &&
                        localLoot.getEnumType() != LocalLoot.LOOT_TYPE.consumable &&
                        (localLoot.getEnumType() != LocalLoot.LOOT_TYPE.item || localLoot.getItem() == null)) {
                    // Example: a consumable is kept, an item whose row was not found is skipped,
                    // and any other type, such as experience, is skipped.
                    continue;
                }
                rewards.add(localLoot);
            }

            // Experience and money are added only when positive, so zero values produce no reward
            // rows.
            if (dialog.reward.exp > 0) {
                rewards.add(new LocalLoot(LocalLoot.LOOT_TYPE.experience, dialog.reward.exp));
            }

            if (dialog.reward.money > 0) {
                rewards.add(new LocalLoot(LocalLoot.LOOT_TYPE.soft_currency, dialog.reward.money));
            }


            // Sorting uses LocalLoot's natural ordering, which sets the order in which the header
            // shows the rewards.
            Collections.sort(rewards);
        }

        @Override
        protected final void onPostExecute() {

            dialog.rewardsLayout = (ViewGroup) dialog.view
                    .findViewById(R.id.epic_boss_random_nibble_item_layout);
            if (this.randomLoot != null) {
                // The random loot is wrapped in a one-element list because addLootRewardsToLayout
                // takes a list.
                ArrayList list = new ArrayList();

                list.add(this.randomLoot);
                RewardsLayoutFiller
                        .addLootRewardsToLayout(this.dialog.getFragmentManager(), this.dialog
                                                        .getContext(), list, dialog.rewardsLayout, R.layout
                                                        .quest_loot_item_medium, R.layout
                                                        .quest_loot_enhancement_medium_centered, R
                                                        .layout.quest_loot_crop_seed_medium, R.layout
                                                        .quest_loot_mystery_group_medium, this.inflater, 1);
            }

            RewardsLayoutFiller
                    .fillLootRewards(this.dialog.getFragmentManager(), this.dialog.getContext(), this.inflater, dialog.headerView, this.rewards);
        }
    }
}
