/*
 * Event with no payload that signals an item removal; info returns its class name.
 */
package jp.talveren.rpgplus.fragments.units.event;

public class ItemRemoveEvent implements FZEvent {
    @Override
    public String info() {
        return ItemRemoveEvent.class.getSimpleName();
    }

}
