/*
 * Plain holder for label, value and detail text views, each null until assigned.
 */
package unnamed;

import android.widget.TextView;

public final class TripleTextHolder {
    public TextView detailText;
    public TextView labelText;
    public TextView valueText;

    private TripleTextHolder() {
    }

    public TripleTextHolder(byte b) {
        this();
    }
}
