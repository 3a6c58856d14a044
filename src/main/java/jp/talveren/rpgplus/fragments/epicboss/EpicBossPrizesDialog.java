/*
 * Shows the epic boss prizes for the boss's current level: guaranteed loot, one randomly chosen
 * sample from the random loot pool, a list of regular tiers and a final-tier progress panel.
 * onCreateView reads everything from the game model's active epic boss event and fills each
 * section through RewardsLayoutFiller. The guaranteed and random sections are hidden when their
 * lists are empty. The inflater field is settled before any section is built, so every reward row
 * uses the same one. Tapping the random loot button opens EpicBossLootDialog with the whole random
 * pool.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossEvent;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.uilib.button.ThrottleOnClickListener;

import unnamed.EpicBossPrizesAdapter;

public class EpicBossPrizesDialog extends RPGPlusDialogFragment {
    /**
     * The inflater is passed in at construction, or taken from onCreateView when none was given,
     * and is used for reward rows.
     */
    private LayoutInflater inflater;

    /**
     * Static accessor for the stored inflater; it is null until a constructor supplies one or
     * onCreateView runs.
     */
    public static LayoutInflater getInflater(EpicBossPrizesDialog dialog) {
        return dialog.inflater;
    }

    public EpicBossPrizesDialog() {
        this.inflater = null;
    }

    public EpicBossPrizesDialog(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An inflater passed to the constructor takes priority, and the framework's inflater is
        // stored only when none was given. The root layout itself is always inflated with the
        // parameter.
        if (this.inflater == null) {
            this.inflater = inflater;
        }
        View root = inflater.inflate(R.layout.dialog_epic_boss_prizes, container, false);

        // The active event is used without a null check, so this dialog needs an event to be
        // present in the game model.
        ActiveEpicBossEvent epicBoss = RPGPlusApplication.gameModel().activeEpicBossEvent;
        ((TextView) root.findViewById(R.id.epic_boss_prizes_title)).setText(getString(R.string.epic_boss_final_smashdown_award_prizes));
        List<LocalLoot> guaranteedLoot = epicBoss.getGuaranteedBossLootByBossLevel(epicBoss.getLevel());
        // An empty guaranteed loot list hides the whole section rather than showing an empty row.
        if (guaranteedLoot.size() > 0) {
            root.findViewById(R.id.epic_boss_prizes_boss_level_reward_layout).setVisibility(View.VISIBLE);
            LinearLayout parent = (LinearLayout) root.findViewById(R.id.epic_boss_random_prizes_layout);
            RewardsLayoutFiller.addLootRewardsToLayout(getFragmentManager(), getContext(), guaranteedLoot, parent, R.layout.quest_loot_mystery_group_small, R.layout.quest_loot_mystery_group_small, R.layout.quest_loot_mystery_group_small, R.layout.quest_loot_mystery_group_small, this.inflater, 2);
        } else {
            root.findViewById(R.id.epic_boss_prizes_boss_level_reward_layout).setVisibility(View.GONE);
        }

        List<LocalLoot> randomLoot = epicBoss.getRandomBossLootByBossLevel(epicBoss.getLevel());
        if (randomLoot.size() > 0) {
            root.findViewById(R.id.epic_boss_prizes_boss_level_reward_random_layout).setVisibility(View.VISIBLE);
            // Picks one entry uniformly at random for display; with 4 entries, nextInt(4) yields
            // an index from 0 to 3, so reopening the dialog may show a different sample.
            LocalLoot loot = randomLoot.get(new Random().nextInt(randomLoot.size()));
            RewardsLayoutFiller.populateLayoutWithItem(getChildFragmentManager(), getContext(), loot, root.findViewById(R.id.epic_boss_prize_layout));
            // The button gives access to the whole pool, not only the sampled entry.
            setupLootButton(root, randomLoot);
        } else {
            root.findViewById(R.id.epic_boss_prizes_boss_level_reward_random_layout).setVisibility(View.GONE);
        }

        Map<Integer, List<LocalLoot>> tierMap = epicBoss.getTierLoot();
        Map<Integer, EpicBossEvent> eventMap = epicBoss.getTierMap();
        ListView listView = (ListView) root.findViewById(R.id.epic_boss_rewards_regular_tier_list);
        // The adapter receives both Integer-keyed tier maps together with the current tier win
        // count.
        listView.setAdapter(new EpicBossPrizesAdapter(this, getContext(), tierMap, eventMap, epicBoss.getCurrentTierWins()));
        setupFinalTierPanel(root, epicBoss);

        return root;
    }

    public void setupLootButton(View root, List<LocalLoot> randomLoot) {
        root.findViewById(R.id.random_loot_button).setOnClickListener(new RandomLootClickListener(this, randomLoot));
    }

    public void setupFinalTierPanel(View view, ActiveEpicBossEvent epicBoss) {
        ((TextView) view.findViewById(R.id.epic_boss_final_prize_tier_wins_current)).setText(epicBoss.getCurrentTierWins() + "");
        int max = epicBoss.getMaxTierWinsRequired();
        ((TextView) view.findViewById(R.id.epic_boss_final_prize_tier_wins_needed)).setText(max + "");
        ProgressBar bar = (ProgressBar) view.findViewById(R.id.epic_boss_prize_tier_progress_bar);
        // The bar's max is the number of wins required, so 3 current wins of 10 required fills it
        // to 3 out of 10.
        bar.setMax(max);
        bar.setProgress(epicBoss.getCurrentTierWins());

        // Collects the final tier rewards other than the featured one, for the small row below it.
        List<LocalLoot> items = new ArrayList<>();

        LocalLoot finalTierLoot = epicBoss.getFinalTierRewardUnit();
        // When the event names a reward unit, that unit is featured; otherwise the first final
        // reward is, and getFinalTierReward must then be non-empty or get(0) throws.
        if (finalTierLoot != null) {
            ViewGroup parent = (ViewGroup) view.findViewById(R.id.epic_boss_next_tier_1_container);
            RewardsLayoutFiller.addLootRewardToLayout(getFragmentManager(), getContext(), finalTierLoot, parent, R.layout.quest_loot_item_medium, R.layout.quest_loot_enhancement_medium, R.layout.quest_loot_crop_seed_medium, R.layout.quest_loot_mystery_group_medium, inflater);
            items.addAll(epicBoss.getFinalTierReward());
            // remove(Object) drops only the first equal entry, so a duplicate of the featured
            // reward would still appear in the small row.
            items.remove(finalTierLoot);
        } else {
            List<LocalLoot> finalLoot = epicBoss.getFinalTierReward();
            LocalLoot loot = finalLoot.get(0);
            ViewGroup parent = (ViewGroup) view.findViewById(R.id.epic_boss_next_tier_1_container);
            RewardsLayoutFiller.addLootRewardToLayout(getFragmentManager(), getContext(), loot, parent, R.layout.quest_loot_item_medium, R.layout.quest_loot_enhancement_medium, R.layout.quest_loot_crop_seed_medium, R.layout.quest_loot_mystery_group_medium, inflater);
            items.addAll(epicBoss.getFinalTierReward());
            items.remove(loot);
        }

        LinearLayout parent2 = (LinearLayout) view.findViewById(R.id.epic_boss_rewards_completion_layout);
        RewardsLayoutFiller.addLootRewardsToLayout(getFragmentManager(), getContext(), items, parent2, R.layout.quest_loot_item_small, R.layout.quest_loot_enhancement_small, R.layout.quest_loot_crop_seed_small, R.layout.quest_loot_item_small, inflater, 3);
    }

    public static final class RandomLootClickListener extends ThrottleOnClickListener {
        final EpicBossPrizesDialog dialog;

        final List randomLoot;

        RandomLootClickListener(EpicBossPrizesDialog dialog, List randomLoot) {

            super();
            this.dialog = dialog;
            this.randomLoot = randomLoot;
        }

        @Override
        public final void doOnClick(View view) {

            FragmentActivity activity = dialog.getActivity();
            // Shows the loot dialog through the activity's fragment manager, passing the complete
            // random pool given to this listener at construction.
            new EpicBossLootDialog(randomLoot).show(activity.getSupportFragmentManager());
        }
    }
}
