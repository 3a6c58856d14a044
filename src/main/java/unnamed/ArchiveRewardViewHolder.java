package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/** Contains references to individual layout elements of an item reward within a list. */
public final class ArchiveRewardViewHolder {
    /**
     * None of these views is set here; each stays null until assigned from outside.
     */
    public TextView              titleText;
    public View                  view;
    public RPGPlusAsyncImageView iconImage;
    public View                  divider;
    public TextView              valueText;
    public TextView              descriptionText;
    public TextView              rewardNameText;
    public RPGPlusAsyncImageView rewardImage;
    public View                  rarityView;
    public View                  requirementOverlay;

    /** Hidden constructor. */
    private ArchiveRewardViewHolder() {
    }

    /** Constructor used by the adapter; the byte parameter is unused. */
    public ArchiveRewardViewHolder(byte unused) {
        // Unlike the other holders, this one keeps no reference to an adapter.
        this();
    }

}
