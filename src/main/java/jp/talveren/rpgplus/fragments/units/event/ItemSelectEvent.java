/*
 * Event carrying a selected player item and a callback the handler uses to report success or
 * failure back to the sender.
 */
package jp.talveren.rpgplus.fragments.units.event;

import jp.talveren.rpgplus.models.LocalPlayerItem;

public class ItemSelectEvent implements FZEvent {
    private LocalPlayerItem            item;
    public ItemSelectCallBack resultListener;
    
    public ItemSelectEvent(LocalPlayerItem item, ItemSelectCallBack listener) {
        this.item = item;
        this.resultListener = listener;
    }

    @Override
    public String info() {
        return ItemSelectEvent.class.getSimpleName();
    }


    public LocalPlayerItem getItem() {
        return item;
    }

    /**
     * Result hook: the handler reports the outcome by calling one of its two methods.
     */
    public interface ItemSelectCallBack {
        void onSuccess();
        void onFailure();
    }
}
