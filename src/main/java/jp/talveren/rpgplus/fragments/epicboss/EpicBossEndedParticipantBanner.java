/*
 * Shows the ended-event result for a participant: a consolation line with the event name, a line
 * built from the current tier's wins and the event's max level, and the banner art. The
 * leaderboard button opens an EpicBossLeaderboardDialog built with the inflater saved in
 * onCreateView. The game model's active event must be non-null when the view is built.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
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

public class EpicBossEndedParticipantBanner extends EpicBossPromo {

    LayoutInflater layoutInflater;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        final View view = inflater.inflate( R.layout.epic_boss_ended_participant_panel, container, false );
        // Kept in a field so the click handler, which runs later, can hand the same inflater to
        // the leaderboard dialog.
        layoutInflater = inflater;
        view.findViewById( R.id.show_leaderboard_button ).setOnClickListener( new ThrottleOnClickListener() {
            @Override
            public void doOnClick( View view ) {
                FragmentActivity activity = getActivity();
                new EpicBossLeaderboardDialog( layoutInflater ).show( activity.getSupportFragmentManager() );
            }
        } );
        ActiveEpicBossEvent activeEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        final String eventName = activeEvent.getEpicBossEvent().displayName;
        final String eventStrings = String.format( getString( R.string.epic_old_tier_consolation ), eventName );
        ( (TextView) view.findViewById( R.id.label_textView ) ).setText( eventStrings );
        final int wins = activeEvent.getCurrentTierWins();
        final int tier = activeEvent.getMaxLevel();
        // wins fills the first format argument and tier the second; with 3 wins and max level 5
        // the arguments are (3, 5).
        final String rockTierText = String.format( getString( R.string.epic_rock_fist_result ), wins, tier );
        ( (TextView) view.findViewById( R.id.rock_fist_textView ) ).setText( rockTierText );
        final String imageAssetStr = AssetUtils.getEpicBossPath( activeEvent.getEpicBossEvent().cacheKey, EPIC_BOSS_ASSET_EXTENTION.banner );
        ( (RPGPlusAsyncImageView) view.findViewById( R.id.banner_aimageView ) ).loadPath( imageAssetStr );
        return view;
    }
}
