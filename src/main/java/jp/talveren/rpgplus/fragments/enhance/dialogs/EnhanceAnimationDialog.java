/*
 * Full-screen dialog that plays the enhance animation on an EnhanceStage and closes itself when
 * the scene finishes or the player skips. Creating the view builds the scene with this dialog as
 * its SceneListener. onSceneDone, the back key and the cancel button all end in dismiss; the back
 * key and cancel first clear the LWF manager on the stage's event queue. The scene itself is
 * disposed on that queue when the dialog is dismissed.
 */
package jp.talveren.rpgplus.fragments.enhance.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.RPGPlusScene;
import jp.talveren.rpgplus.displays.lwf.LwfUtil;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragmentFullscreen;
import jp.talveren.rpgplus.fragments.enhance.EnhanceStage;
import jp.talveren.rpgplus.utils.SceneListener;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class EnhanceAnimationDialog extends RPGPlusDialogFragmentFullscreen implements SceneListener {

    private static final String TAG3 = EnhanceAnimationDialog.class.getName();
    private static boolean defaultShowAnimation = false;

    EnhanceStage stage;

    /**
     * The && short-circuits, so the library for the file is loaded only when the preference is on;
     * the preference falls back to false when unset.
     */
    public static boolean canShow(String lwfFile) {
        SharedPreferences prefs = RPGPlusApplication.getSharedPreferences();
        return prefs.getBoolean("showEEAnimation", defaultShowAnimation)
                && LwfUtil.loadLibrary(lwfFile);
    }

    public EnhanceAnimationDialog() {
    }

    @Override
    public void onSceneDone() {
        // dismiss is posted to the UI thread rather than called directly from the scene callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // elapsedRealtime is monotonic, so the skip time is not affected by wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        View view = inflater.inflate(R.layout.enhance_animation_dialog_fragment, container, false);
        stage = (EnhanceStage) view.findViewById(R.id.enhance_stage);
        stage.setZOrderOnTop(false);
        stage.createScene(this);
        View cancel = view.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new ThrottleOnClickListener() {

            @Override
            public void doOnClick(View target) {
                long endTime = SystemClock.elapsedRealtime();
                // For example, a skip 2500 ms after the view was created reports "2.5".
                float elapsedSeconds = (endTime-startTime)/1000f;

                Map<String,String> params = new HashMap<String,String>();
                params.put("event_category", "gameplay");
                params.put("event_class", "enhance_animation");
                params.put("event_subclass", "skip");
                params.put("time_view_before_skip", Float.toString(elapsedSeconds));
                RPGPlusApplication.getAnalytics().sendEvent("ui_event", params);


                finishAnimation();
            }
        });
        return view;
    }

    /**
     * Runs on the stage's event queue so the manager is disposed there. Because the manager is set
     * to null, a second call, such as a back press after cancel, skips the teardown and only
     * dismisses.
     */
    final void finishAnimation() {
        stage.queueEvent(new Runnable() {

            @Override
            public void run() {
                RPGPlusScene scene = stage.getScene();
                if (scene != null && scene.getLwfManager() != null) {
                    scene.removeAllChildren();
                    scene.getLwfManager().dispose();
                    scene.setLwfManager(null);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dispose the scene on the stage's event queue
        if (stage != null) {
            final RPGPlusScene scene = stage.getScene();
            if (scene != null) {
                stage.queueEvent(new Runnable() {

                    @Override
                    public void run() {
                        scene.dispose();
                    }
                });
            }
        }
        super.onDismiss(dialog);
    }

}
