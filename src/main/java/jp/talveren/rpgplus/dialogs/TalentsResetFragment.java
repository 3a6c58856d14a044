/*
 * Shows a confirmation for buying and applying the talent reset consumable. onCreateView inflates
 * the view, then loads the consumable on a database task. onPostExecute fills in the cost and
 * wires the buy button by comparing the player's gold, captured when the view was created, with
 * the consumable's hard-currency cost. If the player can afford it, a tap sends a synchronous
 * "buy_and_apply" command, and on success the registered OnResetItemsListener is called. Otherwise
 * the button opens NeedMoreCurrencyDialog. The consumable field is written in the background and
 * read in onPostExecute and in the click handlers, so those handlers depend on the task having
 * finished.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ConsumableBuyParams;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.button.StyleableButton;

public class TalentsResetFragment extends RPGPlusFragment {
    View rootView;
    Consumable consumable;
    OnResetItemsListener resetItemsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_inventory_confirm_view, container, false);
        final FragmentManager fm = getFragmentManager();
        // Gold is read once here; the affordability check and the currency dialog both use this
        // snapshot, even if gold changes later.
        final int gold = RPGPlusApplication.gameModel().mActivePlayer.getGold();

        TextView title = (TextView) rootView.findViewById(R.id.item_confirm_title_text_view);
        final TextView hardCost = (TextView) rootView.findViewById(R.id.buy_amount);
        title.setText(getText(R.string.talents_reset_title));

        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter db) {
                // Runs off the main thread and stores the result in the field for onPostExecute.
                consumable = RPGPlusApplication.database().getConsumableById(db, 3);
            }

            @Override
            protected void onPostExecute() {
                // The empty-string concatenation turns the int cost into text for setText.
                hardCost.setText("" + consumable.mHardCurrencyCost);

                StyleableButton buy = (StyleableButton) rootView.findViewById(R.id.buy_button);

                //The player could afford it
                if (gold >= consumable.mHardCurrencyCost) {
                    buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity is fetched at click time and kept for resolving the
                            // error string in the callback.
                            final FragmentActivity context = getActivity();
                            WaitDialog.show(context);

                            // Buys a quantity of 1 of the loaded consumable.
                            ConsumableBuyParams params = new ConsumableBuyParams(consumable, 1);

                            new MapCommand("buy_and_apply", "consumables.consumables", params, Command.SYNCHRONOUS, null, new CommandProtocol() {
                                @Override
                                public void onCommandSuccess(CommandResponse response) {
                                    WaitDialog.close();
                                    // The listener is optional; without one, a successful purchase
                                    // only closes the wait dialog.
                                    if (resetItemsListener != null) {
                                        resetItemsListener.onResetItems();
                                    }
                                }

                                @Override
                                public void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
                                    WaitDialog.close();
                                    new ErrorDialogFragment(context.getString(R.string.unknown_error_text)).show(getFragmentManager());
                                }
                            });
                        }
                    });
                }
                //Not enough gold, show a prompt to buy more.
                else {
                    buy.setText(R.string.buy_button_label);
                    buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the cost and the gold snapshot, so the dialog is told the gap
                            // that existed when this view was built.
                            NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, consumable.mHardCurrencyCost, gold).show(fm);
                        }
                    });
                }
            }
        }.execute(this);
        return rootView;
    }

    /**
     * Must be set before a purchase succeeds, because the success callback reads the field at that
     * moment.
     */
    public void setOnResetItemsListener(OnResetItemsListener listener) {
        this.resetItemsListener = listener;
    }

    public interface OnResetItemsListener {
        void onResetItems();
    }
}
