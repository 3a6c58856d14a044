/*
 * Shows live memory statistics from ApplicationProfiler in an overlay TextView, refreshing it
 * about once a second for as long as the static mShow flag stays true. The constructor finds the
 * view, picks the trace file path and makes a tap on the view append a snapshot. executeCompat
 * starts the loop: doInBackground sleeps and publishes, onProgressUpdate refreshes the view on the
 * UI thread, and onPostExecute hides it and closes the file writer. writeToSdcard appends one line
 * per call from its own thread, sharing a single writer that is opened lazily in append mode.
 */
package jp.talveren.rpgplus.utils.profiler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import jp.talveren.rpgplus.R;

public class UpdateProfilerAsyncTask extends AsyncTask<Void, Boolean, Void> {

    private static final String className = UpdateProfilerAsyncTask.class.getName();

    /**
     * Static, so every instance shares it; constructing another instance overwrites it, and
     * setting it false ends the running loop after its current sleep.
     */
    public static boolean mShow = false;

    /** メモリ情報表示用TextView */
    private TextView profileView;

    /**
     * Stays null until the first write, then is reused by later writes; onPostExecute closes it.
     */
    PrintWriter writer = null;

    String memtraceFilePath;

    /**
     * コンストラクタ.
     * @param argActivity 呼び出し元
     * @param argShow 表示／非表示
     */
    public UpdateProfilerAsyncTask(Activity argActivity, boolean argShow) {
        mShow = argShow;
        // The activity's layout must contain this view, because the click listener is attached to
        // it right away.
        profileView = (TextView) argActivity.findViewById(R.id.profiler_memory_info_text);
        // getExternalFilesDir returns null when external storage is not available, so a fixed
        // fallback path is used in that case.
        File ext = argActivity.getExternalFilesDir(null);
        if (ext != null) {
            memtraceFilePath = ext.getAbsolutePath() + "/memtrace.txt";
        } else {
            memtraceFilePath = "/sdcard/memtrace.txt";
        }

        profileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                writeToSdcard(null);
            }
        });
    }

    public void writeToSdcard(final String argComment) {
        // Runs on a new thread so that the gc calls and the one-second pause never block the
        // caller, which is the UI thread when the view is tapped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //memoryをできるだけfreeにする
                System.gc();
                System.gc();
                System.gc();

                //焼け石に水だけど、OSがmemoryを整理する時間を稼ぐ。
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    File sdcard = new File(memtraceFilePath);
                    if (writer == null) {
                        // true: append; false: overwrite
                        writer = new PrintWriter(new BufferedWriter(new FileWriter(sdcard, true)));
                    }

                    String mem = ApplicationProfiler.toStringDetailed();
                    if (argComment != null) {
                        // Each line is the detailed profiler string, followed by a space and the
                        // comment if one is given.
                        writer.println(mem + " " + argComment);
                    } else {
                        writer.println(mem);
                    }
                    // Flushes after every line so that the file already holds each snapshot even
                    // if the task never reaches onPostExecute.
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected Void doInBackground(Void... argAns) {

        // mShow is checked once per pass, so after it is cleared at most one more progress update
        // is published.
        while (mShow) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The flag value is passed along, but onProgressUpdate reads the field rather than its
            // argument.
            publishProgress(mShow);
        }

        return null;

    }

    /**
     * 画面更新の場合に呼び出し
     */
    @Override
    protected void onProgressUpdate(Boolean... updateMemoryInfo) {
        // Visibility is set again on every tick, so the view appears once updates start even if it
        // was hidden.
        if (mShow) {
            profileView.setVisibility(View.VISIBLE);
        } else {
            profileView.setVisibility(View.GONE);
        }

        String mem = ApplicationProfiler.toStringDetailed();
        profileView.setText(mem);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread after the loop ends, hiding the overlay whatever its last state
        // was.
        profileView.setVisibility(View.GONE);

        if (writer != null) {
            writer.close();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void executeCompat() {
        // API level 11 is Honeycomb; from there on the task runs on the thread pool, so it does
        // not wait behind other tasks on the serial executor.
        if (Build.VERSION.SDK_INT >= 11) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            execute((Void[]) null);
        }
    }
}
