package jp.talveren.rpgplus.fragments.store.animation;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.displays.lwf.LwfUtil;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragmentFullscreen;
import jp.talveren.rpgplus.models.LocalMysteryGroup;

/**
 * Fullscreen dialog that plays the crate opening animation, then hands off to the crate summary
 * dialog.
 */
public class SummonAnimationDialog extends RPGPlusDialogFragmentFullscreen {
    /**
     * The animation stays off unless the preference enables it.
     */
    private static boolean defaultShowEEAnimation = false;

    List<Item> items;
    LocalMysteryGroup group;
    SummonStage stage;
    boolean finishing = false;

    /**
     * Both items and group must be set, or the view shows no stage and no skip button.
     */
    public static final SummonAnimationDialog newInstance(final List<Item> items,
                                                          LocalMysteryGroup group) {
        SummonAnimationDialog dialog = new SummonAnimationDialog();
        dialog.items = items;
        dialog.group = group;
        return dialog;
    }

    /**
     * Shows only when the preference is on and the named library loads.
     */
    public static boolean canShow(String dialogTag){
        SharedPreferences preferences = RPGPlusApplication.getSharedPreferences();
        boolean showEEAnimation = preferences.getBoolean("showEEAnimation", defaultShowEEAnimation);
        return showEEAnimation && LwfUtil.loadLibrary(dialogTag);
    }

    @Override
    public void onBackPressed() {
        // Back runs the same teardown as the skip button instead of dismissing directly.
        tearDownScene();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final long viewStartTime = SystemClock.elapsedRealtime();
        final View view = inflater.inflate(R.layout.dialogfragment_summon,
                                           container,
                                           false);

        // Without items or group, stage stays null, so tearDownScene would throw on back.
        if (items != null && group != null) {
            SummonAnimationDialog$1 listener = new SummonAnimationDialog$1(this);

            stage = (SummonStage) view.findViewById(R.id.summon_stage_view);
            stage.setItems(items, listener);
            stage.setZOrderOnTop(false);

            // The view start time lets the skip handler report how long the animation was watched.
            view.findViewById(R.id.skip_anim).setOnClickListener(new SummonAnimationDialog$2(this, viewStartTime));
        }
        return view;
    }

    final void tearDownScene() {
        // Teardown runs on the stage's event queue, so scene objects are touched only there.
        stage.queueEvent(new SummonAnimationDialog$3(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Scene disposal is queued only when a scene exists; the null checks guard dismissal
        // before setup.
        if (stage != null && stage.scene != null) {
            stage.queueEvent(new SummonAnimationDialog$5(this));
        }
        super.onDismiss(dialog);
    }
}
