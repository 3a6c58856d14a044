package jp.talveren.rpgplus.fragments.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Objects;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.ConsumableBuyParams;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.common.HorizontalListView;

/**
 * Store tab listing special consumables bought with gold; each purchase buys exactly one unit.
 */
public class StoreSpecialFragment extends RPGPlusFragment implements StoreSpecialClickInterface {
    private static final String TAG = StoreSpecialFragment.class.getSimpleName();
    HorizontalListView listView;
    SpecialAdapter adapter;
    List<Consumable> consumables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once here, so it outlives view recreation and is reattached when
        // the database task finishes.
        adapter = new SpecialAdapter(getActivity(), getFragmentManager(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store_special, container, false);
        listView = (HorizontalListView) v.findViewById(R.id.a_specials_hlv_items);
        // Consumables load off the main thread; the list stays without an adapter until the task
        // posts its result.
        new StoreSpecialFragment$1(this, Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent())).execute(this);
        return v;
    }

    @Override
    public void onSpecialPurchaseClick(final View v) {
        ActivePlayer mPlayer = RPGPlusApplication.gameModel().mActivePlayer;
        // The clicked view's tag must be a SpecialAdapter.SpecialViewHolder; its consumable
        // decides the cost.
        final Consumable c = ((SpecialAdapter.SpecialViewHolder) v.getTag()).data;
        long cost = c.mHardCurrencyCost;
        long gold = mPlayer.getGold();

        // Equal gold is enough: with 50 gold and a cost of 50 the purchase goes ahead.
        if (gold >= cost) {
            // The wait dialog stays up until the command callback closes it on success or error.
            WaitDialog.show(getContext());
            ConsumableBuyParams ps = new ConsumableBuyParams(c, 1);
            new MapCommand("buy",
                           "consumables.consumables",
                           ps,
                           Command.SYNCHRONOUS,
                           null,
                           new StoreSpecialFragment$2(this, c, v));

        } else {
            // Shows the shortfall dialog with the cost and the current gold instead of sending a
            // request.
            NeedMoreCurrencyDialog.newInstance(2,
                                               c.mHardCurrencyCost, gold).show(getFragmentManager());
        }
    }

}
