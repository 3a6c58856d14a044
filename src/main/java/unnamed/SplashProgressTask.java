package unnamed;

import android.os.AsyncTask;

import jp.talveren.rpgplus.activities.map.SplashDialogFragment;

/**
 * Moves the splash screen's progress bar on by one step every tenth of a second while the game starts, up to
 * {@link #MAX_PROGRESS}; the start-up itself sets the real milestones and 100. Runs until it is cancelled.
 */
public final class SplashProgressTask extends AsyncTask<Void, Void, Void> {

    private static final int MAX_PROGRESS = 95;
    private static final long STEP_MS = 100L;

    private final SplashDialogFragment fragment;

    public SplashProgressTask(SplashDialogFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (!isCancelled()) {
            publishProgress();
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        if (SplashDialogFragment.getProgress(fragment) < MAX_PROGRESS) {
            SplashDialogFragment.incrementProgress(fragment);
            fragment.setProgress(SplashDialogFragment.getProgress(fragment));
        }
    }
}
