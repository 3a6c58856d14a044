/*
 * Shows store consumables in a horizontal list and buys one for hard currency when its item is
 * clicked. onCreate builds the adapter with this fragment as the click handler. onCreateView finds
 * the list and starts ConsumablesLoadTask, whose onPostExecute attaches the adapter and fills it,
 * so the list stays empty until the database read returns. A click compares the player's gold with
 * the consumable's hard-currency cost, then either sends a buy command or opens the
 * need-more-currency dialog. BuyConsumableCallback closes the wait dialog; on success it also
 * lowers the parent StoreFragment's money bar and shows floating texts over the clicked item.
 */
package jp.talveren.rpgplus.fragments.store;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTaskWithResult;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ConsumableBuyParams;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.common.HorizontalListView;

public class StoreSpecialFragment extends RPGPlusFragment implements StoreSpecialClickInterface {
    private static final String TAG = StoreSpecialFragment.class.getSimpleName();
    HorizontalListView listView;
    SpecialAdapter adapter;
    /**
     * Filled only by ConsumablesLoadTask, so it is null until that task finishes.
     */
    List<Consumable> consumables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, so that ConsumablesLoadTask can hand it to
        // listView; passing this routes purchase clicks back to onSpecialPurchaseClick.
        adapter = new SpecialAdapter(getActivity(), getFragmentManager(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store_special, container, false);
        listView = (HorizontalListView) v.findViewById(R.id.a_specials_hlv_items);
        // listView must be assigned above before the task starts, because onPostExecute sets the
        // adapter on it. requireNonNull throws NullPointerException here if the application
        // returns no database agent.
        new ConsumablesLoadTask(this, Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent())).execute(this);
        return v;
    }

    @Override
    public void onSpecialPurchaseClick(final View v) {
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        // The clicked view's tag must be a SpecialAdapter.SpecialViewHolder; its consumable
        // decides the cost.
        final Consumable c = ((SpecialAdapter.SpecialViewHolder) v.getTag()).data;
        long cost = c.mHardCurrencyCost;
        long gold = player.getGold();

        // An equal amount is enough: gold 50 against cost 50 goes on to the purchase.
        if (gold >= cost) {
            // Stays up until BuyConsumableCallback closes it on success or on error.
            WaitDialog.show(getContext());
            // Quantity 1, which matches the success path subtracting exactly one
            // mHardCurrencyCost.
            ConsumableBuyParams ps = new ConsumableBuyParams(c, 1);
            new MapCommand("buy",
                           "consumables.consumables",
                           ps,
                           Command.SYNCHRONOUS,
                           null,
                           new BuyConsumableCallback(this, c, v));

        } else {
            NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS,
                                               c.mHardCurrencyCost, gold).show(getFragmentManager());
        }
    }

    static final class ConsumablesLoadTask extends DatabaseTaskWithResult {
        final StoreSpecialFragment fragment;

        ConsumablesLoadTask(StoreSpecialFragment fragment, DatabaseAgent databaseAgent) {
            // Qualified superclass constructor call: DatabaseTaskWithResult is an inner class of
            // DatabaseAgent, so each task is bound to the agent passed in.
            databaseAgent.super();
            this.fragment = fragment;
        }

        @Override
        protected final Object doInBackground(DatabaseAdapter databaseAdapter) {
            // Uses the adapter handed in by the agent; the returned list becomes the result given
            // to onPostExecute.
            return RPGPlusApplication.database().getStoreConsumables(databaseAdapter);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Unchecked cast of the background result; the fragment and the adapter then share the
            // same list.
            this.fragment.consumables = (List) result;
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.adapter.setList(this.fragment.consumables);
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    static final class BuyConsumableCallback implements CommandProtocol {
        final Consumable consumable;
        final View view;
        final StoreSpecialFragment fragment;

        BuyConsumableCallback(StoreSpecialFragment fragment, Consumable consumable, View view) {
            this.fragment = fragment;
            this.consumable = consumable;
            this.view = view;
        }

        @Override
        public void onCommandError(CommandResponse response, String errorMessage, String returnCode) {
            WaitDialog.close();

            // An empty message only closes the wait dialog. Any other message, including null, is
            // shown in an error dialog.
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(this.fragment.getFragmentManager());
            }
        }

        /**
         * Lowers the displayed gold by one cost, e.g. 300 with a cost of 50 leaves 250, before it
         * builds the floating texts.
         */
        @Override
        public void onCommandSuccess(CommandResponse response) {
            ((StoreFragment) this.fragment.getParentFragment()).mMoneyBarUtil.setGold(
                    ((StoreFragment) this.fragment.getParentFragment()).mMoneyBarUtil.getGold() - this.consumable.mHardCurrencyCost);

            WaitDialog.close();

            Fragment parentFragment = this.fragment.getParentFragment();
            if (!(parentFragment instanceof StoreFragment)) {
                throw new ClassCastException("Parent Fragment of StoreSpecialFragment has to be StoreFragment");
            }
            StoreFragment storeFragment = (StoreFragment) parentFragment;

            List<String> texts = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            // Texts and colors pair by index: the cost, e.g. "-50 gems", is shown in red and the
            // consumable name in green.
            texts.add(String.format("-%s gems", this.consumable.mHardCurrencyCost));
            texts.add(this.consumable.mName);
            colors.add(Color.RED);
            colors.add(Color.GREEN);

            int[] locations = new int[2];
            // Texts are centred on the clicked view: a top-left corner at (100, 400) and a size of
            // 80×60 give (140, 430).
            this.view.getLocationOnScreen(locations);
            storeFragment.showFloatingTexts(texts,
                                            colors,
                                            locations[0] + (this.view.getWidth() / 2),
                                            locations[1] + (this.view.getHeight() / 2));
        }
    }
}
