/*
 * Handles a click that removes one item from the party. While a World Domination war is active,
 * the removal is refused and the party lock dialog is shown instead. Otherwise the item leaves the
 * MainDeckModel and the adapter is reloaded from the model's selected items. An ItemRemoveEvent is
 * dispatched before the list refresh and a DataChangedEvent after it.
 */
package unnamed;

import android.view.View;

import jp.talveren.rpgplus.fragments.units.adapter.PartyAdapter;
import jp.talveren.rpgplus.fragments.units.event.DataChangedEvent;
import jp.talveren.rpgplus.fragments.units.event.ItemRemoveEvent;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationManager;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.MainDeckModel;

public final class PartyRemoveClickListener implements View.OnClickListener {
    private final LocalPlayerItem item;
    /*package*/ final PartyAdapter adapter;

    public PartyRemoveClickListener(PartyAdapter partyAdapter, LocalPlayerItem item) {
        this.adapter = partyAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // This check comes first, so the party cannot change while a war runs.
        if (WorldDominationManager.getInstance().isWarActive()) {
            WorldDominationManager.showPartyLockDialog(PartyAdapter.getFragmentManager(PartyRemoveClickListener.this.adapter));
        } else {
            MainDeckModel.getInstance().removeFromParty(PartyRemoveClickListener.this.item);
            // The adapter takes the model's list after removal instead of dropping the row itself,
            // so the shown list matches the model.
            PartyRemoveClickListener.this.adapter.setList(MainDeckModel.getInstance().getSelectedPlayerItems());

            //Notify the parent we have removed an item from the party page.
            ItemRemoveEvent removeEvent = new ItemRemoveEvent();
            PartyAdapter.getEventDispatcher(PartyRemoveClickListener.this.adapter).dispatchEvent(removeEvent);

            //Refresh the listview.
            PartyRemoveClickListener.this.adapter.notifyDataSetChanged();

            //Signal that we have changed state to the subscriber.
            DataChangedEvent event = new DataChangedEvent(PartyAdapter.getTag());
            // Sent last, after notifyDataSetChanged, and tagged with the adapter's tag so
            // subscribers can tell its source.
            PartyAdapter.getEventDispatcher(PartyRemoveClickListener.this.adapter).dispatchEvent(event);
        }
    }
}
