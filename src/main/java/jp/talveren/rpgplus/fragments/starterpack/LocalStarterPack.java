package jp.talveren.rpgplus.fragments.starterpack;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.data.json.StarterPack;
import jp.talveren.rpgplus.models.LocalCommerceProduct;
import jp.talveren.rpgplus.models.goal.LocalGoalReward;

/**
 * Straw Data Object {@link jp.talveren.rpgplus.data.json.StarterPack} and a {@link jp.talveren.rpgplus.models.LocalCommerceProduct}
 * to form a Vessel Data Object representing a StarterPack. Pairs a StarterPack with it's respective CommerceProduct.
 */
public class LocalStarterPack {

    public final StarterPack starterPack;
    public final LocalCommerceProduct commerceProduct;
    public final LocalCommerceProduct oldPriceCommerceProduct;
    public final List<LocalGoalReward> rewards;
    /**
     * Only non-final field, so visibility can be toggled after the pack and its products are
     * paired.
     */
    public boolean showStarterPack;

    public LocalStarterPack(DatabaseAdapter db, StarterPack starterPack, LocalCommerceProduct commerceProduct,
                            LocalCommerceProduct oldPriceCommerceProduct, boolean showStarterPack) {
        this.starterPack = starterPack;
        this.showStarterPack = showStarterPack;
        this.commerceProduct = commerceProduct;
        this.oldPriceCommerceProduct = oldPriceCommerceProduct;
        // Rewards are resolved once here from the pack's reward list, so the list reflects the
        // database at construction time; a null pack fails here before any reward lookup.
        this.rewards = LocalGoalReward.getLocalStarterPackRewards(db,starterPack.mRewards);

    }
}
