/*
 * Animates a building's health change as one job phase. It first shows floating damage text when
 * damage is 0 or more, then updates the building's health. The animator moves on only when that
 * update reports it is done.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.BuildingJobData;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.utils.FloatingTextUtil;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * <br>job动画作业：建筑物
 */
public class BuildingReaction extends TargetReaction {

    private final MapAreaBuilding building;
    private final int health;//建筑生命

    //使用FloatingText
    public static BuildingReaction withFloatingText(BuildingJobData jobData) {
        return new BuildingReaction(jobData.animator, jobData.building, jobData.newHealth, jobData.damage);
    }

    //不使用FloatingText
    public static BuildingReaction withoutFloatingText(BuildingJobData jobData) {
        // Passing -1 as damage is the value that makes run skip the floating text. A damage of 0
        // still shows it.
        return new BuildingReaction(jobData.animator, jobData.building, jobData.newHealth, -1);
    }

    public BuildingReaction(JobAnimator animator, MapAreaBuilding building, int health, int damage) {
        super(animator, building, damage);
        this.building = building;
        this.health = health;
    }

    //生命变化
    public void run() {
        // The messages and colors fields are inherited from TargetReaction, which is built from
        // the same damage value.
        if (this.damage >= 0) {
            FloatingTextUtil.showFloatingText(this.building, this.messages, this.colors);
        }
        // The next phase starts only from this callback. If updateHealth never calls onWorkDone,
        // the sequence stops here.
        this.building.updateHealth(this.health, new WorkDoneCallback() {
            @Override
            public void onWorkDone() {
                animator.startNextPhase();
            }
        });
    }
}
