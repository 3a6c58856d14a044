package jp.talveren.rpgplus.fragments;

/**
 * 
 * Interface for any class that is capable of notification when its underlying data has changed. 
 *
 */
public interface NotifiableInterface {
    /**
     * @param byMe Whether the notification comes from the local player
     */
    public void notifyDataChanged(boolean byMe);
}
