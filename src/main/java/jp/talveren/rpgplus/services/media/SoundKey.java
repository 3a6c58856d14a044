package jp.talveren.rpgplus.services.media;

/**
 * Implemented by the key type a SoundManager plays.
 */
public interface SoundKey {
    /**
     * Returns the key identifying an associated resource.
     *
     * For sounds, usually this is the id of a {@code R.raw.*} resource.
     *
     * @return The id of an associated resource.
     */
    int getResourceKey();
}
