/*
 * Fragment that renders one promotion page. It picks the layout from the promotion type and from
 * whether the size is banner. onCreateView inflates that layout, loads the background, and fills
 * the title and description. It also wires a detail button that opens the dialog matching the
 * type. It then adds content for the type: featured items for 3slot through a database task, a
 * guaranteed-drop image for gift, or a countdown for a valid starter pack. newInstance or setData
 * must supply the promotion before the view is created; without one, an empty View is returned.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseRow;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.MysteryGift;
import jp.talveren.rpgplus.data.databaserow.MysteryGroup;
import jp.talveren.rpgplus.data.databaserow.PromotionTarget;
import jp.talveren.rpgplus.data.databaserow.Rarity;
import jp.talveren.rpgplus.dialogs.goals.GoalBrowserDialog;
import jp.talveren.rpgplus.dialogs.lockbox.LockboxWithLeaderboardDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.addfunds.AddFundsDialog;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPromotion;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.StarterPackUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView;

public class PromoFragment extends RPGPlusFragment {
    /**
     * Set by setData; when it is null, onCreateView returns a blank view.
     */
    LocalPromotion promotion;
    /**
     * Only passed on to the starter pack dialog when the detail button opens it.
     */
    WelcomeDialog welcomeDialog;

    /**
     * Banner-sized layouts keyed by promotion type; custom, 1slot and event all share the custom
     * banner layout.
     */
    private static final Hashtable<String, Integer> bannerLayouts = new Hashtable<String, Integer>() {
        {
            put("3slot", R.layout.promo_page_banner_3_slot);
            put("gift", R.layout.promo_page_banner_gift);
            put("custom", R.layout.promo_page_banner_custom);
            put("1slot", R.layout.promo_page_banner_custom);
            put("event", R.layout.promo_page_banner_custom);
            put("starter_pack", R.layout.promo_page_starterpack_banner);
            put("static", R.layout.promo_page_static_banner);
        }
    };

    /**
     * Full-page layouts keyed by the same types; custom, 1slot and event again share one layout,
     * so they differ only in detail-click handling and added content.
     */
    private static final Hashtable<String, Integer> layouts = new Hashtable<String, Integer>() {
        {
            put("3slot", R.layout.promo_page_3_slot);
            put("gift", R.layout.promo_page_gift);
            put("custom", R.layout.promo_page_custom);
            put("1slot", R.layout.promo_page_custom);
            put("event", R.layout.promo_page_custom);
            put("starter_pack", R.layout.promo_page_starterpack);
            put("static", R.layout.promo_page_static);
        }
    };


    public static PromoFragment newInstance(LocalPromotion promotion, WelcomeDialog welcomeDialog) {
        PromoFragment f = new PromoFragment();
        f.setData(promotion, welcomeDialog);
        return f;
    }

    public void setData(LocalPromotion promotion, WelcomeDialog welcomeDialog) {
        this.promotion = promotion;
        this.welcomeDialog = welcomeDialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (promotion != null) {
            String type = promotion.getPromotion().mType;

            // For example, type gift with size banner resolves to promo_page_banner_gift, and the
            // same type with any other size resolves to promo_page_gift.
            int layout = 0;
            if (isBanner()) {
                layout = bannerLayouts.get(type);
            } else {
                layout = layouts.get(type);
            }
            // Only a positive resource id inflates a real page; otherwise the fallback branch
            // returns an empty View.
            if (layout > 0) {
                view = inflater.inflate(layout, container, false);
                RPGPlusAsyncImageView bg = (RPGPlusAsyncImageView) view.findViewById(R.id.promotion_background);
                // Here the path is derived from the whole promotion record, whereas the custom
                // detail dialog uses the custom background field.
                String path = AssetUtils.getPromotionPath(promotion.getPromotion());
                bg.loadPath(path);

                String title = promotion.getPromotion().mDisplayName;
                // Both null and the literal text "null" become empty, so neither appears on
                // screen.
                if (title == null || "null".equals(title)) {
                    title = "";
                }
                String description = promotion.getPromotion().mDescription;
                if (description == null || "null".equals(description)) {
                    description = "";
                }
                // setTextIfPresent skips layouts that have no title or description view.
                PromoFragment.setTextIfPresent(view, R.id.promotion_title, title);
                PromoFragment.setTextIfPresent(view, R.id.promotion_description, description);

                // Only some layouts contain a detail button; layouts without one get no click
                // handling.
                View showDetail = view.findViewById(R.id.promotion_show_detail);
                if (showDetail != null) {
                    showDetail.setOnClickListener(new ThrottleOnClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            String type = promotion.getPromotion().mType;
                            if ("3slot".equals(type)) {
                                PromoThreeSlotDetailDialog dialog = new PromoThreeSlotDetailDialog(promotion);
                                dialog.show(getFragmentManager());
                            } else if ("gift".equals(type)) {
                                // A gift with more than one target reuses the three-slot detail
                                // dialog; otherwise the single-purchase dialog opens only when
                                // isDataValid accepts the promotion.
                                if (promotion.getTargets().size() > 1) {
                                    PromoThreeSlotDetailDialog dialog = new PromoThreeSlotDetailDialog(promotion);
                                    dialog.show(getFragmentManager());
                                } else if (PromoSinglePurchaseSlotDetailDialog.isDataValid(promotion)) {
                                    PromoSinglePurchaseSlotDetailDialog dialog = new PromoSinglePurchaseSlotDetailDialog(promotion);
                                    dialog.show(getFragmentManager());
                                }
                            } else if ("custom".equals(type)) {
                                PromoCustomDetailDialog dialog = new PromoCustomDetailDialog(promotion);
                                dialog.show(getFragmentManager());
                            } else if ("1slot".equals(type) && PromoSinglePurchaseSlotDetailDialog.isDataValid(promotion)) {
                                PromoSinglePurchaseSlotDetailDialog dialog = new PromoSinglePurchaseSlotDetailDialog(promotion);
                                dialog.show(getFragmentManager());
                            } else if ("event".equals(type)) {
                                List<PromotionTarget> targets = promotion.getTargets();
                                // Every target is checked, so a promotion with several matching
                                // targets opens one dialog for each match.
                                for (PromotionTarget target : targets) {
                                    if ("hc_purchase".equals(target.mType)) {
                                        AddFundsDialog fragment = new AddFundsDialog();
                                        fragment.show(getFragmentManager(), "addFundsFragment");
                                    } else if ("epic_boss".equals(target.mType)) {
                                        Toast.makeText(getContext(), "TODO open epic boss dialog", Toast.LENGTH_SHORT).show();
                                    } else if ("goal".equals(target.mType) || "goal_chain".equals(target.mType)) {
                                        GoalBrowserDialog fragment = new GoalBrowserDialog();
                                        fragment.show(getFragmentManager());
                                    } else if ("lockbox".equals(target.mType)) {
                                        new LockboxWithLeaderboardDialog().show(getFragmentManager());
                                    }
                                }
                            } else {
                                // Types not matched above, such as starter_pack or static, open
                                // the starter pack dialog only while hasStarterPack holds. That
                                // dialog goes on the activity's fragment manager rather than this
                                // fragment's.
                                if (hasStarterPack()) {
                                    PromoStarterPackDialog dialog = new PromoStarterPackDialog(welcomeDialog);
                                    dialog.show(getActivity().getSupportFragmentManager(), "starterPackFragment");
                                }
                            }
                        }
                    });
                }

                if ("3slot".equals(promotion.getPromotion().mType)) {

                    // doInBackground does the database reads and onPostExecute adds the item
                    // views; items stays null when nothing is found.
                    RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                        private List<Item> items;

                        @Override
                        protected void doInBackground(final DatabaseAdapter adapter) {
                            // Only the first target is used, and only when it resolves to a
                            // MysteryGroup; otherwise no item views are added.
                            if (promotion.getTargets().size() > 0) {
                                PromotionTarget target = promotion.getTargets().get(0);
                                DatabaseRow targetObj = promotion.getTargetObject(target.mId);
                                if (targetObj instanceof MysteryGroup) {
                                    Set<Integer> itemIds = new HashSet<>();
                                    // Gifts of kind item in the group's set are filtered to the
                                    // featured ones. The set removes duplicate type ids before
                                    // getItems.
                                    int mgsId = ((MysteryGroup) targetObj).mMysteryGroupSetId;
                                    List<MysteryGift> gifts = RPGPlusApplication.database().getMysteryGifts(adapter, mgsId, "item");
                                    for (MysteryGift gift : gifts) {
                                        if (gift.mIsFeatured) {
                                            itemIds.add(gift.mTypeId);
                                        }
                                    }
                                    items = RPGPlusApplication.database().getItems(adapter, itemIds);
                                }
                            }
                        }

                        @Override
                        protected void onPostExecute() {
                            if (items != null && items.size() > 0) {
                                if (isBanner()) {
                                    ViewGroup allItems = (ViewGroup) view.findViewById(R.id.promotion_items_container);
                                    // A banner shows up to three items in one container. With five
                                    // items, i runs 0, 1, 2 and stops; with two items it stops
                                    // after 1.
                                    for (int i = 0; i < 3 && items.size() > i; i++) {
                                        PromoFragment.addItem(items.get(i), inflater, allItems);
                                    }
                                } else {
                                    // The full page has two fixed slots, so at most the first two
                                    // items appear; the second slot is filled only when there is a
                                    // second item.
                                    ViewGroup first = (ViewGroup) view.findViewById(R.id.promotion_item_1);
                                    PromoFragment.addItem(items.get(0), inflater, first);

                                    if (items.size() > 1) {
                                        ViewGroup second = (ViewGroup) view.findViewById(R.id.promotion_item_2);
                                        PromoFragment.addItem(items.get(1), inflater, second);
                                    }
                                }
                            }
                        }
                    }.execute(this);

                } else if ("gift".equals(promotion.getPromotion().mType)) {
                    RPGPlusAsyncImageView gift = (RPGPlusAsyncImageView) view.findViewById(R.id.promotion_item);
                    // Only the first mystery group with a non-empty guaranteed-drop map supplies
                    // the image, and break stops the loop there. The item shown is whichever key
                    // the map's iterator returns first.
                    for (LocalMysteryGroup lmg : promotion.getMysteryGroups()) {

                        Map<Integer, DatabaseRow> drops = lmg.getGuaranteedDropItems();

                        if (drops != null && drops.size() > 0) {
                            Integer firstItem = drops.keySet().iterator().next();
                            gift.loadPath(AssetUtils.getItemImagePath(drops.get(firstItem)));
                            break;
                        }
                    }

                } else if (hasStarterPack()) {
                    // Counts down to the starter pack end date. The format prints days, then
                    // zero-padded hours, minutes and seconds, e.g. 2d:05h:07m:09s.
                    final RPGPlusTimerTextView timer = (RPGPlusTimerTextView) view.findViewById(R.id.counter);
                    timer.setVisibility(View.VISIBLE);
                    timer.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
                    timer.setFixedFieldsNum(3);
                    timer.setEndTime(RPGPlusApplication.gameModel().mStarterPack.starterPack.mEndDate.getTime());
                    timer.start(1000);
                    timer.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
                        @Override
                        public void onTimeUp() {
                            // On expiry the timer stops and removes its own listener, so this
                            // callback does not run again.
                            timer.stop();
                            timer.setOnTimeUpListener(null);
                        }
                    });
                }

            } else {
                // fallback
                view = new View(getContext());
            }



        } else {
            // No promotion is set, so an empty View is returned and not null.
            view = new View(getContext());
        }
        return view;
    }

    /**
     * True only when the promotion's size is exactly "banner"; false when no promotion is set.
     */
    public boolean isBanner() {
        boolean isBanner = false;
        if (promotion != null) {
            isBanner = "banner".equals(promotion.getPromotion().mSize);
        }
        return isBanner;
    }

    /**
     * Inflates one item holder, colours its rarity view from the item's cached rarity, loads the
     * item image, then appends the holder to the given container.
     */
    private static void addItem(Item item, LayoutInflater inflater, ViewGroup currentView) {
        View itemHolder = inflater.inflate(R.layout.promo_view_item_holder, currentView, false);
        Rarity rarity = RPGPlusApplication.database().getCachedRarityById(item.mRarity);
        itemHolder.findViewById(R.id.promotion_item_rarity).setBackgroundColor(RarityHelper.getRarityColor(rarity));
        RPGPlusAsyncImageView image = ((RPGPlusAsyncImageView) itemHolder.findViewById(R.id.promotion_item_image));
        image.loadPath(AssetUtils.getItemImagePath(item));
        currentView.addView(itemHolder);
    }

    private static void setTextIfPresent(View rootView, int resId, String text) {
        TextView textView = (TextView) rootView.findViewById(resId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The null check runs first, so the StarterPackUtil calls are reached only with a promotion
     * present; all three conditions must hold.
     */
    final boolean hasStarterPack() {
        return (promotion != null && StarterPackUtil.isStarterPack(promotion.getPromotion()) && StarterPackUtil.isValidStarterPack());
    }
}
