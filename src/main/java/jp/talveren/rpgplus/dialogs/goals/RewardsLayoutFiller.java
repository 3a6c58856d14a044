package jp.talveren.rpgplus.dialogs.goals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.inventory.ItemSetRewardDetailDialog;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.DisplayableReward;
import jp.talveren.rpgplus.models.LocalInventoryItemSet;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.goal.BuildingGoalReward;
import jp.talveren.rpgplus.models.goal.ItemGoalReward;
import jp.talveren.rpgplus.models.goal.LocalGoalReward;
import jp.talveren.rpgplus.models.goal.MysteryGroupGoalReward;
import jp.talveren.rpgplus.models.goal.PropGoalReward;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.UnitViewUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public final class RewardsLayoutFiller {

    public static final int ITEM_LAYOUT_DEFAULT_SMALL = R.layout.set_item_small;
    public static final int OTHER_LAYOUT_DEFAULT_SMALL = R.layout.reward_view_small;
    public static final int OTHER_LAYOUT_DEFAULT = R.layout.reward_view;
    public static final int ITEM_LAYOUT_DEFAULT = R.layout.reward_view_item;
    public static final int MYSTERY_LAYOUT_DEFAULT = R.layout.reward_view_mystery;
    public static final int UNIT_LAYOUT_DEFAULT = R.layout.reward_view_item_activatable;
    /**
     * The small mystery and small unit layouts are the same layout as the small default one, so
     * small views do not differ by these types.
     */
    public static final int MYSTERY_LAYOUT_DEFAULT_SMALL = R.layout.reward_view_small;
    public static final int UNIT_LAYOUT_DEFAULT_SMALL = R.layout.reward_view_small;

    @Deprecated
    public static void fillGoalRewards(FragmentManager fragmentManager, Context p_context, LayoutInflater p_inflater, LinearLayout p_rewardsLayout, List<? extends DisplayableReward> p_items,
            List<? extends DisplayableReward> p_lootList) {
        // Items come first, then loot, in their list order. The limit is Integer.MAX_VALUE, so
        // nothing is dropped, and mystery groups use the default layout here.
        List<DisplayableReward> displayableRewards = new ArrayList<>();
        displayableRewards.addAll(p_items);
        displayableRewards.addAll(p_lootList);
        addLootRewardsToLayout(fragmentManager, p_context, displayableRewards, p_rewardsLayout, OTHER_LAYOUT_DEFAULT, ITEM_LAYOUT_DEFAULT, UNIT_LAYOUT_DEFAULT, OTHER_LAYOUT_DEFAULT, p_inflater,
                Integer.MAX_VALUE);
    }

    public static void fillStarterPackRewards(Context context, LayoutInflater inflater, LinearLayout rewardsLayout, List<LocalGoalReward> rewards) {
        // Null rewards and rewards without starterPackReward are skipped. For "item" entries the
        // cast to ItemGoalReward is assumed to hold.
        for (LocalGoalReward reward : rewards) {
            if (reward != null && reward.starterPackReward != null) {
                View rewardView;
                // Only activatable items get the stat layout, and only they are colored by rarity.
                // Other items, buildings, props and mystery groups get the plain layout with a
                // quantity label.
                if ("item".equals(reward.starterPackReward.mType) && ((ItemGoalReward) reward).item.mIsActivatable) {
                    rewardView = inflater.inflate(R.layout.starter_pack_reward_preview_router_item, rewardsLayout, false);
                    Item item = ((ItemGoalReward) reward).item;
                    // With zero attack and zero defense only the icons are hidden. The numbers are
                    // still set below and read "0".
                    if (item.mAttack == 0 && item.mDefense == 0) {
                        View attackIcon = rewardView.findViewById(R.id.navscreen_router_dialog_center_main_item_attack_icon);
                        View defenseIcon = rewardView.findViewById(R.id.navscreen_router_dialog_center_main_item_defense_icon);
                        attackIcon.setVisibility(View.GONE);
                        defenseIcon.setVisibility(View.GONE);
                    }
                    // The starter pack layouts must contain one of the title IDs and one of the
                    // icon IDs, because these views are used without null checks.
                    TextView nameView = getTitleView(rewardView);
                    RPGPlusAsyncImageView imageView = getIconView(rewardView);
                    TextView attackView = (TextView) rewardView.findViewById(R.id.navscreen_router_dialog_center_main_item_attack_number);
                    TextView defenseView = (TextView) rewardView.findViewById(R.id.navscreen_router_dialog_center_main_item_defense_number);
                    nameView.setText(item.mDisplayName);
                    RarityHelper.updateColorByRarity(item.mRarity, nameView);
                    imageView.loadPath(AssetUtils.getStoreItemImagePath(item.mBaseCacheKey));
                    attackView.setText(String.valueOf(item.mAttack));
                    defenseView.setText(String.valueOf(item.mDefense));
                } else {
                    rewardView = inflater.inflate(R.layout.starter_pack_reward_preview_router, rewardsLayout, false);
                    TextView nameView = getTitleView(rewardView);
                    RPGPlusAsyncImageView imageView = getIconView(rewardView);
                    if ("item".equals(reward.starterPackReward.mType)) {
                        Item item = ((ItemGoalReward) reward).item;
                        nameView.setText(item.mDisplayName);
                        imageView.loadPath(AssetUtils.getStoreItemImagePath(item.mBaseCacheKey));
                        setQuantityLabel(context, (TextView) rewardView.findViewById(R.id.kLabelQuantity), reward.starterPackReward.mQuantity);
                    } else if ("building".equals(reward.starterPackReward.mType)) {
                        Building building = ((BuildingGoalReward) reward).building;
                        nameView.setText(building.mDisplayName);
                        imageView.loadPath(AssetUtils.getStoreBuildingImagePath(building.mBaseCacheKey));
                        setQuantityLabel(context, (TextView) rewardView.findViewById(R.id.kLabelQuantity), reward.starterPackReward.mQuantity);
                    } else if ("prop".equals(reward.starterPackReward.mType)) {
                        Prop prop = ((PropGoalReward) reward).prop;
                        nameView.setText(prop.mDisplayName);
                        imageView.loadPath(AssetUtils.getStorePropImagePath(prop.mBaseCacheKey));
                        setQuantityLabel(context, (TextView) rewardView.findViewById(R.id.kLabelQuantity), reward.starterPackReward.mQuantity);
                    } else if ("mystery_group".equals(reward.starterPackReward.mType)) {
                        // Mystery group images come from the store item image path.
                        MysteryGroup mysteryGroup = ((MysteryGroupGoalReward) reward).mysteryGroup.getMysteryGroup();
                        nameView.setText(mysteryGroup.mDisplayName);
                        imageView.loadPath(AssetUtils.getStoreItemImagePath(mysteryGroup.mBaseCacheKey));
                        setQuantityLabel(context, (TextView) rewardView.findViewById(R.id.kLabelQuantity), reward.starterPackReward.mQuantity);
                    }
                }
                // A view of an unlisted type is still added, with its name and icon left as
                // inflated.
                rewardsLayout.addView(rewardView);
            }
        }
    }

    /**
     * Fill a loot view with all of the given loot, using the default layouts.
     *
     * @param p_fragmentManager Fragment manager for the launching fragment.
     * @param p_context         Context of caller.
     * @param p_inflater        Inflater for the views.
     * @param p_lootView        View holding the loot counters and the loot rewards layout.
     * @param p_lootList        Loot to show.
     */
    public static void fillLootRewards(FragmentManager p_fragmentManager, Context p_context, LayoutInflater p_inflater, View p_lootView, List<LocalLoot> p_lootList) {
        // A null or empty list does nothing, so the rewards layout keeps its visibility. The other
        // overload hides it instead. Passing the list size as the limit handles every entry, and
        // mystery groups use the default layout.
        if (p_lootList != null && p_lootList.size() > 0) {
            fillLootRewards(p_fragmentManager, p_context, p_inflater, p_lootView, p_lootList, p_lootList.size(), OTHER_LAYOUT_DEFAULT, ITEM_LAYOUT_DEFAULT, UNIT_LAYOUT_DEFAULT, OTHER_LAYOUT_DEFAULT);
        }
    }

    /**
     * Fill a loot view with the given loot. Money, fight currency, experience and consumables are
     * shown as counters; items, mystery groups and gems (no counter) are added as reward views.
     *
     * @param p_fragmentManager Fragment manager for the launching fragment.
     * @param p_context         Context of caller.
     * @param p_inflater        Inflater for the views.
     * @param p_lootView        View holding the loot counters and the loot rewards layout.
     * @param p_lootList        Loot to show.
     * @param p_maxRewards      Maximum number of loot entries to handle.
     * @param p_layoutDefault   Resource ID for the default layout type.
     * @param p_layoutItem      Resource ID for the item layout type.
     * @param p_layoutUnit      Resource ID for the unit layout type.
     * @param p_layoutMystery   Resource ID for the mystery layout type.
     */
    public static void fillLootRewards(FragmentManager p_fragmentManager, Context p_context, LayoutInflater p_inflater, View p_lootView, List<LocalLoot> p_lootList, int p_maxRewards,
            int p_layoutDefault, int p_layoutItem, int p_layoutUnit, int p_layoutMystery) {
        // A null loot view leaves everything untouched.
        if (p_lootView != null) {

            // Get the container for our loot views
            LinearLayout lootRewardsLayout = (LinearLayout) p_lootView.findViewById(R.id.store_popup_loot_rewards_layout);

            // Hold onto any LocalLoots that aren't counters (ie, that aren't quantifiable
            // such as "fight currency")
            List<LocalLoot> lootRewards = new ArrayList<LocalLoot>();

            if (p_lootList != null && !p_lootList.isEmpty()) {

                // Handle at most p_maxRewards of the loot
                int maxLootRewards = Math.min(p_maxRewards, p_lootList.size());
                // The limit counts every loot entry, counters included. With a limit of 3 and loot
                // [xp, cash, item, item], only the first item becomes a reward view.
                for (int i = 0; i < maxLootRewards; i++) {
                    LocalLoot loot = p_lootList.get(i);
                    // Counter types overwrite their text, so with two entries of one counter type
                    // only the last quantity shows. Counters are only ever made visible here,
                    // never hidden. Types not listed here are skipped.
                    switch (loot.getEnumType()) {
                        case soft_currency:
                            p_lootView.findViewById(R.id.store_soft_currency_icon_layout).setVisibility(View.VISIBLE);
                            CustomTextView softCurrencyTextView = (CustomTextView) p_lootView.findViewById(R.id.store_soft_currency_amount_textview);
                            softCurrencyTextView.setText(Integer.toString(loot.getQuantity()));
                            break;
                        case fight_currency:
                            LinearLayout fightCurrencyLayout = (LinearLayout) p_lootView.findViewById(R.id.store_fight_currency_icon_layout);
                            fightCurrencyLayout.setVisibility(View.VISIBLE);
                            CustomTextView fightCurrencyTextView = (CustomTextView) p_lootView.findViewById(R.id.store_fight_currency_amount_textview);
                            fightCurrencyTextView.setText(Integer.toString(loot.getQuantity()));
                            break;
                        case experience:
                            // xp icon container in popup
                            LinearLayout lootXpLayout = (LinearLayout) p_lootView.findViewById(R.id.store_xp_icon_layout);
                            lootXpLayout.setVisibility(View.VISIBLE);

                            // xp amount text view
                            CustomTextView xpAmountTextView = (CustomTextView) p_lootView.findViewById(R.id.store_xp_amount_textview);
                            xpAmountTextView.setText(Integer.toString(loot.getQuantity()));
                            break;
                        case consumable:
                            Consumable consumable = loot.consumable;
                            if (consumable != null) {
                                LinearLayout consumableIconLayout = (LinearLayout) p_lootView.findViewById(R.id.store_consumable_icon_layout);
                                consumableIconLayout.setVisibility(View.VISIBLE);

                                CustomTextView consumableQuantityTextView = (CustomTextView) p_lootView.findViewById(R.id.store_consumable_amount_textview);
                                consumableQuantityTextView.setText(Integer.toString(loot.getQuantity()));

                                RPGPlusAsyncImageView consumableImageView = (RPGPlusAsyncImageView) p_lootView.findViewById(R.id.store_consumable_imageview);
                                consumableImageView.loadPath(AssetUtils.getStoreItemImagePath(consumable.mBaseCacheKey));
                            }
                            break;
                        case mystery_group:
                        case item:
                        case hard_currency:
                            lootRewards.add(loot);
                            break;
                    }
                }

                // Add any real rewards
                if (!lootRewards.isEmpty()) {
                    lootRewardsLayout.setVisibility(View.VISIBLE);
                    // maxLootRewards is at least the number of collected rewards, so this call
                    // never trims them further. It removes every existing child of the rewards
                    // layout first, so a refill replaces the earlier reward views instead of
                    // adding to them.
                    addLootRewardsToLayout(p_fragmentManager, p_context, lootRewards, lootRewardsLayout, p_layoutDefault, p_layoutItem, p_layoutUnit, p_layoutMystery, p_inflater, maxLootRewards);
                }
            } else {
                // Otherwise make sure that this view isn't there at all
                lootRewardsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Populate a reward layout with the reward information.
     *
     * @param p_fragmentManager Fragment manager for the launching fragment.
     * @param p_context         Context of caller.
     * @param p_reward          Reward to populate the layout with.
     * @param p_layout          Layout to populate.
     */
    public static void populateLayoutWithItem(final FragmentManager p_fragmentManager, Context p_context, final DisplayableReward p_reward, final View p_layout) {
        // Populate the layout with information
        if (p_reward != null) {
            // Rewards of any type go through here, and each layout holds only some of the views,
            // so every lookup below is null-checked.
            DisplayableReward reward = p_reward;

            // Get the image view for the icon
            RPGPlusAsyncImageView icon = getIconView(p_layout);

            // Set the name
            final TextView name = getTitleView(p_layout);
            if (name != null) {
                name.setText(reward.getDisplayName());
                // Rewards without an item are colored with the fixed rarity value 2.
                if (reward.getItem() != null) {
                    RarityHelper.updateColorByRarity(reward.getItem().mRarity, name);
                } else {
                    RarityHelper.updateColorByRarity(2, name);
                }
            }

            // Get the stat views
            TextView attackNum = (TextView) p_layout.findViewById(R.id.navscreen_router_dialog_center_main_item_attack_number);
            TextView defenseNum = (TextView) p_layout.findViewById(R.id.navscreen_router_dialog_center_main_item_defense_number);
            View attackIcon = p_layout.findViewById(R.id.navscreen_router_dialog_center_main_item_attack_icon);
            // Layouts name the stat icons differently, so each lookup falls back to a second ID.
            if (attackIcon == null) {
                attackIcon = p_layout.findViewById(R.id.kNavigationScreenAttackIcon);
            }
            View defenseIcon = p_layout.findViewById(R.id.navscreen_router_dialog_center_main_item_defense_icon);
            if (defenseIcon == null) {
                defenseIcon = p_layout.findViewById(R.id.kNavigationScreenDefenseIcon);
            }

            // Set the stats
            if (reward.getAttack() == 0 && reward.getDefense() == 0) {
                if (attackNum != null) {
                    attackNum.setVisibility(View.GONE);
                }
                if (defenseNum != null) {
                    defenseNum.setVisibility(View.GONE);
                }
                if (attackIcon != null) {
                    attackIcon.setVisibility(View.GONE);
                }
                if (defenseIcon != null) {
                    defenseIcon.setVisibility(View.GONE);
                }
            } else {
                // A stat is shown only when both its number view and its icon view exist in this
                // layout.
                if (attackNum != null && attackIcon != null) {
                    attackNum.setVisibility(View.VISIBLE);
                    attackIcon.setVisibility(View.VISIBLE);
                    attackNum.setText(reward.getAttack() + "");
                }
                if (defenseNum != null && defenseIcon != null) {
                    defenseNum.setVisibility(View.VISIBLE);
                    defenseIcon.setVisibility(View.VISIBLE);
                    defenseNum.setText(reward.getDefense() + "");
                }
            }

            TextView evolutionMaxText = (TextView) p_layout.findViewById(R.id.kNavigationScreenRewardMaxEvolution);
            // Marks items already at their top evolution tier. INVISIBLE keeps the label's space
            // so the layout does not shift.
            if (evolutionMaxText != null && reward.getItem() != null) {
                evolutionMaxText.setVisibility((reward.getItem().mEvolutionTier == reward.getItem().mMaxEvolutionTier) ? View.VISIBLE : View.INVISIBLE);
            }

            // Populate the icon view if we found one
            if (icon != null) {
                // Currencies and experience use local drawables; everything else is loaded from its asset path.
                String reward_type = reward.getType();
                // getType() must not be null. Currencies and experience use bundled drawables, and
                // every other type loads from getFullPath().
                if (reward_type.equals("hard_currency")) {
                    icon.setImageResource(R.drawable.icon_red_ruby);
                } else if (reward_type.equals("soft_currency")) {
                    icon.setImageResource(R.drawable.icon_green_cash);
                } else if (reward_type.equals("fight_currency")) {
                    icon.setImageResource(R.drawable.icon_fight);
                } else if (reward_type.equals("experience")) {
                    icon.setImageResource(R.drawable.icon_xp);
                } else {
                    icon.loadPath(reward.getFullPath());
                }
            }

            // get the cover text and set it
            TextView coverText = (TextView) p_layout.findViewById(R.id.store_popup_item_cover);
            if (coverText != null) {
                // Only LocalLoot rewards carry an archive whose name is shown as cover text.
                if (reward instanceof LocalLoot && (((LocalLoot) reward).archive != null)) {
                    // set the cover text
                    coverText.setVisibility(View.VISIBLE);
                    coverText.setText(((LocalLoot) reward).archive.mDisplayName);
                } else {
                    coverText.setVisibility(View.INVISIBLE); // don't show text, but keep its space
                }
            }

            // Set the quantity in the overlay
            TextView quantityText = (TextView) p_layout.findViewById(R.id.kNavigationScreenPopupQuantity);
            if (quantityText != null) {
                // A quantity of 1 or less shows no overlay.
                if (reward.getQuantity() > 1) {
                    quantityText.setVisibility(View.VISIBLE);
                    quantityText.setText(reward.getQuantityText());
                } else {
                    quantityText.setVisibility(View.INVISIBLE);
                }
            }

            // Get the icon view used to show the faction symbol on units.
            ImageView factionIcon = (ImageView) p_layout.findViewById(R.id.kNavigationRouterDialogFactionImage);

            // Overlay the faction icon of the reward's item.
            Item item = reward.getItem();
            // Without an item the faction icon is not touched and keeps whatever state the layout
            // gives it.
            if (item != null) {
                int iconResourceID = UnitViewUtil.getFactionIconResource(item);
                // Set faction icon view
                if (factionIcon != null) {
                    // -1 means the item has no faction icon.
                    if (iconResourceID != -1) {
                        factionIcon.setVisibility(View.VISIBLE);

                        // Only update the drawable if we have a valid resource id.
                        factionIcon.setImageDrawable(p_context.getResources().getDrawable(iconResourceID));
                    } else {
                        factionIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Get the skill title view
            TextView skillTitle = (TextView) p_layout.findViewById(R.id.kNavigationScreenSmallRewardSkillText);
            if (skillTitle != null) {
                if (reward instanceof LocalLoot && ((LocalLoot) reward).unitSkill != null) {
                    skillTitle.setVisibility(View.VISIBLE);
                    skillTitle.setText(((LocalLoot) reward).unitSkill.mDisplayName);
                } else {
                    skillTitle.setVisibility(View.GONE);
                }
            }

            // Show the bonus amount
            TextView bonusAmount = (TextView) p_layout.findViewById(R.id.navscreen_router_dialog_center_main_item_bonus_amount);
            if (bonusAmount != null) {
                String bonusText = reward.getBonusText();
                // A null or empty bonus text hides the bonus view entirely.
                if (bonusText == null || bonusText.isEmpty()) {
                    bonusAmount.setVisibility(View.GONE);
                } else {
                    bonusAmount.setVisibility(View.VISIBLE);
                    bonusAmount.setText(bonusText);
                }
            }
            final StyleableButton detailsButton = (StyleableButton) p_layout.findViewById(R.id.reward_view_item_activatable_details);
            // Without a fragment manager no dialog can be shown, and the button's visibility is
            // left as the layout defines it.
            if (detailsButton != null && p_fragmentManager != null) {
                // Only non-activatable items can have a set detail dialog. Every other reward
                // hides the button.
                if ("item".equals(reward.getType()) && reward.getItem() != null && !reward.isActivatable()) {
                    // Look up the item's set in the background; the details button opens it when found
                    RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                        LocalInventoryItemSet itemSet = null;

                        @Override
                        protected void doInBackground(DatabaseAdapter p_adapter) {
                            itemSet = LocalInventoryItemSet.constructLocalInventoryItemSet(p_reward.getItem(), p_adapter);
                        }

                        @Override
                        protected void onPostExecute() {
                            super.onPostExecute();
                            if (itemSet != null) {
                                detailsButton.setOnClickListener(new View.OnClickListener() {
                                    // Blocks a second dialog from repeated taps. It is reset only
                                    // when the dialog is dismissed.
                                    boolean clicked = false;

                                    @Override
                                    public void onClick(View view) {
                                        if (!clicked) {
                                            clicked = true;
                                            ItemSetRewardDetailDialog dialog = new ItemSetRewardDetailDialog(p_reward.getItem(), itemSet);
                                            dialog.setOnDismissListener(new OnDialogDismissListener() {
                                                @Override
                                                public void onDismiss(Intent intent) {
                                                    clicked = false;
                                                }
                                            });
                                            dialog.show(p_fragmentManager);
                                        }
                                    }
                                });
                            } else {
                                // No set exists for this item, so the details button and its icon
                                // are removed from the layout.
                                detailsButton.setVisibility(View.GONE);
                                ImageView detailsButtonIcon = (ImageView) p_layout.findViewById(R.id.reward_view_item_activatable_details_icon);
                                if (detailsButtonIcon != null) {
                                    detailsButtonIcon.setVisibility(View.GONE);
                                }
                            }

                        }
                    }.execute();
                } else {
                    detailsButton.setVisibility(View.GONE);
                    ImageView detailsButtonIcon = (ImageView) p_layout.findViewById(R.id.reward_view_item_activatable_details_icon);
                    if (detailsButtonIcon != null) {
                        detailsButtonIcon.setVisibility(View.GONE);
                    }
                }
            }
            View mysteryRewardLayout = p_layout.findViewById(R.id.reward_view_base_mystery_layout);
            if (mysteryRewardLayout != null) {
                // The mystery section shows only for rewards with a mystery group, with rarity
                // images and texts filled from that group.
                if (reward.getMysteryGroup() != null) {
                    mysteryRewardLayout.setVisibility(View.VISIBLE);
                    RarityHelper.setRarityImagesAndTexts(p_context, mysteryRewardLayout, reward.getMysteryGroup());
                } else {
                    mysteryRewardLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Quantities of 1 or less hide the label with INVISIBLE so the row keeps its size. Otherwise
     * the quantity, e.g. 3, is formatted into the starter pack quantity string.
     */
    private static void setQuantityLabel(Context context, TextView label, int quantity) {
        if (quantity > 1) {
            label.setText(String.format(context.getString(R.string.starter_pack_quantity_text), quantity));
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Add a generic reward view to a layout.
     *
     * @param p_fragmentManager Fragment manager for the launching fragment.
     * @param p_context         Context of caller.
     * @param p_reward          Reward to add to the layout.
     * @param p_layout          Layout to add the reward view.
     * @param p_inflater        Inflater for the view.
     */
    public static void addLootRewardToLayout(final FragmentManager p_fragmentManager, Context p_context, final DisplayableReward p_reward, ViewGroup p_layout, LayoutInflater p_inflater) {
        // Goes through the list version, which clears p_layout first, so the layout holds only
        // this reward afterwards.
        List<DisplayableReward> rewardList = new ArrayList<DisplayableReward>();
        rewardList.add(p_reward);
        addLootRewardsToLayout(p_fragmentManager, p_context, rewardList, p_layout, p_inflater, 1);
    }

    /**
     * Same as addLootRewardToLayout but with the small layouts. It also clears p_layout first.
     */
    public static void addLootRewardToLayoutSmall(final FragmentManager p_fragmentManager, Context p_context, final DisplayableReward p_reward, ViewGroup p_layout, LayoutInflater p_inflater) {
        List<DisplayableReward> rewardList = new ArrayList<>();
        rewardList.add(p_reward);
        addLootRewardsToLayoutSmall(p_fragmentManager, p_context, rewardList, p_layout, p_inflater, 1);
    }

    /**
     * Add a reward view to a layout.
     *
     * @param p_fragmentManager Fragment manager for the launching fragment.
     * @param p_context         Context of caller.
     * @param p_reward          Reward to add to the layout.
     * @param p_layout          Layout to add the reward view.
     * @param p_layoutDefault   Resource ID for the default layout type.
     * @param p_layoutItem      Resource ID for the item layout type.
     * @param p_layoutUnit      Resource ID for the unit layout type.
     * @param p_layoutMystery   Resource ID for the mystery layout type.
     * @param p_inflater        Inflater for the view.
     */
    public static void addLootRewardToLayout(final FragmentManager p_fragmentManager, Context p_context, final DisplayableReward p_reward, ViewGroup p_layout, int p_layoutDefault, int p_layoutItem,
            int p_layoutUnit, int p_layoutMystery, LayoutInflater p_inflater) {
        // The layout is cleared first, so only this reward remains in it.
        List<DisplayableReward> rewardList = new ArrayList<DisplayableReward>();
        rewardList.add(p_reward);
        addLootRewardsToLayout(p_fragmentManager, p_context, rewardList, p_layout, p_layoutDefault, p_layoutItem, p_layoutUnit, p_layoutMystery, p_inflater, 1);
    }

    /**
     * Add a list of reward views to a layout.
     *
     * @param p_fragmentManager Fragment manager for the launching fragment.
     * @param p_context         Context of caller.
     * @param p_rewardList      List of reward items to add to the layout.
     * @param p_layout          Layout to add the reward views.
     * @param p_inflater        Inflater for the views.
     * @param p_maxRewards      Maximum number of reward views to add to the layout.
     */
    public static void addLootRewardsToLayout(final FragmentManager p_fragmentManager, Context p_context, List<? extends DisplayableReward> p_rewardList, ViewGroup p_layout, LayoutInflater p_inflater, int p_maxRewards) {
        addLootRewardsToLayout(p_fragmentManager, p_context, p_rewardList, p_layout, OTHER_LAYOUT_DEFAULT, ITEM_LAYOUT_DEFAULT, UNIT_LAYOUT_DEFAULT, MYSTERY_LAYOUT_DEFAULT, p_inflater, p_maxRewards);
    }

    public static void addLootRewardsToLayoutSmall(final FragmentManager p_fragmentManager, Context p_context, List<? extends DisplayableReward> p_rewardList, ViewGroup p_layout, LayoutInflater p_inflater,
            int p_maxRewards) {
        // Every non-item type maps to reward_view_small here.
        addLootRewardsToLayout(p_fragmentManager, p_context, p_rewardList, p_layout, OTHER_LAYOUT_DEFAULT_SMALL, ITEM_LAYOUT_DEFAULT_SMALL, UNIT_LAYOUT_DEFAULT_SMALL, MYSTERY_LAYOUT_DEFAULT_SMALL,
                p_inflater, p_maxRewards);
    }

    /**
     * Add a list of reward views to a layout.
     *
     * @param p_fragmentManager Fragment manager for the launching fragment.
     * @param p_context         Context of caller.
     * @param p_rewardList      List of reward items to add to the layout.
     * @param p_layout          Layout to add the reward views.
     * @param p_layoutDefault   Resource ID for the default layout type.
     * @param p_layoutItem      Resource ID for the item layout type.
     * @param p_layoutUnit      Resource ID for the unit layout type.
     * @param p_layoutMystery   Resource ID for the mystery layout type.
     * @param p_inflater        Inflater for the views.
     * @param p_maxRewards      Maximum number of reward views to add to the layout.
     */
    public static void addLootRewardsToLayout(final FragmentManager p_fragmentManager, Context p_context, List<? extends DisplayableReward> p_rewardList, ViewGroup p_layout, int p_layoutDefault,
            int p_layoutItem, int p_layoutUnit, int p_layoutMystery, LayoutInflater p_inflater, int p_maxRewards) {

        // Clear any existing views
        p_layout.removeAllViews();

        // Add reward views until we hit the limit, adding nothing if we have no rewards
        int maxRewards = Math.min(p_maxRewards, p_rewardList.size());
        for (int i = 0; i < maxRewards; i++) {
            DisplayableReward iReward = p_rewardList.get(i);
            // Inflate a new view for each reward, choosing the layout by the reward's type
            View iRewardToAdd;
            // getType() must not be null. Activatable items use the unit layout, other items the
            // item layout, mystery groups the mystery layout, and everything else the default
            // layout.
            if (iReward.getType().equals("item")) {
                if (iReward.isActivatable()) {
                    // Inflated without attaching, so the parent's layout params apply. The view is
                    // populated before it is added below.
                    iRewardToAdd = p_inflater.inflate(p_layoutUnit, p_layout, false);
                } else {
                    iRewardToAdd = p_inflater.inflate(p_layoutItem, p_layout, false);
                }
            } else if (iReward.getType().equals("mystery_group")) {
                iRewardToAdd = p_inflater.inflate(p_layoutMystery, p_layout, false);
            } else {
                iRewardToAdd = p_inflater.inflate(p_layoutDefault, p_layout, false);
            }

            // Populate & add the view
            populateLayoutWithItem(p_fragmentManager, p_context, iReward, iRewardToAdd);
            p_layout.addView(iRewardToAdd);
        }
    }

    /**
     * Layouts name the title differently, so three IDs are tried in order. It returns null if none
     * is present.
     */
    public static TextView getTitleView(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.navscreen_router_dialog_center_main_item_header);
        if (titleView == null) {
            titleView = (TextView) view.findViewById(R.id.kNavigationScreenRewardName);
        }
        if (titleView == null) {
            titleView = (TextView) view.findViewById(R.id.reward_view_item_activatable_title);
        }
        return titleView;
    }

    /**
     * Tries two icon IDs in order and returns null if neither is present.
     */
    private static RPGPlusAsyncImageView getIconView(View view) {
        RPGPlusAsyncImageView icon = (RPGPlusAsyncImageView) view.findViewById(R.id.navscreen_router_dialog_center_main_item_icon);
        if (icon == null) {
            icon = (RPGPlusAsyncImageView) view.findViewById(R.id.kNavigationScreenIcon);
        }
        return icon;
    }
}
