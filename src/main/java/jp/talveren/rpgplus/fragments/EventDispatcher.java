package jp.talveren.rpgplus.fragments;

import jp.talveren.rpgplus.fragments.units.event.FZEvent;

/**
 * @see jp.talveren.rpgplus.fragments.RPGPlusDialogFragment
 */
public interface EventDispatcher {

    /**
     * Handle a FZEvent from a lower-level dispatcher. If this EventDispatcher is unable to handle
     * the event, then the event will propagate up to higher-level EventDispatchers.
     * 
     * @param event The FZEvent to handle
     * @return true if the event was consumed
     */
    public boolean dispatchEvent(FZEvent event);
}
