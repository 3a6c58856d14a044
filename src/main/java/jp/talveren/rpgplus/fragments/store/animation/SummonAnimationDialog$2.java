package jp.talveren.rpgplus.fragments.store.animation;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Skip button: logs how long the animation ran, then tears the scene down.
 */
final class SummonAnimationDialog$2 implements View.OnClickListener {
    final SummonAnimationDialog dialog;
    final long startTime;

    SummonAnimationDialog$2(SummonAnimationDialog dialog, long l) {
        this.dialog = dialog;
        this.startTime = l;
    }

    @Override
    public final void onClick(View v) {
        long viewEndTime = SystemClock.elapsedRealtime();
        // Elapsed milliseconds become seconds, e.g. 2500 ms is reported as "2.5".
        float timeViewed = (float) (viewEndTime - this.startTime) / 1000.0f;
        Map<String, String> params = new HashMap<>();
        params.put("event_category", "gameplay");
        params.put("event_class", "open_crate_animation");
        params.put("event_subclass", "skip");
        params.put("time_view_before_skip", Float.toString(timeViewed));
        RPGPlusApplication.getAnalytics().sendEvent("ui_event", params);

        this.dialog.tearDownScene();
    }
}
