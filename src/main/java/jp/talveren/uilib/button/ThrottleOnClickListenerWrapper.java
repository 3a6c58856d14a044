/*
 * Applies the same throttling as ThrottleOnClickListener, but wraps an existing listener instead
 * of needing a subclass; ThrottleButton installs one around each listener it is given.
 */
package jp.talveren.uilib.button;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThrottleOnClickListenerWrapper implements View.OnClickListener {

    private static final String logTag = ThrottleOnClickListenerWrapper.class.getSimpleName();

    private final View.OnClickListener listener;
    private final long disabledDuration;
    private long nextClickTime;
    
    public ThrottleOnClickListenerWrapper(View.OnClickListener listener) {
        this(1000, listener);
    }
    
    public ThrottleOnClickListenerWrapper(long disabledDuration, View.OnClickListener listener) {
        this.disabledDuration = disabledDuration;
        this.listener = listener;
        // Because the cooldown starts at construction, a click in the same millisecond as creation
        // fails the strict check below.
        this.nextClickTime = SystemClock.elapsedRealtime();
    }
    
    @Override
    public void onClick(View v) {
        // With a null listener, clicks are ignored and no cooldown is ever started.
        if (listener != null) {
            long clickTime = SystemClock.elapsedRealtime();
            
            if (clickTime > nextClickTime) {
                nextClickTime = clickTime + disabledDuration;
                listener.onClick(v);
            } else {
                Log.v(logTag, "click too fast: click after:" + (nextClickTime - clickTime));
            }
        }
    }

}
