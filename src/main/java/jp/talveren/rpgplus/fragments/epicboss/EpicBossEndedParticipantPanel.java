/*
 * Shows a panel for an epic boss event that has ended: it fills in the event's display name and
 * banner image from the active event in the game model. A throttled tap on the leaderboard link
 * opens the leaderboard dialog. The click handler reads the inflater saved during view creation,
 * so the dialog can only open after onCreateView has run.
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
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class EpicBossEndedParticipantPanel extends EpicBossPromo {
    /**
     * Set in onCreateView and read later by the leaderboard link's click handler, which runs after
     * view creation has finished.
     */
    LayoutInflater layoutInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_epicboss_ended_participant_panel, container, false);
        layoutInflater = inflater;

        // ThrottleOnClickListener receives the tap through doOnClick rather than onClick.
        root.findViewById(R.id.leaderboard_link).setOnClickListener(new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                FragmentActivity parent = getActivity();
                // Hands this fragment's inflater to the dialog so that its adapters can inflate
                // rows before the dialog has a context of its own.
                new EpicBossLeaderboardDialog(layoutInflater).show(parent.getSupportFragmentManager());
            }
        });

		// Reads the event from the shared game model on every view creation rather than keeping
		// it, so a recreated view shows the current event.
		ActiveEpicBossEvent mEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;

		// Populate Title Name
        String titleName = mEpicBossEvent.getEpicBossEvent().displayName;
        TextView eventTitle = (TextView) root.findViewById(R.id.epic_boss_title);
        eventTitle.setText(titleName);

        // Populate Banner
        String path = AssetUtils.getEpicBossPath(mEpicBossEvent.getEpicBossEvent().cacheKey, EPIC_BOSS_ASSET_EXTENTION.banner);
        // The banner path is built from the event's cacheKey plus the banner asset kind; the image
        // view loads it asynchronously.
        RPGPlusAsyncImageView bannerImage = (RPGPlusAsyncImageView) root.findViewById(R.id.banner_image);
        bannerImage.loadPath(path);

		return root;
	}
}
