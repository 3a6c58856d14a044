package jp.talveren.rpgplus.services;

/**
 * Told when the player shakes the device.
 */
public interface ShakeListener {
    void onShake();
}
