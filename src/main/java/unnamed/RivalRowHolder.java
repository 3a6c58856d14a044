/*
 * Holds the views of one row in the rival list so that RivalsListAdapter can reuse an inflated row
 * without looking up its name, level, action, challenge and info views again.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.rivals.RivalsListAdapter;
import jp.talveren.uilib.button.StyleableButton;

public final class RivalRowHolder
{
    public TextView nameText;
    public StyleableButton actionButton;
    public StyleableButton challengeButton;
    public ImageButton infoButton;
    public TextView levelText;
    final RivalsListAdapter adapter;

    private RivalRowHolder(RivalsListAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    /**
     * The byte argument is never read; this public constructor only delegates to the private one.
     */
    public RivalRowHolder(RivalsListAdapter adapter, byte marker) {
        this(adapter);
    }
}
