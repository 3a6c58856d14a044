/*
 * Wraps one BattleComponent of a battle. It copies out the side, unit-skill flag, target, attack,
 * type and display order, and leaves display, item and skill slots for later filling. compareTo
 * sorts entries by display order, breaks ties by construction index, and places epic bosses after
 * the others.
 */
package unnamed;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.BattleComponent;
import jp.talveren.rpgplus.displays.UnitDisplay;

public final class BattleUnitEntry implements Comparable
{
    public final BattleComponent component;
    public boolean highlighted;
    public final int index;
    private final int displayOrder;
    public final boolean isAttacker;
    public final boolean isUnitSkill;
    public final int targetId;
    public final int attack;
    public final int typeId;

    public UnitDisplay display;
    public Item item;
    public UnitSkill skill;

    public BattleUnitEntry(BattleComponent component, int index) {
        super();

        this.component = component;
        this.displayOrder = component.mDisplayOrder;
        this.isAttacker = component.mAttributeMap.mIsAttacker;
        // True only when the component type is exactly "unit_skill".
        this.isUnitSkill = "unit_skill".equals(component.mType);
        this.index = index;
        this.targetId = component.mAttributeMap.mBcTargetId;
        this.attack = component.mAttributeMap.mAttack;
        this.typeId = component.mTypeId;
    }

    @Override
    public final int compareTo(Object other) {
        // For example, display orders 3 and 5 give -2, so this entry sorts first.
        int retval = this.displayOrder - (((BattleUnitEntry) other).displayOrder);

        // The epic boss check overrides the display order difference. If this entry is an epic
        // boss, the result is 1 even when the other entry is one too.
        if (this.component.isEpicBoss()) {
            retval = 1;
        } else if (((BattleUnitEntry) other).component.isEpicBoss()) {
            retval = -1;
        } else if (retval == 0) {
            // Equal display orders fall back to the index. For example, indexes 1 and 0 give 1.
            retval = this.index - ((BattleUnitEntry) other).index;
        }

        return retval;
    }
}
