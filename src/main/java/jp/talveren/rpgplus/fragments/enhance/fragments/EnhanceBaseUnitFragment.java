/*
 * Shows the unit chosen as the enhancement base and runs the enhance-button flow. It keeps the
 * gold cost label and the enhance button's visibility in step with the shared EnhanceModel
 * singleton. onStart binds most views from the parent fragment's root view, fills the stat labels,
 * installs both click handlers and then calls notifyDataChanged, so notifyDataChanged must not run
 * before onStart has set costText and enhanceButton. A click checks max level and skill, then
 * gold, may then ask for confirmation, and finally hands the cost, truncated to int, to the parent
 * through EnhanceListInterface.onEnhance.
 */
package jp.talveren.rpgplus.fragments.enhance.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.GeneralDialogListener;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.fragments.NotifiableInterface;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.interfaces.EnhanceListInterface;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public class EnhanceBaseUnitFragment extends RPGPlusFragment implements NotifiableInterface {
    private static final String TAG = EnhanceBaseUnitFragment.class.getSimpleName();
    /**
     * Cost last written by notifyDataChanged: 0 when free, otherwise the bonus-adjusted total. It
     * keeps its old value when the base unit or the selection list is null, and the click handler
     * reads it at click time.
     */
    float enhanceCost;
    private TextView costText;
    private View enhanceButton;
    EnhanceListInterface listener;
    private View removeBaseUnitButton;

    /**
     * Recomputes the cost from the base unit's enhancement level and every selected material,
     * applies the player's LOWER_ENHANCE_COST bonus, and shows the result or FREE. It then syncs
     * the enhance button's visibility; the coreDataChanged flag is not used.
     */
    @Override // jp.talveren.rpgplus.fragments.NotifiableInterface
    public void notifyDataChanged(boolean coreDataChanged) {
        int base_item_coefficient = RPGPlusApplication.gameModel().mSharedGameProperties.mEnhancementBaseItemCostCoefficient;
        int material_item_coefficient = RPGPlusApplication.gameModel().mSharedGameProperties.mEnhancementMaterialItemCostCoefficient;
        // The whole cost update is skipped unless the base unit, its wrapped unit and its player
        // item all exist, which leaves the label unchanged.
        if (EnhanceModel.getInstance().getBaseUnit() != null && EnhanceModel.getInstance().getBaseUnit().getTheBaseUnit() != null && EnhanceModel.getInstance().getBaseUnit().getTheBaseUnit().getPlayerItem() != null) {
            int costByBaseUnit = base_item_coefficient * EnhanceModel.getInstance().getBaseUnit().getTheBaseUnit().getPlayerItem().mEnhancementLevel;
            List<EnhanceItem> selectedList = EnhanceModel.getInstance().getAlreadySelectedUnits();
            if (selectedList != null) {
                int costByMaterial = 0;
                for (EnhanceItem enhanceItem : selectedList) {
                    // Each selected player item and each stashed unit adds its own enhancement
                    // level times the material coefficient.
                    for (LocalItemInterface localItemInterface : enhanceItem.getSelectedLocalPlayerItems()) {
                        costByMaterial = (localItemInterface.getPlayerItem().mEnhancementLevel * material_item_coefficient) + costByMaterial;
                    }
                    for (LocalItemInterface stashedUnit : enhanceItem.getSelectedStashedUnits()) {
                        costByMaterial += stashedUnit.getPlayerItem().mEnhancementLevel * material_item_coefficient;
                    }
                    LocalPlayerInventoryItem inventoryItem = enhanceItem.getInventoryItem();
                    if (inventoryItem != null) {
                        // An inventory stack costs by its selected quantity, not by level.
                        costByMaterial = (inventoryItem.getSelectedQuantity() * material_item_coefficient) + costByMaterial;
                    }
                }
                // Example: base coefficient 10 and base level 3 give 30. Two materials at levels 2
                // and 1 with coefficient 5 add 15, and an inventory quantity of 4 adds 20. The sum
                // of 65 goes into applyBonus keyed by the base item's type, and the cast drops any
                // fraction of the result.
                int totalCost = (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.LOWER_ENHANCE_COST, EnhanceModel.getInstance().getBaseUnit().getTheBaseUnit().getItem().mType, null, null, costByBaseUnit + costByMaterial);
                Section currentSection = RPGPlusApplication.controller().getTutorial().mCurrentSection;
                // With no active tutorial section the index is -1. Indexes from ENHANCE_MENU_TAP
                // to ENHANCE_SUCCESS inclusive count as being in the tutorial and force the cost
                // to FREE.
                int tutorial_index = currentSection != null ? currentSection.getIndex() : -1;
                boolean in_tutorial = false;
                if (tutorial_index >= Section.ENHANCE_MENU_TAP && tutorial_index <= Section.ENHANCE_SUCCESS) {
                    in_tutorial = true;
                }
                if (totalCost != 0 && !in_tutorial) {
                    this.costText.setText(Integer.toString(totalCost));
                    this.enhanceCost = totalCost;
                } else {
                    this.costText.setText("FREE");
                    this.enhanceCost = 0.0f;
                }
            }
        }
        // The button is shown only while the model's state equals 3, and its visibility is set
        // only when it differs from the wanted one.
        boolean shouldBeVisible = EnhanceModel.getInstance().getState() == 3;
        boolean currentlyVisible = this.enhanceButton.getVisibility() == View.VISIBLE;
        if (!shouldBeVisible && currentlyVisible) {
            this.enhanceButton.setVisibility(View.GONE);
        } else if (shouldBeVisible && !currentlyVisible) {
            this.enhanceButton.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The parent fragment, not the activity, must implement EnhanceListInterface. A failed
            // cast is rethrown with the parent's name, while a null parent would leave listener
            // null.
            this.listener = (EnhanceListInterface) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + " must implement EnhanceListInterface");
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_enhance_hero, viewGroup, false);
    }

    @Override // android.support.v4.app.Fragment
    public void onStart() {
        super.onStart();
        // The cost label, enhance button and stat views come from the parent fragment's view,
        // while the remove button comes from this fragment's own view.
        View rootView = getParentFragment().getView();
        // The base unit is captured once here, so the click handler below checks the unit present
        // at onStart even if the model changes later.
        final EnhanceItem enhanceItem = EnhanceModel.getInstance().getBaseUnit();
        this.costText = (TextView) rootView.findViewById(R.id.enhance_cost_text);
        this.removeBaseUnitButton = getView().findViewById(R.id.enhance_unit_button);
        this.removeBaseUnitButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EnhanceBaseUnitFragment.this.listener.onBaseUnitRemoved();
            }
        });
        this.enhanceButton = rootView.findViewById(R.id.enhance);
        this.enhanceButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Stops when there is no base unit or when it is at both max level and max skill;
                // one of the two being below max is enough to continue.
                if (enhanceItem == null || !(!enhanceItem.isMaxLevel() || !enhanceItem.isMaxSkill())) {
                    new ErrorDialogFragment("Hero and its skill are both max leveled!").show(EnhanceBaseUnitFragment.this.getFragmentManager());
                    return;
                }
                enhanceItem.isMaxLevel();
                enhanceItem.isMaxSkill();
                float gold = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
                // Not enough gold opens the currency dialog in the child fragment manager, passing
                // the needed and owned amounts, both truncated to int.
                if (gold < EnhanceBaseUnitFragment.this.enhanceCost) {
                    FragmentManager fm = EnhanceBaseUnitFragment.this.getChildFragmentManager();
                    NeedMoreCurrencyDialog d = NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, (int) EnhanceBaseUnitFragment.this.enhanceCost, (int) gold);
                    d.show(fm);
                    return;
                }
                // Finds the highest rarity among the selected units, starting from 0 and skipping
                // null units and units without an item.
                int maxRarityOfUnits = 0;
                for (EnhanceItem unit : EnhanceModel.getInstance().getAlreadySelectedUnits()) {
                    if (unit != null && unit.getItem() != null && unit.getItem().mRarity > maxRarityOfUnits) {
                        maxRarityOfUnits = unit.getItem().mRarity;
                    }
                }
                // Confirm when any selected unit has a higher enhance level or rarity than the base unit
                boolean shouldConfirm = false;
                Iterator<EnhanceItem> it = EnhanceModel.getInstance().getAlreadySelectedUnits().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    EnhanceItem enhanceItemTest = it.next();
                    // A stronger or rarer material than the base ends the scan and selects the
                    // general confirmation dialog, which takes priority over the rarity warning.
                    if (enhanceItemTest != null && enhanceItemTest.getItem() != null && (enhanceItemTest.getEnhanceLevel() > enhanceItem.getEnhanceLevel() || enhanceItemTest.getItem().mRarity > enhanceItem.getItem().mRarity)) {
                        shouldConfirm = true;
                        break;
                    }
                }
                if (!shouldConfirm) {
                    // With no stronger material and a highest rarity below 4, the enhance runs
                    // without any dialog.
                    if (maxRarityOfUnits < 4) {
                        EnhanceBaseUnitFragment.this.listener.onEnhance((int) EnhanceBaseUnitFragment.this.enhanceCost);
                        return;
                    }
                    String rarityMsg = RPGPlusApplication.database().getCachedRarityById(maxRarityOfUnits).mDisplayName;
                    // Chooses the article from the display name's first character, checked against
                    // lowercase vowels only. For example, a name starting with 'u' gives "an"
                    // followed by the upper-cased name.
                    String prefix = (rarityMsg.charAt(0) == 'a' || rarityMsg.charAt(0) == 'e' || rarityMsg.charAt(0) == 'i' || rarityMsg.charAt(0) == 'o' || rarityMsg.charAt(0) == 'u') ? "an" : "a";
                    String rarityWithArticle = prefix + " " + rarityMsg.toUpperCase(Locale.US);
                    String message = String.format(EnhanceBaseUnitFragment.this.getString(R.string.rare_enhance_confirmation_message), rarityWithArticle);
                    new GeneralDialog(EnhanceBaseUnitFragment.this.getActivity(), EnhanceBaseUnitFragment.this.getString(R.string.enhance_confirmation_title), message, new GeneralDialogListener() {
                        @Override // jp.talveren.rpgplus.dialogs.GeneralDialogListener
                        public final void onConfirmed() {
                            EnhanceBaseUnitFragment.this.listener.onEnhance((int) EnhanceBaseUnitFragment.this.enhanceCost);
                        }
                    }).show(EnhanceBaseUnitFragment.this.getFragmentManager());
                    return;
                }
                // Only confirming either dialog calls onEnhance, using the cost value current at
                // confirmation time.
                new GeneralDialog(EnhanceBaseUnitFragment.this.getActivity(), EnhanceBaseUnitFragment.this.getString(R.string.enhance_confirmation_title), EnhanceBaseUnitFragment.this.getString(R.string.enhance_confirmation_message), new GeneralDialogListener() {
                    @Override // jp.talveren.rpgplus.dialogs.GeneralDialogListener
                    public final void onConfirmed() {
                        EnhanceBaseUnitFragment.this.listener.onEnhance((int) EnhanceBaseUnitFragment.this.enhanceCost);
                    }
                }).show(EnhanceBaseUnitFragment.this.getFragmentManager());
            }
        });
        TextView unitName = (TextView) rootView.findViewById(R.id.unit_name_text);
        TextView attackText = (TextView) rootView.findViewById(R.id.hero_attack_text);
        TextView defenseText = (TextView) rootView.findViewById(R.id.hero_defense_text);
        RPGPlusAsyncImageView itemImageView = (RPGPlusAsyncImageView) rootView.findViewById(R.id.hero_image);
        TextView levelText = (TextView) rootView.findViewById(R.id.hero_level_extra_text);
        ImageView evolutionImage = (ImageView) rootView.findViewById(R.id.evolution_level);
        TextView skillLevel = (TextView) rootView.findViewById(R.id.hero_skill_level_text);
        ImageView factionIconImageView = (ImageView) rootView.findViewById(R.id.hero_faction_logo);
        // Without a base unit, the stat views keep whatever the layout holds.
        if (enhanceItem != null) {
            LocalItemInterface item = EnhanceModel.getInstance().getBaseUnit().getTheBaseUnit();
            if (item.getItem() != null) {
                unitName.setText(item.getItem().mDisplayName);
                RarityHelper.updateColorByRarity(getContext(), item.getItem().mRarity, unitName);
                itemImageView.loadPath(AssetUtils.getItemImagePath(item.getItem(), true));
            }
            // Concatenating with an empty string passes text to setText instead of a number.
            defenseText.setText(item.getDefense() + "");
            attackText.setText(item.getBaseAttack() + "");
            levelText.setText(getString(R.string.enhance_level_text) + item.getEnhanceLevelString());
            evolutionImage.setImageResource(item.getEvolutionImageResource());
            skillLevel.setText(item.getSkillDisplayText());
            factionIconImageView.setImageResource(item.getFactionIconResource());
        }
        // Runs last so the cost label and button visibility reflect the model each time the
        // fragment starts.
        notifyDataChanged(false);
    }

    /**
     * Only enables the button; the null check covers calls made before onStart has bound it.
     */
    public void enableEnhanceButton() {
        if (this.enhanceButton != null) {
            this.enhanceButton.setEnabled(true);
        }
    }

    /**
     * Enables or disables both buttons together; before onStart either may still be null and is
     * skipped.
     */
    public void enableAllView(boolean isEnable) {
        if (this.removeBaseUnitButton != null) {
            this.removeBaseUnitButton.setEnabled(isEnable);
        }
        if (this.enhanceButton != null) {
            this.enhanceButton.setEnabled(isEnable);
        }
    }

    /**
     * Returns null until onStart has run.
     */
    public View getEnhanceButton() {
        return this.enhanceButton;
    }
}
