/*
 * One queued play request: the sound key plus the app clock's time at creation, which the playback
 * thread checks against its 250 ms age limit.
 */
package unnamed;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.services.media.SoundKey;

final class SoundRequest {
    final SoundPlaybackThread owner;
    public SoundKey key;
    public long timestamp;

    public SoundRequest(SoundPlaybackThread owner, SoundKey key) {
        this.owner = owner;
        this.key = key;
        this.timestamp = RPGPlusApplication.time().getCurrentTimeInMillis();
    }
}
