/*
 * Offers three stamina refills for the epic boss, each bought with hard currency. onCreateView
 * inflates the layout and starts StaminaRowsLoadTask. Its doInBackground loads consumable 5, and
 * its onPostExecute then calls setupRefillRow for amounts 1, 2 and 3. Each enabled buy button
 * carries its amount as a tag and sends clicks to onClick, which either issues a buy_and_apply
 * command or opens the need-more-currency dialog. StaminaPurchaseCallback closes the wait dialog
 * on both outcomes and also dismisses this dialog on success.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ConsumableBuyParams;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.utils.ViewUtil;

public class EpicBossOutOfStaminaDialog extends RPGPlusDialogFragment implements View.OnClickListener {
    /**
     * StaminaRowsLoadTask.doInBackground sets this field, and both setupRefillRow and onClick read
     * its cost, so neither may run before the task has loaded it.
     */
    Consumable consumable;

    // Fills one refill row: name, price, icon, description and buy button.
    static void setupRefillRow(EpicBossOutOfStaminaDialog dialog, View view, int imageId, String itemName, int amount) {
        ((TextView) view.findViewById(R.id.buy_item_name)).setText(itemName);
        ((TextView) view.findViewById(R.id.buy_item_price_amount)).setText(amount * dialog.consumable.mHardCurrencyCost + "");
        ((ImageView) view.findViewById(R.id.buy_item_image)).setImageResource(imageId);
        // The third row shows FULL in its description instead of the number 3.
        final String description = String.format(dialog.getString(R.string.epic_boss_stamina_description), amount == 3 ? "FULL" : amount);
        ((TextView) view.findViewById(R.id.buy_item_description)).setText(description);
        View buyButton = view.findViewById(R.id.buy_item_purchase_button);
        // The amount is autoboxed into the tag, and onClick casts it back to Integer.
        buyButton.setTag(amount);

        //if it would be too much stamina to buy, disable the button
        if (RPGPlusApplication.gameModel().mActivePlayer.getStamina() + amount > RPGPlusApplication.gameModel().mActivePlayer.getLevelInfo().mMaxStamina) {
            ViewUtil.enableView(buyButton, false);
        } else {
            ViewUtil.enableView(buyButton, true);
            buyButton.setOnClickListener(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_epic_boss_refill_stamina, container, false);

        DatabaseAgent agent = RPGPlusApplication.getDatabaseAgent();
        // requireNonNull throws before the task starts if the application returns no database
        // agent; the rows stay unfilled until onPostExecute runs.
        new StaminaRowsLoadTask(this, Objects.requireNonNull(agent), rootView).execute(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Buttons wired in setupRefillRow carry the Integer amount as their tag, and they are only
        // wired after consumable has been loaded.
        int amount = (Integer) view.getTag();
        final ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        // Gold is compared with the total cost for the chosen amount. The wait dialog stays open
        // until StaminaPurchaseCallback closes it on success or error.
        if (activePlayer.getGold() >= consumable.mHardCurrencyCost * amount) {
            WaitDialog.show(getActivity());
            ConsumableBuyParams params = new ConsumableBuyParams(consumable, amount, "epicboss_refill_stamina");
            new MapCommand("buy_and_apply", "consumables.consumables", params, Command.SYNCHRONOUS, null, new StaminaPurchaseCallback(this));
        } else {
            NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, consumable.mHardCurrencyCost, activePlayer.getGold()).show(getFragmentManager());
        }
    }

    static final class StaminaRowsLoadTask extends DatabaseAgent.DatabaseTask {
        final EpicBossOutOfStaminaDialog dialog;

        final View view;

        StaminaRowsLoadTask(EpicBossOutOfStaminaDialog dialog, DatabaseAgent agent, View view) {

            // This is a qualified superclass constructor call: DatabaseTask is an inner class of
            // DatabaseAgent, so the task is bound to this agent instance.
            agent.super();
            this.dialog = dialog;
            this.view = view;
        }

        @Override
        protected final void doInBackground(DatabaseAdapter adapter) {

            // This runs before onPostExecute, which builds the rows from this consumable's cost.
            dialog.consumable = RPGPlusApplication.database().getConsumableById(adapter, 5);
        }

        @Override
        protected final void onPostExecute() {

            EpicBossOutOfStaminaDialog.setupRefillRow(dialog, view.findViewById(R.id.epic_boss_stamina_row_1), R.drawable.dr_epicboss_stamina_1,
                    dialog.getString(R.string.epic_boss_stamina_name_1), 1);
            EpicBossOutOfStaminaDialog.setupRefillRow(dialog, view.findViewById(R.id.epic_boss_stamina_row_2), R.drawable.dr_epicboss_stamina_2,
                    dialog.getString(R.string.epic_boss_stamina_name_2), 2);
            EpicBossOutOfStaminaDialog.setupRefillRow(dialog, view.findViewById(R.id.epic_boss_stamina_row_3), R.drawable.dr_epicboss_stamina_3,
                    dialog.getString(R.string.epic_boss_stamina_name_3), 3);
        }
    }

    static final class StaminaPurchaseCallback implements CommandProtocol {
        final EpicBossOutOfStaminaDialog dialog;

        StaminaPurchaseCallback(EpicBossOutOfStaminaDialog dialog) {

            super();
            this.dialog = dialog;
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String title) {

            WaitDialog.close();
            // An empty message only closes the wait dialog without showing an error; the refill
            // dialog stays open for another try.
            if (!"".equals(errorMessage)) {
                (new ErrorDialogFragment(errorMessage)).show(dialog.getFragmentManager());
            }
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {

            WaitDialog.close();
            dialog.dismiss();
        }
    }
}
