/*
 * Offers the player a way to refill energy or stamina when one runs out, either by using a
 * consumable they already own or by buying one with hard currency. A factory stores the resource
 * type in the fragment arguments, and onCreateView reads it, sets the matching texts and icon, and
 * scans the active player's consumables for owned items of that type. If none are owned, a
 * database task loads a purchasable consumable by a fixed id and then reveals a buy button.
 * Otherwise one owned item is chosen and a use button is shown. Both buttons route to onClick,
 * which sends a server command and closes the dialog on success, or opens NeedMoreCurrencyDialog
 * when the player cannot afford the purchase.
 */
package jp.talveren.rpgplus.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ConsumableBuyParams;
import jp.talveren.rpgplus.data.json.ConsumableUseParams;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

public class OutOfResourceDialogFragment extends RPGPlusDialogFragment implements View.OnClickListener {
    public static final String ARGUMENT_RESOURCE_TYPE = "resource_type";

    View view;

    /**
     * The consumable the visible button acts on: either the chosen owned item or the one loaded
     * from the database for purchase. Each button gets its click listener only after this field is
     * assigned, so onClick can read it.
     */
    Consumable consumable;

    /**
     * Any type string is accepted; onCreateView treats "energy" as energy and every other string
     * as stamina.
     */
    public static OutOfResourceDialogFragment createForConsumableType(String type) {
         OutOfResourceDialogFragment resourceFragment = new  OutOfResourceDialogFragment();
         Bundle args = new Bundle();
         args.putString(ARGUMENT_RESOURCE_TYPE, type);
         resourceFragment.setArguments(args);
         return resourceFragment;
    }
	public static OutOfResourceDialogFragment createForEnergyRefill() {
        return createForConsumableType("energy");
   }
	public static OutOfResourceDialogFragment createForStaminaRefill() {
        return createForConsumableType("stamina");
}


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the window title so only the inflated layout shows.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_need_more_energy, container, false);

        String resource = getArguments().getString(ARGUMENT_RESOURCE_TYPE);
        // A missing argument falls back to energy.
        if (resource == null) {
            resource = "energy";
        }
        // Database id of the consumable offered for purchase when none is owned: 1 for energy, 2
        // for stamina.
        final int consumableIndex;

        if (resource.equals("energy")) {
            TextView requiredEnergyY = (TextView) view.findViewById(R.id.need_more_energy_error_text);
            requiredEnergyY.setText(R.string.need_more_energy_error);
            ImageView errorIcon = (ImageView) view.findViewById(R.id.need_more_energy_error_icon);
            errorIcon.setImageResource(R.drawable.cmn_energy);
            TextView availableEnergyText = (TextView) view.findViewById(R.id.need_more_energy_text);
            availableEnergyText.setText(R.string.need_more_energy);
            consumableIndex = 1;
        } else {
            int staminaAmount = RPGPlusApplication.gameModel().mActivePlayer.getStamina();
            consumableIndex = 2;
            // At zero stamina the empty-stamina message is shown; otherwise the general
            // not-enough-stamina message is shown.
            if (staminaAmount == 0)
                ((TextView)view.findViewById(R.id.need_more_energy_error_text)).setText(R.string.need_more_stamina_empty_error);
            else
                ((TextView)view.findViewById(R.id.need_more_energy_error_text)).setText(R.string.need_more_stamina_error);
            
            ((ImageView)view.findViewById(R.id.need_more_energy_error_icon)).setImageResource(R.drawable.ico_stamina);
            ((TextView)view.findViewById(R.id.need_more_energy_text)).setText(R.string.need_more_stamina);
        }

        List<Consumable> availableConsumable = new ArrayList<Consumable>();
        List<LocalConsumable> consumables = RPGPlusApplication.gameModel().mActivePlayer.getPlayerConsumables();
        for (LocalConsumable localConsumable : consumables) {
            // An item counts as usable only when its mType equals the resource string and at least
            // one is in the player's inventory.
            if (resource.equals(localConsumable.getConsumable().mType) && localConsumable.getPlayerInventory().mQuantity > 0) {
                availableConsumable.add(localConsumable.getConsumable());
            }
        }
        // With nothing owned, the use button is hidden, and the buy button is made visible and
        // clickable only once the task below finishes.
        if (availableConsumable.size() == 0) {
            view.findViewById(R.id.need_more_energy_use_consumable_button).setVisibility(View.GONE);
            // No consumable owned: load the purchasable one and show its cost
            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

                @Override
                protected final void doInBackground(DatabaseAdapter database) {
                    // Runs off the main thread. onPostExecute then reads the result to fill in the
                    // hard currency cost.
                    consumable = RPGPlusApplication.database().getConsumableById(database, consumableIndex);
                }

                @Override
                protected final void onPostExecute() {
                    ((TextView) view.findViewById(R.id.need_more_energy_resource_cost)).setText(String
                            .valueOf(consumable.mHardCurrencyCost));
                    View button = view.findViewById(R.id.need_more_energy_buy_energy_button);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(OutOfResourceDialogFragment.this);
                }
            }.execute(this);

        } else {
            // At zero stamina, the owned items are sorted by mValue from largest to smallest;
            // otherwise they are sorted from smallest to largest. The first item is then used. For
            // values 10 and 50, zero stamina picks 50 and any other stamina picks 10.
            if (RPGPlusApplication.gameModel().mActivePlayer.getStamina() == 0)
                Collections.sort(availableConsumable, new Comparator<Consumable>() {
                    @Override
                    public int compare(Consumable lhs, Consumable rhs) {
                        return (int) (rhs.mValue - lhs.mValue);
                    }
                });
            else
                Collections.sort(availableConsumable, new Comparator<Consumable>() {
                    @Override
                    public int compare(Consumable lhs, Consumable rhs) {
                        return (int) (lhs.mValue - rhs.mValue);
                    }
                    
                });
            consumable = availableConsumable.get(0);

            TextView consumableButton = (TextView) view.findViewById(R.id.need_more_energy_use_consumable_button);
            consumableButton.setOnClickListener(this);
            // The label reads "USE " followed by the display name in upper case.
            consumableButton.setText(String.format("USE %s", consumable.mDisplayName.toUpperCase()));
            consumableButton.setVisibility(View.VISIBLE);

            // Each branch leaves only one of the two buttons visible.
            view.findViewById(R.id.need_more_energy_buy_energy_button).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends an "apply" command on "consumables.consumables" for the chosen item while the
            // wait dialog is shown. On success it closes the wait dialog and this one. On error it
            // closes the wait dialog, leaves this dialog open, and shows ErrorDialogFragment only
            // when the error text is non-empty.
            case R.id.need_more_energy_use_consumable_button:
                WaitDialog.show(getActivity());
                new MapCommand("apply", "consumables.consumables", new ConsumableUseParams(consumable), Command.SYNCHRONOUS, null,
                        new CommandProtocol() {

                            @Override
                            public void onCommandSuccess(CommandResponse response) {
                                WaitDialog.close();
                                dismiss();
                            }

                            @Override
                            public void onCommandError(CommandResponse response, String error, String errorType) {
                                WaitDialog.close();
                                if (!"".equals(error)) {
                                    ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(error);
                                    errorDialogFragment.show(getFragmentManager());
                                }
                            }
                        });

                break;

            case R.id.need_more_energy_buy_energy_button: {
                ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
                // The purchase goes ahead only when the player's gold covers mHardCurrencyCost.
                // The "buy_and_apply" command asks for one unit and uses the same success and
                // error handling as the apply command.
                if (player.getGold() >= consumable.mHardCurrencyCost) {
                    WaitDialog.show(getActivity());
                    new MapCommand("buy_and_apply", "consumables.consumables", new ConsumableBuyParams(consumable, 1), Command.SYNCHRONOUS, null,
                            new CommandProtocol() {

                                @Override
                                public void onCommandSuccess(CommandResponse response) {
                                    WaitDialog.close();
                                    dismiss();
                                }

                                @Override
                                public void onCommandError(CommandResponse response, String error, String errorType) {
                                    WaitDialog.close();
                                    if (!"".equals(error)) {
                                        ErrorDialogFragment f = new ErrorDialogFragment(error);
                                        f.show(getFragmentManager());
                                    }
                                }
                            });
                } else {
                    // Otherwise it opens NeedMoreCurrencyDialog as GEMS, with the cost as the
                    // amount needed and current gold as the amount held. For a cost of 10 and gold
                    // of 7, it shows 10 needed and 7 available. This dialog stays open.
                    NeedMoreCurrencyDialog needMoreGemsDialog = NeedMoreCurrencyDialog.newInstance(
                            NeedMoreCurrencyDialog.GEMS, consumable.mHardCurrencyCost, player.getGold());
                    needMoreGemsDialog.show(getFragmentManager());
                }
            }
        }
    }

    /**
     * Reports every event as not handled.
     */
    @Override
    public boolean handleEvent(FZEvent evt) {
        return false;
    }
}
