package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.ConsumableBuyParams;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * Dialog offering three stamina refill sizes, each priced as a multiple of one consumable's
 * hard-currency cost.
 */
public class EpicBossOutOfStaminaDialog extends RPGPlusDialogFragment implements View.OnClickListener {
    Consumable consumable;

    // Fills one refill row: name, price, icon, description and buy button.
    static void setupRefillRow(EpicBossOutOfStaminaDialog dialog, View view, int imageId, String itemName, int amount) {
        ((TextView) view.findViewById(R.id.buy_item_name)).setText(itemName);
        ((TextView) view.findViewById(R.id.buy_item_price_amount)).setText(amount * dialog.consumable.mHardCurrencyCost + "");
        ((ImageView) view.findViewById(R.id.buy_item_image)).setImageResource(imageId);
        // Amount 3 is shown as "FULL" rather than the number; any other amount is formatted as is.
        final String description = String.format(dialog.getString(R.string.epic_boss_stamina_description), amount == 3 ? "FULL" : amount);
        ((TextView) view.findViewById(R.id.buy_item_description)).setText(description);
        View buyButton = view.findViewById(R.id.buy_item_purchase_button);
        // The tag carries the refill amount so onClick can read it back from the clicked button.
        buyButton.setTag(amount);

        //if it would be too much stamina to buy, disable the button
        if (RPGPlusApplication.gameModel().mActivePlayer.getStamina() + amount > RPGPlusApplication.gameModel().mActivePlayer.getLevelInfo().mMaxStamina) {
            ViewUtil.enableView(buyButton, false);
        } else {
            ViewUtil.enableView(buyButton, true);
            // The listener is attached only to enabled rows.
            buyButton.setOnClickListener(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_epic_boss_refill_stamina, container, false);

        DatabaseAgent agent = RPGPlusApplication.getDatabaseAgent();
        // The consumable is loaded off the UI thread; rows are filled only after it is set, since
        // setupRefillRow reads consumable.
        new EpicBossOutOfStaminaDialog$1(this, Objects.requireNonNull(agent), rootView).execute(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int amount = (Integer) view.getTag();
        final ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        // Gold must cover the cost times the amount; e.g. cost 5 and amount 3 need at least 15
        // gold.
        if (activePlayer.getGold() >= consumable.mHardCurrencyCost * amount) {
            // The wait dialog stays up until the command callback closes it on success or error.
            WaitDialog.show(getActivity());
            ConsumableBuyParams params = new ConsumableBuyParams(consumable, amount, "epicboss_refill_stamina");
            new MapCommand("buy_and_apply", "consumables.consumables", params, Command.SYNCHRONOUS, null, new EpicBossOutOfStaminaDialog$2(this));
        } else {
            // The shortfall dialog is given the single-unit cost, not the total for the chosen
            // amount.
            NeedMoreCurrencyDialog.newInstance(2, consumable.mHardCurrencyCost, activePlayer.getGold()).show(getFragmentManager());
        }
    }
}
