/*
 * Full-screen dialog that plays a summon animation for a list of items and then replaces itself
 * with the crate summary dialog. canShow allows it only when a stored preference is set and the
 * animation library loads. newInstance puts items and group straight into fields, and onCreateView
 * hands them to the SummonStage. The animation ends in one of two ways: the stage reports that its
 * scene is done through SceneDoneListener, or skip and back queue TearDownTask. Both paths check
 * and set the finishing flag under a lock on the dialog, so only the first one posts
 * OpenSummaryTask.
 */
package jp.talveren.rpgplus.fragments.store.animation;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.RPGPlusScene;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.displays.lwf.LwfUtil;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragmentFullscreen;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.MysteryGroupUtil;
import jp.talveren.rpgplus.utils.SceneListener;

public class SummonAnimationDialog extends RPGPlusDialogFragmentFullscreen {
    /**
     * Used when the preference has never been written, so the animation stays off unless
     * "showEEAnimation" is stored as true.
     */
    private static boolean defaultShowEEAnimation = false;

    List<Item> items;
    LocalMysteryGroup group;
    SummonStage stage;
    /**
     * Set by whichever of SceneDoneListener or TearDownTask gets there first and never cleared, so
     * the summary opens at most once per instance.
     */
    boolean finishing = false;

    public static final SummonAnimationDialog newInstance(final List<Item> items,
                                                          LocalMysteryGroup group) {
        SummonAnimationDialog dialog = new SummonAnimationDialog();
        dialog.items = items;
        dialog.group = group;
        return dialog;
    }

    public static boolean canShow(String dialogTag){
        SharedPreferences preferences = RPGPlusApplication.getSharedPreferences();
        boolean showEEAnimation = preferences.getBoolean("showEEAnimation", defaultShowEEAnimation);
        // Short-circuit: the library is loaded only when the preference is on.
        return showEEAnimation && LwfUtil.loadLibrary(dialogTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (stage == null) {
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        tearDownScene();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Taken before inflation and passed to SkipClickListener, which reports how long the
        // animation was watched.
        final long viewStartTime = SystemClock.elapsedRealtime();
        final View view = inflater.inflate(R.layout.dialogfragment_summon,
                                           container,
                                           false);

        // Without items or group, as when the system recreates the dialog, stage stays null and
        // onResume closes the dialog.
        if (items != null && group != null) {
            SceneDoneListener listener = new SceneDoneListener(this);

            stage = (SummonStage) view.findViewById(R.id.summon_stage_view);
            // The stage gets the items along with the listener that later receives onSceneDone.
            stage.setItems(items, listener);
            stage.setZOrderOnTop(false);

            view.findViewById(R.id.skip_anim).setOnClickListener(new SkipClickListener(this, viewStartTime));
        }
        return view;
    }

    final void tearDownScene() {
        // Needs stage to be set, which happens only when onCreateView had both items and group.
        stage.queueEvent(new TearDownTask(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Disposal is queued only when both the stage and its scene exist; a dialog recreated
        // without data has no stage.
        if (stage != null && stage.scene != null) {
            stage.queueEvent(new SceneDisposeTask(this));
        }
        super.onDismiss(dialog);
    }

    static final class SceneDoneListener implements SceneListener {
        final SummonAnimationDialog dialog;

        SceneDoneListener(SummonAnimationDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onSceneDone() {
            // Does nothing once the dialog is no longer showing. The check-and-set under the
            // dialog's lock lets only the first of this listener and TearDownTask go on.
            if (this.dialog.isShowing()) {
                synchronized (this.dialog) {
                    if (this.dialog.finishing) {
                        return;
                    }
                    this.dialog.finishing = true;
                }

                // With no activity attached there is no fragment manager, so the summary is not
                // opened and finishing stays true.
                if (this.dialog.getActivity() != null) {
                    final FragmentManager manager = this.dialog.getActivity().getSupportFragmentManager();
                    this.dialog.runOnUiThread(new OpenSummaryTask(this.dialog, manager));
                }
            }
        }
    }

    static final class SkipClickListener implements View.OnClickListener {
        final SummonAnimationDialog dialog;
        final long startTime;

        SkipClickListener(SummonAnimationDialog dialog, long startTime) {
            this.dialog = dialog;
            this.startTime = startTime;
        }

        @Override
        public final void onClick(View v) {
            long viewEndTime = SystemClock.elapsedRealtime();
            // Converts milliseconds to seconds: 2500 ms between view creation and the click is
            // sent as "2.5".
            float timeViewed = (float) (viewEndTime - this.startTime) / 1000.0f;
            Map<String, String> params = new HashMap<>();
            params.put("event_category", "gameplay");
            params.put("event_class", "open_crate_animation");
            params.put("event_subclass", "skip");
            params.put("time_view_before_skip", Float.toString(timeViewed));
            RPGPlusApplication.getAnalytics().sendEvent("ui_event", params);

            // Skip uses the same teardown as back, and that teardown goes on to the summary
            // through TearDownTask.
            this.dialog.tearDownScene();
        }
    }

    static final class TearDownTask implements Runnable {
        final SummonAnimationDialog dialog;

        TearDownTask(SummonAnimationDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            // Children are removed, the manager is disposed and then detached, so a later run
            // finds null and skips this block.
            RPGPlusScene scene = this.dialog.stage.getScene();
            if (scene != null) {
                if (scene.getLwfManager() != null) {
                    scene.removeAllChildren();
                    scene.getLwfManager().dispose();
                    scene.setLwfManager(null);
                }
            }

            // Same finishing guard as SceneDoneListener: whichever runs first opens the summary.
            if (this.dialog.isShowing()) {
                synchronized (this.dialog) {
                    if (this.dialog.finishing) {
                        return;
                    }
                    this.dialog.finishing = true;
                }

                if (this.dialog.getActivity() != null) {
                    final FragmentManager manager = this.dialog.getActivity().getSupportFragmentManager();
                    this.dialog.runOnUiThread(new OpenSummaryTask(this.dialog, manager));
                }
            }
        }
    }

    static final class OpenSummaryTask implements Runnable {
        final SummonAnimationDialog dialog;
        final FragmentManager manager;

        OpenSummaryTask(SummonAnimationDialog dialog, FragmentManager manager) {
            this.dialog = dialog;
            this.manager = manager;
        }

        @Override
        public final void run() {
            // Checked again when the task runs, because the dialog may have been dismissed after
            // the task was posted.
            if (this.dialog.isShowing()) {
                // Deactivates the GACHA_OPEN_CRATE tutorial section and opens the summary with the
                // same items and group. The dismiss that follows queues scene disposal through
                // onDismiss.
                RPGPlusApplication.controller().getTutorial().deactivate(Section.GACHA_OPEN_CRATE);
                MysteryGroupUtil.openCrateSummaryDialog(this.manager, this.dialog.items, this.dialog.group);
                this.dialog.dismiss();
            }
        }
    }

    static final class SceneDisposeTask implements Runnable {
        final SummonAnimationDialog dialog;

        SceneDisposeTask(SummonAnimationDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            // Queued from onDismiss only after stage and scene were found non-null there.
            this.dialog.stage.scene.dispose();
        }
    }
}
