/*
 * Shows floating damage text over the job target. Instead of waiting on an animation, it advances
 * the animator after a fixed delay.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import android.os.Handler;
import android.os.Looper;

import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.JobData;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.utils.FloatingTextUtil;

/**
 * <br>job动画作业：描述文字
 */
public class ShowDamageText extends JobPhase {

    private final MapObject mapJob;
    private final int damage;

    public static ShowDamageText getPhase(JobData jobData) {
        return new ShowDamageText(jobData.animator, jobData.mapJob, jobData.damage);
    }

    public ShowDamageText(JobAnimator animator, MapObject mapJob, int damage) {
        super(animator);
        this.mapJob = mapJob;
        this.damage = damage;
    }

    //不做动画作业，只显示描述文字
    @Override
    public void run() {
        FloatingTextUtil.showDamageText(mapJob, damage);//显示FloatingText
        // The task is posted to a Handler on the main looper, so startNextPhase runs on the main
        // thread 500 milliseconds later, whichever thread called run.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.startNextPhase();
            }
        }, 500L);
    }
}
