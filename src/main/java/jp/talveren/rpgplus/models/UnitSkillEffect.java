package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.data.databaserow.UnitSkill;

/**
 * A class for representing a unit skill effect from one player item to another.
 */
public class UnitSkillEffect {

    public int mSourcePlayerItemId;
    public int mDestPlayerItemId;
    public UnitSkill mUnitSkill;

    public UnitSkillEffect() {

    }

    /**
     * Shallow copy: the UnitSkill reference is shared between the copies, not duplicated.
     */
    private UnitSkillEffect(UnitSkillEffect other) {
        this.mUnitSkill = other.mUnitSkill;
        this.mSourcePlayerItemId = other.mSourcePlayerItemId;
        this.mDestPlayerItemId = other.mDestPlayerItemId;
    }

    /**
     * Creates a new UnitSkillEffect instance copied from other
     * 
     * @param other
     *            The UnitSkillEffect to copy
     * @return A copy of other
     */
    public static UnitSkillEffect newInstance(UnitSkillEffect other) {
        // The only way to copy an effect, since the copy constructor is private.
        return (new UnitSkillEffect(other));
    }
}
