package jp.talveren.rpgplus.controllers.job.animator;

import java.util.Vector;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.job.animator.runnables.JobPhase;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.displays.lwf.AnimationEvent;
import jp.talveren.rpgplus.displays.lwf.BodyDisplay;

/**
 * Runs queued phases one at a time; each animation event starts the next phase, and an empty queue
 * ends the sequence.
 */
public abstract class JobAnimator implements BodyDisplay.AnimationEventListener {

    public static final String TAG = JobAnimator.class.getSimpleName();

    protected final MapViewActivity activity;

    protected final MapObject mapJob;

    protected final Listener jobListener;

    protected final UnitDisplay unit;

    protected final Vector<JobPhase> jobPhases;

    /**
     * Timeout value for animations; it is not used in this class.
     */
    public static final int ANIMATION_TIMEOUT = 1000;

    /**
     * Called when the job has completed.
     * 
     * If a job animator subclass needs to know this to start clean up phases, this
     * {@link #onJobComplete(boolean)} should be overridden in the subclass.
     * 
     * @param success Whether the job was successful
     */
    public void onJobComplete(boolean success) {
        // Do nothing. If a job animator subclass needs to know this to start clean up phases, this
        // method should be overridden in the subclass.
    }

    public JobAnimator(MapViewActivity activity, MapObject mapJob, Listener jobListener) {
        this.activity = activity;
        this.mapJob = mapJob;
        this.jobListener = jobListener;
        // Every animator uses the unit of the current map model, read when it is constructed.
        this.unit = RPGPlusApplication.mapModel().mUnit;
        this.jobPhases = new Vector<JobPhase>();
    }

    /**
     * This should be called AFTER the subclass has set up all necessary job data phases.
     */
    public void animate() {
        startNextPhase();
    }

    public void startNextPhase() {
        if (!jobPhases.isEmpty()) {
            // Phases are taken from the front, so they run in the order they were added, and each
            // runs only once.
            JobPhase job = jobPhases.remove(0);
            job.run();
        } else {
            // Reached whenever the queue is empty, including after an animation event once the
            // last phase is done.
            sequenceComplete();
        }
    }

    /**
     * When job sequence has finished, this is called. Do not override this unless you are adding
     * your own custom cleanup, such as in {@link GuildBossJobAnimator}.
     */
    protected void sequenceComplete() {
        notifyListener();
    }

    public void notifyListener() {
        // The listener is always called on the UI thread, whichever thread ended the sequence.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jobListener.onJobSequenceComplete();
            }
        });
    }

    @Override
    public void onEvent(AnimationEvent event, String type) {
        // Any animation event from any body moves to the next phase; the event and its type are
        // ignored.
        startNextPhase();
    }

    public boolean isJobDataBad() {
        return mapJob == null;
    }

    /**
     * Receives one callback when a job animation sequence finishes.
     */
    public interface Listener {
        public void onJobSequenceComplete();
    }
}
