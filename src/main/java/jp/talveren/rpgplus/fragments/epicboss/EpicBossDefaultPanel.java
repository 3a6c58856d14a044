/*
 * Builds the default epic boss panel: the boss name formatted into the difficult-boss label, one
 * countdown to the event end, and the banner art, all read from the shared game model's active
 * event. Only the info button opens the epic boss main fragment, and only while an event is
 * active. As in the active banner, the time-up listener is stored for a view created later and
 * forwarded to a timer that is already built.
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
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

public class EpicBossDefaultPanel extends EpicBossPromo {
    private RPGPlusTimerTextView timer;

    public EpicBossDefaultPanel() {
        super();
    }

    public EpicBossDefaultPanel( OnTimeUpListener timeUpListener ) {
        super();
        this.timeUpListener = timeUpListener;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.epic_boss_default_panel, container, false );
        view.findViewById( R.id.info_button ).setOnClickListener( new ThrottleOnClickListener() {
            @Override
            public void doOnClick( View view ) {
                FragmentActivity context = getActivity();
                ActiveEpicBossEvent activeEpicEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
                if ( activeEpicEvent != null ) {
                    EpicBossMainFragment.newInstance().show( context.getSupportFragmentManager() );
                }
            }
        } );
        // Unlike the tap handler, this has no null check: the panel must only be created while an
        // active event exists, or the next line throws a NullPointerException.
        ActiveEpicBossEvent activeEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        String bossName = String.format( getString( R.string.label_epic_difficult_boss ), activeEvent.getEpicBossEvent().displayName );
        ( (TextView) view.findViewById( R.id.quest_name_textView ) ).setText( bossName );
        timer = (RPGPlusTimerTextView) view.findViewById( R.id.quest_end_timer );
        // Four integer fields, so 0, 5, 30 and 9 would print as 0d:05h:30m:09s.
        timer.setTimeFormat( "%1$dd:%2$02dh:%3$02dm:%4$02ds" );
        timer.setFixedFieldsNum( 3 );
        timer.setEndTime( activeEvent.getEventEndTime() );
        timer.start( 1000 );
        timer.setOnTimeUpListener( timeUpListener );

        String bannerAssetPath = AssetUtils.getEpicBossPath( activeEvent.getEpicBossEvent().cacheKey, EPIC_BOSS_ASSET_EXTENTION.banner );
        ( (RPGPlusAsyncImageView) view.findViewById( R.id.boss_background_image ) ).loadPath( bannerAssetPath );
        return view;
    }

    @Override
    public void setTimeUpListener( OnTimeUpListener timeUpListener ) {
        super.setTimeUpListener( timeUpListener );
        // timer is null until onCreateView runs; that later call picks up the copy stored in the
        // superclass.
        if ( timer != null ) {
            timer.setOnTimeUpListener( timeUpListener );
        }
    }
}
