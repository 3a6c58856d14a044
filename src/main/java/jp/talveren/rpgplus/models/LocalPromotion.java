/*
 * Bundles a Promotion row with its target rows, the database rows those targets point at keyed by
 * target id, and any mystery groups. It answers whether the promotion is currently offered and
 * whether its type is one the code recognises. A static helper fills one list row view for a
 * mystery group's guaranteed drop, choosing the text and icon from the drop's type and the row it
 * references.
 */
package jp.talveren.rpgplus.models;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.core.time.TimeManager;
import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupGuaranteedDrop;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.data.databaserow.PromotionTarget;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.StarterPackUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * LocalPromotion is a Promotion coupled with any objects represented by its PromotionTargets.
 *
 */
public class LocalPromotion {

    /**
     * Promotion type values; isKnownPromoType checks all seven of them.
     */
    public static final String TYPE_STATIC = "static";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_STARTER_PACK = "starter_pack";
    public static final String TYPE_3_SLOT = "3slot";
    public static final String TYPE_SINGLE_SLOT = "1slot";
    public static final String TYPE_GIFT = "gift";

    public static final String CUSTOM_TARGET_EVOLVE = "evolve";
    public static final String CUSTOM_TARGET_ENHANCE = "enhance";
    public static final String CUSTOM_TARGET_STORE = "store";

    public static final String EVENT_TARGET_GOAL = "goal";
    public static final String EVENT_TARGET_GOAL_CHAIN = "goal_chain";
    public static final String EVENT_TARGET_EPIC_BOSS = "epic_boss";
    public static final String EVENT_TARGET_CURRENCY = "hc_purchase";
    public static final String EVENT_TARGET_LOCKBOX = "lockbox";

    public static final String SIZE_PANEL = "panel";
    public static final String SIZE_BANNER = "banner";

    private final Promotion promotion;
    private final List<PromotionTarget> targets;
    /**
     * Keyed by PromotionTarget id, which is how getTargetObject finds the row for a target.
     */
    private final SparseArray<DatabaseRow> targetObjects;

    private final List<LocalMysteryGroup> mysteryGroups;

    public LocalPromotion(Promotion promotion, List<PromotionTarget> targets, SparseArray<DatabaseRow> targetObjects) {
        this.promotion = promotion;
        this.targets = targets;
        this.targetObjects = targetObjects;
        // This constructor starts with an empty, modifiable mystery-group list.
        this.mysteryGroups = new ArrayList<LocalMysteryGroup>();
    }

    public LocalPromotion(Promotion promotion, List<PromotionTarget> targets, SparseArray<DatabaseRow> targetObjects, List<LocalMysteryGroup> mysteryGroups) {
        this.promotion = promotion;
        this.targets = targets;
        this.targetObjects = targetObjects;
        // Stores the caller's list as given, so later changes to it show through getMysteryGroups.
        this.mysteryGroups = mysteryGroups;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public List<PromotionTarget> getTargets() {
        return targets;
    }

    public SparseArray<DatabaseRow> getTargetObjects() {
        return targetObjects;
    }

    /**
     * Get the target row for a specific promotion target in the targets list.
     */
    public DatabaseRow getTargetObject(PromotionTarget target) {
        // Looks the row up by the target's id; a target with no stored row gives null.
        return getTargetObject(target.mId);
    }

    /**
     * Get the target row for a specific promotion target in the targets list.
     */
    public DatabaseRow getTargetObject(int targetId) {
        return targetObjects.get(targetId);
    }

    public List<LocalMysteryGroup> getMysteryGroups() {
        return mysteryGroups;
    }

    public long getAvailableUntilTimeMillis() {
        // The end time is derived from the start date plus the duration in hours.
        return TimeManager.getEndTime(promotion.mStartDate, promotion.mDurationHours);
    }

    public boolean isAvailable() {
        boolean isAvailable = false;
        // Starter packs need the same availability flag and time window as other promotions, plus
        // a valid-starter-pack check; the result stays false if any part fails.
        if (StarterPackUtil.isStarterPack(getPromotion())) {
            if (promotion.mIsAvailable
                    && RPGPlusApplication.time().isAvailable(promotion.mStartDate, promotion.mDurationHours)) {
                if ( StarterPackUtil.isValidStarterPack() ) {
                    isAvailable = true;
                }
            }
        } else {
            if (promotion.mIsAvailable
                    && RPGPlusApplication.time().isAvailable(promotion.mStartDate, promotion.mDurationHours)) {
                isAvailable = true;
            }
        }

        return isAvailable;

    }

    public boolean isKnownPromoType() {
        String promoType = getPromotion().mType;
        // With the constants on the left, a null type returns false instead of throwing.
        return TYPE_3_SLOT.equals(promoType)
                || TYPE_GIFT.equals(promoType)
                || TYPE_CUSTOM.equals(promoType)
                || TYPE_SINGLE_SLOT.equals(promoType)
                || TYPE_EVENT.equals(promoType)
                || TYPE_STARTER_PACK.equals(promoType)
                || TYPE_STATIC.equals(promoType);
    }

    /**
     * Fills the name, quantity and icon views of one list entry; the entry must contain views with
     * those three ids.
     */
    public static void setGuaranteedDropValues(Context context, LocalMysteryGroup crate , MysteryGroupGuaranteedDrop guaranteedDrop, View listEntry) {
        TextView txtDisplayName = (TextView) listEntry.findViewById(R.id.txt_display_name);
        TextView txtQuantity = (TextView) listEntry.findViewById(R.id.txt_quantity);
        RPGPlusAsyncImageView icon = (RPGPlusAsyncImageView) listEntry.findViewById(R.id.icon);

        // Currency drops use a formatted string and a fixed icon and leave the quantity view
        // untouched; the amount appears only in the name text.
        if( "hard_currency".equals(guaranteedDrop.mType) ) {
            txtDisplayName.setText(String.format(context.getString(R.string.daily_loot_hard), guaranteedDrop.mQuantity));
            icon.setImageResource(R.drawable.currency_hard_icon);
        } else if( "soft_currency".equals(guaranteedDrop.mType) ) {
            txtDisplayName.setText(String.format(context.getString(R.string.daily_loot_soft), guaranteedDrop.mQuantity));
            icon.setImageResource(R.drawable.currency_soft_icon);
        } else {
            // Set the display name and quantity if applicable
            DatabaseRow dropRewardObject = crate.getGuaranteedDropItem(guaranteedDrop.mId);
            // Other drop types are resolved through the crate by drop id.
            if (dropRewardObject != null) {
                // Only Consumable, MysteryGroup and Item rows set a name; a row of another type
                // keeps whatever name text the view had but still gets its quantity and icon.
                if( dropRewardObject instanceof Consumable ) {
                    txtDisplayName.setText(((Consumable)dropRewardObject).mDisplayName);
                } else if( dropRewardObject instanceof MysteryGroup ) {
                    txtDisplayName.setText(((MysteryGroup)dropRewardObject).mDisplayName);
                } else if( dropRewardObject instanceof Item ) {
                    txtDisplayName.setText(((Item)dropRewardObject).mDisplayName);
                }
                // Shown as e.g. "x3" for a quantity of 3.
                txtQuantity.setText("x" + guaranteedDrop.mQuantity);


                // Set the icon of the guaranteed drop
                icon.loadPath(AssetUtils.getItemImagePath(dropRewardObject));
            } else {
                // Couldn't find the object so don't show the ui
                listEntry.setVisibility(View.GONE);
            }
        }
    }
}
