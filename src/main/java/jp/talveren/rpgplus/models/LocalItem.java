package jp.talveren.rpgplus.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.utils.UnitSkillUtil;
import jp.talveren.rpgplus.utils.UnitViewUtil;

/*
 * Presents static descriptions of Items in the game's database
 */
public class LocalItem implements Serializable, LocalItemInterface {
    private static final String logTag = LocalItem.class.getSimpleName();

    /**
     * Maps a faction key to the string resource for its marketplace unit description.
     */
    public final static HashMap<String, Integer> ALLIANCE_DESCRIPTION_TABLE = new HashMap<String, Integer>() {{
        put("alliance", R.string.marketplace_allianceUnit);
        put("horde", R.string.marketplace_hordeUnit);
        put("legion", R.string.marketplace_legionUnit);
    }};

    public final static HashMap<String, Integer> FACTION_ICON_TABLE = new HashMap<String, Integer>() {{
        put("alliance", R.drawable.alliance);
        put("horde", R.drawable.horde);
        put("legion", R.drawable.legion);
    }};

    /**
     * Starts at 1, which leaves values unchanged.
     */
    public float mEnhanceMultiplier = 1;
    public Item mItem;
    protected Rarity mRarity;
    protected List<UnitSkill> mUnitSkills;
    protected String mSkillDisplayText;
    /** What waits for the constructor's task to load the skills (the unit card's lines); null once they are loaded. */
    private transient List<Runnable> mSkillsLoadedListeners = new ArrayList<Runnable>();

    /**
     * Skills and their text are filled in later by a database task. Until then getUnitSkills
     * returns null and getSkillDisplayText returns "". A null item skips the load.
     */
    public LocalItem(Item it) {
        mItem = it;

		/*
		 * unit skills are loaded asynchronously when an item is given, and the skill
		 * display text is generated from there.
		 */
        mUnitSkills = null;

        mSkillDisplayText = "";
        if (mItem != null) {
			RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
				@Override
				protected final void doInBackground(DatabaseAdapter databaseAdapter) {
		            mUnitSkills = RPGPlusApplication.database().getUnitSkills(databaseAdapter, mItem.mId);
		            // Runs inside the database task, not on the constructor's caller, so the
		            // fields change after the constructor returns.
		            updateSkillText();
				}

				@Override
				protected void onPostExecute() {
		            List<Runnable> listeners = mSkillsLoadedListeners;
		            mSkillsLoadedListeners = null;
		            for (Runnable listener : listeners) {
		                listener.run();
		            }
				}
			}.execute();
        } else {
            mSkillsLoadedListeners = null;
        }
    }
    
    public void setUnitSkills(List<UnitSkill> skills) {
    	mUnitSkills = skills;
    	updateSkillText();
    }

    /**
     * Runs onLoaded on the main thread once the constructor's task has loaded the skills, at once when it has: a
     * screen built before the task has ended (the unit card) reads them there.
     */
    public void whenUnitSkillsLoaded(Runnable onLoaded) {
        if (mSkillsLoadedListeners == null) {
            onLoaded.run();
        } else {
            mSkillsLoadedListeners.add(onLoaded);
        }
    }
    
    /**
     * Shows only the first displayable skill as "Name (level)", e.g. a skill named Fury at level 2
     * gives "Fury (2)". If skills exist but none is displayable, the text is empty; with no
     * skills, the item's own mSkill text is used.
     */
    protected void updateSkillText() {
    	// Build display text from the first displayable skill
        StringBuilder skillDescription = new StringBuilder();
        if (mUnitSkills != null && !mUnitSkills.isEmpty()) {
        	// unit with skills, iterate over unit skills and display only acceptable skills
        	for (UnitSkill unitSkill : mUnitSkills) {
        	    if (UnitSkillUtil.isDisplayableSkill(RPGPlusApplication.gameModel().activeEpicBossEvent, mItem, unitSkill)) {
        	        skillDescription.append(unitSkill.mDisplayName).append(' ').append('(');
        	        skillDescription.append(unitSkill.mLevel).append(')').append(' ');
        	        break;
        	    }
        	}
        	mSkillDisplayText = skillDescription.toString().trim();
        } else {
        	// no unit skills, use the skill info text on the item
        	if (mItem != null) {
            	mSkillDisplayText = mItem.mSkill;
            }
        }
    }

    @Override
    public Item getItem() {
        return mItem;
    }

    @Override
    public int getBaseAttack() {
        return mItem.mAttack;
    }

    @Override
    public int getDefense() {
        return mItem.mDefense;
    }

    /*
     * Get current evolution level
     */
    @Override
    public int getEvolutionLevel() {
        return mItem.mEvolutionTier;
    }

    @Override
    public int getEvolutionImageResource() {
		return UnitViewUtil.getEvolutionImageResource(mItem);
    }
    
    @Override
    public int getFactionDescriptionResource() {
		return UnitViewUtil.getFactionDescriptionResource(mItem);
    }
    
    @Override
    public int getFactionIconResource() {
		return UnitViewUtil.getFactionIconResource(mItem);
    }

	@Override
	public String getEnhanceLevelString() {
        return "";
    }

    public Rarity getRarity() {
        // Loaded on first use and cached. A failed lookup stays null and is tried again on the
        // next call.
        if (mRarity == null && mItem != null) {
            mRarity = RPGPlusApplication.database().getCachedRarityById(mItem.mRarity);
        }
        return mRarity;
    }

    @Override
    public int getEnhanceMaxLevel() {
        Rarity inventoryRarity = getRarity();
        // Returns 0 when the rarity cannot be found.
        return (inventoryRarity != null) ? inventoryRarity.mMaxEnhancementLevel : 0;
    }

    /*
     * Get skills for view to display
     */
    @Override
    public String getSkillDisplayText() {
        return mSkillDisplayText;
    }
    
    @Override
    public List<UnitSkill> getUnitSkills() {
    	return mUnitSkills;
    }

    // A plain item has no enhance progress
    @Override
    public float getEnhanceProgress() {
        return 0f;
    }

    /*
     * A plain item has no enhance level
     */
    @Override
    public int getEnhanceLevel() {
        return 0;
    }
    
    // A plain item has no player item
    @Override
    public PlayerItem getPlayerItem() {
        return null;
    }
}
