/*
 * Loads each pending sound into the manager's SoundPool on a background thread and records the
 * resource key and returned sound id in the shared loadedSoundIds. It then starts the playback
 * thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.SparseIntArray;

import java.util.Map;
import java.util.Set;

import jp.talveren.rpgplus.services.media.SoundKey;
import jp.talveren.rpgplus.services.media.SoundManager;

public final class SoundLoadTask extends AsyncTask {
    final SoundManager manager;
    private final Map pendingSounds;
    private final SparseIntArray loadedSoundIds;
    private final SoundPlaybackThread soundThread;

    private SoundLoadTask(SoundManager manager, Map pendingSounds, SparseIntArray loadedSoundIds, SoundPlaybackThread soundThread) {
        this.manager = manager;
        this.pendingSounds = pendingSounds;
        this.loadedSoundIds = loadedSoundIds;
        this.soundThread = soundThread;
    }

    public SoundLoadTask(SoundManager manager, Map pendingSounds, SparseIntArray loadedSoundIds, SoundPlaybackThread soundThread, byte marker) {
        this(manager, pendingSounds, loadedSoundIds, soundThread);
    }

    protected final Object doInBackground(Object[] objects) {
        // Only map values are used, each a SoundKey. Two values with the same resource key leave
        // the later sound id in the array.
        for (Map.Entry entry : (Set<Map.Entry>) this.pendingSounds.entrySet()) {
            int resourceId = ((SoundKey) entry.getValue()).getResourceKey();
            int soundId = SoundManager.getSoundPool(this.manager).load(SoundManager.getContext(this.manager), resourceId, 1);
            this.loadedSoundIds.put(resourceId, soundId);
        }
        // The playback thread starts only after every load call has been made. A Thread can be
        // started once, so running a second task with the same thread throws
        // IllegalThreadStateException.
        this.soundThread.start();
        return null;
    }
}
