/*
 * An abstract click listener that passes a click to doOnClick only when it arrives after the
 * current cooldown ends, then starts a new cooldown of disabledDuration milliseconds. onClick is
 * final, so subclasses cannot skip this check.
 */
package jp.talveren.uilib.button;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public abstract class ThrottleOnClickListener implements View.OnClickListener {

    private static final String logTag = ThrottleOnClickListener.class.getSimpleName();

    private final long disabledDuration;
    private long nextClickTime;
    
    public ThrottleOnClickListener() {
        this(1000);
    }
    
    public ThrottleOnClickListener(long disabledDuration) {
        this.disabledDuration = disabledDuration;
        this.nextClickTime = SystemClock.elapsedRealtime();
    }
    
    @Override
    public final void onClick(View v) {
        long clickTime = SystemClock.elapsedRealtime();
        
        // The comparison is strict: with 1000 ms, a click at 5000 is handled, while clicks at 5600
        // and 6000 are dropped and one at 6001 passes.
        if (clickTime > nextClickTime) {
            nextClickTime = clickTime + disabledDuration;
            doOnClick(v);
        } else {
            Log.v(logTag, "click too fast: click after:" + (nextClickTime - clickTime));
        }
    }
    
    protected abstract void doOnClick(View v);

}
