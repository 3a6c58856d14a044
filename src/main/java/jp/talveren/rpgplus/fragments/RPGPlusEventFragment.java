package jp.talveren.rpgplus.fragments;

import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public abstract class RPGPlusEventFragment extends RPGPlusFragment implements EventDispatcher,
        EventHandler {

    
    /**
     * Default behavior is to simply handle the event if we can, or let it propagate upward if we
     * can't.
     * 
     * Sub-classes should override handleEvent to modify handling.
     */
    @Override
    public boolean dispatchEvent(FZEvent event) {
        boolean handled = handleEvent(event);
        if (!handled) {
            // Forward to parent Fragment, if it exists
            try {
                // This returns the parent's answer directly, so an unhandled result there does not
                // fall through to the activity.
                EventDispatcher ed = (EventDispatcher)getParentFragment();
                if (ed != null) {
                    return ed.dispatchEvent(event);
                }
            } catch (ClassCastException ex) {
                // Parent Fragment is not an EventDispatcher
            }
            // Otherwise forward to parent activity
            try {
                // The activity is tried only when there is no parent fragment or the parent is not
                // a dispatcher; the activity gets handleEvent, not dispatchEvent.
                EventHandler evh = (EventHandler)getActivity();
                if (evh != null) {
                    return evh.handleEvent(event); 
                }
            } catch (ClassCastException ex) { 
                // Activity is not an EventHandler
            }
        }
        return handled;
    }
}
