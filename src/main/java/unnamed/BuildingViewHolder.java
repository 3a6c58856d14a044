/*
 * Keeps references to the labels, images and container of one building row, alongside the
 * BuildingsAdapter given at construction. The constructor sets only the adapter, so every view
 * field stays null until the code that creates the holder assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.inventory.BuildingsAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

public final class BuildingViewHolder {
    public TextView costText;
    public View container;
    public ImageView statusImage;
    public TextView nameText;
    public TextView quantityText;
    public RPGPlusAsyncImageView iconImage;
    public TextView timeText;
    public TextView levelText;

    private BuildingViewHolder(BuildingsAdapter buildingsAdapter) {
        adapter = buildingsAdapter;
    }

    public BuildingViewHolder(BuildingsAdapter buildingsAdapter, byte marker) {
        this(buildingsAdapter);
    }
    
    final BuildingsAdapter adapter;
}
