/*
 * Plays a unit's attack animation in a given direction, optionally showing the energy gained once
 * the animation work is done. The two factories differ only in energy: withFloatingText passes the
 * job's energy and withoutFloatingText passes -1, which createCallback turns into a null callback.
 * run hands that callback to startAnimation and does not call startNextPhase itself.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.JobData;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.utils.FloatingTextUtil;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

public class UnitAttack extends JobPhase {

    /**
     * Read by the anonymous callback when it fires, not only during run.
     */
    final UnitDisplay unit;
    private final String attackName;
    private final MapDirection direction;
    private final int energy;

    public static UnitAttack withFloatingText(JobData jobData) {
        return new UnitAttack(jobData.animator, jobData.unit, jobData.unitAttack, jobData.unitDirection, jobData.energy);
    }

    public static UnitAttack withoutFloatingText(JobData jobData) {
        return new UnitAttack(jobData.animator, jobData.unit, jobData.unitAttack, jobData.unitDirection, -1);
    }

    private UnitAttack(JobAnimator animator, UnitDisplay unit, String unitAttack, MapDirection unitDirection, int energy) {
        super(animator);
        this.unit = unit;
        attackName = unitAttack;
        direction = unitDirection;
        this.energy = energy;
    }

    @Override
    public void run() {
        startAnimation(unit, attackName, direction, createCallback(energy));
    }

    public WorkDoneCallback createCallback(final int energy) {
        WorkDoneCallback callback = null;
        // Any non-negative energy gets a callback, including 0, which still shows a text. A
        // negative value returns null.
        if (energy >= 0) {
            callback = new WorkDoneCallback() {
                @Override
                final public void onWorkDone() {
                    FloatingTextUtil.showEnergyText(unit, energy);
                }
            };
        }
        return callback;
    }

}
