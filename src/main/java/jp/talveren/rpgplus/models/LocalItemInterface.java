/*
 * Accessors for an item a player owns: the player's own record, the item's database row, its
 * combat stats, its enhancement and evolution state, its display resources and its unit skills.
 */
package jp.talveren.rpgplus.models;

import java.util.List;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.player.PlayerItem;

public interface LocalItemInterface
{
    PlayerItem getPlayerItem();

    Item getItem();

    int getDefense();

    int getEnhanceMaxLevel();

    int getEnhanceLevel();

    String getEnhanceLevelString();

    int getEvolutionLevel();

    float getEnhanceProgress();

    int getBaseAttack();

    int getFactionIconResource();

    int getFactionDescriptionResource();

    String getSkillDisplayText();

    int getEvolutionImageResource();

    List<UnitSkill> getUnitSkills();
}
