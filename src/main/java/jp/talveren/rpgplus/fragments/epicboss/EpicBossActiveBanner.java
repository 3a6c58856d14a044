/*
 * Builds the banner for a running epic boss event from the shared game model: the boss name, two
 * countdowns for event end and escape time, the banner art, and the rival item's name and icon.
 * Tapping anywhere on the banner opens the epic boss main fragment if an event is still active at
 * that moment. The time-up listener can arrive through the constructor before the view exists or
 * later through setTimeUpListener. onCreateView wires the stored value into both timers, and the
 * override reaches timers that are already built.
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
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

public class EpicBossActiveBanner extends EpicBossPromo {
    /**
     * Both timers stay null until onCreateView finds an active event, and setTimeUpListener checks
     * for that before forwarding.
     */
    private RPGPlusTimerTextView eventTimer;
    private RPGPlusTimerTextView escapeTimer;

    public EpicBossActiveBanner() {
        super();
    }

    public EpicBossActiveBanner( OnTimeUpListener timeUpListener ) {
        super();
        this.timeUpListener = timeUpListener;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.epic_boss_active_panel, container, false );
        view.setOnClickListener( new ThrottleOnClickListener() {
            @Override
            public void doOnClick( View view ) {
                FragmentActivity context = getActivity();
                // The event is read again at tap time because it may have ended after the banner
                // was built.
                ActiveEpicBossEvent activeEpicEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
                if ( activeEpicEvent != null ) {
                    EpicBossMainFragment.newInstance().show( context.getSupportFragmentManager() );
                }
            }
        } );
        ActiveEpicBossEvent activeEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;
        // With no active event the layout is returned as inflated, with no text set and no timers
        // started.
        if ( activeEvent != null ) {
            String bossName = String.format(getString(R.string.label_epic_hostile_boss), activeEvent.getEpicBossEvent().displayName );
            ( (TextView) view.findViewById( R.id.quest_name_textView ) ).setText( bossName );
            eventTimer = (RPGPlusTimerTextView) view.findViewById( R.id.quest_end_timer );
            // The format takes four integer fields, so 1, 2, 3 and 4 would print as
            // 1d:02h:03m:04s.
            eventTimer.setTimeFormat( "%1$dd:%2$02dh:%3$02dm:%4$02ds" );
            eventTimer.setFixedFieldsNum( 3 );
            eventTimer.setEndTime( activeEvent.getEventEndTime() );
            eventTimer.start( 1000 );
            // The listener here is the one held from the constructor or from an earlier
            // setTimeUpListener call.
            eventTimer.setOnTimeUpListener( timeUpListener );
            // The escape countdown is set up the same way but ends at the event's escape time, and
            // it shares the event timer's listener.
            escapeTimer = (RPGPlusTimerTextView) view.findViewById( R.id.backpay_checkpoint_timer );
            escapeTimer.setTimeFormat( "%1$dd:%2$02dh:%3$02dm:%4$02ds" );
            escapeTimer.setFixedFieldsNum( 3 );
            escapeTimer.setEndTime( activeEvent.getEscapeTime() );
            escapeTimer.start( 1000 );
            escapeTimer.setOnTimeUpListener( timeUpListener );

            String bannerAssetUrl = AssetUtils.getEpicBossPath( activeEvent.getEpicBossEvent().cacheKey, EPIC_BOSS_ASSET_EXTENTION.banner );
            ( (RPGPlusAsyncImageView) view.findViewById( R.id.boss_background_image ) ).loadPath( bannerAssetUrl );
            LocalPlayerItem activeRival = activeEvent.getRival();
            // Without a rival the preview frame is made INVISIBLE, which hides it but keeps its
            // space in the layout.
            if ( activeRival != null ) {
                ( (TextView) view.findViewById( R.id.boss_defeat_conditions_textView ) ).setText( activeRival.getItem().mName );
                String itemIconUrl = AssetUtils.getItemImagePath( activeRival.getItem(), true );
                ( (RPGPlusAsyncImageView) view.findViewById( R.id.boss_preview_textView ) ).loadPath( itemIconUrl );
            }
            else {
                view.findViewById( R.id.boss_preview_frameLayout ).setVisibility( View.INVISIBLE );
            }
        }

        return view;
    }

    @Override
    public void setTimeUpListener( OnTimeUpListener timeUpListener ) {
        // Storing the listener in the superclass keeps it for a view created later; the two checks
        // cover timers that are already running.
        super.setTimeUpListener( timeUpListener );
        if ( eventTimer != null ) {
            eventTimer.setOnTimeUpListener( timeUpListener );
        }
        if ( escapeTimer != null ) {
            escapeTimer.setOnTimeUpListener( timeUpListener );
        }
    }
}
