/*
 * Carries the building that a job animation acts on, along with every shared job field.
 */
package jp.talveren.rpgplus.controllers.job.animator.data;

import jp.talveren.rpgplus.displays.MapAreaBuilding;

/**
 * <br>数据类：建筑相关动画
 */
public class BuildingJobData extends JobData {
    public MapAreaBuilding building;
}
