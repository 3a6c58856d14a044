/*
 * Fills a single-row horizontal tile list with archive rewards, keeping each tile's child views in
 * a holder stored as the view's tag. Each bind shows the archive description. When the reward is a
 * mystery group, it also shows the group's name, its store image and its possible-rarity overlay.
 * A requirement overlay appears once the referral count set on the adapter reaches the reward's
 * requirement count. sort orders entries by ascending requirement count.
 */
package jp.talveren.rpgplus.fragments.rivals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalArchiveReward;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.adapter.AbstractNTileAdapter.Orientation;

import unnamed.ArchiveRewardViewHolder;

public class ArchiveRewardListAdapter extends AbstractNTileAdapter<LocalArchiveReward> {
    /**
     * Compared with each reward's requirement in bindViewData; until it is set, only rewards whose
     * requirement is 0 or less get the overlay.
     */
    private int activePlayerReferralCount = 0;

    public ArchiveRewardListAdapter(Context context) {
        super(context, R.layout.archive_reward_list_item, 1, Orientation.HORIZONTAL);
    }

    @Override
    protected void bindViewData(int position, boolean isLagAsyncJob, View view, LocalArchiveReward data) {
        ArchiveRewardViewHolder tag = (ArchiveRewardViewHolder) view.getTag();
        // Views are recycled, so the holder is built and tagged only on a view's first bind and
        // reused after that; each bind must therefore overwrite every field it shows.
        if (tag == null) {
            tag = new ArchiveRewardViewHolder((byte) 0);
            tag.descriptionText = (TextView) view.findViewById(R.id.archive_reward_list_item_description_text);
            tag.rewardNameText = (TextView) view.findViewById(R.id.archive_reward_list_item_reward_name_text);
            tag.rewardImage = (RPGPlusAsyncImageView) view.findViewById(R.id.archive_reward_list_item_reward_image);
            tag.rarityView = view.findViewById(R.id.archive_reward_list_item_rarity_overlay);
            tag.requirementOverlay = view.findViewById(R.id.archive_reward_list_item_requirement_overlay);
            view.setTag(tag);
        }
        tag.descriptionText.setText(data.getArchive().mDescription);
        // Name, image and rarity are set only on this branch, so a recycled tile bound to a
        // non-mystery reward keeps what it showed before.
        if (data.getRewardMysteryGroup() != null) {
            LocalMysteryGroup rewardMysteryGroup = data.getRewardMysteryGroup();
            tag.rewardNameText.setText(rewardMysteryGroup.getMysteryGroup().mName);
            tag.rewardImage.loadPath(AssetUtils.getStoreItemImagePath(rewardMysteryGroup.getMysteryGroup().mBaseCacheKey));
            List<Rarity> possibleRarities = rewardMysteryGroup.getPossibleRarities();
            RarityHelper.setRarityImages(getContext(), tag.rarityView, possibleRarities);
        } else {
            data.getRewardItem();
        }
        // Example: a count of 3 against a requirement of 5 gives GONE, and a count of 5 or more
        // gives VISIBLE.
        tag.requirementOverlay.setVisibility(
                activePlayerReferralCount >= data.getRewardRequirementCount() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the value; tiles already bound keep their overlay state until they are bound
     * again.
     */
    public void setActivePlayerReferralCount (int referralCount) {
        activePlayerReferralCount = referralCount;
    }

    @Override
    protected void sort(List<LocalArchiveReward> itemList) {
        Collections.sort(itemList, new Comparator<LocalArchiveReward>() {
            @Override
            public int compare(LocalArchiveReward lhs, LocalArchiveReward rhs) {
                // The difference sorts ascending, so requirement 2 comes before 5 because 2 - 5 =
                // -3; Collections.sort is stable, so equal requirements keep their order.
                return lhs.getRewardRequirementCount() - rhs.getRewardRequirementCount();
            }
        });
    }
}
