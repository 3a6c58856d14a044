/*
 * Dialog fragment for a custom promotion that shows the promotion's custom background image and,
 * on tap, routes to the enhance, evolve or store dialog named by the promotion's custom target.
 * The image is loaded directly when the asset store reports it as available. Otherwise a wait
 * dialog covers an asynchronous download from the asset CDN, and a failed download replaces this
 * dialog with an error dialog.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.assetloader.LoaderListener;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.enhance.EnhanceDialogFragment;
import jp.talveren.rpgplus.fragments.evolve.EvolveDialogFragment;
import jp.talveren.rpgplus.models.LocalPromotion;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class PromoCustomDetailDialog extends RPGPlusDialogFragment {
    final LocalPromotion promotion;

    public PromoCustomDetailDialog(LocalPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_promo_custom, container, false);
        final RPGPlusAsyncImageView imageView = (RPGPlusAsyncImageView) layout.findViewById(R.id.dialog_promo_custom_image);
        String path = AssetUtils.getPromotionPath(promotion.getPromotion().mCustomBackground);

        // A result of zero or more from isAvailable lets loadPath show the image straight away; a
        // negative result takes the download branch.
        if (RPGPlusApplication.assets().isAvailable(BitmapDrawable.class, path) >= 0) {
            imageView.loadPath(path);
        } else {
            // The wait dialog is closed in both the finish and the failure callbacks, so it ends
            // with the load whichever way the load ends.
            WaitDialog.show(getContext(), true);
            RPGPlusApplication.assets().loadAsync(BitmapDrawable.class, RPGPlusApplication.getConfiguration().getAssetNetworkCdnUrlString(), path, null, new LoaderListener() {
                @Override
                public void onStartLoading(String baseUrl, Object id) {}

                @Override
                public void onProgress(String baseUrl, Object id, Integer progress) {}

                @Override
                public void onFinishLoading(String baseUrl, Object id, Object data) {
                    BitmapDrawable drawable = (BitmapDrawable) data;
                    WaitDialog.close();
                    // The callback can arrive after this fragment was removed, so the image view
                    // is touched only while the fragment is still added.
                    if (PromoCustomDetailDialog.this.isAdded()) {
                        imageView.setImageDrawable(drawable);
                    }
                }

                @Override
                public void onFailure(String baseUrl, Object id, int failureCode) {
                    WaitDialog.close();
                    if (PromoCustomDetailDialog.this.isAdded()) {
                        // The error is shown on this dialog's fragment manager before this dialog
                        // dismisses itself, so the user is left with the error and not an empty
                        // image.
                        new ErrorDialogFragment(getString(R.string.dialog_unable_to_load_image)).show(getFragmentManager());
                        dismiss();
                    }
                }
            });
        }

        imageView.setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                // This dialog is dismissed first; for "enhance" and "evolve" the next dialog is
                // shown on the same fragment manager that holds this dialog.
                dismiss();

                // Targets other than enhance, evolve and store only dismiss this dialog.
                if ("enhance".equals(promotion.getPromotion().mCustomTarget)) {

                    EnhanceDialogFragment fragment = new EnhanceDialogFragment();
                    fragment.show(getFragmentManager());
                } else if ("evolve".equals(promotion.getPromotion().mCustomTarget)) {
                    EvolveDialogFragment fragment = new EvolveDialogFragment();
                    fragment.show(getFragmentManager());
                } else if ("store".equals(promotion.getPromotion().mCustomTarget)) {
                    Bundle bundle = new Bundle();
                    // Opens the store on tab index 0.
                    bundle.putInt("argument_select_tab", 0);
                    DialogHelper.showStoreDialog(getContext(), bundle, getFragmentManager());
                }
            }
        });
        return layout;
    }
}
