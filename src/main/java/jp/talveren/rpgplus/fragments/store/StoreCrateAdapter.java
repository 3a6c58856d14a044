/*
 * Shows store crates (mystery groups) as tiles. The constructor takes a snapshot of the active
 * player's free-crate purchase records. bindViewData creates or reuses a CrateViewHolder for each
 * tile and fills it through populateLayout, and sort puts free crates that are ready now first. A
 * free crate still cooling down is disabled and shows a countdown; when it ends,
 * notifyDataSetChanged rebinds the tile, which then becomes enabled. Tile taps and reset-button
 * taps go to the StoreCratesClickListener, which reads the tapped view's tag to find the crate.
 */
package jp.talveren.rpgplus.fragments.store;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.data.json.player.PlayerFreeMysteryGroup;
import jp.talveren.rpgplus.data.json.player.PlayerMysteryGroupSet;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalMysteryGift;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.adapter.AbstractNTileAdapter;
import jp.talveren.uilib.text.TimerTextView;
import jp.talveren.uilib.utils.ViewUtil;

public class StoreCrateAdapter extends AbstractNTileAdapter<LocalMysteryGroup> {

    /**
     * Forwards tile taps to the owner. It is set on each holder's root view once, when the holder
     * is created.
     */
    private final View.OnClickListener purchaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.onCratePurchaseClick(v);
        }
    };
    /**
     * Forwards reset-button taps. It is attached only while the tile shows a box crate.
     */
    private final View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.onCrateResetClick(v);
        }
    };
    final StoreCratesClickListener clickListener;
    private final SparseArray<PlayerMysteryGroupSet> mysteryGroupSets;
    /**
     * Free-purchase records keyed by mystery group ID, filled once in the constructor. A free
     * purchase made later is only seen by an adapter built after it.
     */
    private final SparseArray<PlayerFreeMysteryGroup> freeMysteryGroups;

    public StoreCrateAdapter(Context context, StoreCratesClickListener listener) {
        super(context, R.layout.store_item_crate, 1, Orientation.VERTICAL);
        this.clickListener = listener;

        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        // Create a dictionary of the player mystery group sets stored by ID.
        mysteryGroupSets = new SparseArray<PlayerMysteryGroupSet>();
        for (PlayerMysteryGroupSet set : activePlayer.getPlayerMysteryGroupSets()) {
            mysteryGroupSets.put(set.mMysteryGroupSetId, set);
        }
        // Create a dictionary of the player free mystery groups stored by mystery group ID.
        freeMysteryGroups = new SparseArray<PlayerFreeMysteryGroup>();
        // SparseArray.put replaces an existing key, so if two records share a group ID the later
        // one wins.
        for (PlayerFreeMysteryGroup group : activePlayer.getPlayerFreeMysteryGroups()) {
            freeMysteryGroups.put(group.mMysteryGroupId, group);
        }

    }

    @Override
    protected void bindViewData(int position, boolean userIsIdle, View rootView, LocalMysteryGroup group) {
        CrateViewHolder holder;
        // A view without a tag has not been bound yet, so its holder is built and cached in the
        // tag. Recycled views reuse that holder.
        if (rootView.getTag() == null) {
            holder = new CrateViewHolder(this, rootView);
            rootView.setTag(holder);
            holder.rootView.setOnClickListener(purchaseClickListener);
        } else {
            holder = (CrateViewHolder) rootView.getTag();
        }
        populateLayout(holder, group);
        // The group is stored after populating, so click handlers that read the holder get the
        // crate this view now shows.
        holder.group = group;
    }

    public void populateLayout(final CrateViewHolder holder, final LocalMysteryGroup group) {
        MysteryGroup mysteryGroup = group.getMysteryGroup();

        // A crate that rewards more than one gift (for example mNumberGiftsToReward of 3) is
        // treated as a multi crate.
        boolean multiCrate = mysteryGroup.mNumberGiftsToReward > 1;

        List<LocalMysteryGift> featuredGifts = group.getFeaturedMysteryGifts();
        // Holders are recycled, so featured views left from the previous crate must be removed
        // before new ones are added.
        holder.featuredContainer.removeAllViews();
        // Show at most three featured gifts.
        for (int i = 0; i < 3 && i < featuredGifts.size(); i++) {
            LocalMysteryGift featuredGift = featuredGifts.get(i);
            Item giftItem = (Item) featuredGift.getTypeObject();
            // A skipped gift still uses one of the three slots, so fewer than three featured views
            // can appear.
            if (giftItem == null) {
                continue;
            }

            View view = View.inflate(getContext(), R.layout.store_item_crate_featured, null);
            RPGPlusAsyncImageView image = (RPGPlusAsyncImageView)view.findViewById(R.id.image_item);
            final String itemImagePath = AssetUtils.getStoreItemImagePath(giftItem.mBaseCacheKey);
            image.loadPath(itemImagePath);
            ImageView rarity = (ImageView)view.findViewById(R.id.img_rarity);
            RarityHelper.setRarityBackground(rarity, featuredGift.getRarity());
            holder.featuredContainer.addView(view);
        }

        List<Rarity> rarities = group.getPossibleRarities();
        // Box crates show the reset button. The holder goes into the button's tag so
        // onCrateResetClick can find the group.
        if(group.isBoxCrate()) {
            holder.setMultiCrate(false);
            holder.purchaseButton.setVisibility(View.VISIBLE);
            holder.purchaseButton.setOnClickListener(resetClickListener);
            holder.purchaseButton.setTag(holder);
            if(multiCrate) {
                holder.timerText.setText(R.string.store_crate_box_multi);
            } else {
                holder.timerText.setText(R.string.store_crate_box);
            }
        } else {
            // INVISIBLE keeps the button's space in the layout. Clearing the listener stops a
            // recycled box-crate button from still triggering a reset.
            holder.purchaseButton.setVisibility(View.INVISIBLE);
            holder.purchaseButton.setOnClickListener(null);
            if(multiCrate) {
                holder.setMultiCrate(true);
                holder.multiText1.setVisibility(View.INVISIBLE);
                holder.multiText2.setVisibility(View.INVISIBLE);
                holder.multiText3.setVisibility(View.INVISIBLE);
                holder.timerText.setText(mysteryGroup.mPromoText);
            } else {
                holder.setMultiCrate(false);
                // Only the first possible rarity is used. If its chance is above zero, the text is
                // store_rarity_chance formatted with its ratio string and name; otherwise it is
                // the group's promo text.
                if (rarities.size() > 0) {
                    String timerText;
                    Rarity rarity = rarities.get(0);
                    if (group.getRarityPercentage(rarity) > 0) {
                        timerText = String.format(getContext().getString(R.string.store_rarity_chance), group.getRatioString(rarity), rarity.mName);
                    } else {
                        timerText = mysteryGroup.mPromoText;
                    }
                    holder.timerText.setText(timerText);
                }
            }
        }
        RarityHelper.setRarityImagesAndTexts(getContext(), holder.rarityView, group);


        String italyCratePath = AssetUtils.getItemImagePath(mysteryGroup);
        holder.image.loadPath(italyCratePath);
        // The recycled holder's old countdown and listener are cleared first, so a timer from a
        // crate no longer shown cannot trigger a refresh. The view is re-enabled for the same
        // reason.
        holder.timerText.setOnTimeUpListener(null);
        holder.timerText.stop();
        ViewUtil.enableView(holder.rootView, true);
        // A cost of zero marks a free crate. It shows the free label with no currency icon and
        // stays disabled with a countdown until getNextFreeTime is reached.
        if (group.getCost().mCostQuantity == 0) {
            holder.currencyIcon.setVisibility(View.GONE);
            holder.costText.setText(R.string.store_crate_free);
            long nextFreeTime = getNextFreeTime(group);
            // A next free time equal to now counts as available, the same test sort uses.
            boolean canPurchaseFree = nextFreeTime <= RPGPlusApplication.time().getCurrentTimeInMillis();
            if (!canPurchaseFree) {
                ViewUtil.enableView(holder.rootView, canPurchaseFree);
                holder.timerText.setTimeFormat(getContext().getString(R.string.items_time_until_n_text_small));
                holder.timerText.setEndTime(nextFreeTime);
                holder.timerText.start(50);
                holder.timerText.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
                    @Override
                    public void onTimeUp() {
                        // Rebinding every tile reruns this check, which then finds the crate
                        // available and leaves it enabled.
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            holder.costText.setText(String.valueOf(group.getCost().mCostQuantity));
            holder.currencyIcon.setVisibility(View.VISIBLE);
            holder.currencyIcon.setImageResource(group.getCurrencyImageResource());
        }

        holder.nameText.setText(mysteryGroup.mName);
        // The new badge shows only when a start date is set to something other than the epoch.
        holder.newBadge.setVisibility(group.getMysteryGroup().mStartDate != null && group.getMysteryGroup().mStartDate.getTime() != 0 ? View.VISIBLE : View.GONE);

        ActiveEpicBossEvent activeEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        // Without an active epic boss event, the rival badge is left as it was. With one, the
        // crate counts as the rival crate when its set ID equals the event's nemesis set ID and
        // the event is active.
        if (activeEpicBossEvent != null) {
            holder.setIsRivalCrate(group.getMysteryGroup().mMysteryGroupSetId == activeEpicBossEvent.getEpicBossEvent().nemesisMysteryGroupSetId && activeEpicBossEvent.isEventActive());
        }
    }

    // Get the next time the free purchase is available.
    /* Package-private */final long getNextFreeTime(LocalMysteryGroup mysteryGroup) {
        // Start with the current time.
        long result = RPGPlusApplication.time().getCurrentTimeInMillis();

        // Check if a record exists of when it was last purchased.
        PlayerFreeMysteryGroup freeGroup = freeMysteryGroups.get(mysteryGroup.getMysteryGroup().mId);
        // Example: a last free purchase at time T with mFreeRewardPeriod 2 gives T + 2 ×
        // 86,400,000 = T + 172,800,000 ms. With no record the result stays at now, so the crate is
        // free at once.
        if (freeGroup != null) {
            // If a record exists, return the time it was purchased + the freeRewardPeriod.
            result = freeGroup.mTimeUpdated.getTime() + (mysteryGroup.getMysteryGroup().mFreeRewardPeriod * (1000L * 60 * 60 * 24));
        }

        return result;
    }

    @Override
    protected void sort(List<LocalMysteryGroup> groups) {
        // Sort order:
        // 1. Free crates available now
        // 2. Normal store items
        // 3. Free crates open at another time
        Collections.sort(groups, new Comparator<LocalMysteryGroup>() {
            @Override
            public int compare(LocalMysteryGroup lhs, LocalMysteryGroup rhs) {
                int result = 0;

                // Each branch looks at the price of one side only. A free lhs returns -1 when
                // ready and 1 when waiting, whatever rhs is. A paid lhs against a free rhs returns
                // -1 while rhs waits and 1 once it is ready.
                if (lhs.getCost().mCostQuantity == 0) {
                    // Whether the free crate is available now
                    boolean nextFreeTime = getNextFreeTime(lhs) <= RPGPlusApplication.time().getCurrentTimeInMillis();
                    result = nextFreeTime ? -1 : 1;
                } else {
                    if (rhs.getCost().mCostQuantity == 0) {
                        boolean nextFreeTime = getNextFreeTime(rhs) <= RPGPlusApplication.time().getCurrentTimeInMillis();
                        result = !nextFreeTime ? -1 : 1;
                    } else {
                        // Two paid crates compare by display order. For example, orders 3 and 5
                        // give -2, so the first crate comes first.
                        result = lhs.getMysteryGroup().mDisplayOrder - rhs.getMysteryGroup().mDisplayOrder;
                    }
                }

                return result;
            }
        });
    }

    /**
     * Caches one tile's child views, found under its root_view, together with the group currently
     * bound, so click handlers can reach the crate.
     */
    public static class CrateViewHolder {
        LocalMysteryGroup group;
        View rootView;
        TextView nameText;
        TextView costText;
        RPGPlusAsyncImageView image;
        ImageView currencyIcon;
        ImageView newBadge;
        RPGPlusTimerTextView timerText;
        TextView multiText1;
        TextView multiText2;
        TextView multiText3;
        ImageButton purchaseButton;
        View rarityView;
        ViewGroup featuredContainer;
        View rivalBadge;

        final StoreCrateAdapter adapter;

        public CrateViewHolder(StoreCrateAdapter adapter, View rootView) {
            this.adapter = adapter;
            // Every lookup goes through the root_view child, and the purchase tap listener is also
            // set on this view.
            this.rootView = rootView.findViewById(R.id.root_view);
            nameText = (TextView) this.rootView.findViewById(R.id.text_name);
            purchaseButton = (ImageButton) this.rootView.findViewById(R.id.reset_button);
            image = (RPGPlusAsyncImageView) this.rootView.findViewById(R.id.image);
            currencyIcon = (ImageView) this.rootView.findViewById(R.id.item_icon);
            costText = (TextView) this.rootView.findViewById(R.id.text_cost);
            newBadge = (ImageView) this.rootView.findViewById(R.id.image_new);
            timerText = (RPGPlusTimerTextView) this.rootView.findViewById(R.id.text_timer);
            multiText1 = (TextView) this.rootView.findViewById(R.id.text_multi_1);
            multiText2 = (TextView) this.rootView.findViewById(R.id.text_multi_2);
            multiText3 = (TextView) this.rootView.findViewById(R.id.text_multi_3);
            rarityView = this.rootView.findViewById(R.id.rarity_group);
            featuredContainer = (ViewGroup)this.rootView.findViewById(R.id.featured_container);
            rivalBadge = this.rootView.findViewById(R.id.img_rival);
        }

        /**
         * INVISIBLE rather than GONE, so the hidden texts keep their space and the tile's size
         * does not change when they are toggled.
         */
        public void setMultiCrate(boolean isMultiCrate) {
            if(isMultiCrate) {
                multiText1.setVisibility(View.VISIBLE);
                multiText2.setVisibility(View.VISIBLE);
                multiText3.setVisibility(View.VISIBLE);
            } else {
                multiText1.setVisibility(View.INVISIBLE);
                multiText2.setVisibility(View.INVISIBLE);
                multiText3.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * A rival crate always hides the multi texts. Turning the badge off leaves them as they
         * are.
         */
        public void setIsRivalCrate(boolean isRivalCrate) {
            if(isRivalCrate) {
                setMultiCrate(false);
                rivalBadge.setVisibility(View.VISIBLE);
            } else {
                rivalBadge.setVisibility(View.INVISIBLE);
            }
        }
    }
}
