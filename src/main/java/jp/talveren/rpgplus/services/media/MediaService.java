package jp.talveren.rpgplus.services.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the game's background music. Each start names the track in the extra "resource" (an R.raw id); the track
 * loops until another one is asked for, the music is paused, or the service stops. The flags say when no music
 * may play: the player turned it off, the screen is off, or another app plays music.
 */
public class MediaService extends Service {

    public static final String EXTRA_RESOURCE = "resource";

    public static volatile boolean sIsBGMusicDisabled;
    public static volatile boolean sIsScreenOn = true;
    public static volatile boolean sIsAndroidMusicPlaying;

    private static MediaPlayer sPlayer;
    private static int sCurrentMusic;

    /**
     * The R.raw id of the track last asked for, or 0.
     */
    public static synchronized int getCurrentMusic() {
        return sCurrentMusic;
    }

    public static synchronized void pauseBackgroundMusic() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int music = intent == null ? 0 : intent.getIntExtra(EXTRA_RESOURCE, 0);
        if (music != 0) {
            play(music);
        }
        return START_NOT_STICKY;
    }

    private synchronized void play(int music) {
        if (sIsBGMusicDisabled || !sIsScreenOn || sIsAndroidMusicPlaying) {
            if (music != sCurrentMusic) {
                release();
            }
            sCurrentMusic = music;
            return;
        }
        if (music != sCurrentMusic || sPlayer == null) {
            release();
            sPlayer = MediaPlayer.create(this, music);
            sCurrentMusic = music;
            if (sPlayer == null) {
                return;
            }
            sPlayer.setLooping(true);
        }
        if (!sPlayer.isPlaying()) {
            sPlayer.start();
        }
    }

    private static synchronized void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
