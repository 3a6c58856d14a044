package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.mapmenu.MapAreaAdapter;

/**
 * Holds the views of one map area entry.
 */
public final class MapAreaViewHolder {
    /**
     * None of these views is set here; each stays null until assigned from outside.
     */
    public RelativeLayout row;
    public TextView nameText;
    public ImageView starIcon;
    public TextView requirementText;
    public TextView masteryLevelText;
    public LinearLayout masteryStarLayout;
    public ImageView lockIcon;
    public ProgressBar masteryBar;
    /**
     * Owning adapter, fixed at construction.
     */
    final MapAreaAdapter adapter;

    private MapAreaViewHolder(MapAreaAdapter adapter) {
        this.adapter = adapter;
    }

    /** Constructor used by the adapter; the byte parameter is unused. */
    public MapAreaViewHolder(MapAreaAdapter adapter, byte unused) {
        this(adapter);
    }
}
