package jp.talveren.rpgplus.controllers.job.animator;

/**
 * Receives one callback when a job animation sequence finishes.
 */
public interface JobAnimator$Listener {
    public void onJobSequenceComplete();
}
