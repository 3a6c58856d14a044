/*
 * A button that wraps every click listener it is given in a ThrottleOnClickListenerWrapper, so
 * clicks that come closer together than the freeze duration are dropped. The duration comes from
 * the duration attribute in milliseconds and defaults to 1000.
 */
package jp.talveren.uilib.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import net.talveren.uilib.R;

public class ThrottleButton extends Button {

    /**
     * This is read once per setOnClickListener call, so changing it later does not affect a
     * listener already installed.
     */
    private int freezeDuration;

    private View.OnClickListener clickListener;

    public ThrottleButton(Context context, AttributeSet attributes) {
        super(context, attributes);
        loadThrottleAttributes(context, attributes);
    }

    public ThrottleButton(Context context, AttributeSet attributes, int defStyleId) {
        super(context, attributes, defStyleId);
        loadThrottleAttributes(context, attributes);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Keeps the unwrapped listener, and each call builds a new wrapper whose timing starts
        // from the current time.
        clickListener = l;
        super.setOnClickListener(new ThrottleOnClickListenerWrapper(getFreezeDuration(), l));
    }

    /**
     * Parses the attributes specific to the ThrottleButton class.
     *
     * @param context the context
     * @param attributes the attributes
     */
    private void loadThrottleAttributes(Context context, AttributeSet attributes) {
        TypedArray typedArray = context.obtainStyledAttributes(attributes, R.styleable.ThrottleButton);
        setFreezeDuration(typedArray.getInt(R.styleable.ThrottleButton_duration, 1000));
        typedArray.recycle();
        // If a listener is already stored, it is wrapped again with the duration just parsed.
        if (clickListener != null) {
            setOnClickListener(clickListener);
        }
    }

    public int getFreezeDuration() {
        return freezeDuration;
    }

    public void setFreezeDuration(int freezeDuration) {
        this.freezeDuration = freezeDuration;
    }

}
