package jp.talveren.rpgplus.models.communication;

import java.util.List;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.models.rewards.LocalReward;

/**
 * Interface to be implemented by the containing context for use after the crate purchase is finished
 */
public interface CratePurchaseCommand$OnCratePurchaseListener {
    /**
     * Both lists are non-null but may be empty when no loot resolved.
     */
    void onCratePurchaseSuccess(List<Item> items, List<LocalReward> rewards);
}
