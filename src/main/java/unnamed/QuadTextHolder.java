/*
 * Plain holder of four public TextView fields, all null until a caller assigns them.
 */
package unnamed;

import android.widget.TextView;

public final class QuadTextHolder {
    public TextView firstText;
    public TextView fourthText;
    public TextView secondText;
    public TextView thirdText;

    private QuadTextHolder() {
    }

    public QuadTextHolder(byte b) {
        this();
    }
}
