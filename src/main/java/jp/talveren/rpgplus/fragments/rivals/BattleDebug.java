/*
 * Builds a fixed battle from hard-coded type ids: nine attacking items, nine defending items
 * paired one to one with them, and unit skills that link each attacker to its defender. Plain
 * BattleComponent records carry the battle, tied together only by their ids and target ids.
 */
package jp.talveren.rpgplus.fragments.rivals;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.json.AttributeMap;
import jp.talveren.rpgplus.data.json.BattleComponent;

/**
 * This class is used for building a battle for debugging purposes.
 */
public class BattleDebug {

    /**
     * Returns 27 components in order: offense with ids 1 to 9, then defense with ids 10 to 18,
     * then the skills.
     */
    public static List<BattleComponent> getTestBattleComponents() {
        List<BattleComponent> bc = new ArrayList<BattleComponent>();

        // Populate the Player Offense
        int[] typeids = new int[] { 24011, 14011, 34011, 24010, 33015, 14010, 24009, 13003, 34010 };
        // Nine skill type ids, one for each attacking item.
        int[] skill_typeids = { 1, 61, 681, 921, 951, 1, 61, 681, 921 };
        // Seventeen names, but only the first nine are read, because the skill loop is bounded by
        // skill_typeids.
        String[] skill_names = { "Tidal Wave I", "Immolate", "Rain of Fire", "Dark Howl", "Valor I",
                "Flame Strike I", "Shadow Strike I", "First Strike", "Bastion", "Wing Blast",
                "Regrowth", "Dark Strike", "Double Strike I", "Bestial Fury I", "Water Blast I",
                "Shadow Strike I", "Dreadful Wail I" };
        for (int i = 0; i < typeids.length; i++) {
            BattleComponent part = new BattleComponent();
            part.mType = "item";
            part.mBcId = i + 1;
            part.mTypeId = typeids[i];
            part.mAttributeMap = new AttributeMap();
            part.mAttributeMap.mIsAttacker = true;
            // Indexes 0 to 2 are alliance, 3 to 5 are legion, and 6 to 8 are neither.
            if (i < 3) {
                part.mAttributeMap.mIsAlliance = true;
            } else if (i < 6) {
                part.mAttributeMap.mIsLegion = true;
            }
            // Targets the defender built from the same type id: i = 0 gives target 10 and i = 8
            // gives target 18.
            part.mAttributeMap.mBcTargetId = i + 1 + typeids.length;
            part.mAttributeMap.mPlayerItemId = i + 1;
            // Attack grows by 1000 per slot, from 1000 for the first attacker to 9000 for the
            // last.
            part.mAttributeMap.mAttack = (i + 1) * 1000;
            bc.add(part);
        }

        // Populate the Enemy Defense
        for (int i = 0; i < typeids.length; i++) {
            BattleComponent part = new BattleComponent();
            part.mType = "item";
            // Defender ids continue after the nine attackers, from 10 to 18, and each one targets
            // its attacker back, so id 12 targets 3.
            part.mBcId = i + 1 + typeids.length;
            part.mTypeId = typeids[i];
            part.mAttributeMap = new AttributeMap();
            part.mAttributeMap.mIsAttacker = false;
            part.mAttributeMap.mBcTargetId = i + 1;
            // Each defender's attack is 1000 below its attacker's, from 0 for the first to 8000
            // for the last.
            part.mAttributeMap.mAttack = i * 1000;
            part.mAttributeMap.mPlayerItemId = i + 1;
            bc.add(part);
        }

        // Populate the unit skills
        for (int i = 0; i < skill_typeids.length; i++) {
            BattleComponent part = new BattleComponent();
            part.mType = "unit_skill";
            part.mTypeId = skill_typeids[i];
            part.mDisplayName = skill_names[i];
            part.mAttributeMap = new AttributeMap();
            // Each skill runs from attacker i + 1 to defender i + 10: for i = 2 that is 3 to 12,
            // with attack 3000 and display order 250.
            if (i < 9) {
                part.mAttributeMap.mBcSourceId = i + 1;
                part.mAttributeMap.mBcTargetId = i + 1 + typeids.length;
                part.mAttributeMap.mIsAttacker = true;
                part.mDisplayOrder = 250;
            } else {
                part.mAttributeMap.mBcSourceId = i + 1;
                part.mAttributeMap.mBcTargetId = i + 1 - typeids.length;
                part.mAttributeMap.mIsAttacker = false;
                part.mDisplayOrder = 250;
            }
            part.mAttributeMap.mAttack = (i + 1) * 1000;
            bc.add(part);
        }

        return bc;
    }
}
