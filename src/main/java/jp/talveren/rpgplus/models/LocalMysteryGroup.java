/*
 * Gathers a mystery group's gifts, costs, earned gifts and guaranteed drops, and works out display
 * figures from them. The constructor collects the distinct gift rarities and sorts them from the
 * highest rarity value down. Per-rarity counts are recounted from the gift list on every call,
 * while percentages are cached after their first computation. getRatioString shows
 * earned-versus-possible counts for box crates and percentages for other groups. canPlayerAfford
 * compares the first cost with the active player's matching currency.
 */
package jp.talveren.rpgplus.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupCost;
import jp.talveren.rpgplus.data.databaserow.MysteryGroupGuaranteedDrop;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;

public class LocalMysteryGroup implements Serializable {

    /**
     * Maps a cost type string to its currency icon. getCurrencyImageResource unboxes the lookup to
     * int, so the cost type must be one of these three keys.
     */
    private static final HashMap<String, Integer> currencyImageResources = new HashMap<String, Integer>() {
        {
            put("soft_currency", R.drawable.icon_gold_currency_lg);
            put("hard_currency", R.drawable.icon_gold);
            put("fight_currency", R.drawable.icon_respect);
        }
    };

    private MysteryGroup mysteryGroup;
    private List<LocalMysteryGift> mysteryGifts;
    private final List<Rarity> possibleRarities;
    private final List<LocalMysteryGift> earnedMysteryGifts;
    private final List<MysteryGroupGuaranteedDrop> guaranteedDrops;
    private final Map<Integer, DatabaseRow> guaranteedDropItems;
    /**
     * Filled lazily by getRarityPercentage. Entries stay valid only while the gift list is
     * unchanged, and getMysteryGifts hands out that same list.
     */
    private final Map<Rarity, Integer> rarityPercentages = new HashMap<Rarity, Integer>();
    private List<MysteryGroupCost> costs;

    public LocalMysteryGroup(MysteryGroup mysteryGroup, List<LocalMysteryGift> mysteryGifts, List<MysteryGroupCost> costs,
            List<LocalMysteryGift> earnedlocalMysteryGifts,
            List<MysteryGroupGuaranteedDrop> guarantiedDrops, Map<Integer, DatabaseRow> guaranteedDropItems) {

        this.mysteryGroup = mysteryGroup;
        this.mysteryGifts = mysteryGifts;
        this.earnedMysteryGifts = earnedlocalMysteryGifts;

        this.guaranteedDrops = guarantiedDrops;
        this.guaranteedDropItems = guaranteedDropItems;
        this.costs = costs;

        // Keeps each rarity once, in first-seen order, before the sort below.
        possibleRarities = new ArrayList<Rarity>();
        for (LocalMysteryGift localGift : mysteryGifts) {
            if (!possibleRarities.contains(localGift.getRarity())) {
                possibleRarities.add(localGift.getRarity());
            }
        }
        // Sorts by mRarityValue in descending order, so values 1, 3, 2 end up as 3, 2, 1.
        Collections.sort(possibleRarities, new Comparator<Rarity>() {
            @Override
            public int compare(Rarity lhs, Rarity rhs) {
                return rhs.mRarityValue - lhs.mRarityValue;
            }
        });
    }

    public MysteryGroup getMysteryGroup() {
        return mysteryGroup;
    }

    public List<LocalMysteryGift> getMysteryGifts() {
        return mysteryGifts;
    }

    public List<LocalMysteryGift> getFeaturedMysteryGifts() {
        List<LocalMysteryGift> mysteryGifts = new ArrayList<LocalMysteryGift>();

        for (LocalMysteryGift localGift : this.mysteryGifts) {
            if (localGift.getMysteryGift().mIsFeatured) {
                mysteryGifts.add(localGift);
            }
        }
        return mysteryGifts;
    }

    public MysteryGroupCost getCost() {
        // With no cost rows, a new default MysteryGroupCost is returned instead of null.
        return costs.size() > 0 ? costs.get(0) : new MysteryGroupCost();
    }

    public List<MysteryGroupGuaranteedDrop> getGuarantiedDrops() {
        return this.guaranteedDrops;
    }

    public Map<Integer, DatabaseRow> getGuaranteedDropItems() {
        return guaranteedDropItems;
    }

    public DatabaseRow getGuaranteedDropItem(int mysteryGroupDropId) {
        return guaranteedDropItems.get(mysteryGroupDropId);
    }

    public List<Rarity> getPossibleRarities() {
        return this.possibleRarities;
    }

    public int getRarityPercentage(Rarity rarity) {
        // A rarity that appears in no gift returns 0 early, which also keeps the count lookup
        // below from unboxing null.
        if (!this.possibleRarities.contains(rarity)) {
            return 0;
        }

        if (rarityPercentages.containsKey(rarity)) {
            return rarityPercentages.get(rarity);
        }

        // Share of this rarity among all gifts, rounded to a whole percentage and cached.
        int percentage = Math.round(100f * getMaxPossibleGiftCountsPerRarity().get(rarity) / mysteryGifts.size());
        // For example, 3 of 7 gifts gives 100 * 3 / 7 = 42.86 in float math, which rounds to 43.
        rarityPercentages.put(rarity, percentage);
        return percentage;
    }

    public HashMap<Rarity, Integer> getMaxPossibleGiftCountsPerRarity() {
        // Counts gifts per rarity into a new map on every call. Rarities with no gifts have no
        // entry, so get on them returns null.
        HashMap<Rarity, Integer> rarityCount = new HashMap<Rarity, Integer>();
        for (LocalMysteryGift localGift : mysteryGifts) {
            Rarity rarity = localGift.getRarity();
            int count = 0;
            if (rarityCount.containsKey(rarity)) {
                count = rarityCount.get(rarity);
            }
            rarityCount.put(rarity, ++count);
        }
        return rarityCount;
    }

    public LocalMysteryGift getMysteryGiftForTypeId(int typeId) {
        for (LocalMysteryGift localGift : this.mysteryGifts) {
            if (localGift.getMysteryGift().mTypeId == typeId) {
                return localGift;
            }
        }
        return null;
    }

    public boolean isBoxCrate() {
        // A group of type "set" counts as a box crate, which changes how getRatioString reports
        // it.
        return "set".equals(getMysteryGroup().mMysteryGroupType);
    }

    public boolean isAvailable() {
        MysteryGroup mysteryGroup = getMysteryGroup();
        // Needs both the group's availability flag and the time service's check of its start date
        // and duration in hours.
        return mysteryGroup.mIsAvailable && RPGPlusApplication.time().isAvailable(mysteryGroup.mStartDate, mysteryGroup.mDurationHours);
    }

    /**
     * Returns the summary text for a rarity: earned/possible gifts for box crates, otherwise the percentage
     * 
     * @param rarity
     *            The rarity to summarize
     * @return The String used in the summary text for this rarity
     */
    public String getRatioString(final Rarity rarity) {
        // For a box crate, 2 earned gifts matching this rarity's mId out of 5 gifts of that rarity
        // gives "2/5". The rarity must occur among the gifts, or the count lookup unboxes null.
        if (isBoxCrate()) {
            int countEarned = 0;
            for (LocalMysteryGift localGift : earnedMysteryGifts) {
                if (localGift.getRarity().mId == rarity.mId) {
                    countEarned++;
                }
            }
            int maxPossible = getMaxPossibleGiftCountsPerRarity().get(rarity);
            return String.format("%1$s/%2$s", countEarned, maxPossible);
        }

        // Other groups show the cached percentage, such as "30%" for 3 of 10 gifts.
        return String.format("%d%%", getRarityPercentage(rarity));
    }

    /**
     * Returns a NeedMoreCurrency dialog if the player cannot afford one spin (play) of this mystery group, returns null
     * if
     * the player can afford one play (or more)
     * 
     * @return NeedMoreCurrencyDialog or null
     */
    public NeedMoreCurrencyDialog canPlayerAfford() {
        int currencyType;
        // Stays -1 when the cost type is not recognized. Any cost quantity of zero or more then
        // exceeds it, so a dialog with currency type -1 is returned.
        int availableAmount = -1;

        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        MysteryGroupCost cost = getCost();

        if ("hard_currency".equals(cost.mCostType)) {
            // Currency codes passed to the dialog: 2 for hard currency (gold), 1 for soft currency
            // (money) and 3 for fight currency (respect).
            currencyType = 2;
            availableAmount = activePlayer.getGold();
        }
        else if ("soft_currency".equals(cost.mCostType)) {
            currencyType = 1;
            availableAmount = (int) activePlayer.getMoney();
        }
        else if ("fight_currency".equals(cost.mCostType)) {
            currencyType = 3;
            availableAmount = activePlayer.getRespect();
        }
        else {
            currencyType = -1;
        }

        // For example, a hard currency cost of 50 against 30 gold returns a dialog built from (2,
        // 50, 30). A cost equal to the balance counts as affordable and returns null.
        if (cost.mCostQuantity > availableAmount) {
            return NeedMoreCurrencyDialog.newInstance(currencyType, cost.mCostQuantity, availableAmount);
        }

        return null;
    }

    public int getCurrencyImageResource() {
        return getCurrencyImageResource(getCost());
    }

    public int getCurrencyImageResource(MysteryGroupCost cost) {
        return currencyImageResources.get(cost.mCostType);
    }
}
