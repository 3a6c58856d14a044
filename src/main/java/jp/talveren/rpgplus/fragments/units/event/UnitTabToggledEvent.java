/*
 * Event marker whose info() reports its own simple class name, UnitTabToggledEvent.
 */
package jp.talveren.rpgplus.fragments.units.event;

public class UnitTabToggledEvent implements FZEvent {
    @Override
    public String info() {
        return UnitTabToggledEvent.class.getSimpleName();
    }
}
