/*
 * Wraps one catalogue Item as an inventory entry and tracks how many of it the player has
 * selected. The entry is either a primitive stack with a count and no per-player record, or a
 * single stashed unit backed by a PlayerItem. For activatable items the constructors start
 * background database tasks that fill the shared skill list and the enhancement multiplier; until
 * those tasks finish, the multiplier stays 1 and the skill text may be unset. Attack and defense
 * are derived from the item stats, that multiplier, the player's bonuses and building bonuses,
 * while the selection counters drive consume() to shrink the stock.
 */
package jp.talveren.rpgplus.models;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTask;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTaskWithResult;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.EnhancementStat;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.utils.UnitSkillUtil;
import jp.talveren.rpgplus.utils.UnitViewUtil;

public class LocalPlayerInventoryItem extends LocalPlayerInventory implements LocalItemInterface  {
    final Item item;
    /**
     * Null for primitive stacks; each player-specific branch here (enhancement level, bonus stats,
     * unique id, skill ids, multiplier lookup) tests whether it is present.
     */
    final PlayerItem playerItem;

    /**
     * Number of this entry currently selected; the increment and decrement methods keep it between
     * 0 and getQuantity().
     */
    private int mNumSelected;

    /**
     * Scales the raw item attack and defense; starts at 1 and is replaced only when the
     * enhancement-stat task finishes with a row whose id is non-zero.
     */
    float enhanceMultiplier = 1f;

    /**
     * Rebuilt by updateSkillText; stays null until that method has run with a non-empty skill list
     * or a non-null item.
     */
    protected String mSkillDisplayText;
    /**
     * Filled in place by the skill-loading tasks rather than reassigned, so a caller holding the
     * list from getUnitSkills sees later updates; copies share this same list object.
     */
    final List<UnitSkill> unitSkills;

    /**
     * The new entry starts with no selection because the copy constructor does not carry
     * mNumSelected over.
     */
    public static LocalPlayerInventoryItem copy(LocalPlayerInventoryItem copy) {
        return new LocalPlayerInventoryItem(copy);
    }

    /**
     * Create a LocalPlayerInventoryItem without any player state behind it.
     * @param item The general data row representing this item.
     * @param itemAvailable The number of this item type the player has available for selection.
     * @return A new LocalPlayerInventoryItem instance
     */
    public static LocalPlayerInventoryItem newPrimitiveItem(PlayerInventory playerInventory, Item item, int itemAvailable) {
        // The count becomes the quantity; with no PlayerItem the multiplier stays 1 and skills
        // come from the item's default skill rows.
        return new LocalPlayerInventoryItem(playerInventory, item, itemAvailable);
    }

    /**
     * A stashed unit always has quantity 1 and takes its enhancement level, bonuses and skill ids
     * from the given PlayerItem.
     */
    public static LocalPlayerInventoryItem newStashedUnit(PlayerInventory playerInventory, Item item, PlayerItem playerItem) {
        return new LocalPlayerInventoryItem(playerInventory, item, playerItem);
    }

    private LocalPlayerInventoryItem(PlayerInventory playerInventory, Item item, int available) {
        super(playerInventory);
        this.item = item;
        this.playerItem = null;
        this.unitSkills = new ArrayList<UnitSkill>();

        setQuantity(available);

        // A null or non-activatable item skips both loads, leaving an empty skill list, a
        // multiplier of 1 and a null skill text, since only the load tasks call updateSkillText
        // here.
        if (item != null && item.mIsActivatable) {
            loadUnitSkills();
            loadEnhancementMultiplier();
        }
    }

    private LocalPlayerInventoryItem(PlayerInventory playerInventory, Item item, PlayerItem playerItem) {
        super(playerInventory);
        this.item = item;
        this.playerItem = playerItem;
        this.unitSkills = new ArrayList<UnitSkill>();

        setQuantity(1);

        if (item != null && item.mIsActivatable) {
            loadUnitSkills();
            loadEnhancementMultiplier();
        }
    }

    private LocalPlayerInventoryItem(LocalPlayerInventoryItem copy) {
        super(copy.getPlayerInventory());
        this.item = copy.getItem();
        this.playerItem = copy.getPlayerItem();
        // Shares the list object with the source, so a skill task still running for the source
        // also updates this copy.
        this.unitSkills = copy.unitSkills;

        // The text field is not copied, so it is rebuilt from the shared list.
        updateSkillText();

        this.enhanceMultiplier = copy.enhanceMultiplier;
        // A multiplier still at 1 may mean the source's task has not finished, so the copy starts
        // its own load; that load does nothing without a PlayerItem.
        if (enhanceMultiplier == 1f && item != null && item.mIsActivatable) {
            loadEnhancementMultiplier();
        }
        setQuantity(copy.getQuantity());
    }

    private void loadEnhancementMultiplier() {
        // Without a PlayerItem there is no enhancement level to look up, so primitive stacks keep
        // a multiplier of 1.
        if (playerItem != null) {
            RPGPlusApplication.getDatabaseAgent().new DatabaseTaskWithResult() {
                @Override
                protected Object doInBackground(DatabaseAdapter dba) {
                    return RPGPlusApplication.database().getEnhancementStatsByRarityAndLevel(dba, item.mRarity, playerItem.mEnhancementLevel);
                }

                @Override
                protected void onPostExecute(Object result) {
                    // A stat whose id is 0 leaves the multiplier at its current value.
                    EnhancementStat stat = (EnhancementStat) result;
                    if (stat.mId != 0) {
                        enhanceMultiplier = stat.mMultiplier;
                    }
                }
            }.execute();
        }
    }

    private void loadUnitSkills() {
        // Player-specific skill ids take precedence over the item's default skills.
        if (playerItem != null
                && playerItem.mUnitSkillIds != null && !playerItem.mUnitSkillIds.isEmpty()) {
            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                // Results are gathered in a task-local list, so the shared list changes only in
                // onPostExecute, in one clear-and-add step.
                List<UnitSkill> skills = new ArrayList<UnitSkill>();

                @Override
                protected void doInBackground(DatabaseAdapter adapter) {
                    // Each id is fetched separately, keeping the order of mUnitSkillIds.
                    for (int skillId : playerItem.mUnitSkillIds) {
                        UnitSkill skill = RPGPlusApplication.database().getUnitSkill(adapter, skillId);
                        skills.add(skill);
                    }
                }

                @Override
                protected void onPostExecute() {
                    // Clearing first makes a repeated load replace the skills instead of appending
                    // duplicates.
                    unitSkills.clear();
                    unitSkills.addAll(skills);
                    updateSkillText();
                }
            }.execute();

        } else if (item != null) {
            // A null or empty id list falls back to the item's skill rows by item id; with a null
            // item neither task runs and the list is left as it is.
            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                List<UnitSkill> skills;

                @Override
                protected void doInBackground(DatabaseAdapter dba) {
                    skills = RPGPlusApplication.database().getUnitSkills(dba, item.mId);
                }

                @Override
                protected void onPostExecute() {
                    unitSkills.clear();
                    unitSkills.addAll(skills);
                    updateSkillText();
                }
            }.execute();
        }
    }

    public boolean isStashedUnit() {
       // An entry is a stashed unit exactly when it has a PlayerItem.
       return hasPlayerState();
    }

    /**
     * Is the represented item backed by a player state?
     */
    public boolean hasPlayerState() {
       return playerItem != null;
    }

    public int getSelectedQuantity() {
        return mNumSelected;
    }

    /**
     * Resets the selected amount of the represented item to 0.
     */
    public void resetSelection() {
        this.mNumSelected = 0;
    }

    /**
     * Return the number of instances of this item that are not selected.
     */
    public int getRemainingQuantity() {
        // For example, quantity 5 with 2 selected leaves 3.
        return getQuantity() - mNumSelected;
    }

    /**
     * Increment the number of instances of this item the player has selected.
     * @return True if the represented item wasn't already selected the maximum amount, false otherwise.
     */
    public boolean incrementSelectedQuantity() {
        // Caps selection at the quantity: with 3 in stock a fourth call returns false and the
        // count stays 3.
        if (mNumSelected < getQuantity()) {
            mNumSelected++;
            return true;
        } else {
            return false;
        }
    }

    public boolean decrementSelectedQuantity() {
        // Keeps the count from going below 0.
        if (mNumSelected > 0) {
            mNumSelected--;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the quantity to the remaining quantity and resets the selection.
     */
    public void consume() {
        // The remaining count must be read before resetSelection clears the selection, e.g. 5 held
        // with 2 selected becomes 3 held and 0 selected.
        setQuantity(getRemainingQuantity());
        resetSelection();
    }

    public void clearSelectedQuanitity() {
        // Same effect as resetSelection.
        mNumSelected = 0;
    }

    /**
     * Get the Item row representing this item.
     */
    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public int getBaseAttack() {
        // The cast truncates toward zero, so 160.9 becomes 160.
        return (int) getBaseAttackFloat();
    }

    public float getBaseAttackFloat() {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        float bonusAttack = playerItem == null ? 0 : playerItem.mBonusAttack;
        // Worked example: mAttack 100 with multiplier 1.5 and a PlayerItem bonus of 10 gives 160
        // before the max-level and building bonuses.
        float base = item.mAttack * enhanceMultiplier + bonusAttack;
        // Primitive stacks always report level 1, so they get this bonus only when their rarity's
        // maximum level is 1.
        if(getEnhanceLevel() == getEnhanceMaxLevel()) {
            base = activePlayer.applyBonus(LocalPlayerBonusMap.ATKDEF_MAXLEVEL_UNITS_INCREASE, item.mType, null, null, base);
        }
        // The building bonus is applied last, on top of any max-level bonus.
        base = activePlayer.applyBuildingBonus(LocalPlayerBonusMap.UNIT_ATTACK, base);
        return base;
    }

    @Override
    public int getDefense() {
        return (int) getBaseDefenseFloat();
    }

    public float getBaseDefenseFloat() {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        float bonusDefense = playerItem == null ? 0 : playerItem.mBonusDefense;
        // Same chain as attack, but using defense stats and the UNIT_DEFENSE building bonus.
        float base = item.mDefense * enhanceMultiplier + bonusDefense;
        if(getEnhanceLevel() == getEnhanceMaxLevel()) {
            base = activePlayer.applyBonus(LocalPlayerBonusMap.ATKDEF_MAXLEVEL_UNITS_INCREASE, item.mType, null, null, base);
        }
        base = activePlayer.applyBuildingBonus(LocalPlayerBonusMap.UNIT_DEFENSE, base);
        return base;
    }

    @Override
    public int getEvolutionLevel() {
        return item.mEvolutionTier;
    }


    @Override
    public int getEvolutionImageResource() {
        return UnitViewUtil.getEvolutionImageResource(item);
    }

    @Override
    public int getFactionDescriptionResource() {
        return UnitViewUtil.getFactionDescriptionResource(item);
    }

    @Override
    public int getFactionIconResource() {
        return UnitViewUtil.getFactionIconResource(item);
    }

    @Override
    public String getEnhanceLevelString(){
        return UnitViewUtil.getEnhanceLevelString(getEnhanceLevel(), item);
    }

    @Override
    public int getEnhanceLevel(){
        // Stacks without a PlayerItem report level 1, which feeds the max-level check and the
        // level string.
        return playerItem == null ? 1 : playerItem.mEnhancementLevel;
    }

    @Override
    public int getEnhanceMaxLevel() {
        // Reads the max level from the cached rarity row for the item's rarity, so the item must
        // be non-null here.
        return RPGPlusApplication.database().getCachedRarityById(getItem().mRarity).mMaxEnhancementLevel;
    }

    public int getPlayerItemUniqueId(){
        // -1 marks an entry with no PlayerItem.
        return playerItem == null ? -1 : playerItem.mUniqueId;
    }

    @Override
    public String toString(){
        return item.mDisplayName;
    }

    protected void updateSkillText() {
        final StringBuilder builder = new StringBuilder();

        // With no skills loaded, the item's plain skill text is used; if the item is also null,
        // the previous text is kept.
        if (unitSkills == null || unitSkills.isEmpty()) {
            if (item != null) mSkillDisplayText = item.mSkill;
            return;
        }

        for (UnitSkill skill : unitSkills) {
            // Only a skill the utility accepts for the current epic boss event is shown, and the
            // loop stops at the first one.
            if (UnitSkillUtil.isDisplayableSkill(RPGPlusApplication.gameModel().activeEpicBossEvent, item, skill)) {
                builder.append(skill.mDisplayName)
                    .append(' ')
                    .append('(')
                    .append(skill.mLevel)
                    .append(')')
                    .append(' ');
                break; // Only want a single skill
            }
        }

        // Trimming drops the trailing space, giving e.g. "Fury (3)"; if no skill qualifies, the
        // text becomes empty.
        mSkillDisplayText = builder.toString().trim();
    }

    @Override
    public String getSkillDisplayText() {
        return this.mSkillDisplayText;
    }

    @Override
    public List<UnitSkill> getUnitSkills() {
        return this.unitSkills;
    }

    @Override
    public float getEnhanceProgress(){
        // Inventory entries always report zero enhancement progress.
        return 0;
    }

    @Override
    public PlayerItem getPlayerItem() {
        return playerItem;
    }
}
