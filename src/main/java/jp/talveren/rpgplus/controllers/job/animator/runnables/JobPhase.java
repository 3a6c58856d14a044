/*
 * Base type for job animation phases. Each phase is a Runnable that must end by letting the
 * animator's next phase start. startAnimation stops a person and queues a named action and
 * direction on its body. It then races the animation start against a timeout, so the sequence
 * still advances if the animation never begins.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.displays.PersonDisplay;
import jp.talveren.rpgplus.displays.lwf.BodyDisplay;
import jp.talveren.rpgplus.displays.lwf.TimeoutTask;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * <br>job动画作业：基类
 */
public abstract class JobPhase implements Runnable {

    protected JobAnimator animator;

    public JobPhase(JobAnimator animator) {
        this.animator = animator;
    }

    //开始动画
    protected void startAnimation(final PersonDisplay person, final String action, final MapDirection direction) {
        startAnimation(person, action, direction, null);
    }

    protected void startAnimation(final PersonDisplay person, final String action, final MapDirection direction, final WorkDoneCallback callback) {
        // This is the fallback path. If the timeout fires first, the callback runs and the
        // animator advances directly.
        final TimeoutTask task = new TimeoutTask(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onWorkDone();
                }
                animator.startNextPhase();
            }
        }, 1000L);

        person.stopMovement();
        person.mAniBody.setNextAnimation(action, direction, false, false, new BodyDisplay.AnimationStartedListener() {
            @Override
            public void onAnimationStarted() {
                // The animation plays only when cancelling the timeout succeeds. In that case this
                // path does not call startNextPhase. The animator is registered as the body's
                // event listener instead, so advancing depends on the events it receives.
                if (task.cancel()) {
                    person.mAniBody.startAnimating();
                    person.mAniBody.setEventListener(animator);
                    if (callback != null) {
                        callback.onWorkDone();
                    }
                }
            }
        });
    }

    public abstract void run();
}
