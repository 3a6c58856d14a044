/*
 * Event announcing an upcoming tab switch; getIndex returns the new tab index given at
 * construction.
 */
package jp.talveren.rpgplus.fragments.units.event;

public class TabWillChangedEvent implements FZEvent {
    private int index;
    
    public TabWillChangedEvent(int newIndex) {
        this.index = newIndex;
    }

    @Override
    public String info() {
        return TabWillChangedEvent.class.getSimpleName();
    }
    
    public int getIndex() {
        return index;
    }
}
