package jp.talveren.rpgplus.data.databasetable;

import android.content.ContentValues;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.Streak;
import jp.talveren.rpgplus.data.databaserow.TalentTree;
import jp.talveren.rpgplus.data.databaserow.Tutorial;
import jp.talveren.rpgplus.data.databaserow.TutorialCheckpoint;
import jp.talveren.rpgplus.data.databaserow.TutorialReward;
import jp.talveren.rpgplus.data.databaserow.TutorialStartItem;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.databaserow.UnitSkillCarrier;

/**
 * Base for the game's table classes: one overload per row type turns a parsed row into
 * ContentValues keyed by that row class's ColumnName names, so subclasses can insert or update
 * without building the map themselves.
 */
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /**
     * Each overload writes every mapped field of its row on every call, including nulls and
     * defaults, so a write built from these values sets all those columns and leaves none
     * unchanged. A column left out of a method here would keep its stored value on update, or take
     * the schema default on insert.
     */
    protected ContentValues getContentValues(Streak streak) {
        ContentValues values = new ContentValues();
        // Keys come from ColumnName.getName() rather than string literals, so renaming a column in
        // the row class changes the key here as well; the key must still match the real table
        // schema or the write fails at runtime, not at compile time.
        values.put(Streak.ColumnName.ID.getName(), streak.mId);
        values.put(Streak.ColumnName.NAME.getName(), streak.mName);
        values.put(Streak.ColumnName.DISPLAY_NAME.getName(), streak.mDisplayName);
        values.put(Streak.ColumnName.TYPE.getName(), streak.mType);
        values.put(Streak.ColumnName.COUNT.getName(), streak.mCount);
        values.put(Streak.ColumnName.DURATION_MINUTES.getName(), streak.mDurationMinutes);
        // The order of the put calls carries no meaning, because ContentValues is keyed by name,
        // so the differing order of the version and availability flags between overloads has no
        // effect on what is stored.
        values.put(Streak.ColumnName.IS_FOR_CLIENT.getName(), streak.mIsForClient);
        values.put(Streak.ColumnName.MIN_DATA_VERSION.getName(), streak.mMinDataVersion);
        values.put(Streak.ColumnName.MIN_CLIENT_VERSION.getName(), streak.mMinClientVersion);
        values.put(Streak.ColumnName.IS_AVAILABLE.getName(), streak.mIsAvailable);
        return values;
    }

    /**
     * Talent tree rows carry their own prerequisite talent id and counts, so those columns must be
     * written with the row; dropping one would leave the stored prerequisites out of step with the
     * row's other columns.
     */
    protected ContentValues getContentValues(TalentTree talentTree) {
        ContentValues values = new ContentValues();
        values.put(TalentTree.ColumnName.ID.getName(), talentTree.mId);
        values.put(TalentTree.ColumnName.NAME.getName(), talentTree.mName);
        values.put(TalentTree.ColumnName.DISPLAY_NAME.getName(), talentTree.mDisplayName);
        values.put(TalentTree.ColumnName.DESCRIPTION.getName(), talentTree.mDescription);
        values.put(TalentTree.ColumnName.TYPE.getName(), talentTree.mType);
        values.put(TalentTree.ColumnName.TYPE_ID.getName(), talentTree.mTypeId);
        values.put(TalentTree.ColumnName.BREADTH.getName(), talentTree.mBreadth);
        values.put(TalentTree.ColumnName.DEPTH.getName(), talentTree.mDepth);
        values.put(TalentTree.ColumnName.PREREQ_TALENT_ID.getName(), talentTree.mPrereqTalentId);
        values.put(TalentTree.ColumnName.PREREQ_COUNT.getName(), talentTree.mPrereqCount);
        values.put(TalentTree.ColumnName.TALENT_TREE_PREREQ_COUNT.getName(), talentTree.mTalentTreePrereqCount);
        values.put(TalentTree.ColumnName.TREE_TYPE.getName(), talentTree.mTreeType);
        values.put(TalentTree.ColumnName.SKILL_POINT_COST.getName(), talentTree.mSkillPointCost);
        values.put(TalentTree.ColumnName.UPGRADE_LEVEL.getName(), talentTree.mUpgradeLevel);
        values.put(TalentTree.ColumnName.IS_AVAILABLE.getName(), talentTree.mIsAvailable);
        values.put(TalentTree.ColumnName.MIN_CLIENT_VERSION.getName(), talentTree.mMinClientVersion);
        values.put(TalentTree.ColumnName.MIN_DATA_VERSION.getName(), talentTree.mMinDataVersion);
        values.put(TalentTree.ColumnName.IS_FOR_CLIENT.getName(), talentTree.mIsForClient);
        return values;
    }

    /**
     * Tutorial writes only its own columns; its checkpoints and rewards are separate rows,
     * converted by their own overloads and linked by tutorial id.
     */
    protected ContentValues getContentValues(Tutorial tutorial) {
        ContentValues values = new ContentValues();
        values.put(Tutorial.ColumnName.ID.getName(), tutorial.mId);
        values.put(Tutorial.ColumnName.NAME.getName(), tutorial.mName);
        values.put(Tutorial.ColumnName.DISPLAY_NAME.getName(), tutorial.mDisplayName);
        values.put(Tutorial.ColumnName.IS_INITIAL.getName(), tutorial.mIsInitial);
        values.put(Tutorial.ColumnName.IS_AVAILABLE.getName(), tutorial.mIsAvailable);
        values.put(Tutorial.ColumnName.MIN_DATA_VERSION.getName(), tutorial.mMinDataVersion);
        values.put(Tutorial.ColumnName.MIN_CLIENT_VERSION.getName(), tutorial.mMinClientVersion);
        values.put(Tutorial.ColumnName.IS_FOR_CLIENT.getName(), tutorial.mIsForClient);
        return values;
    }

    /**
     * The tutorial id written here is the link to the parent tutorial; this method does not check
     * that such a tutorial exists, so a parent and its checkpoints can be written in either order.
     */
    protected ContentValues getContentValues(TutorialCheckpoint tutorialCheckpoint) {
        ContentValues values = new ContentValues();
        values.put(TutorialCheckpoint.ColumnName.ID.getName(), tutorialCheckpoint.mId);
        values.put(TutorialCheckpoint.ColumnName.TUTORIAL_ID.getName(), tutorialCheckpoint.mTutorialId);
        values.put(TutorialCheckpoint.ColumnName.NAME.getName(), tutorialCheckpoint.mName);
        values.put(TutorialCheckpoint.ColumnName.DISPLAY_NAME.getName(), tutorialCheckpoint.mDisplayName);
        values.put(TutorialCheckpoint.ColumnName.COMPLETES_TUTORIAL.getName(), tutorialCheckpoint.mCompletesTutorial);
        values.put(TutorialCheckpoint.ColumnName.IS_AVAILABLE.getName(), tutorialCheckpoint.mIsAvailable);
        values.put(TutorialCheckpoint.ColumnName.MIN_DATA_VERSION.getName(), tutorialCheckpoint.mMinDataVersion);
        values.put(TutorialCheckpoint.ColumnName.MIN_CLIENT_VERSION.getName(), tutorialCheckpoint.mMinClientVersion);
        values.put(TutorialCheckpoint.ColumnName.IS_FOR_CLIENT.getName(), tutorialCheckpoint.mIsForClient);
        return values;
    }

    /**
     * Rewards are keyed to a tutorial and a character class, and carry a display order; this
     * method copies those values unchanged and does not check or renumber them.
     */
    protected ContentValues getContentValues(TutorialReward tutorialReward) {
        ContentValues values = new ContentValues();
        values.put(TutorialReward.ColumnName.ID.getName(), tutorialReward.mId);
        values.put(TutorialReward.ColumnName.TUTORIAL_ID.getName(), tutorialReward.mTutorialId);
        values.put(TutorialReward.ColumnName.CHARACTER_CLASS_ID.getName(), tutorialReward.mCharacterClassId);
        values.put(TutorialReward.ColumnName.TYPE.getName(), tutorialReward.mType);
        values.put(TutorialReward.ColumnName.TYPE_ID.getName(), tutorialReward.mTypeId);
        values.put(TutorialReward.ColumnName.QUANTITY.getName(), tutorialReward.mQuantity);
        values.put(TutorialReward.ColumnName.IS_FOR_CLIENT.getName(), tutorialReward.mIsForClient);
        values.put(TutorialReward.ColumnName.MIN_DATA_VERSION.getName(), tutorialReward.mMinDataVersion);
        values.put(TutorialReward.ColumnName.MIN_CLIENT_VERSION.getName(), tutorialReward.mMinClientVersion);
        values.put(TutorialReward.ColumnName.IS_AVAILABLE.getName(), tutorialReward.mIsAvailable);
        values.put(TutorialReward.ColumnName.DISPLAY_ORDER.getName(), tutorialReward.mDisplayOrder);
        return values;
    }

    /**
     * Unlike most overloads here, a start item writes no is-for-client column, so none is set by
     * this method for that table.
     */
    protected ContentValues getContentValues(TutorialStartItem tutorialStartItem) {
        ContentValues values = new ContentValues();
        values.put(TutorialStartItem.ColumnName.ID.getName(), tutorialStartItem.mId);
        values.put(TutorialStartItem.ColumnName.ITEM_ID.getName(), tutorialStartItem.mItemId);
        values.put(TutorialStartItem.ColumnName.DESCRIPTION.getName(), tutorialStartItem.mDescription);
        values.put(TutorialStartItem.ColumnName.EVOLVED_ITEM_ID.getName(), tutorialStartItem.mEvolvedItemId);
        values.put(TutorialStartItem.ColumnName.MIN_DATA_VERSION.getName(), tutorialStartItem.mMinDataVersion);
        values.put(TutorialStartItem.ColumnName.MIN_CLIENT_VERSION.getName(), tutorialStartItem.mMinClientVersion);
        values.put(TutorialStartItem.ColumnName.IS_AVAILABLE.getName(), tutorialStartItem.mIsAvailable);
        return values;
    }

    /**
     * The largest mapping: the sound, visual offset and scale columns come in separate iOS and
     * Android ("and") sets, each copied unchanged, so the two platforms' values stay distinct in
     * the table.
     */
    protected ContentValues getContentValues(UnitSkill unitSkill) {
        ContentValues values = new ContentValues();
        values.put(UnitSkill.ColumnName.ID.getName(), unitSkill.mId);
        values.put(UnitSkill.ColumnName.SKILL_GROUP.getName(), unitSkill.mSkillGroup);
        values.put(UnitSkill.ColumnName.NAME.getName(), unitSkill.mName);
        values.put(UnitSkill.ColumnName.DISPLAY_NAME.getName(), unitSkill.mDisplayName);
        values.put(UnitSkill.ColumnName.BASE_CACHE_KEY.getName(), unitSkill.mBaseCacheKey);
        values.put(UnitSkill.ColumnName.SOUND_BASE_CACHE_KEY.getName(), unitSkill.mSoundBaseCacheKey);
        values.put(UnitSkill.ColumnName.SOUND_DELAY.getName(), unitSkill.mSoundDelay);
        values.put(UnitSkill.ColumnName.VISUAL_TYPE.getName(), unitSkill.mVisualType);
        values.put(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_X.getName(), unitSkill.mVisualIosOffsetX);
        values.put(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_Y.getName(), unitSkill.mVisualIosOffsetY);
        values.put(UnitSkill.ColumnName.VISUAL_AND_OFFSET_X.getName(), unitSkill.mVisualAndOffsetX);
        values.put(UnitSkill.ColumnName.VISUAL_AND_OFFSET_Y.getName(), unitSkill.mVisualAndOffsetY);
        // The Android scale is put before the iOS scale, the reverse of the offsets above; only
        // the column name decides where each value lands, so this ordering does not matter.
        values.put(UnitSkill.ColumnName.VISUAL_AND_SCALE.getName(), unitSkill.mVisualAndScale);
        values.put(UnitSkill.ColumnName.VISUAL_IOS_SCALE.getName(), unitSkill.mVisualIosScale);
        values.put(UnitSkill.ColumnName.VISUAL_PROJECTILE_AMOUNT.getName(), unitSkill.mVisualProjectileAmount);
        values.put(UnitSkill.ColumnName.TYPE.getName(), unitSkill.mType);
        values.put(UnitSkill.ColumnName.TARGET.getName(), unitSkill.mTarget);
        values.put(UnitSkill.ColumnName.ATTRIBUTE.getName(), unitSkill.mAttribute);
        values.put(UnitSkill.ColumnName.FACTION.getName(), unitSkill.mFaction);
        values.put(UnitSkill.ColumnName.TARGET_SELECTION.getName(), unitSkill.mTargetSelection);
        values.put(UnitSkill.ColumnName.AMOUNT.getName(), unitSkill.mAmount);
        values.put(UnitSkill.ColumnName.LEVEL.getName(), unitSkill.mLevel);
        values.put(UnitSkill.ColumnName.PRIORITY.getName(), unitSkill.mPriority);
        values.put(UnitSkill.ColumnName.IS_PERCENT.getName(), unitSkill.mIsPercent);
        values.put(UnitSkill.ColumnName.PROC_CHANCE.getName(), unitSkill.mProcChance);
        values.put(UnitSkill.ColumnName.MIN_DATA_VERSION.getName(), unitSkill.mMinDataVersion);
        values.put(UnitSkill.ColumnName.MIN_CLIENT_VERSION.getName(), unitSkill.mMinClientVersion);
        values.put(UnitSkill.ColumnName.IS_AVAILABLE.getName(), unitSkill.mIsAvailable);
        values.put(UnitSkill.ColumnName.IS_FOR_CLIENT.getName(), unitSkill.mIsForClient);
        values.put(UnitSkill.ColumnName.DESCRIPTION.getName(), unitSkill.mDescription);
        return values;
    }

    /**
     * A carrier row joins a carrier id to a unit skill id; the pairing is copied as given, and
     * this method neither checks for duplicates nor that the skill exists.
     */
    protected ContentValues getContentValues(UnitSkillCarrier unitSkillCarrier) {
        ContentValues values = new ContentValues();
        values.put(UnitSkillCarrier.ColumnName.ID.getName(), unitSkillCarrier.mId);
        values.put(UnitSkillCarrier.ColumnName.CARRIER_ID.getName(), unitSkillCarrier.mCarrierId);
        values.put(UnitSkillCarrier.ColumnName.UNIT_SKILL_ID.getName(), unitSkillCarrier.mUnitSkillId);
        values.put(UnitSkillCarrier.ColumnName.MIN_DATA_VERSION.getName(), unitSkillCarrier.mMinDataVersion);
        values.put(UnitSkillCarrier.ColumnName.MIN_CLIENT_VERSION.getName(), unitSkillCarrier.mMinClientVersion);
        values.put(UnitSkillCarrier.ColumnName.IS_AVAILABLE.getName(), unitSkillCarrier.mIsAvailable);
        values.put(UnitSkillCarrier.ColumnName.IS_FOR_CLIENT.getName(), unitSkillCarrier.mIsForClient);
        return values;
    }
}
