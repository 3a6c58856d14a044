/*
 * Shows a full-screen dialog with an EvolveStage that plays a scene. It ends in three ways: the
 * scene reports it is done, the skip button, or back. Skip and back first tear down the scene's
 * LWF manager on the stage's event queue, then finish. Finishing deactivates the EVOLVE_BUTTON
 * tutorial section and dismisses. Dismissal queues disposal of the whole scene on the same stage
 * queue.
 */
package jp.talveren.rpgplus.fragments.evolve.dialogs;

import android.content.DialogInterface;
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
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.displays.lwf.LwfUtil;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragmentFullscreen;
import jp.talveren.rpgplus.fragments.evolve.EvolveStage;
import jp.talveren.rpgplus.utils.SceneListener;
import jp.talveren.uilib.button.ThrottleOnClickListener;

/**
 * This class plays the Evolve animation which is shown when an evolve
 * has succeeded.
 */

public class EvolveAnimationDialog extends RPGPlusDialogFragmentFullscreen implements SceneListener {
    EvolveStage stage;
    /**
     * Used as the default when the stored preference is absent. The animation can then show only
     * if "showEEAnimation" was saved as true.
     */
    private static boolean showAnimation = false;
    /**
     * The && short-circuits, so the library load is attempted only when the preference allows the
     * animation.
     */
    public static boolean canShow(String className) {
        return RPGPlusApplication.getSharedPreferences().getBoolean("showEEAnimation", showAnimation) &&
                LwfUtil.loadLibrary(className);
    }
    
    final void finishAnimation() {
        RPGPlusApplication.controller().getTutorial().deactivate(Section.EVOLVE_BUTTON);
    	dismiss();
    }

    @Override
    public void onSceneDone() {
        finishAnimation();
    }
    
    @Override
    public void onBackPressed() {
        //close the animation
        releaseScene();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Creation time, kept so a skip can report how long the animation was watched.
    	final long time = SystemClock.elapsedRealtime();
        View v = inflater.inflate(R.layout.fragment_evolve_animation, container, false);
        stage = (EvolveStage)v.findViewById(R.id.evolve_stage);
        stage.setZOrderOnTop(false);
        // This dialog is passed as the SceneListener whose onSceneDone finishes it.
        stage.createScene(this);
        
        v.findViewById(R.id.evolve_animation_skip_button)
        	.setOnClickListener(new ThrottleOnClickListener() {
                @Override
                public final void doOnClick(View v) {
                	// Elapsed milliseconds converted to seconds, e.g. 2500 ms gives 2.5, which is
                	// sent as a string attribute.
                	float timeurBeforeSkip = (SystemClock.elapsedRealtime()-time)/1000f;
                	Map<String, String> attributes = new HashMap<String, String>();
    				attributes.put("event_category", "gameplay");
    				attributes.put("event_class", "evolve_animation");
    				attributes.put("event_subclass", "skip");
    				attributes.put("time_view_before_skip", Float.toString(timeurBeforeSkip));
    				RPGPlusApplication.getAnalytics().sendEvent("ui_event", attributes);
                    releaseScene();
                }
            });
        return v;
    }

    /**
     * Teardown runs through the stage's event queue, not directly. The null checks let it run when
     * the scene or its LWF manager is already gone. finishAnimation is called in either case.
     */
    final void releaseScene() {
    	stage.queueEvent(new Runnable() {
            @Override
            public final void run() {
                final RPGPlusScene scene = stage.getScene();
                if (scene != null && scene.getLwfManager() != null) {
                    scene.removeAllChildren();
                    scene.getLwfManager().dispose();
                    scene.setLwfManager(null);
                }
                finishAnimation();
            }
        });
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The scene is read now but disposed later on the stage queue. Skip or back have already
        // cleared its LWF manager by then.
        if (stage != null) {
            final RPGPlusScene scene = stage.getScene();
            if (scene != null) {
                stage.queueEvent(new Runnable() {
                    @Override
                    public final void run() {
                    	scene.dispose();

                    }
                });

            }
        }

        super.onDismiss(dialog);
    }
}
