/*
 * Plays a unit's reaction animation in a given direction. The factory takes enemy job data rather
 * than plain JobData.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.EnemyJobData;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;

public class UnitReaction extends JobPhase {

    private final UnitDisplay unit;
    private final String reaction;
    private final MapDirection direction;

    public static UnitReaction getPhase(EnemyJobData jobData) {
        return new UnitReaction(jobData.animator, jobData.unit, jobData.unitReaction, jobData.unitDirection);
    }

    public UnitReaction(JobAnimator animator, UnitDisplay avatar, String avatarReaction, MapDirection avatarDirection) {
        super(animator);
        unit = avatar;
        reaction = avatarReaction;
        direction = avatarDirection;
    }

    @Override
    public void run() {
        // Unlike UnitAttack, no callback is passed. startNextPhase is not called here, so this run
        // does not itself advance the sequence.
        startAnimation(unit, reaction, direction);
    }

}
