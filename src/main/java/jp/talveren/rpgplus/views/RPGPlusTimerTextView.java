/*
 * Shows a timer text whose time comes from the application's clock and whose text comes from a
 * replaceable formatter. The default pattern prints four numbers labelled d, h, m and s, the last
 * three padded to two digits.
 */
package jp.talveren.rpgplus.views;

import android.content.Context;
import android.util.AttributeSet;

import jp.talveren.core.time.DefaultTimerFormatter;
import jp.talveren.core.time.FixedFieldTimerFormatter;
import jp.talveren.core.time.TimeFormatter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.uilib.text.TimerTextView;

public class RPGPlusTimerTextView extends TimerTextView {
    private TimeFormatter formatter =
            new DefaultTimerFormatter("%1$dd:%2$02dh:%3$02dm:%4$02ds");

    public RPGPlusTimerTextView( Context context ) {
        super(context);
    }

    public RPGPlusTimerTextView( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public RPGPlusTimerTextView( Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
    }

    @Override
    protected long getCurrentTime() {
        // The current time comes from the application's time service instead of the device clock.
        return RPGPlusApplication.time().getCurrentTimeInMillis();
    }

    @Override
    protected String formatTimeString( long deltatime ) {
        return formatter.format(deltatime);
    }

    public void setFixedFieldsNum( int numFields ) {
        setFixedFieldsNum(numFields, false);
    }

    public void setFixedFieldsNum( int numFields, boolean shortFormat ) {
        // Swaps in a formatter built from the field count and short flag; the one-argument form
        // passes false.
        setTimeFormatter(new FixedFieldTimerFormatter(numFields, shortFormat));
    }

    public void setTimeFormatter( TimeFormatter timeFormatter ) {
        // A null formatter restores the default pattern, so formatter is never null when
        // formatTimeString runs.
        if ( timeFormatter != null ) {
            formatter = timeFormatter;
        } else {
            formatter = new DefaultTimerFormatter("%1$dd:%2$02dh:%3$02dm:%4$02ds");
        }
    }

    public void setTimeFormat( String timeFormat ) {
        setTimeFormatter(new DefaultTimerFormatter(timeFormat));
    }
}
