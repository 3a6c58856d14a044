/*
 * Shows the ended-event banner for a player who did not take part: the boss's display name and its
 * banner art, taken from the active event. It has no timer and no tap handling. The game model's
 * active event must be non-null when the view is built, because it is used without a check.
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

public class EpicBossEndedNotParticipantBanner extends EpicBossPromo {
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.epic_boss_ended_not_participant_banner, container, false );
        ActiveEpicBossEvent activeEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        // The name is shown as it is, not formatted into a label string as the running-event
        // panels do.
        String bossName = activeEvent.getEpicBossEvent().displayName;
        ( (TextView) view.findViewById( R.id.quest_name_textView ) ).setText( bossName );
        String bannerAssetPath = AssetUtils.getEpicBossPath( activeEvent.getEpicBossEvent().cacheKey, EPIC_BOSS_ASSET_EXTENTION.banner );
        ( (RPGPlusAsyncImageView) view.findViewById( R.id.boss_background_image ) ).loadPath( bannerAssetPath );
        return view;
    }
}
