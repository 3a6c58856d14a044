/*
 * Shows a title-less splash dialog whose progress bar is driven by a SplashProgressTask. A new
 * task is started on every resume and reads and advances the progress counter through the static
 * accessors and setProgress. Both dismiss paths cancel the task with cancel(false), which doesn't
 * interrupt it mid-run, before closing the dialog.
 */
package jp.talveren.rpgplus.activities.map;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import jp.talveren.rpgplus.R;
import unnamed.SplashProgressTask;

public class SplashDialogFragment extends DialogFragment {
    private static final String TAG = SplashDialogFragment.class.getSimpleName();
    private ProgressBar progressBar;
    private int progress = 0;
    private SplashProgressTask task;

    // Accessors used by SplashProgressTask
    public static int getProgress(SplashDialogFragment fragment) {
        return fragment.progress;
    }

    public static int incrementProgress(SplashDialogFragment fragment) {
        // Post-increment: returns the value before adding one, so at 5 it returns 5 and leaves 6.
        return fragment.progress++;
    }

    public void dismiss() {
        this.task.cancel(false);
        super.dismiss();
    }

    public void dismissAllowingStateLoss() {
        this.task.cancel(false);
        super.dismissAllowingStateLoss();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_splash, container, false);
        this.progressBar = (ProgressBar) view.findViewById(R.id.dialog_splash_progressbar);
        return view;
    }

    @SuppressLint({"NewApi"})
    public void onResume() {
        super.onResume();
        // Each resume builds a fresh task, since an AsyncTask can be executed only once.
        this.task = new SplashProgressTask(this, (byte) 0);
        // From API 12 up the task runs on the thread pool, so other AsyncTasks don't queue behind
        // it.
        if (Build.VERSION.SDK_INT > 11) {
            this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            this.task.execute(new Void[0]);
        }
    }

    public void setProgress(int value) {
        // Progress never moves back: at 40, setProgress(30) keeps 40 and shows 40 again.
        if (value > this.progress) {
            this.progress = value;
        }
        // Before onCreateView sets the bar, the value is still stored and appears on the next
        // call.
        if (this.progressBar != null) {
            this.progressBar.setProgress(this.progress);
        }
    }
}
