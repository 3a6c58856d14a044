/*
 * Collects the owned copies of one item for the enhance screen. Deck units and stashed inventory
 * units each sit in a full list plus remaining and selected queues, and an optional inventory
 * entry adds a selected-quantity counter. Selection moves copies between the remaining and
 * selected queues. increaseSelection draws from the inventory counter first, then stashed units,
 * then deck units, and decreseSelect gives back in the reverse order. setAsBaseUnit takes a deck
 * copy out of the remaining queue and resignBaseUnit returns it. Display getters read the first
 * main-deck unit, then the first stashed unit, then the database item row.
 */
package jp.talveren.rpgplus.fragments.enhance;

import java.util.LinkedList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.models.LocalItem;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.LocalPlayerItem;

public class EnhanceItem implements LocalItemInterface {
    private static final String tag = EnhanceItem.class.getSimpleName();
    /**
     * Deck copies still free to be selected or made the base unit; the same objects also sit in
     * mainDeckUnits.
     */
    private final LinkedList<LocalPlayerItem> remainingDeckUnits = new LinkedList<>();
    /**
     * Every deck copy ever added; nothing here removes from it, so the display getters keep
     * reading the same first unit while selection moves copies around.
     */
    private final LinkedList<LocalPlayerItem> mainDeckUnits = new LinkedList<>();
    private final LinkedList<LocalPlayerItem> selectedDeckUnits = new LinkedList<>();

    /**
     * Every stashed copy ever added, kept apart from the remaining and selected queues for the
     * same reason as mainDeckUnits.
     */
    private final LinkedList<LocalPlayerInventoryItem> stashedUnits = new LinkedList<>();
    private final LinkedList<LocalPlayerInventoryItem> remainingStashedUnits = new LinkedList<>();
    private final LinkedList<LocalPlayerInventoryItem> selectedStashedUnits = new LinkedList<>();

    /**
     * Taken out of remainingDeckUnits, so while it is set it is neither counted in getRemainSize
     * nor selectable.
     */
    private LocalPlayerItem baseUnit;
    private final Item item;
    private LocalPlayerInventoryItem inventoryItem;

    public static EnhanceItem of(Item item) {
        // Yields null for a null item instead of building an empty wrapper.
        return item != null ? new EnhanceItem(item) : null;
    }

    /**
     * The argument must be non-null, since its item is read before anything is checked.
     */
    public static EnhanceItem of(LocalPlayerInventoryItem localInventoryItem) {
        EnhanceItem enhanceItem = new EnhanceItem(localInventoryItem.getItem());
        enhanceItem.setInventoryItem(localInventoryItem);

        return enhanceItem;
    }

    /**
     * Private constructor for callers to use factory methods
     */
    private EnhanceItem(Item item) {
        this.item = item;
    }

    /**
     * The same object goes into both lists, so the unit can be shown through mainDeckUnits while
     * it moves between the remaining and selected queues.
     */
    public void addMainDeckUnit(LocalPlayerItem playerItem) {
        mainDeckUnits.offer(playerItem);
        remainingDeckUnits.offer(playerItem); // For now let's let all the main deck as remaining sources.
    }

    public void addStashedUnit(LocalPlayerInventoryItem item) {
        stashedUnits.offer(item);
        remainingStashedUnits.offer(item);
    }

    /**
     * Undoes one selection, taking deck units first, then stashed units, then the inventory
     * counter. For example, with one deck unit and two stashed units selected, the first call
     * returns the deck unit to its remaining queue. Returns false when nothing is selected.
     */
    public synchronized boolean decreseSelect() {
        boolean reduced = false;

        if (!selectedDeckUnits.isEmpty()) {
            LocalPlayerItem fromDeck = selectedDeckUnits.poll();

            if (fromDeck != null) {
                reduced = remainingDeckUnits.offer(fromDeck);
            }

        } else if (!selectedStashedUnits.isEmpty()) {
            LocalPlayerInventoryItem fromStashed = selectedStashedUnits.poll();

            if (fromStashed != null) {
                reduced = remainingStashedUnits.offer(fromStashed);
            }

        } else if (inventoryItem != null) {
            // Only reached when both selected queues are empty; the result comes from the
            // counter's own decrement.
            reduced = inventoryItem.decrementSelectedQuantity();
        }

        return reduced;
    }

    @Override
    public int getBaseAttack() {
        int baseAttack = 0;

        // Prefers the first main-deck unit, then the first stashed unit, and uses the item row's
        // attack only when neither list holds anything.
        LocalPlayerItem deckUnit = mainDeckUnits.peek();

        if (deckUnit != null) {
            baseAttack = deckUnit.getBaseAttack();

        } else {
            LocalPlayerInventoryItem stashedUnit = stashedUnits.peek();

            if (stashedUnit != null) {
                baseAttack = stashedUnit.getBaseAttack();
            } else {
                baseAttack = item.mAttack;
            }
        }

        return baseAttack;
    }

    @Override
    public int getDefense() {
        int defense = 0;

        LocalPlayerItem deckUnit = mainDeckUnits.peek();

        if (deckUnit != null) {
            defense = deckUnit.getDefense();

        } else {
            LocalPlayerInventoryItem stashedUnit = stashedUnits.peek();

            if (stashedUnit != null) {
                defense = stashedUnit.getDefense();
            } else {
                defense = item.mDefense;
            }
        }

        return defense;
    }


    @Override
    public int getEnhanceLevel() {
        // Stays 1 only when no stashed unit exists and either no deck unit exists or its player
        // item is null.
        int enhanceLevel = 1;

        LocalPlayerItem deckUnit = mainDeckUnits.peek();

        if (deckUnit != null && deckUnit.mPlayerItem != null) {
            enhanceLevel = deckUnit.mPlayerItem.mEnhancementLevel;

        } else {
            LocalPlayerInventoryItem stashedUnit = stashedUnits.peek();

            if (stashedUnit != null) {
                enhanceLevel = stashedUnit.getEnhanceLevel();
            }
        }

        return enhanceLevel;
    }

    @Override
    public String getEnhanceLevelString() {
        String levelString = null;

        // Try to get enhance level from DeckUnit first
        LocalPlayerItem deckUnit = mainDeckUnits.peek();

        if (deckUnit != null) {
            levelString = deckUnit.getEnhanceLevelString();

        } else {
            // Then try to get enhance level from stashed unit
            LocalPlayerInventoryItem stashedUnit = stashedUnits.peek();

            if (stashedUnit != null) {
                levelString = stashedUnit.getEnhanceLevelString();

            } else {
                // last chance, if nothing available then get from db with enhance level 1 (min)
                int maxLevel = RPGPlusApplication.database().getCachedRarityById(item.mRarity).mMaxEnhancementLevel;

                levelString = String.format("%1$s/%2$s", 1, maxLevel);
            }
        }
        return levelString;
    }

    @Override
    public int getEnhanceMaxLevel() {
        int maxLevel = 0;

        Item item = getItem();
        if (item != null) {
            // Reads the maximum from the cached rarity row of this item, and returns 0 when there
            // is no item.
            maxLevel = RPGPlusApplication.database().getCachedRarityById(item.mRarity).mMaxEnhancementLevel;
        }

        return maxLevel;
    }

    @Override
    public float getEnhanceProgress() {
        // Nothing has progress for now.
        return 0;
    }

    @Override
    public int getEvolutionImageResource() {
        final int resource;

        // Tiers 1 to 3 get their own meter, and any other value, including 0, falls to the fourth
        // meter.
        switch (item.mEvolutionTier) {
            case 1:
                resource = R.drawable.meter_evolve_1;
                break;
            case 2:
                resource = R.drawable.meter_evolve_2;
                break;
            case 3:
                resource = R.drawable.meter_evolve_3;
                break;
            default:
                resource = R.drawable.meter_evolve_4;
                break;
        }

        return resource;
    }

    @Override
    public int getEvolutionLevel() {
        return item.mEvolutionTier;
    }

    @Override
    public int getFactionDescriptionResource() {
        Integer res = LocalItem.ALLIANCE_DESCRIPTION_TABLE.get(item.mType);
        // Yields -1 when the item type has no entry in the table.
        return res != null ? res : -1;
    }

    @Override
    public int getFactionIconResource() {
        Integer res = LocalItem.FACTION_ICON_TABLE.get(item.mType);
        return res != null ? res : -1;
    }

    public LocalPlayerInventoryItem getInventoryItem() {
        return inventoryItem;
    }

    @Override
    public Item getItem() {
        return item;
    }

    public int getRemainPlayerItemSize() {
        return remainingDeckUnits.size();
    }


    /**
     * Counts remaining deck units, remaining stashed units and the inventory's remaining quantity.
     * With 2 deck, 1 stashed and 3 remaining in inventory, the result is 6, and the base unit is
     * not included.
     */
    public int getRemainSize() {
        int size = remainingDeckUnits.size() + remainingStashedUnits.size();
        return size + (inventoryItem != null ? inventoryItem.getRemainingQuantity() : 0);
    }


    /**
     * Returns the internal queue itself, so callers see later selection changes and any change
     * they make alters this item's state.
     */
    public List<LocalPlayerItem> getSelectedLocalPlayerItems() { return selectedDeckUnits; }


    public List<LocalPlayerInventoryItem> getSelectedStashedUnits() {
        return selectedStashedUnits;
    }


    /**
     * Mirrors getRemainSize for the selected side; the two totals together cover every copy except
     * the base unit.
     */
    public int getSelectedSize() {
        int size = selectedDeckUnits.size() + selectedStashedUnits.size();
        return size + (inventoryItem != null ? inventoryItem.getSelectedQuantity() : 0);
    }


    @Override
    public String getSkillDisplayText() {
        String skillText = null;

        // the best is using unit item
        LocalPlayerItem deckUnit = mainDeckUnits.peek();

        if (deckUnit != null) {
            skillText = deckUnit.getSkillDisplayText();

        } else {
            LocalPlayerInventoryItem stashedUnit = stashedUnits.peek();

            if (stashedUnit != null) {
                skillText = stashedUnit.getSkillDisplayText();
            } else {
                skillText = item.mSkill;
            }
        }

        return skillText;
    }

    @Override
    public PlayerItem getPlayerItem() {
        return null;
    }


    public LocalPlayerItem getTheBaseUnit() {
        return baseUnit;
    }

    @Override
    public List<UnitSkill> getUnitSkills() {
        return null;
    }

    /**
     * Picks one more copy: the inventory counter first if it can still grow, otherwise a remaining
     * stashed unit, otherwise a remaining deck unit. Returns false once all three sources are
     * exhausted.
     */
    public synchronized boolean increaseSelection() {
        boolean increased = false;

        if (inventoryItem != null && inventoryItem.incrementSelectedQuantity()) {
            increased = true;

        } else if (!remainingStashedUnits.isEmpty()) {
            LocalPlayerInventoryItem fromStashed = remainingStashedUnits.poll();

            if (fromStashed != null) {
                increased = selectedStashedUnits.offer(fromStashed);
            }

        } else {
            LocalPlayerItem fromDeck = remainingDeckUnits.poll();

            if (fromDeck != null) {
                increased = selectedDeckUnits.offer(fromDeck);
            }
        }

        return increased;
    }

    public boolean isBaseUnitCandidate() {
        // Only deck copies can become the base unit; stashed copies and inventory quantity never
        // qualify.
        return remainingDeckUnits.size() > 0;
    }


    public boolean isMaxLevel() {
        int maxLevel = RPGPlusApplication.database().getCachedRarityById(item.mRarity).mMaxEnhancementLevel;

        // Without a base unit this is always false, whatever the rarity maximum.
        return baseUnit != null && baseUnit.getEnhanceLevel() >= maxLevel;
    }


    /**
     * False without a base unit, and true when the skill list is null or empty. Otherwise it is
     * true only if every skill is at level 10 or above; skill levels of 10 and 9 give false.
     */
    public boolean isMaxSkill() {
        boolean maxSkill = false;

        if (baseUnit != null) {
            List<UnitSkill> unitSkills = baseUnit.getUnitSkills();
            if (unitSkills != null) {
                if (unitSkills.isEmpty()) {
                    maxSkill = true;
                } else {
                    maxSkill = true;

                    for (UnitSkill s : unitSkills) {
                        if (s.mLevel < 10) {
                            maxSkill = false;
                            break;
                        }
                    }
                }

            } else {
                maxSkill = true;
            }
        }

        return maxSkill;
    }


    /**
     * Returns every selected copy to the tail of its remaining queue and zeroes the inventory
     * counter, so a later increaseSelection may draw the copies in a different order than before.
     */
    public void resetSelected() {
        if (inventoryItem != null) {
            inventoryItem.clearSelectedQuanitity();
        }

        LocalPlayerInventoryItem fromStashed;

        while ((fromStashed = selectedStashedUnits.poll()) != null) {
            remainingStashedUnits.offer(fromStashed);
        }

        LocalPlayerItem fromDeck;

        while ((fromDeck = selectedDeckUnits.poll()) != null) {
            remainingDeckUnits.offer(fromDeck);
        }
    }

    /**
     * The base unit goes back to the tail of the remaining queue. With remaining [A, B],
     * setAsBaseUnit takes A and leaves [B]; resigning gives [B, A], so the next setAsBaseUnit
     * picks B.
     */
    public synchronized void resignBaseUnit() {
        if (baseUnit != null) {
            remainingDeckUnits.offer(baseUnit);
            baseUnit = null;
        }
    }

    /**
     * Takes the head of the remaining deck queue and returns false when that queue is empty. Any
     * earlier base unit is overwritten without being returned to the queue.
     */
    public synchronized boolean setAsBaseUnit() {
        boolean became = false;

        LocalPlayerItem fromDeck = remainingDeckUnits.poll();

        if (fromDeck != null) {
            baseUnit = fromDeck;
            became = true;
        }
        return became;
    }

    public void setInventoryItem(LocalPlayerInventoryItem inventoryItem) {
        this.inventoryItem = inventoryItem;
    }

    /**
     * True only when the evolution tier is at most 1 and every remaining deck and stashed unit is
     * at enhance level 1 or lower with no progress above 0. Empty queues pass the check, and the
     * base unit and selected units are not examined.
     */
    public boolean isAutoSelectable() {
        boolean selectable = true;

        // 1 criteria: has no evolution
        if (item.mEvolutionTier > 1) selectable = false;

        boolean isall_no_enhanced = true;

        // 2 criteria: all remaining deck units are at enhance level 1 at most and not enhancing
        for (LocalPlayerItem dunit : remainingDeckUnits) {

            if (dunit.getEnhanceLevel() <= 1 && !(dunit.getEnhanceProgress() > 0f)) {
                // yes not enhanced
                isall_no_enhanced = true;

            } else {
                isall_no_enhanced = false;
                break;
            }
        }


        // seems deckunit is ok. check the next
        if (isall_no_enhanced) {
            // The stashed units are checked only when every deck unit has passed, so the first
            // enhanced unit found decides the result.
            for (LocalPlayerInventoryItem iunit : remainingStashedUnits) {

                if (iunit.getEnhanceLevel() <= 1 && !(iunit.getEnhanceProgress() > 0f)) {
                    // yes not enhanced
                    isall_no_enhanced = true;
                } else {
                    isall_no_enhanced = false;
                    break;
                }
            }
        }

        // Any enhanced unit makes the item not auto-selectable
        if (!isall_no_enhanced) {
            selectable = false;
        }

        return selectable;
    }
}
