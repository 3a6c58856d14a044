/*
 * Dialog that shows how a battle ended: the victory or defeat label, reward counts, loot tiles,
 * both players' headers, and per-unit results for each side. onCreateView turns "item" battle
 * components into attacker and defender entries keyed by component id, then folds "unit_skill"
 * components into those entries. Only after that does it bind views, so the image loaders, list
 * adapters and damage totals all see filled lists. The stats button switches between the item tile
 * grids and the per-unit stat panels. A clicked view whose tag is a LocalItemInterface opens one
 * ItemDetailsDialog at a time. mViewStatsButton is looked up in onCreateView and gets its listener
 * in onStart, so that order of lifecycle calls is required.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.AttributeMap;
import jp.talveren.rpgplus.data.json.BattleComponent;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalBattleResult;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalLootInfo;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.AbilityUse;
import unnamed.BattleItemLoader;
import unnamed.BattleSideAdapter;
import unnamed.CombatSide;
import unnamed.CombatantEntry;

public class BattleResultFragment extends RPGPlusDialogFragment implements View.OnClickListener {
    public StyleableButton mViewStatsButton;
    private TextView victoryLabel;
    private TextView defeatLabel;
    private ImageView xpIcon;
    private TextView xpText;
    private ImageView fightCurrencyIcon;
    private TextView fightCurrencyText;
    private RPGPlusAsyncImageView lockboxImage;
    private CustomTextView lockboxText;
    private ImageView wdPointsIcon;
    private CustomTextView wdPointsText;
    private TextView attackerLevelText;
    private TextView attackerNameText;
    private TextView attackerStrengthText;
    private TextView defenderLevelText;
    private TextView defenderNameText;
    private TextView defenderStrengthText;
    private ListView attackerList;
    private RelativeLayout attackerStatsPanel;
    private ListView defenderList;
    private RelativeLayout defenderStatsPanel;
    private View rootView;
    private final LocalBattleResult battleResult;
    private final boolean isHidden;
    private LinearLayout attackerItemRows;
    private LinearLayout defenderItemRows;
    /**
     * Set while an item details dialog is open and cleared by that dialog's dismiss listener, so
     * repeated taps cannot stack dialogs.
     */
    boolean itemDialogShowing = false;
    private LayoutInflater layoutInflater;
    /**
     * The same list instances are handed to the adapters and image loaders, and onCreateView
     * clears and refills them on each view creation.
     */
    private final BattleSideAdapter attackerAdapter = new BattleSideAdapter();
    private final ArrayList<CombatantEntry> attackerUnits = new ArrayList<CombatantEntry>();
    private final BattleSideAdapter defenderAdapter = new BattleSideAdapter();
    private final ArrayList<CombatantEntry> defenderUnits = new ArrayList<CombatantEntry>();

    /**
     * With no result, bindViews skips everything that depends on it and both unit lists stay
     * empty.
     */
    public BattleResultFragment() {
        this.battleResult = null;
        this.isHidden = false;
    }

    /**
     * A hidden fragment builds its view as GONE; setVisible can show it later.
     */
    public BattleResultFragment(LocalBattleResult battleResult, boolean hidden) {
        this.battleResult = battleResult;
        this.isHidden = hidden;
    }

    /**
     * Needs rootView and layoutInflater already set and the unit lists already filled, which is
     * why onCreateView calls it after parsing the components.
     */
    private void bindViews() {
        victoryLabel = (TextView) rootView.findViewById(R.id.battle_result_ui_victory_label);
        defeatLabel = (TextView) rootView.findViewById(R.id.battle_result_ui_defeat_label);
        ImageView victoryFlag = (ImageView) rootView.findViewById(R.id.battle_result_flag_left);
        ImageView defeatFlag = (ImageView) rootView.findViewById(R.id.battle_result_flag_right);
        xpIcon = (ImageView) rootView.findViewById(R.id.battle_result_ui_xp_icon);
        xpText = (TextView) rootView.findViewById(R.id.battle_result_ui_xp_text);
        fightCurrencyIcon = (ImageView) rootView.findViewById(R.id.battle_result_ui_fight_currency_icon);
        fightCurrencyText = (TextView) rootView.findViewById(R.id.battle_result_ui_fight_currency_text);
        lockboxImage = (RPGPlusAsyncImageView) rootView.findViewById(R.id.battle_result_loot_image);
        lockboxText = (CustomTextView) rootView.findViewById(R.id.battle_result_ui_lockbox_text);
        wdPointsIcon = (ImageView) rootView.findViewById(R.id.battle_result_ui_wd_points_icon);
        wdPointsText = (CustomTextView) rootView.findViewById(R.id.battle_result_ui_wd_points_text);
        attackerLevelText = (TextView) rootView.findViewById(R.id.battle_result_ui_attacker_level);
        attackerNameText = (TextView) rootView.findViewById(R.id.battle_result_ui_attacker_name);
        attackerStrengthText = (TextView) rootView.findViewById(R.id.battle_result_ui_attacker_strength);
        defenderLevelText = (TextView) rootView.findViewById(R.id.battle_result_ui_defender_level);
        defenderNameText = (TextView) rootView.findViewById(R.id.battle_result_ui_defender_name);
        defenderStrengthText = (TextView) rootView.findViewById(R.id.battle_result_ui_defender_strength);
        attackerList = (ListView) rootView.findViewById(R.id.battle_result_ui_attacker_list);
        attackerStatsPanel = (RelativeLayout) rootView.findViewById(R.id.battle_result_ui_attacker_scrolls);
        defenderList = (ListView) rootView.findViewById(R.id.battle_result_ui_defender_list);
        defenderStatsPanel = (RelativeLayout) rootView.findViewById(R.id.battle_result_ui_defender_scrolls);

        attackerItemRows = (LinearLayout) rootView.findViewById(R.id.battle_result_ui_attacker_item_rows);
        List<RPGPlusAsyncImageView> attackerImages = new ArrayList<RPGPlusAsyncImageView>();
        // Gathers every tile of every row in row order; each child of a row must be an
        // RPGPlusAsyncImageView or the cast fails.
        for (int row = 0; row < attackerItemRows.getChildCount(); row++) {
            LinearLayout rowLayout = (LinearLayout) attackerItemRows.getChildAt(row);
            int tileCount = rowLayout.getChildCount();
            for (int tile = 0; tile < tileCount; tile++) {
                RPGPlusAsyncImageView rpgPlusAsyncImageView = (RPGPlusAsyncImageView) rowLayout.getChildAt(tile);
                attackerImages.add(rpgPlusAsyncImageView);
            }
        }
        // Starts loading only when there are entries and tiles; see loadItemImages.
        loadItemImages(attackerImages, attackerUnits);

        defenderItemRows = (LinearLayout) rootView.findViewById(R.id.battle_result_ui_defender_item_rows);
        List<RPGPlusAsyncImageView> defenderImages = new ArrayList<RPGPlusAsyncImageView>();
        for (int row = 0; row < defenderItemRows.getChildCount(); row++) {
            LinearLayout rowLayout = (LinearLayout) defenderItemRows.getChildAt(row);
            int tileCount = rowLayout.getChildCount();
            for (int tile = 0; tile < tileCount; tile++) {
                RPGPlusAsyncImageView rpgPlusAsyncImageView = (RPGPlusAsyncImageView) rowLayout.getChildAt(tile);
                defenderImages.add(rpgPlusAsyncImageView);
            }
        }
        loadItemImages(defenderImages, defenderUnits);

        if (battleResult != null) {
            // The outcome also swaps which side gets the white flag and which gets the black one.
            if (battleResult.success) {
                victoryLabel.setVisibility(View.VISIBLE);
                defeatLabel.setVisibility(View.GONE);
                victoryFlag.setImageResource(R.drawable.raid_whiteflag);
                defeatFlag.setImageResource(R.drawable.raid_blackflag);
            } else {
                victoryLabel.setVisibility(View.GONE);
                defeatLabel.setVisibility(View.VISIBLE);
                victoryFlag.setImageResource(R.drawable.raid_blackflag);
                defeatFlag.setImageResource(R.drawable.raid_whiteflag);
            }

            // A null or empty loot list leaves the loot layout as inflated; null entries are
            // skipped.
            if (battleResult.lootList != null && !battleResult.lootList.isEmpty()) {
                LinearLayout lootLayout = (LinearLayout) rootView.findViewById(R.id.battle_result_ui_loot_layout);
                for (LocalLootInfo localLootInfo : battleResult.lootList) {
                    if (localLootInfo != null) {
                        // Inflated with the parent so layout params come from it, but not
                        // attached, because it is added explicitly after filling.
                        View itemFrame = layoutInflater.inflate(R.layout.unit_entrybox, lootLayout, false);
                        RPGPlusAsyncImageView image = (RPGPlusAsyncImageView) itemFrame.findViewById(R.id.battle_result_loot_image);
                        TextView count = (TextView) itemFrame.findViewById(R.id.battle_result_loot_count);
                        image.loadPath(AssetUtils.getItemImagePath(localLootInfo.baseCacheKey, false));
                        count.setText(Integer.toString(localLootInfo.lootInfo.quantity));
                        lootLayout.addView(itemFrame);
                    }
                }
            }
            // Only a positive change writes the number; zero or a negative value hides the icon.
            // The same rule applies to the three rewards below.
            if (battleResult.attackerXpChange > 0) {
                xpText.setText(String.valueOf(battleResult.attackerXpChange));
            } else {
                xpIcon.setVisibility(View.GONE);
            }
            if (battleResult.attackerFightCurrencyChange > 0) {
                fightCurrencyText.setText(String.valueOf(battleResult.attackerFightCurrencyChange));
            } else {
                fightCurrencyIcon.setVisibility(View.GONE);
            }
            if (battleResult.attackerLockboxChange > 0) {
                lockboxText.setText(String.valueOf(battleResult.attackerLockboxChange));
                // The lockbox image is loaded only while a lockbox event is active; without one,
                // the count is still written.
                if (RPGPlusApplication.gameModel().activeLockboxEvent != null) {
                    String lockboxItemImageURL = RPGPlusApplication.gameModel().activeLockboxEvent
                            .getLockboxItemImageURL();
                    lockboxImage.loadPath(lockboxItemImageURL);
                }
            } else {
                lockboxImage.setVisibility(View.GONE);
            }
            if (battleResult.attackerWdPointsChange > 0) {
                wdPointsText.setText(String.valueOf(battleResult.attackerWdPointsChange));
            } else {
                wdPointsIcon.setVisibility(View.GONE);
            }

            // A missing player skips that side's header, and missing battle details skip only the
            // strength value.
            Player attacker = battleResult.attacker;
            if (attacker != null) {
                attackerLevelText.setText(String.valueOf(attacker.mLevel));
                attackerNameText.setText(attacker.mUsername);
                // battleDetails is null-checked here, as in onCreateView.
                if (battleResult.battleDetails != null) {
                    attackerStrengthText.setText(String.valueOf(battleResult.battleDetails.mAttackerActualAttackStrength));
                }
            }

            Player defender = battleResult.defender;
            if (defender != null) {
                defenderLevelText.setText(String.valueOf(defender.mLevel));
                defenderNameText.setText(defender.mUsername);
                if (battleResult.battleDetails != null) {
                    defenderStrengthText.setText(String.valueOf(battleResult.battleDetails.mDefenderActualDefenseStrength));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Show item details when an item tile is clicked
        if(v.getTag() instanceof LocalItemInterface) {
            // Tag-carrying views are handled here and return early, so they never reach the id
            // switch.
            final LocalItemInterface item = (LocalItemInterface) v.getTag();
            if(!itemDialogShowing) {
                itemDialogShowing = true;
                final ItemDetailsDialog itemDetails = new ItemDetailsDialog(item);
                itemDetails.setOnDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss(Intent data) {
                        itemDialogShowing = false;
                    }
                });
                // The dialog is hosted in this fragment's child manager.
                itemDetails.show(getChildFragmentManager(), "select");
            }
            return;
        }

        switch (v.getId()) {
            case R.id.battle_result_ui_view_stats_button:
                // isShown also needs every ancestor to be visible, so when the root is hidden this
                // takes the second branch. Example: the grid is showing, so a tap hides both
                // grids, shows both stat panels and sets the label to view troops.
                if (attackerItemRows.isShown()) {
                    attackerItemRows.setVisibility(View.GONE);
                    defenderItemRows.setVisibility(View.GONE);
                    attackerStatsPanel.setVisibility(View.VISIBLE);
                    defenderStatsPanel.setVisibility(View.VISIBLE);
                    mViewStatsButton.setText(getResources().getString(R.string.attacker_defender_ui_view_troops));
                } else {
                    attackerItemRows.setVisibility(View.VISIBLE);
                    defenderItemRows.setVisibility(View.VISIBLE);
                    attackerStatsPanel.setVisibility(View.GONE);
                    defenderStatsPanel.setVisibility(View.GONE);
                    mViewStatsButton.setText(getResources().getString(R.string.attacker_defender_ui_view_stats));
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for bindViews, which inflates the loot tiles.
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.battle_result_fragment, container, false);

        if (isHidden) {
            rootView.setVisibility(View.GONE);
        }

        // Cleared so that a recreated view does not append duplicates to lists kept from before.
        attackerUnits.clear();
        defenderUnits.clear();
        if (battleResult != null && battleResult.battleDetails != null
                && battleResult.battleDetails.mBattleComponents != null) {
            List<BattleComponent> battleComponents = battleResult.battleDetails.mBattleComponents;
            SparseArray<CombatantEntry> player_items_by_bc = new SparseArray<>();

            // Components that are null or have no attribute map are skipped.
            for (BattleComponent p : battleComponents) {
                AttributeMap m = null;
                if (p != null) {
                    m = p.mAttributeMap;
                }

                if (m != null && "item".equals(p.mType)) {
                    // Built from the player item id, the component's type id, and attack and
                    // defense from the attribute map; mIsAttacker decides the side.
                    CombatantEntry ci = new CombatantEntry(m.mPlayerItemId, p.mTypeId, m.mAttack, m.mDefense);
                    if (m.mIsAttacker) {
                        attackerUnits.add(ci);
                    } else {
                        defenderUnits.add(ci);
                    }
                    // Keyed by component id so that skill components can find their source entry
                    // through mBcSourceId; a repeated id replaces the earlier entry in this map,
                    // while both stay in the side list.
                    player_items_by_bc.put(p.mBcId, ci);
                }
            }
            // Runs as a second pass, so a skill can refer to an item that appears later in the
            // component list.
            applySkillComponents(battleComponents, player_items_by_bc);
        }

        // bindViews must come first because it assigns the ListViews that bindItemAdapters sets
        // adapters on.
        bindViews();
        bindItemAdapters(inflater);

        // Assigned here because onStart, which runs after view creation, attaches the click
        // listener.
        mViewStatsButton = (StyleableButton) rootView.findViewById(R.id.battle_result_ui_view_stats_button);

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Deactivate tutorial step 22 while the main tutorial is still running
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            RPGPlusApplication.controller().getTutorial().deactivate(Section.PVP_RESULT, getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the stats button is registered here.
        mViewStatsButton.setOnClickListener(this);
    }

    /**
     * Starts a BattleItemLoader only when there are entries, there are tiles and a database agent
     * exists; otherwise the tiles stay as inflated.
     */
    private void loadItemImages(List<RPGPlusAsyncImageView> imageViews, List<CombatantEntry> unitEntries) {
        DatabaseAgent agent = RPGPlusApplication.getDatabaseAgent();

        if (unitEntries != null && !unitEntries.isEmpty() && !imageViews.isEmpty() && agent != null) {
            // The count given to the loader is the number of entries, not tiles. For example, 5
            // entries and 8 tiles give 5.
            int numViews = unitEntries.size();

            BattleItemLoader loader = new BattleItemLoader(this, numViews, imageViews, unitEntries, (byte) 0);
            loader.execute(this);
        }
    }

    /**
     * Gives each side's list its adapter and writes the sum of totalDamage over that side's
     * entries. For example, attacker entries totaling 120 and 80 show 200.
     */
    private void bindItemAdapters(LayoutInflater inflater) {
        int totalAttackerDamgae = 0;
        int totalDefenderDamage = 0;

        attackerAdapter.setData(inflater, attackerUnits, CombatSide.ATTACKER);
        attackerList.setAdapter(attackerAdapter);

        defenderAdapter.setData(inflater, defenderUnits, CombatSide.DEFENDER);
        defenderList.setAdapter(defenderAdapter);

        for (CombatantEntry cp : attackerUnits) {
            totalAttackerDamgae += cp.totalDamage();
        }
        for (CombatantEntry cp : defenderUnits) {
            totalDefenderDamage += cp.totalDamage();
        }

        TextView attackerTotal = (TextView) rootView.findViewById(R.id.battle_result_ui_attacker_list_total);
        attackerTotal.setText(Integer.toString(totalAttackerDamgae));
        TextView defenderTotal = (TextView) rootView.findViewById(R.id.battle_result_ui_defender_list_total);
        defenderTotal.setText(Integer.toString(totalDefenderDamage));
    }

    /**
     * Links each "unit_skill" component to the entry of its source component. Skills whose source
     * id matches no item entry are dropped.
     */
    private static void applySkillComponents(List<BattleComponent> battleComponents,
            SparseArray<CombatantEntry> player_items_by_bc) {
        for (BattleComponent bc : battleComponents) {

            AttributeMap m = null;
            if (bc != null) {
                m = bc.mAttributeMap;
            }
            if (m == null || !"unit_skill".equals(bc.mType)) continue;

            CombatantEntry ci = player_items_by_bc.get(m.mBcSourceId);
            if (ci == null) {
                continue;
            }
            // Casts are grouped by display name, which must not be null because Hashtable rejects
            // null keys.
            String name = bc.mDisplayName;
            int damage = m.mAttack;
            int frequency = 0;
            int multiplier = 0;

            // The map is created lazily, so an entry whose units never cast a skill keeps casts as
            // null.
            if (ci.casts == null) {
                ci.casts = new Hashtable<>();
            }
            // A repeated name adds to the existing use. For example, casts of 30 and then 45 leave
            // damage at 75 with count raised once. A first use is recorded with its own damage.
            if (ci.casts.containsKey(name)) {
                AbilityUse abilityUse = ci.casts.get(name);
                // Count another use of this skill and add its damage
                abilityUse.count++;
                abilityUse.bonus += frequency;
                abilityUse.rank *= multiplier;
                abilityUse.damage += damage;
            } else
                ci.casts.put(name, new AbilityUse(ci, damage, (byte) 0));
        }
    }

    /**
     * Needs onCreateView to have run, since rootView is set there.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
