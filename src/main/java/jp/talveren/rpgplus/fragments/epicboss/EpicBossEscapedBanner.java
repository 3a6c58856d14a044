/*
 * Shows a tappable banner for an epic boss event with a running countdown to the event's end time.
 * It also shows a rival item's name and image, or hides the rival area when the event has no
 * rival. A throttled tap anywhere on the banner opens the main epic boss fragment. A time-up
 * listener can be given at construction or later through setTimeUpListener. The later route needs
 * the view to exist already, because it reaches the timer view that onCreateView creates.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

public class EpicBossEscapedBanner extends EpicBossPromo {


    /**
     * Assigned only in onCreateView, so it stays null until the view exists.
     */
    private RPGPlusTimerTextView timerText;

    public EpicBossEscapedBanner() {
        super();
    }

    /**
     * Keeps the listener in the inherited timeUpListener field; onCreateView attaches it to the
     * timer once the timer view exists.
     */
    public EpicBossEscapedBanner(OnTimeUpListener listener) {
        super();
        timeUpListener = listener;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_epicboss_escaped_banner, container, false);

		// The listener sits on the root view itself, so a tap anywhere on the banner opens the
		// main fragment.
		root.setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                FragmentActivity parent = getActivity();
                EpicBossMainFragment.newInstance().show(parent.getSupportFragmentManager());
            }
        });
		
		ActiveEpicBossEvent mEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;

		// Populate Title Name
        String titleName = mEpicBossEvent.getEpicBossEvent().displayName;
        TextView eventTitle = (TextView) root.findViewById(R.id.epic_boss_title);
        eventTitle.setText(titleName);

        // Populate Timer
        timerText = (RPGPlusTimerTextView) root.findViewById(R.id.timer_text);
        // Four arguments fill the format as days, then hours, minutes and seconds padded to two
        // digits.
        timerText.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
        timerText.setFixedFieldsNum(3);
        // The countdown runs against the event's end time taken from the active event in the game
        // model.
        timerText.setEndTime(mEpicBossEvent.getEventEndTime());
        timerText.start(1000);
        // Attaches whatever listener was supplied through the constructor; with the no-argument
        // constructor this is the inherited field's current value.
        timerText.setOnTimeUpListener(timeUpListener);

        // Populate Banner
        String path = AssetUtils.getEpicBossPath(mEpicBossEvent.getEpicBossEvent().cacheKey, EPIC_BOSS_ASSET_EXTENTION.banner);
        RPGPlusAsyncImageView bannerImage = (RPGPlusAsyncImageView) root.findViewById(R.id.banner_image);
        bannerImage.loadPath(path);

        LocalPlayerItem rivalItem = mEpicBossEvent.getRival();
        // getRival may return null when the event has no rival item, which selects the
        // hidden-container branch below.
        if (rivalItem != null) {
            // Populate Rival Name
            TextView rivalNameView = (TextView) root.findViewById(R.id.rival_name);
            rivalNameView.setText(rivalItem.getItem().mName);

            // Populate Rival Image
            String imagePath = AssetUtils.getItemImagePath(rivalItem.getItem(), true);
            RPGPlusAsyncImageView rivalImage = (RPGPlusAsyncImageView) root.findViewById(R.id.rival_image);
            rivalImage.loadPath(imagePath);
        }
        else {
            // INVISIBLE keeps the rival container's space in the layout, so the banner's
            // arrangement stays the same with or without a rival.
            root.findViewById(R.id.rival_container).setVisibility(View.INVISIBLE);
        }
        return root;
	}
	
	/**
	 * Updates the inherited field and the live timer together; timerText must already be assigned,
	 * so this may only be called after onCreateView.
	 */
	@Override
	public void setTimeUpListener(OnTimeUpListener listener){
		super.setTimeUpListener(listener);
		
		timerText.setOnTimeUpListener(listener);
	}
}
