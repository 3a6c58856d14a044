/*
 * Sorts lists of items in place by rarity, base attack or defense, in ascending or descending
 * order. Each of the four public sort methods takes a type code and an order code, picks one of
 * six shared static comparators through the same switch, and hands it to Collections.sort; the
 * methods differ only in the list's element type. The rarity comparators look up each item's
 * rarity in the application database's cached rarities, while the attack and defense comparators
 * read values straight from the items.
 */
package jp.talveren.rpgplus.fragments;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.LocalPlayerItem;

public class LocalItemInterfaceComparator {
    /**
     * Type codes for the sort methods' type parameter; a value outside these three matches no
     * case, so the list is left untouched.
     */
    public static final int RARITY = 0;
    public static final int ATTACK = 1;
    public static final int DEFENSE = 2;

    /**
     * Order codes; the sort methods test only for ASC, so DES or any other value sorts descending.
     */
    public static final int DES = 0;
    public static final int ASC = 1;

    public static final String SORTKEY = "sort";

    /**
     * Orders by the looked-up rarity value, lowest first, with items lacking an item row placed
     * before all others.
     */
    private static Comparator<LocalItemInterface> ascRarityComparator = new Comparator<LocalItemInterface>() {
        public final int compare(LocalItemInterface a, LocalItemInterface b) {

            // An item that is null or whose getItem() is null ranks below every rarity; two such
            // items compare equal and keep their relative position under the stable Collections.sort.
            int returnValue = 0;
            boolean hasA = a != null && a.getItem() != null;
            boolean hasB = b != null && b.getItem() != null;
            if (!hasA || !hasB) {
                // Only one or neither side has an item here: a present and b missing gives 1 - 0 =
                // 1, so the missing one sorts first; both missing gives 0.
                returnValue = (hasA ? 1 : 0) - (hasB ? 1 : 0);
            } else {
                // Rarities are resolved from the database cache by the item's mRarity id on every
                // comparison, not once per sort.
                Rarity rarityA = RPGPlusApplication.database().getCachedRarityById(a.getItem().mRarity);
                Rarity rarityB = RPGPlusApplication.database().getCachedRarityById(b.getItem().mRarity);
                // Example: rarity values 2 and 5 give -3, so the first item comes first.
                returnValue = rarityA.mRarityValue - rarityB.mRarityValue;
            }
            return returnValue;
        }
    };
    /**
     * Mirror of the ascending rarity comparator: highest rarity value first, and items lacking an
     * item row go last rather than first.
     */
    private static Comparator<LocalItemInterface> descRarityComparator = new Comparator<LocalItemInterface>() {
        public final int compare(LocalItemInterface a, LocalItemInterface b) {
            int returnValue = 0;
            boolean hasA = a != null && a.getItem() != null;
            boolean hasB = b != null && b.getItem() != null;
            if (!hasA || !hasB) {
                // Operands reversed from the ascending case: a present and b missing gives 0 - 1 =
                // -1, so the present item leads and missing ones sink to the end.
                returnValue = (hasB ? 1 : 0) - (hasA ? 1 : 0);
            } else {
                Rarity rarityA = RPGPlusApplication.database().getCachedRarityById(a.getItem().mRarity);
                Rarity rarityB = RPGPlusApplication.database().getCachedRarityById(b.getItem().mRarity);
                // Example: rarity values 2 and 5 give 5 - 2 = 3, so the rarer second item is
                // placed first.
                returnValue = rarityB.mRarityValue - rarityA.mRarityValue;
            }
            return returnValue;
        }

    };

    /**
     * Unlike the rarity pair, the attack and defense comparators call the item getters directly,
     * so every list element must be non-null.
     */
    private static Comparator<LocalItemInterface> ascAttackComparator = new Comparator<LocalItemInterface>() {

        public final int compare(LocalItemInterface a, LocalItemInterface b) {
            // Example: base attacks 30 and 50 give -20, so the weaker item sorts first.
            return a.getBaseAttack() - b.getBaseAttack();
        }
    };
    private static Comparator<LocalItemInterface> descAttackComparator = new Comparator<LocalItemInterface>() {

        public final int compare(LocalItemInterface a, LocalItemInterface b) {
            return b.getBaseAttack() - a.getBaseAttack();
        }
    };

    private static Comparator<LocalItemInterface> ascDefenseComparator = new Comparator<LocalItemInterface>() {

        public final int compare(LocalItemInterface a, LocalItemInterface b) {
            return a.getDefense() - b.getDefense();
        }
    };
    /**
     * Example: defenses 10 and 40 give 40 - 10 = 30, so the sturdier second item comes first.
     */
    private static Comparator<LocalItemInterface> descDefenseComparator = new Comparator<LocalItemInterface>() {

        @Override
        public final int compare(LocalItemInterface a, LocalItemInterface b) {
            return b.getDefense() - a.getDefense();
        }
    };

    /**
     * Sorts ownedItems in place; because Collections.sort is stable, items that compare equal keep
     * their previous order.
     */
    public static void sortList(List<LocalItemInterface> ownedItems, int type, int order) {
        switch (type) {
            case RARITY:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascRarityComparator);
                }
                else {
                    Collections.sort(ownedItems, descRarityComparator);
                }
                break;
            case ATTACK:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascAttackComparator);
                }
                else {
                    Collections.sort(ownedItems, descAttackComparator);
                }
                break;
            case DEFENSE:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascDefenseComparator);
                }
                else {
                    Collections.sort(ownedItems, descDefenseComparator);
                }
                break;
        }
    }

    /**
     * Same selection as sortList; a Comparator<LocalItemInterface> fits a List<EnhanceItem>
     * because Collections.sort accepts a comparator of any supertype of the element.
     */
    public static void sortEnhanceList(List<EnhanceItem> ownedItems, int type, int order) {
        switch (type) {
            case RARITY:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascRarityComparator);
                }
                else {
                    Collections.sort(ownedItems, descRarityComparator);
                }
                break;
            case ATTACK:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascAttackComparator);
                }
                else {
                    Collections.sort(ownedItems, descAttackComparator);
                }
                break;
            case DEFENSE:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascDefenseComparator);
                }
                else {
                    Collections.sort(ownedItems, descDefenseComparator);
                }
                break;
        }
    }

    /**
     * Same switch again, for LocalPlayerItem lists.
     */
    public static void sortLocalPlayerItemList(List<LocalPlayerItem> ownedItems, int type,
            int order) {

        switch (type) {
            case RARITY:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascRarityComparator);
                }
                else {
                    Collections.sort(ownedItems, descRarityComparator);
                }
                break;
            case ATTACK:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascAttackComparator);
                }
                else {
                    Collections.sort(ownedItems, descAttackComparator);
                }
                break;
            case DEFENSE:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascDefenseComparator);
                }
                else {
                    Collections.sort(ownedItems, descDefenseComparator);
                }
                break;
        }
    }

    /**
     * Same switch for inventory items; a new sort type has to be added to all four methods alike.
     */
    public static void sortLocalPlayerInventoryItem(List<LocalPlayerInventoryItem> ownedItems,
            int type, int order) {

        switch (type) {
            case RARITY:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascRarityComparator);
                }
                else {
                    Collections.sort(ownedItems, descRarityComparator);
                }
                break;
            case ATTACK:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascAttackComparator);
                }
                else {
                    Collections.sort(ownedItems, descAttackComparator);
                }
                break;
            case DEFENSE:
                if (order == ASC) {
                    Collections.sort(ownedItems, ascDefenseComparator);
                }
                else {
                    Collections.sort(ownedItems, descDefenseComparator);
                }
                break;
        }
    }
}
