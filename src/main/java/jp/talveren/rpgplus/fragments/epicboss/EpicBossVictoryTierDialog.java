/*
 * Builds the dialog that shows an epic boss victory reward tier, filling it from the reward passed
 * to newInstance and from the game model's active epic boss event. onCreateView inflates the
 * layout and wires the leaderboard button. It picks the single-item or multi-item tier layout,
 * then starts a database task. The task resolves every reward entry into LocalLoot off the UI
 * thread and fills the tier, mystery and summary containers in onPostExecute. The rival section is
 * filled last, and the dialog returns early when the event, its data, the reward or the rival's
 * item is missing.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.Loot;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossReward;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.LocalLoot.LOOT_TYPE;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public class EpicBossVictoryTierDialog extends RPGPlusDialogFragment {

    public static EpicBossVictoryTierDialog newInstance(EpicBossReward reward) {
        return new EpicBossVictoryTierDialog(reward);
    }

    final EpicBossReward reward;
    private View rootView;
    View singleItemRewardContainer;
    View multiItemRewardContainer;
    ViewGroup randomLootContainer;
    View summaryRewardContainer;

    /**
     * The reward is fixed at construction. The public no-argument constructor passes null, and
     * onCreateView then returns the bare layout with nothing filled or wired.
     */
    private EpicBossVictoryTierDialog(EpicBossReward reward) {
        super();
        this.reward = reward;
    }

    public EpicBossVictoryTierDialog() {
        this(null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ActiveEpicBossEvent activeEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        rootView = inflater.inflate(R.layout.epic_boss_victory_reward_dialog, container, false);

        // With no active event, no event data or no reward, the inflated layout is returned with
        // no listeners, no loot and no rival content.
        if (activeEpicBossEvent == null || activeEpicBossEvent.getEpicBossEvent() == null || reward == null) {
            return rootView;
        }
        StyleableButton leaderboardButton = (StyleableButton) rootView.findViewById(R.id.epic_boss_victory_show_leaderboard);
        leaderboardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity is read at click time rather than captured at view creation.
                FragmentActivity activity = getActivity();
                EpicBossLeaderboardDialog leaderboardDialog = new EpicBossLeaderboardDialog(inflater);
                leaderboardDialog.show(activity.getSupportFragmentManager());
            }
        });

        singleItemRewardContainer = rootView.findViewById(R.id.epic_boss_rewards_single_item_layout);
        multiItemRewardContainer = rootView.findViewById(R.id.epic_boss_rewards_multiple_items_layout);

        singleItemRewardContainer.setVisibility(View.INVISIBLE);
        multiItemRewardContainer.setVisibility(View.GONE);

        randomLootContainer = (ViewGroup) rootView.findViewById(R.id.epic_boss_rewards_mystery_group_container);
        summaryRewardContainer = rootView.findViewById(R.id.epic_boss_rewards_summary_layout);

        // True only for exactly one tier entry whose lootType equals "ITEM" in any case. For
        // example, one entry of "item" picks the single layout, while two entries or an empty list
        // pick the multi layout.
        final boolean singleItemReward = reward.tierLoot.size() == 1 && ("ITEM".equalsIgnoreCase(reward.tierLoot.get(0).lootType));
        // only one of the two tier reward layouts is shown
        if (singleItemReward) {
            singleItemRewardContainer.setVisibility(View.VISIBLE);
            multiItemRewardContainer.setVisibility(View.GONE);
        } else {
            singleItemRewardContainer.setVisibility(View.GONE);
            multiItemRewardContainer.setVisibility(View.VISIBLE);
        }
        // get a mysterygrouploot to display
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

            final List<LocalLoot> allLoot = new ArrayList<LocalLoot>();
            final List<LocalLoot> tierLoot = new ArrayList<LocalLoot>();
            LocalLoot randomLoot;

            @Override
            protected void doInBackground(DatabaseAdapter database) {
                // Experience, money and the token are added only when positive. The token id is
                // looked up as an Item and added with quantity 1.
                if (reward.exp > 0) {
                    allLoot.add(new LocalLoot(LOOT_TYPE.experience, reward.exp));
                }
                if (reward.money > 0) {
                    allLoot.add(new LocalLoot(LOOT_TYPE.soft_currency, reward.money));
                }
                if (reward.token > 0) {
                    Item item = RPGPlusApplication.database().getItem(database, reward.token);
                    allLoot.add(new LocalLoot(item, 1));
                }

                for (Loot loot : reward.tierLoot) {
                    tierLoot.add(new LocalLoot(loot, database));
                }

                randomLoot = new LocalLoot(reward.randomLoot, database);
                // filter out all loot that can't be shown in our reward summary screen
                for (Loot loot : reward.guaranteedLoot) {
                    // Only mystery group and consumable entries are kept, plus item entries whose
                    // item resolved to non-null. Every other guaranteed loot type is dropped from
                    // the summary.
                    LocalLoot localLoot = new LocalLoot(loot, database);
                    if (localLoot.getEnumType() == LOOT_TYPE.mystery_group ||
                        localLoot.getEnumType() == LOOT_TYPE.consumable ||
                        (localLoot.getEnumType() == LOOT_TYPE.item && localLoot.getItem() != null)) {
                        allLoot.add(localLoot);
                    }
                }

                // Sorting runs after every addition, so experience, money, token and guaranteed
                // loot are ordered together by LocalLoot's natural ordering.
                Collections.sort(allLoot);
            }

            @Override
            protected void onPostExecute() {
            // tier loot
                if (singleItemReward) {
                    // Tier loot goes into whichever container was made visible above, using the
                    // same singleItemReward decision.
                    RewardsLayoutFiller.fillLootRewards(getFragmentManager(), getContext(), inflater, singleItemRewardContainer, tierLoot);
                } else {
                    RewardsLayoutFiller.fillLootRewards(getFragmentManager(), getContext(), inflater, multiItemRewardContainer, tierLoot);
                }
            // display mystery groups as guaranteed loot
                if (randomLoot != null) {
                    List<LocalLoot> mysteryGroupLoot = new ArrayList<LocalLoot>();
                    mysteryGroupLoot.add(randomLoot);
                    // The random loot is wrapped in a one-element list and passed with a final
                    // argument of 1, alongside the standard loot tile layouts.
                    RewardsLayoutFiller.addLootRewardsToLayout(getFragmentManager(), getContext(), mysteryGroupLoot, randomLootContainer, R.layout.loot_tile,
                            R.layout.individual_loot_tile_small, R.layout.loot_pile, R.layout.item_loot_tile,
                            inflater, 1);
                }
            // summary rewards for everything
                RewardsLayoutFiller.fillLootRewards(getFragmentManager(), getContext(), inflater,
                                                    summaryRewardContainer,
                                                    allLoot, allLoot.size(),
                                                    R.layout.summary_loot_tile,
                                                    R.layout.summary_loot_tile,
                                                    R.layout.summary_loot_pile,
                                                    R.layout.summary_loot_tile);
            }

        }.execute(this);

        // The rival section needs both a rival and its item. Otherwise the section is hidden and
        // the method returns before the buy button gets its listener.
        LocalPlayerItem rival = activeEpicBossEvent.getRival();
        if (rival == null || rival.getItem() == null) {
            rootView.findViewById(R.id.epic_boss_rivals_quest_complete_section).setVisibility(View.INVISIBLE);
            return rootView;
        }
        RPGPlusAsyncImageView rivalItemImage = (RPGPlusAsyncImageView) rootView.findViewById(R.id.epic_boss_uber_rival_weapon);
        String itemImagePath = AssetUtils.getItemImagePath(rival.getItem().mBaseCacheKey, true);
        rivalItemImage.loadPath(itemImagePath);

        // With a multiplier of 3, for example, the title is formatted with the item name and "3x"
        // and the subtitle with the integer 3. A multiplier of 1 or less uses the name-only title.
        int rivalDamageMultiplier = activeEpicBossEvent.getRivalDamageMultiplier();
        if (rivalDamageMultiplier > 1) {
            // array take ${rivalName} and ${multiplier}
            ((CustomTextView) rootView.findViewById(R.id.epic_boss_uber_rival_title)).setText(String.format(getResources().getString(R.string.epic_boss_victory_rival_reward_output),
                    rival.getItem().mName,
                    rivalDamageMultiplier + "x"));

            // array take ${multiplier}
            ((CustomTextView) rootView.findViewById(R.id.epic_boss_uber_rival_subtitle)).setText(String.format(getResources().getString(R.string.epic_boss_welcome_uber_rival_daily_attack_subtitle),
                    rivalDamageMultiplier));

        } else {
            rootView.findViewById(R.id.epic_boss_uber_rival_daily_attack_subtitle).setVisibility(View.INVISIBLE);

            // array take ${rivalName}
            ((CustomTextView) rootView.findViewById(R.id.epic_boss_uber_rival_title)).setText(String.format(getResources().getString(R.string.epic_boss_welcome_uber_rival_title),
                    rival.getItem().mName));

        }

        StyleableButton welcomeUberRivalBuyShop = (StyleableButton) rootView.findViewById(R.id.epic_boss_uber_rival_buy_button);
        welcomeUberRivalBuyShop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                // index of the tab the store opens on
                arguments.putInt("argument_select_tab", 0);
                // The store opens first, and then this dialog is dismissed with
                // dismissAllowingStateLoss, which does not throw if state was already saved.
                DialogHelper.showStoreDialog(getContext(), arguments, getFragmentManager());
                EpicBossVictoryTierDialog.this.dismissAllowingStateLoss();
            }
        });

        return rootView;
    }

}
