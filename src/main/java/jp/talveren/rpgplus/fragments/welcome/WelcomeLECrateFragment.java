/*
 * Shows a crate preview. onCreateView inflates the layout, wires two buttons to the store purchase
 * dialog and starts loadCrate with the group id from its arguments. The background load fetches
 * the mystery group and up to three featured gifts, then refreshCrateViews fills in the image,
 * gift previews and rarity section. onStart repeats the refresh once the group is loaded, so the
 * views are redrawn without a new query.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.store.StoreBuyItemDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.models.LocalMysteryGift;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.MysteryGroupUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class WelcomeLECrateFragment extends RPGPlusFragment {

    /**
     * When this argument is absent, onCreateView falls back to group id 1.
     */
    public static final String ARGUMENT_MYSTERY_GROUP_ID = "argument_mystery_group_id";
    List<LocalMysteryGift> gifts;
    private LinearLayout giftContainer;
    private RPGPlusAsyncImageView crateImage;
    private View rarityView;
    /**
     * Written on the database thread and read on the UI thread; it stays null until the load
     * completes, and the click listener passes its current value to the purchase dialog.
     */
    volatile LocalMysteryGroup mysteryGroup = null;

    public void loadCrate(final int mysteryGroupId) {

        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter adapter) {
                // Load the mystery group and up to three of its featured gifts
                LocalMysteryGroup group = RPGPlusApplication.database().getMysteryGroup(adapter, mysteryGroupId);
                List<LocalMysteryGift> featured = new ArrayList<LocalMysteryGift>();

                // An id of 0 is treated as no group found. In that case the gift list stays empty.
                if (group.getMysteryGroup().mId != 0) {
                    // Scans in list order and stops at three featured gifts; if gifts at indexes
                    // 1, 4, 6 and 9 are featured, only the first three are kept.
                    for (int i = 0; i < group.getMysteryGifts().size() && featured.size() < 3; i++) {
                        LocalMysteryGift gift = group.getMysteryGifts().get(i);
                        if (gift.getMysteryGift().mIsFeatured) {
                            featured.add(gift);
                        }
                    }
                }
                // gifts is assigned before the volatile mysteryGroup write, so a reader that sees
                // a non-null group also sees the matching gift list.
                gifts = featured;
                mysteryGroup = group;
            }

            @Override
            protected void onPostExecute() {
                refreshCrateViews();
            }
        }.execute(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup mainView, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_welcome_lecrate, mainView, false);
        giftContainer = (LinearLayout) v.findViewById(R.id.fragment_lebox_give_container);
        crateImage = (RPGPlusAsyncImageView) v.findViewById(R.id.fragment_lebox_image);
        rarityView = v.findViewById(R.id.fragment_lebox_rarity_view);

        // Both views open the purchase dialog
        View.OnClickListener clickListener = new ThrottleOnClickListener() {

            @Override
            public void doOnClick(View v) {
                // Show purchase dialog for this mystery group
                StoreBuyItemDialog.showDialog(getActivity(), mysteryGroup, null);
            }
        };
        v.findViewById(R.id.fragment_lebox_give_button).setOnClickListener(clickListener);
        v.findViewById(R.id.info_button).setOnClickListener(clickListener);

        Bundle args = getArguments();
        // Requires non-null arguments; the load starts as soon as the views exist.
        loadCrate(args.getInt(ARGUMENT_MYSTERY_GROUP_ID, 1));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws only after a load has finished; before that, onPostExecute does the first
        // refresh.
        if (mysteryGroup != null)
            refreshCrateViews();
    }

    /**
     * Does the views. Call again after mysterygroup is inited or refresh
     */
    final void refreshCrateViews() {
        // Relies on the views found in onCreateView, and does nothing until the group is loaded.
        if (mysteryGroup != null) {
            crateImage.loadPath(AssetUtils.getStoreItemImagePath(mysteryGroup.getMysteryGroup().mBaseCacheKey));

            // views inflater
            LayoutInflater inflater = LayoutInflater.from(getContext());

            //create the contained items views
            //now add the required views
            giftContainer.removeAllViews();
            // The container is emptied first, so repeated refreshes do not duplicate gift
            // previews.
            for (LocalMysteryGift g : gifts) {
                giftContainer.addView(MysteryGroupUtil.createMysteryGiftPreviewView(inflater, g, giftContainer));
            }

            // Box crates show the rarity view and shrink the crate image to the small size. Other
            // crates hide the rarity view and leave the image height unchanged.
            if (mysteryGroup.isBoxCrate()) {
                rarityView.setVisibility(View.VISIBLE);
                RarityHelper.setRarityImagesAndTexts(getContext(), rarityView, mysteryGroup);

                ViewGroup.LayoutParams params = crateImage.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.lebox_image_view_size_small);
                crateImage.setLayoutParams(params);
            } else {
                rarityView.setVisibility(View.GONE);
            }
        }
    }
}
