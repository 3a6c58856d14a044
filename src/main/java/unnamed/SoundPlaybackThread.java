/*
 * Background player for short sounds: play queues a timestamped request and wakes the thread, run
 * takes requests oldest first and plays each at the music stream's volume, and shutdown stops the
 * loop. The queue list is the lock shared by all three methods, and its wait and notifyAll pair
 * the callers of play with this thread.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.services.media.SoundKey;
import jp.talveren.rpgplus.services.media.SoundManager;

public final class SoundPlaybackThread extends Thread {
    final SoundManager manager;
    private final ArrayList queue;
    private final Context context;
    private final AudioManager audioManager;
    private boolean stopped;

    public SoundPlaybackThread(SoundManager manager, Context context) {
        this.queue = new ArrayList();
        this.manager = manager;
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.stopped = false;
        setName("RPGSoundThread");
    }

    public final void play(SoundKey key) {
        SoundRequest request = new SoundRequest(this, key);
        synchronized (this.queue) {
            this.queue.add(request);
            this.queue.notifyAll();
        }
    }

    /**
     * The flag is set before waking the thread so a waiting run loop sees it on its next pass;
     * requests still queued are never played.
     */
    public final void shutdown() {
        this.stopped = true;
        synchronized (this.queue) {
            this.queue.notifyAll();
        }
    }

    public final void run() {
        for (; ; ) {
            if (this.stopped) {
                return;
            }
            float volume;
            SoundRequest request = null;
            synchronized (this.queue) {
                if (this.queue.isEmpty()) {
                    try {
                        this.queue.wait();
                    } catch (InterruptedException e) {
                        // nothing dequeued; loop checks the stop flag again
                    }
                } else {
                    // remove(0) takes the oldest request, so sounds play in the order play was
                    // called.
                    request = (SoundRequest) this.queue.remove(0);
                }
            }
            // requests older than 250 ms are dropped
            if (request == null || RPGPlusApplication.time().getCurrentTimeInMillis() - request.timestamp >= 250L) {
                continue;
            }
            // A resource with no loaded sound id gives -1, and its request is skipped.
            int soundId = SoundManager.getSoundIds(this.manager).get(request.key.getResourceKey(), -1);
            if (soundId != -1) {
                // Volume is the music stream's level as a fraction, e.g. 5 of 15 gives about 0.33.
                volume = ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / ((float) this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                // Same volume on left and right, priority 1, no loop, normal playback rate.
                SoundManager.getSoundPool(this.manager).play(soundId, volume, volume, 1, 0, 1.0f);
            }
        }
    }
}
