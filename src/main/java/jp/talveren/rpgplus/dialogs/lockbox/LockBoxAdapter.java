/*
 * Feeds a list view with one row per lockbox reward group. Each row shows the tokens required, the
 * primary reward and up to two smaller extra rewards. The constructor starts a database task that
 * loads the active lockbox event's token item into tokenItem and then calls notifyDataSetChanged,
 * so rows drawn before the load lack the token image and are redrawn afterwards. setList swaps the
 * list without notifying, so the caller must trigger the refresh. Rows use a view holder built
 * with this adapter, through which getView reaches the token item, fragment manager and inflater.
 */
package jp.talveren.rpgplus.dialogs.lockbox;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTask;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.goals.RewardsLayoutFiller;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.lockbox.LocalLockboxReward;
import jp.talveren.rpgplus.models.lockbox.LockboxRewardGroup;
import jp.talveren.rpgplus.utils.AssetUtils;

import unnamed.LockBoxViewHolder;

public class LockBoxAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    private final FragmentManager fragmentManager;
    private List<LockboxRewardGroup> rewardGroups;
    /**
     * Package-private and written by the database task; null until the load finishes.
     */
    Item tokenItem;

    public LockBoxAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loads the lockbox token item, then refreshes the list
        Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTask() {
            @Override
            protected final void doInBackground(DatabaseAdapter adapter) {
                tokenItem = RPGPlusApplication.database().getItem(adapter, RPGPlusApplication.gameModel().activeLockboxEvent.mActiveLockboxEvent.mTokenId);
            }

            @Override
            protected final void onPostExecute() {
                notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public int getCount() {
        // An unset list counts as empty, so the adapter can be attached before setList.
        return this.rewardGroups == null ? 0 : this.rewardGroups.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects setList to have been called with a list covering the position.
        return this.rewardGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the reward group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get or create viewHolder as necessary
        final LockBoxViewHolder viewHolder;
        // A recycled row already carries its holder as a tag, so only new rows are inflated and
        // given a holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.lockbox_reward_item, parent, false);
            viewHolder = new LockBoxViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LockBoxViewHolder) convertView.getTag();
        }

        // Populate data
        LockboxRewardGroup lockboxRewardGroup = this.rewardGroups.get(position);
        Context context = this.context;
        Resources resources = context.getResources();
        // The first row gets an orange bar and every later row a blue one.
        viewHolder.container.setBackgroundDrawable(resources.getDrawable(position == 0 ? R.drawable.bg_bar_orange : R.drawable.bg_bar_blue));
        // The token image is drawn only after the item has loaded and has a nonzero id.
        if (viewHolder.adapter.tokenItem != null && viewHolder.adapter.tokenItem.mId != 0) {
            viewHolder.image.loadPath(AssetUtils.getItemImagePath(viewHolder.adapter.tokenItem));
        }
        LocalLockboxReward primaryReward = lockboxRewardGroup.primaryReward;
        // The name text carries the required token count, and the count text carries the reward's
        // display name.
        viewHolder.nameText.setText(String.valueOf(primaryReward.rewardData.mTokensRequired));
        viewHolder.countText.setText(lockboxRewardGroup.primaryReward.getDisplayName());
        RewardsLayoutFiller.addLootRewardToLayout(viewHolder.adapter.fragmentManager, context, primaryReward, viewHolder.leftSlot, R.layout.goal_reward_item_left, R.layout.goal_reward_item_center, R.layout.goal_reward_item_right, R.layout.goal_reward_item_left_layout_inner, viewHolder.adapter.inflater);
        // Any title the filler added to the left slot is hidden.
        TextView title = RewardsLayoutFiller.getTitleView(viewHolder.leftSlot);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        // Rarity 0 falls back to the colour for rarity 2.
        if (primaryReward.rarity != 0) {
            viewHolder.countText.setTextColor(RarityHelper.getColorByRarity(context, primaryReward.rarity));
        } else {
            viewHolder.countText.setTextColor(RarityHelper.getColorByRarity(context, 2));
        }
        // The middle and right slots appear only for rewards that exist and pass isDataBad.
        // Otherwise they are hidden, so a recycled row does not keep showing an old reward.
        if (lockboxRewardGroup.secondaryReward != null && !lockboxRewardGroup.secondaryReward.isDataBad()) {
            viewHolder.middleSlot.setVisibility(View.VISIBLE);
            RewardsLayoutFiller.addLootRewardToLayoutSmall(viewHolder.adapter.fragmentManager, context, lockboxRewardGroup.secondaryReward, viewHolder.middleSlot, viewHolder.adapter.inflater);
        } else {
            viewHolder.middleSlot.setVisibility(View.GONE);
        }
        if (lockboxRewardGroup.tertiaryReward != null && !lockboxRewardGroup.tertiaryReward.isDataBad()) {
            viewHolder.rightSlot.setVisibility(View.VISIBLE);
            RewardsLayoutFiller.addLootRewardToLayoutSmall(viewHolder.adapter.fragmentManager, context, lockboxRewardGroup.tertiaryReward, viewHolder.rightSlot, viewHolder.adapter.inflater);
        } else {
            viewHolder.rightSlot.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setList(List<LockboxRewardGroup> list) {
        this.rewardGroups = list;
    }
}
