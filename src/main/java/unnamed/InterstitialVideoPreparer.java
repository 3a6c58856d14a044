/*
 * Once the media player has prepared the video, this listener passes the video's width and height
 * to setVideoSize on the object c returns for the activity. It then sets that object's holder as
 * the player's display and installs a VideoErrorListener tied to this preparer.
 */
package unnamed;

import android.media.MediaPlayer;

import com.applovin.adview.AppLovinInterstitialActivity;

public final class InterstitialVideoPreparer implements MediaPlayer.OnPreparedListener {
    final AppLovinInterstitialActivity activity;

    public InterstitialVideoPreparer(AppLovinInterstitialActivity activity2) {
        this.activity = activity2;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        AppLovinInterstitialActivity.c(this.activity).setVideoSize(videoWidth, videoHeight);
        mediaPlayer.setDisplay(AppLovinInterstitialActivity.c(this.activity).getHolder());
        mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
    }
}
