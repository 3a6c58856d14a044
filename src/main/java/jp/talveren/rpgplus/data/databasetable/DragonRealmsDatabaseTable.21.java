package jp.talveren.rpgplus.data.databasetable;

import jp.talveren.databasesdk.DatabaseOutputSource;
import jp.talveren.databasesdk.DatabaseTable;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.databaserow.UnitSkillCarrier;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.databaserow.WdEventSchedule;
import jp.talveren.rpgplus.data.databaserow.WdWinOption;

// Writes the rows of several war-and-unit related tables into a DatabaseOutputSource,
// one overload per row type.
public abstract class DragonRealmsDatabaseTable extends DatabaseTable {

    /**
     * Copies every column of a UnitSkill row into outputSource, keyed by the name from
     * UnitSkill.ColumnName. Each key comes from the row's own column enum, so renaming a column
     * there changes the key written here without touching this method. Adding a column to the row
     * type needs a matching put here, or that column is never written.
     */
    public void writeTo(UnitSkill unitSkill, DatabaseOutputSource outputSource) {
        outputSource.put(UnitSkill.ColumnName.ID.getName(), unitSkill.mId);
        outputSource.put(UnitSkill.ColumnName.SKILL_GROUP.getName(), unitSkill.mSkillGroup);
        outputSource.put(UnitSkill.ColumnName.NAME.getName(), unitSkill.mName);
        outputSource.put(UnitSkill.ColumnName.DISPLAY_NAME.getName(), unitSkill.mDisplayName);
        outputSource.put(UnitSkill.ColumnName.BASE_CACHE_KEY.getName(), unitSkill.mBaseCacheKey);
        outputSource.put(UnitSkill.ColumnName.SOUND_BASE_CACHE_KEY.getName(), unitSkill.mSoundBaseCacheKey);
        outputSource.put(UnitSkill.ColumnName.SOUND_DELAY.getName(), unitSkill.mSoundDelay);
        outputSource.put(UnitSkill.ColumnName.VISUAL_TYPE.getName(), unitSkill.mVisualType);
        // The iOS and Android visual offsets and scales are separate columns, and each is written
        // from its own field. A change to one platform's values here does not carry over to the
        // other.
        outputSource.put(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_X.getName(), unitSkill.mVisualIosOffsetX);
        outputSource.put(UnitSkill.ColumnName.VISUAL_IOS_OFFSET_Y.getName(), unitSkill.mVisualIosOffsetY);
        outputSource.put(UnitSkill.ColumnName.VISUAL_AND_OFFSET_X.getName(), unitSkill.mVisualAndOffsetX);
        outputSource.put(UnitSkill.ColumnName.VISUAL_AND_OFFSET_Y.getName(), unitSkill.mVisualAndOffsetY);
        outputSource.put(UnitSkill.ColumnName.VISUAL_AND_SCALE.getName(), unitSkill.mVisualAndScale);
        outputSource.put(UnitSkill.ColumnName.VISUAL_IOS_SCALE.getName(), unitSkill.mVisualIosScale);
        outputSource.put(UnitSkill.ColumnName.VISUAL_PROJECTILE_AMOUNT.getName(), unitSkill.mVisualProjectileAmount);
        outputSource.put(UnitSkill.ColumnName.TYPE.getName(), unitSkill.mType);
        outputSource.put(UnitSkill.ColumnName.TARGET.getName(), unitSkill.mTarget);
        outputSource.put(UnitSkill.ColumnName.ATTRIBUTE.getName(), unitSkill.mAttribute);
        outputSource.put(UnitSkill.ColumnName.FACTION.getName(), unitSkill.mFaction);
        outputSource.put(UnitSkill.ColumnName.TARGET_SELECTION.getName(), unitSkill.mTargetSelection);
        outputSource.put(UnitSkill.ColumnName.AMOUNT.getName(), unitSkill.mAmount);
        outputSource.put(UnitSkill.ColumnName.LEVEL.getName(), unitSkill.mLevel);
        outputSource.put(UnitSkill.ColumnName.PRIORITY.getName(), unitSkill.mPriority);
        outputSource.put(UnitSkill.ColumnName.IS_PERCENT.getName(), unitSkill.mIsPercent);
        outputSource.put(UnitSkill.ColumnName.PROC_CHANCE.getName(), unitSkill.mProcChance);
        // MIN_DATA_VERSION, MIN_CLIENT_VERSION, IS_AVAILABLE and IS_FOR_CLIENT appear in every row
        // type written by this class. Their order differs between overloads, which does not matter
        // because each value is put under its column name.
        outputSource.put(UnitSkill.ColumnName.MIN_DATA_VERSION.getName(), unitSkill.mMinDataVersion);
        outputSource.put(UnitSkill.ColumnName.MIN_CLIENT_VERSION.getName(), unitSkill.mMinClientVersion);
        outputSource.put(UnitSkill.ColumnName.IS_AVAILABLE.getName(), unitSkill.mIsAvailable);
        outputSource.put(UnitSkill.ColumnName.IS_FOR_CLIENT.getName(), unitSkill.mIsForClient);
        outputSource.put(UnitSkill.ColumnName.DESCRIPTION.getName(), unitSkill.mDescription);
    }

    /**
     * Writes a UnitSkillCarrier row, the link between a carrier and a unit skill, by the ids put
     * under CARRIER_ID and UNIT_SKILL_ID. No check is made that either id refers to an existing
     * row.
     */
    public void writeTo(UnitSkillCarrier unitSkillCarrier, DatabaseOutputSource outputSource) {
        outputSource.put(UnitSkillCarrier.ColumnName.ID.getName(), unitSkillCarrier.mId);
        outputSource.put(UnitSkillCarrier.ColumnName.CARRIER_ID.getName(), unitSkillCarrier.mCarrierId);
        outputSource.put(UnitSkillCarrier.ColumnName.UNIT_SKILL_ID.getName(), unitSkillCarrier.mUnitSkillId);
        outputSource.put(UnitSkillCarrier.ColumnName.MIN_DATA_VERSION.getName(), unitSkillCarrier.mMinDataVersion);
        outputSource.put(UnitSkillCarrier.ColumnName.MIN_CLIENT_VERSION.getName(), unitSkillCarrier.mMinClientVersion);
        outputSource.put(UnitSkillCarrier.ColumnName.IS_AVAILABLE.getName(), unitSkillCarrier.mIsAvailable);
        outputSource.put(UnitSkillCarrier.ColumnName.IS_FOR_CLIENT.getName(), unitSkillCarrier.mIsForClient);
    }

    /**
     * Writes a WdEvent row. Apart from the start date, every field is passed to put unchanged, so
     * nothing is validated here. A min value larger than its max, or a negative percent, is
     * written as it is.
     */
    public void writeTo(WdEvent wdEvent, DatabaseOutputSource outputSource) {
        outputSource.put(WdEvent.ColumnName.ID.getName(), wdEvent.mId);
        outputSource.put(WdEvent.ColumnName.EVENT_ID.getName(), wdEvent.mEventId);
        outputSource.put(WdEvent.ColumnName.NAME.getName(), wdEvent.mName);
        outputSource.put(WdEvent.ColumnName.COUNTRY_NAME.getName(), wdEvent.mCountryName);
        outputSource.put(WdEvent.ColumnName.DISPLAY_NAME.getName(), wdEvent.mDisplayName);
        // START_DATE is written as mStartDate.toString(), so a null start date throws
        // NullPointerException before the remaining columns are written, leaving outputSource
        // partly filled. The column gets whatever text that type's toString() produces, so any
        // reader of this column must parse that same form.
        outputSource.put(WdEvent.ColumnName.START_DATE.getName(), wdEvent.mStartDate.toString());
        outputSource.put(WdEvent.ColumnName.CAMPAIGN_DURATION.getName(), wdEvent.mCampaignDuration);
        outputSource.put(WdEvent.ColumnName.WAR_DURATION_MINUTES.getName(), wdEvent.mWarDurationMinutes);
        outputSource.put(WdEvent.ColumnName.IS_AVAILABLE.getName(), wdEvent.mIsAvailable);
        outputSource.put(WdEvent.ColumnName.CC_BASE_CACHE_KEY.getName(), wdEvent.mCcBaseCacheKey);
        // The fortification and command-center scale columns come in min/max pairs for damage and
        // for points, each with a variance percent. They are written in the same order for both
        // structures, so keep the two blocks in step when editing.
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MIN.getName(), wdEvent.mFortificationDmgAttackScaleMin);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_ATTACK_SCALE_MAX.getName(), wdEvent.mFortificationDmgAttackScaleMax);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MIN.getName(), wdEvent.mFortificationDmgScaleMin);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_SCALE_MAX.getName(), wdEvent.mFortificationDmgScaleMax);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_DMG_VARIANCE_PERCENT.getName(), wdEvent.mFortificationDmgVariancePercent);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MIN.getName(), wdEvent.mFortificationWdPtsAttackScaleMin);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_ATTACK_SCALE_MAX.getName(), wdEvent.mFortificationWdPtsAttackScaleMax);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MIN.getName(), wdEvent.mFortificationWdPtsScaleMin);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_SCALE_MAX.getName(), wdEvent.mFortificationWdPtsScaleMax);
        outputSource.put(WdEvent.ColumnName.FORTIFICATION_WD_PTS_VARIANCE_PERCENT.getName(), wdEvent.mFortificationWdPtsVariancePercent);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MIN.getName(), wdEvent.mCommandcenterDmgAttackScaleMin);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_ATTACK_SCALE_MAX.getName(), wdEvent.mCommandcenterDmgAttackScaleMax);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MIN.getName(), wdEvent.mCommandcenterDmgScaleMin);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_SCALE_MAX.getName(), wdEvent.mCommandcenterDmgScaleMax);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_DMG_VARIANCE_PERCENT.getName(), wdEvent.mCommandcenterDmgVariancePercent);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MIN.getName(), wdEvent.mCommandcenterWdPtsAttackScaleMin);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_ATTACK_SCALE_MAX.getName(), wdEvent.mCommandcenterWdPtsAttackScaleMax);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MIN.getName(), wdEvent.mCommandcenterWdPtsScaleMin);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_SCALE_MAX.getName(), wdEvent.mCommandcenterWdPtsScaleMax);
        outputSource.put(WdEvent.ColumnName.COMMANDCENTER_WD_PTS_VARIANCE_PERCENT.getName(), wdEvent.mCommandcenterWdPtsVariancePercent);
        outputSource.put(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MIN.getName(), wdEvent.mGvgVictoryWdPtsMin);
        outputSource.put(WdEvent.ColumnName.GVG_VICTORY_WD_PTS_MAX.getName(), wdEvent.mGvgVictoryWdPtsMax);
        outputSource.put(WdEvent.ColumnName.GVG_MAX_FORTIFICATIONS_PER_WAR.getName(), wdEvent.mGvgMaxFortificationsPerWar);
        outputSource.put(WdEvent.ColumnName.WD_PTS_PERCENT_REDUCTION_FOR_FORTIFICATION.getName(), wdEvent.mWdPtsPercentReductionForFortification);
        outputSource.put(WdEvent.ColumnName.SHIELD_BASE_AMOUNT.getName(), wdEvent.mShieldBaseAmount);
        outputSource.put(WdEvent.ColumnName.SHIELD_DAMAGE_PER_ATTACK.getName(), wdEvent.mShieldDamagePerAttack);
        outputSource.put(WdEvent.ColumnName.SHIELD_DAMAGE_PER_POWER_ATTACK.getName(), wdEvent.mShieldDamagePerPowerAttack);
        outputSource.put(WdEvent.ColumnName.MAX_NUM_TIMES_PLAYER_DEFEATED_PER_GVG_WAR.getName(), wdEvent.mMaxNumTimesPlayerDefeatedPerGvgWar);
        outputSource.put(WdEvent.ColumnName.BATTLE_HEALTH_REFILL_COST.getName(), wdEvent.mBattleHealthRefillCost);
        outputSource.put(WdEvent.ColumnName.POWER_ATTACK_MULTIPLIER.getName(), wdEvent.mPowerAttackMultiplier);
        outputSource.put(WdEvent.ColumnName.ATTACK_PLAYER_HEALTH_COST.getName(), wdEvent.mAttackPlayerHealthCost);
        outputSource.put(WdEvent.ColumnName.POWER_ATTACK_PLAYER_HEALTH_COST.getName(), wdEvent.mPowerAttackPlayerHealthCost);
        outputSource.put(WdEvent.ColumnName.ATTACK_FORTIFICATION_HEALTH_COST.getName(), wdEvent.mAttackFortificationHealthCost);
        outputSource.put(WdEvent.ColumnName.ATTACK_COMMANDCENTER_HEALTH_COST.getName(), wdEvent.mAttackCommandcenterHealthCost);
        outputSource.put(WdEvent.ColumnName.NEXT_COUNTRY_NAME.getName(), wdEvent.mNextCountryName);
        outputSource.put(WdEvent.ColumnName.DESCRIPTION.getName(), wdEvent.mDescription);
        outputSource.put(WdEvent.ColumnName.YEAR.getName(), wdEvent.mYear);
        outputSource.put(WdEvent.ColumnName.WINNER_TIME_TO_DECIDE_HOURS.getName(), wdEvent.mWinnerTimeToDecideHours);
        outputSource.put(WdEvent.ColumnName.MIN_DATA_VERSION.getName(), wdEvent.mMinDataVersion);
        outputSource.put(WdEvent.ColumnName.MIN_CLIENT_VERSION.getName(), wdEvent.mMinClientVersion);
        outputSource.put(WdEvent.ColumnName.IS_FOR_CLIENT.getName(), wdEvent.mIsForClient);
    }

    /**
     * Writes a WdEventSchedule row. Unlike WdEvent, this row has both a start and an end date.
     * Nothing here checks that the end date comes after the start date.
     */
    public void writeTo(WdEventSchedule wdEventSchedule, DatabaseOutputSource outputSource) {
        outputSource.put(WdEventSchedule.ColumnName.ID.getName(), wdEventSchedule.mId);
        outputSource.put(WdEventSchedule.ColumnName.EVENT_ID.getName(), wdEventSchedule.mEventId);
        outputSource.put(WdEventSchedule.ColumnName.NAME.getName(), wdEventSchedule.mName);
        // Both dates are converted with toString() here, and either being null aborts the write
        // with a NullPointerException. Start is put before end, so a null end date still leaves
        // START_DATE and the earlier columns already in outputSource.
        outputSource.put(WdEventSchedule.ColumnName.START_DATE.getName(), wdEventSchedule.mStartDate.toString());
        // END_DATE takes the same toString() text form as START_DATE, so the two columns stay
        // comparable only while both fields are of the same type.
        outputSource.put(WdEventSchedule.ColumnName.END_DATE.getName(), wdEventSchedule.mEndDate.toString());
        outputSource.put(WdEventSchedule.ColumnName.MIN_DATA_VERSION.getName(), wdEventSchedule.mMinDataVersion);
        outputSource.put(WdEventSchedule.ColumnName.MIN_CLIENT_VERSION.getName(), wdEventSchedule.mMinClientVersion);
        outputSource.put(WdEventSchedule.ColumnName.IS_FOR_CLIENT.getName(), wdEventSchedule.mIsForClient);
        outputSource.put(WdEventSchedule.ColumnName.IS_AVAILABLE.getName(), wdEventSchedule.mIsAvailable);
    }

    /**
     * Writes a WdWinOption row, linked to its event through WD_EVENT_ID. The text columns are
     * passed through unchanged, so nulls go to outputSource as they are.
     */
    public void writeTo(WdWinOption wdWinOption, DatabaseOutputSource outputSource) {
        outputSource.put(WdWinOption.ColumnName.ID.getName(), wdWinOption.mId);
        outputSource.put(WdWinOption.ColumnName.WD_EVENT_ID.getName(), wdWinOption.mWdEventId);
        outputSource.put(WdWinOption.ColumnName.OPTION_TEXT.getName(), wdWinOption.mOptionText);
        outputSource.put(WdWinOption.ColumnName.FLAVOR_TEXT.getName(), wdWinOption.mFlavorText);
        outputSource.put(WdWinOption.ColumnName.SUMMARY_TEXT.getName(), wdWinOption.mSummaryText);
        outputSource.put(WdWinOption.ColumnName.MIN_DATA_VERSION.getName(), wdWinOption.mMinDataVersion);
        outputSource.put(WdWinOption.ColumnName.MIN_CLIENT_VERSION.getName(), wdWinOption.mMinClientVersion);
        outputSource.put(WdWinOption.ColumnName.IS_FOR_CLIENT.getName(), wdWinOption.mIsForClient);
        outputSource.put(WdWinOption.ColumnName.IS_AVAILABLE.getName(), wdWinOption.mIsAvailable);
    }
}
