/*
 * Fills a dialog for one item set: its name, an enhancement text built from the set description,
 * one tile per member item with the player's count, and one icon per target unit. Member items the
 * player does not own are shown greyed out. The set is passed to the constructor and read while
 * the view is created, and an info icon opens a separate help dialog.
 */
package jp.talveren.rpgplus.fragments.inventory;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalInventoryItemSet;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Shows an item set with its member items, target units and enhancement description.
 */
public class ItemSetDetailDialog extends RPGPlusDialogFragment {

    /**
     * The set is passed in through the constructor and read only in onCreateView and
     * populateTargetUnits.
     */
    private final LocalInventoryItemSet archive;
    private LinearLayout targetUnitsLayout;
    private LinearLayout memberItemsLayout;

    public ItemSetDetailDialog(LocalInventoryItemSet archive) {
        super();
        this.archive = archive;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inventory_set_description_dialog, container, false);
        TextView viewText;
        // Both containers must be found before the loop and populateTargetUnits, which append
        // child views to them.
        targetUnitsLayout = (LinearLayout) rootView.findViewById(R.id.target_units_icons);
        memberItemsLayout = (LinearLayout) rootView.findViewById(R.id.member_item_icons);

        // set Set name
        viewText = (TextView) rootView.findViewById(R.id.dialog_title);
        viewText.setText(archive.getArchive().getArchive().mName);

        // set archive description
        viewText = (TextView) rootView.findViewById(R.id.item_description);
        // The set description is inserted into the inventory_set_enhancement format string, not
        // shown as it is.
        String enhancement = String.format(getResources().getString(R.string.inventory_set_enhancement), archive.getArchive().getArchive().mDescription);
        viewText.setText(enhancement);

        // add member item icons
        for (Item memberItem : archive.getMemberItems()) {
            View memberItemView = inflater.inflate(R.layout.equipped_items_sets_list_member_items, memberItemsLayout, false);
            TextView itemName = (TextView) memberItemView.findViewById(R.id.item_name);
            itemName.setText(memberItem.mDisplayName);
            RPGPlusAsyncImageView itemImage = (RPGPlusAsyncImageView) memberItemView.findViewById(R.id.item_icon_asyncimageview);
            TextView itemCount = (TextView) memberItemView.findViewById(R.id.item_count);
            // The player's count for this member gets an "x" prefix, so 3 owned shows "x3".
            itemCount.setText(String.format("x%s", archive.getPlayerItemCount(memberItem)));
            itemImage.loadPath(AssetUtils.getItemImagePath(memberItem, true));
            // A count of zero or less greys the name and removes all colour from the icon by
            // setting the colour-matrix saturation to 0.
            if (archive.getPlayerItemCount(memberItem) <= 0) {
                itemName.setTextColor(getResources().getColor(R.color.grey_40));
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0.0f);
                itemImage.setColorFilter(new ColorMatrixColorFilter(matrix));
            }
            // Each tile is inflated with the container only for its layout params, because
            // attachToRoot is false, and is then added here.
            memberItemsLayout.addView(memberItemView);
        }

        // add target icons
        populateTargetUnits(inflater);

        // make info button clickable
        View infoBtn = rootView.findViewById(R.id.info_icon);
        // The info dialog uses this dialog's fragment manager and only shows fixed title and body
        // strings.
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showInfoDialog(getContext(), getFragmentManager(), getString(R.string.inventory_set_enhancement_info),
                        getString(R.string.inventory_set_enhancement_info_title));
            }
        });

        return rootView;
    }

    /**
     * Adds one icon view per target unit of the set in list order; an empty target list leaves the
     * row empty.
     */
    private void populateTargetUnits(LayoutInflater inflater) {
        for (Item target : archive.getArchive().getTargetUnits()) {
            View targetItemView = inflater.inflate(R.layout.equipped_items_sets_list_target_items, targetUnitsLayout, false);
            RPGPlusAsyncImageView itemImage = (RPGPlusAsyncImageView) targetItemView.findViewById(R.id.unit_icon_asyncimageview);
            itemImage.loadPath(AssetUtils.getItemImagePath(target, true));
            targetUnitsLayout.addView(targetItemView);
        }
    }

}
