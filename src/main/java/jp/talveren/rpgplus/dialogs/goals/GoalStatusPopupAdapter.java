/*
 * A list adapter that shows one goal's requirements as rows and builds a separate footer view of
 * its rewards. The caller fills the public fields mGoal and mGoalStatusPopupListItems; until the
 * list is set, the adapter reports no rows. getView picks a row layout by requirement kind and
 * recycles holders stored in view tags. It sets each row's call-to-action button from the
 * requirement's state, the goal's expiry and the requirement type. Every main button shares one
 * throttled click listener, and the row position is kept in the button's tag. An optional
 * load-complete listener is handed the first row's button whenever that row is bound.
 */
package jp.talveren.rpgplus.dialogs.goals;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.models.goal.LocalGoalRequirement;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildGoalContributionDialog;
import jp.talveren.rpgplus.models.goal.ConsumableGoalReward;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.models.goal.LocalGoalReward;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.GoalStatusButtonHolder;
import unnamed.GoalStatusViewHolder;

public class GoalStatusPopupAdapter extends BaseAdapter {
    /**
     * Read by getFooterReward and getView. It must be set before a row whose requirement is
     * neither completed nor paid for is drawn, because getView reads mIsExpired there without a
     * null check.
     */
    public Goal mGoal;

    private final Context mContext;
    /**
     * Null means an empty list: getCount returns 0.
     */
    public List<GoalStatusPopupListItem> mGoalStatusPopupListItems;
    /**
     * Shared by every row's main button. The listener tells rows apart by the Integer position
     * stored in the button's tag.
     */
    public ThrottleOnClickListener mFilteredOnClickListener;
    /**
     * Set through setListener; called from getView with the first row's button.
     */
    private Loader.OnLoadCompleteListener<View> mLoadCompleteListener;
    FragmentManager mFragmentManager;

    public GoalStatusPopupAdapter(Context context, ThrottleOnClickListener filteredOnClickListener, FragmentManager fragmentManager) {
        mContext = context;
        // Starts with no rows until the caller assigns the list.
        mGoalStatusPopupListItems = null;

        mFragmentManager = fragmentManager;
        mFilteredOnClickListener = filteredOnClickListener;
        mFragmentManager = fragmentManager;
    }

    public void setListener(Loader.OnLoadCompleteListener<View> listener) {
        mLoadCompleteListener = listener;
    }

    @Override
    public int getCount() {
        return mGoalStatusPopupListItems == null ? 0 : mGoalStatusPopupListItems.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard. With a null list getCount is 0, so a list view does not ask for items.
        return mGoalStatusPopupListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; ids are not stable across list changes.
        return position;
    }

    /**
     * Returns null when mGoal is null. Otherwise it makes two passes over the rewards: one
     * collects loot-type rewards, and one fills the currency, experience and consumable slots of a
     * freshly inflated cell.
     */
    public View getFooterReward() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lootView = null;

        List<LocalGoalReward> loot = new ArrayList<LocalGoalReward>();
        if (mGoal != null) {
            for (LocalGoalReward reward : mGoal.mRewards) {
                // Grab all of the loot related goal rewards
                if ("item".equals(reward.goalReward.mType) || "building".equals(reward.goalReward.mType) || "prop".equals(reward.goalReward.mType) || "mystery_group".equals(reward.goalReward.mType)) {
                    loot.add(reward);
                }
            }

            // Fill in the currency, xp and consumable rewards
            lootView = layoutInflater.inflate(R.layout.goal_status_popup_reward_items_cell, null, false);
            for (LocalGoalReward reward : mGoal.mRewards) {
                // Sc reward
                if ("soft_currency".equals(reward.goalReward.mType)) {
                    lootView.findViewById(R.id.goal_soft_currency_container).setVisibility(View.VISIBLE);
                    ((CustomTextView) lootView
                            .findViewById(R.id.goal_soft_currency_text_view))
                            .setText(Integer
                                    .toString(reward.goalReward.mQuantity));
                    // Fc reward
                } else if ("fight_currency".equals(reward.goalReward.mType)) {
                    lootView.findViewById(R.id.goal_fight_currency_container).setVisibility(View.VISIBLE);
                    ((CustomTextView) lootView
                            .findViewById(R.id.goal_fight_currency_text_view))
                            .setText(Integer
                                    .toString(reward.goalReward.mQuantity));
                    // Xp reward
                } else if ("experience".equals(reward.goalReward.mType)) {
                    lootView.findViewById(R.id.goal_xp_container).setVisibility(View.VISIBLE);
                    ((CustomTextView) lootView
                            .findViewById(R.id.goal_xp_text_view))
                            .setText(Integer
                                    .toString(reward.goalReward.mQuantity));
                    // Consumables
                } else if ("consumable".equals(reward.goalReward.mType)) {
                    // The cast assumes rewards of type "consumable" are ConsumableGoalReward
                    // instances. When the consumable is null, the slot stays hidden.
                    ConsumableGoalReward conReward = (ConsumableGoalReward) reward;
                    if (conReward.consumable != null) {
                        lootView.findViewById(R.id.goal_loot_group).setVisibility(View.VISIBLE);
                        ((CustomTextView) lootView.findViewById(R.id.goal_consumable_loot_quantity)).setText(Integer.toString(reward.goalReward.mQuantity));
                        ((RPGPlusAsyncImageView) lootView.findViewById(R.id.goal_consumable_loot_image)).loadPath(AssetUtils.getStoreItemImagePath(conReward.consumable.mBaseCacheKey));
                    }
                }
            }

            if (!loot.isEmpty()) {
                LinearLayout lootList = (LinearLayout) lootView.findViewById(R.id.loot_view_group);

                // Choose the right containers/separators for the dialog
                String goalType = mGoal.mRequirements.isEmpty() ? "" : mGoal.mRequirements.get(0).mGoalRequirement.mType;
                int container;
                int separators;
                if (goalType.equals("wdbattlemilestone") || goalType.equals("wdbattlestreak")
                        || goalType.equals("wdwarmilestone") || goalType.equals("wdwarstreak")) {
                    // The four wd battle and war types get the white separator and the wd
                    // container; all other types get the standard completion-dialog layouts.
                    separators = R.layout.white_loot_separator;
                    container = R.layout.loot_container_wd;
                } else {
                    separators = R.layout.goal_completion_dialog_separator;
                    container = R.layout.box_reward_detail_row;
                }

                RewardsLayoutFiller.addLootRewardsToLayout(mFragmentManager,
                        mContext,
                        loot,
                        lootList,
                        R.layout.goal_completion_dialog_row,
                        separators,
                        container,
                        R.layout.goal_completion_dialog_row,
                        layoutInflater,
                        Integer.MAX_VALUE);
            }
        }
        return lootView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each row shows an image, a title, a done icon, a progress text and a button. Guild rows
        // have a second button.
        GoalStatusViewHolder holder;
        GoalStatusPopupListItem item = mGoalStatusPopupListItems.get(position);

        // A new row is inflated when there is nothing to recycle or the recycled view carries no
        // holder tag.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Guild requirements use the button-row layout, whose extra button2 opens the
            // contribution dialog for that row's requirement.
            if (item.mGoalRequirement.mGoalKind.equals("guild")) {
                holder = new GoalStatusButtonHolder(this, (byte) 0);
                convertView = layoutInflater.inflate(R.layout.goal_status_popup_button_row, parent, false);

                ((GoalStatusButtonHolder) holder).button2 = (StyleableButton) convertView.findViewById(R.id.button2);
                ((GoalStatusButtonHolder) holder).button2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The button tag holds the current row position, refreshed whenever the
                        // view is reused, so the dialog opens for the requirement shown in the row.
                        GoalStatusPopupListItem tappedItem = mGoalStatusPopupListItems.get((Integer) v.getTag());
                        GuildGoalContributionDialog dlg = GuildGoalContributionDialog.newInstance(tappedItem.mGoalRequirement);
                        dlg.show(mFragmentManager);

                    }
                });
                ((GoalStatusButtonHolder) holder).button2.setTag(position);
            } else {
                holder = new GoalStatusViewHolder(this, (byte) 0);
                convertView = layoutInflater.inflate(R.layout.goal_status_popup_row, parent, false);
            }

            holder.image = (RPGPlusAsyncImageView) convertView.findViewById(R.id.image);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.detailText = (TextView) convertView.findViewById(R.id.detailText);
            holder.button = (StyleableButton) convertView.findViewById(R.id.button);
            // All main buttons share the single throttled listener, so its tag must always hold
            // the row being shown.
            holder.button.setOnClickListener(mFilteredOnClickListener);
            holder.button.setTag(position);
            convertView.setTag(holder);
        } else {
            // A recycled view keeps its holder, so only the button tags are refreshed to the new
            // position; everything else is re-bound below.
            holder = (GoalStatusViewHolder) convertView.getTag();
            if (holder != null) {
                holder.button.setTag(position);
                if (holder instanceof GoalStatusButtonHolder) {
                    ((GoalStatusButtonHolder) holder).button2.setTag(position);
                }
            }
        }

        if (holder != null) {
            // The title is the requirement's HTML description reduced to plain text.
            holder.image.loadPath(AssetUtils.getGoalImagePath(item.mGoalRequirement.mGoalRequirement.mIcon));

            holder.titleText.setText(Html.fromHtml(item.mGoalRequirement.mGoalRequirement.mDescription).toString());

            // A completed or paid-for requirement shows only the done icon. The progress text and
            // button are hidden.
            if (item.mGoalRequirement.mGoalRequirement.mIsCompleted || item.mGoalRequirement.mGoalRequirement.mIsPaidFor) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.detailText.setVisibility(View.GONE);
                holder.button.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.detailText.setVisibility(View.VISIBLE);
                holder.button.setVisibility(View.VISIBLE);

                // Once the goal has expired, the button reads OK and progress is hidden. The
                // button disappears entirely unless the goal can be restarted.
                if (mGoal.mIsExpired) {
                    holder.button.setText(parent.getContext().getResources().getString(R.string.button_text_ok_string));
                    holder.detailText.setVisibility(View.GONE);

                    if (!mGoal.isRestartable()) {
                        holder.button.setVisibility(View.GONE);
                    }
                } else {
                    // Progress is shown as completed over required, so 3 of 10 reads "3/10". A
                    // required count of zero or less hides the text.
                    int numRequired = item.mGoalRequirement.mGoalRequirement.mNumRequired;
                    if (numRequired > 0) {
                        holder.detailText.setText(item.mGoalRequirement.mGoalRequirement.mNumCompleted + "/" + numRequired);
                    } else {
                        holder.detailText.setVisibility(View.GONE);
                    }

                    String type = item.mGoalRequirement.mGoalRequirement.mType;

                    // Made visible again because a recycled row may still be GONE or INVISIBLE
                    // from its previous item.
                    holder.button.setVisibility(View.VISIBLE);
                    // The requirement type picks the button label. buyitem and level hide the
                    // button, and any type not listed becomes INVISIBLE, which keeps its space in
                    // the row.
                    if ("pvpfight".equals(type) || "pvpwinlevel".equals(type)
                            || "pvpwinmafia".equals(type) || "pvpwinstreak".equals(type) || "pvpwinstreakmafia".equals(type) || "fight_currency".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.fight_string));
                    } else if ("pvprob".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.pvp_string));
                    } else if ("nummafia".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.hit_string));
                    } else if ("decoration".equals(type) || "building".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.create_string));
                    } else if ("buyitem".equals(type)) {
                        holder.button.setVisibility(View.GONE);
                    } else if ("level".equals(type)) {
                        holder.button.setVisibility(View.GONE);
                    } else if ("killenemy".equals(type) || "killbuilding".equals(type) || "areamastery".equals(type) || "attackstat".equals(type) ||
                            "collect".equals(type) || "defensestat".equals(type) || "expansion".equals(type) ||
                            "upgrade".equals(type) || "killguildareaboss".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.goal_cta_labels_visit));
                    } else if ("referral".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.goal_cta_labels_invite));
                    } else if ("chooseclass".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.goal_cta_choose_class));
                    } else if ("enhanceitem".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.goal_cta_enhance_item));
                    } else if ("breeding".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.goal_cta_breed_dragons));
                    } else if ("breedingconsumeitem".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.goal_breeding_consume_item));
                    } else if ("epicboss".equals(type) || "epicbossstart".equals(type) || "epicbosstimedkill".equals(type) || "epicbosswinstreak".equals(type)) {
                        // The label is Fight only while an epic boss event exists and its boss is
                        // active; otherwise it offers to join the raid.
                        boolean bossExists = RPGPlusApplication.gameModel().activeEpicBossEvent != null && RPGPlusApplication.gameModel().activeEpicBossEvent.isBossActive();
                        holder.button.setText(parent.getContext().getResources().getString(bossExists ? R.string.fight_string : R.string.goal_dialog_join_raid));
                    } else if ("wdbattlemilestone".equals(type) || "wdbattlestreak".equals(type)
                            || "wdwarmilestone".equals(type) || "wdwarstreak".equals(type)) {
                        holder.button.setText(parent.getContext().getResources().getString(R.string.fight_string));
                    } else {
                        holder.button.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Hand the first row's button to the listener
            if (mLoadCompleteListener != null && position == 0) {
                mLoadCompleteListener.onLoadComplete(null, holder.button);
            }
        }
        return convertView;
    }


    /**
     * A single row item in the goal status list
     */
    public static class GoalStatusPopupListItem {
        public LocalGoalRequirement mGoalRequirement;
        public int mGoalIcon;
        public int mGoalStatusIcon;
    }
}
