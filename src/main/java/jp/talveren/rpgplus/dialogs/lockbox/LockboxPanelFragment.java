package jp.talveren.rpgplus.dialogs.lockbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.lockbox.ActiveLockboxEvent;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

/**
 * Promo panel for the active lockbox event; tapping its image opens the lockbox dialog that
 * matches the event type.
 */
public class LockboxPanelFragment extends RPGPlusFragment {
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(2130903237, container, false);
        RPGPlusAsyncImageView lockboxPromoImage = (RPGPlusAsyncImageView) view.findViewById(2131428150);
        TextView lockbodPromoTitle = (TextView) view.findViewById(2131428151);
        TextView lockboxPromoName = (TextView) view.findViewById(2131428152);

        // Assumes an event is active; a null activeLockboxEvent fails on the next line.
        ActiveLockboxEvent event = RPGPlusApplication.gameModel().activeLockboxEvent;

        lockbodPromoTitle.setText(event.getPromoTitle());
        lockboxPromoName.setText(event.getEventName());
        lockboxPromoImage.loadPath(event.getPromoBackgroundURL());

        lockboxPromoImage.setOnClickListener(new LockboxPanelFragment$1(this));
        return view;
    }
}
