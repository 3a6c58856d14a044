package jp.talveren.rpgplus.fragments;

import jp.talveren.rpgplus.fragments.units.event.FZEvent;

/**
 * Counterpart to EventDispatcher: the object that gets first chance at an event before it
 * propagates upward.
 */
public interface EventHandler {

    /**
     * Handle a FZEvent from an EventDispatcher.
     * 
     * @param event The FZEvent to handle
     * @return true if the event was consumed
     */
    public boolean handleEvent(FZEvent event);

}
