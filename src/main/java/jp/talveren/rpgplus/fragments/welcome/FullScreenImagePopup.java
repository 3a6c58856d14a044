/*
 * Dialog fragment that loads one image by its path into an async image view inside its layout. A
 * tap anywhere on the layout dismisses the dialog.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * This class shows a full screen image
 * 
 */
public class FullScreenImagePopup extends RPGPlusDialogFragment {
    private final String        cacheKey;
    private RPGPlusAsyncImageView imageView;

    public FullScreenImagePopup(String path) {
        this.cacheKey = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.image_view, container, false);

        // The path given to the constructor is handed unchanged to loadPath.
        imageView = (RPGPlusAsyncImageView) layout.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.loadPath(cacheKey);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets a tap close the popup even after the host has saved its
                // instance state.
                dismissAllowingStateLoss();
            }
        });

        return layout;
    }
}
