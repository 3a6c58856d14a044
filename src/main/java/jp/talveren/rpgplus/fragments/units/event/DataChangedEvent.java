/*
 * Event that carries a source tag for a data change; info returns its simple class name.
 */
package jp.talveren.rpgplus.fragments.units.event;

public class DataChangedEvent implements FZEvent {
    public final String source;

    public DataChangedEvent(String tag) {
        this.source = tag;
    }

    @Override
    public String info() {
        return DataChangedEvent.class.getSimpleName();
    }
}
