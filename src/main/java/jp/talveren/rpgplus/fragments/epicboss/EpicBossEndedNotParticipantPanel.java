/*
 * Shows the ended-event panel for a non-participant, with the boss's display name and banner art
 * read from the game model's active event. It matches the not-participant banner except for the
 * inflated layout.
 */
package jp.talveren.rpgplus.fragments.epicboss;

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

public class EpicBossEndedNotParticipantPanel extends EpicBossPromo {
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.epic_boss_ended_not_participant_panel, container, false );
        // No null check here, so the panel must only be created while the game model holds an
        // active event.
        ActiveEpicBossEvent activeEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        String bossName = activeEvent.getEpicBossEvent().displayName;
        ( (TextView) view.findViewById( R.id.quest_name_textView ) ).setText( bossName );
        String bannerAssetPath = AssetUtils.getEpicBossPath( activeEvent.getEpicBossEvent().cacheKey, EPIC_BOSS_ASSET_EXTENTION.banner );
        ( (RPGPlusAsyncImageView) view.findViewById( R.id.boss_background_image ) ).loadPath( bannerAssetPath );
        return view;
    }
}
