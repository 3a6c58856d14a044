/*
 * Plays the boss approaching intro. It loads the event's approaching art while the image and
 * message are hidden; on load success or failure it plays a sound and fades both in over six
 * seconds. When the fade ends, or on the first tap anywhere in the dialog, closeAndOpenWelcome
 * opens the epic boss main fragment and dismisses this dialog. The welcomeOpened flag lets that
 * hand-off happen at most once, whichever trigger fires first.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossEvent;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION;
import jp.talveren.rpgplus.services.media.Sound;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.image.AsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

public class EpicBossApproachingDialog extends RPGPlusDialogFragment {

    RPGPlusAsyncImageView bannerImage;
    CustomTextView messageText;
    /**
     * Set by the first closeAndOpenWelcome call that gets past its checks; later calls return at
     * once.
     */
    private boolean welcomeOpened = false;
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.boss_approaching_dialog, container, false );
        bannerImage = (RPGPlusAsyncImageView) view.findViewById( R.id.boss_approaching_titleImage );
        messageText = (CustomTextView) view.findViewById( R.id.boss_approaching_messageText );
        /* initially hide the visibility yet still keep the space for animation */
        messageText.setVisibility( View.INVISIBLE );

        // Without an active event there is nothing to show, so the dialog closes itself.
        if ( RPGPlusApplication.gameModel().activeEpicBossEvent == null ) {
            this.dismissAllowingStateLoss();
            return view;
        }
        EpicBossEvent event = RPGPlusApplication.gameModel().activeEpicBossEvent.getEpicBossEvent();
        messageText.setText( getString( R.string.epic_boss_approaching_message, event.displayName ) );
        // Kept hidden until a load callback runs, so the fade starts only once the art has loaded
        // or failed.
        bannerImage.setVisibility( View.INVISIBLE );
        bannerImage.setOnImageViewLoadListener( new AsyncImageView.OnImageViewLoadListener() {
            @Override
            public void onStartSlowLoading( int requestId, AsyncImageView imageView ) {

            }

            @Override
            public void onLoadingSuccess( int requestId, AsyncImageView imageView, BitmapDrawable result ) {
                RPGPlusApplication.sounds().play( Sound.DRAGON_ATTACK_2 );
                AlphaAnimation fadeIn = new AlphaAnimation( 0.0f, 1.0f );
                // AlphaAnimation durations are in milliseconds, so the fade from fully transparent
                // to opaque takes six seconds.
                fadeIn.setDuration( 6000 );
                bannerImage.setAnimation( fadeIn );
                bannerImage.setVisibility( View.VISIBLE );
                // One animation object drives both views, so the image and the message fade in
                // together.
                messageText.setAnimation( fadeIn );
                messageText.setVisibility( View.VISIBLE );
                fadeIn.start();
                fadeIn.setAnimationListener( new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart( Animation animation ) {

                    }

                    @Override
                    public void onAnimationEnd( Animation animation ) {
                        // A click during the fade may already have called this; the second call
                        // then does nothing.
                        closeAndOpenWelcome();
                    }

                    @Override
                    public void onAnimationRepeat( Animation animation ) {

                    }
                } );
            }

            @Override
            public void onLoadingFailed( int requestId, AsyncImageView imageView ) {
                // Same steps as on success, so a failed load still plays the sound, shows the
                // message and leads on to the main fragment.
                RPGPlusApplication.sounds().play( Sound.DRAGON_ATTACK_2 );
                AlphaAnimation fadeIn = new AlphaAnimation( 0.0f, 1.0f );
                fadeIn.setDuration( 6000 );
                bannerImage.setAnimation( fadeIn );
                bannerImage.setVisibility( View.VISIBLE );
                messageText.setAnimation( fadeIn );
                messageText.setVisibility( View.VISIBLE );
                fadeIn.start();
                fadeIn.setAnimationListener( new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart( Animation animation ) {

                    }

                    @Override
                    public void onAnimationEnd( Animation animation ) {
                        closeAndOpenWelcome();
                    }

                    @Override
                    public void onAnimationRepeat( Animation animation ) {

                    }
                } );
            }
        } );
        bannerImage.loadPath( AssetUtils.getEpicBossPath( event.cacheKey, EPIC_BOSS_ASSET_EXTENTION.approaching ) );


        view.setOnClickListener( new View.OnClickListener() {
            // Per-listener flag: only the first tap calls closeAndOpenWelcome, and welcomeOpened
            // separately stops the fade end from calling it again.
            boolean clicked = false;

            @Override
            public void onClick( View v ) {
                if ( !clicked ) {
                    closeAndOpenWelcome();
                    clicked = true;
                }
            }

        } );
        return view;
    }

    public void closeAndOpenWelcome() {
        // A null fragment manager means the dialog is no longer attached, so there is nothing to
        // show the main fragment on.
        if ( welcomeOpened || getFragmentManager() == null ) {
            return;
        }
        // The flag is set before showing, so a later call from the fade end or a tap stops at the
        // check above.
        welcomeOpened = true;
        // Checked again because the event may have ended during the six-second fade; the dialog is
        // dismissed either way.
        if ( RPGPlusApplication.gameModel().activeEpicBossEvent != null ) {
            EpicBossMainFragment.newInstance().show( getFragmentManager() );
        }
        this.dismissAllowingStateLoss();
    }
}
