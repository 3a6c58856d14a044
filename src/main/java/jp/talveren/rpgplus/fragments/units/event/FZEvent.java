/*
 * Shared event contract; info returns a short label that names the event.
 */
package jp.talveren.rpgplus.fragments.units.event;

public interface FZEvent {

    String info();
}
