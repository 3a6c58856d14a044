/*
 * Holds the shared inputs that job animation phases read. Each phase's static factory copies only
 * the fields it needs into its own final fields.
 */
package jp.talveren.rpgplus.controllers.job.animator.data;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;

/**
 * <br>数据类：基本类
 */
public class JobData {
    public JobAnimator animator;
    public MapObject mapJob;
    public UnitDisplay unit;//当前出战的士兵
    public int energy;
    public String unitAttack;
    public MapDirection unitDirection;
    public MapLocation jobLocation;
    /**
     * Reaction factories pass this value through as-is or replace it with -1. Any value of 0 or
     * more turns on health updates or floating text in those phases.
     */
    public int damage;
    public int newHealth;
    public int experience;
    public int minDistance;
    public UnitSkill unitSkill;
}
