/*
 * Shows the player's health and offers one way to refill it before a world domination battle, then
 * refreshes the owning war list fragment once the server confirms. onCreateView fills a progress
 * bar with current and maximum health, and starts a countdown to the time natural regeneration
 * would fill the gap. It then picks one of two paths depending on whether the player holds a
 * health consumable with a positive quantity. With none, the button spends the event's gold refill
 * cost through a server command. With one, it uses the first such potion through a consumables
 * command. Both paths show a wait dialog while the command runs and close the dialog on success.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ConsumableUseParams;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationWarListFragment;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.TimerTextView;

public class WorldDominationNeedHealthDialog extends RPGPlusDialogFragment {

    private static final String TAG = WorldDominationNeedHealthDialog.class.getSimpleName();
    /**
     * Owner refreshed after a successful refill; it stays null when the dialog is built with the
     * no-argument constructor.
     */
    final WorldDominationWarListFragment fragment;
    private View view;

    /**
     * Leaves the owner null, so onCreateView returns no view for a dialog created this way.
     */
    public WorldDominationNeedHealthDialog() {
        this.fragment = null;
    }

    public WorldDominationNeedHealthDialog(WorldDominationWarListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an owner there is nothing to refresh after a refill, so no content is built.
        if (fragment == null)
            return null;

        this.view = inflater.inflate(R.layout.world_domination_need_health_dialog, container, false);
        List<LocalConsumable> consumables = new ArrayList<LocalConsumable>();
        // Keeps only consumables of type "health" that the player still holds, so an item with
        // quantity zero never offers a refill.
        for (LocalConsumable ic : RPGPlusApplication.gameModel().mActivePlayer.getPlayerConsumables()) {
            if ("health".equals(ic.getConsumable().mType) && ic.getPlayerInventory().mQuantity > 0) {
                consumables.add(ic);
            }
        }

        final StyleableButton buyFillButton = (StyleableButton) view.findViewById(R.id.world_domination_health_fill_button);
        int currentHealth = RPGPlusApplication.gameModel().mActivePlayer.getHealth();
        int maxHealth = RPGPlusApplication.gameModel().mActivePlayer.getMaxHealth();
        ProgressBar healthProgress = (ProgressBar) view.findViewById(R.id.world_domination_health_progress_bar);
        healthProgress.setMax(maxHealth);
        healthProgress.setProgress(currentHealth);
        // Regeneration period converted from seconds to milliseconds, kept as a double for the
        // multiplication below.
        double msUntilHealthIncrease = RPGPlusApplication.gameModel().mSharedGameProperties.mHealthRegenerationTimeSecs * 1000;
        int amountHealthIncreaseRequired = maxHealth - currentHealth;
        int increaseIncrement = RPGPlusApplication.gameModel().mSharedGameProperties.mHealthRegenerationAmount;
        // Integer division counts whole regeneration ticks and drops any remainder: 25 missing
        // health with an increment of 10 gives 2 ticks.
        long numTimesToIncrease = amountHealthIncreaseRequired / increaseIncrement;
        // Two ticks with a 300 second period give 600000 ms until full.
        long msCountdown = (long) (numTimesToIncrease * msUntilHealthIncrease);
        // Adds the current game time, because the timer takes an absolute end time rather than a
        // duration.
        long msCountdownFinal = msCountdown + RPGPlusApplication.time().getCurrentTimeInMillis();

        final RPGPlusTimerTextView timer = (RPGPlusTimerTextView) view.findViewById(R.id.world_domination_health_timer);
        timer.setVisibility(View.VISIBLE);
        // Four placeholders for days, hours, minutes and seconds, matching the four fixed fields
        // set next.
        timer.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
        timer.setFixedFieldsNum(4);
        timer.setEndTime(msCountdownFinal);
        // Ticks once per second toward the end time.
        timer.start(1000);

        // Stopping the timer and removing its listener on expiry keeps it from firing again.
        timer.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
            @Override
            public void onTimeUp() {
                timer.stop();
                timer.setOnTimeUpListener(null);
            }
        });

        // No usable potion, so the button buys a full refill with gold.
        if (consumables.size() == 0) {
            TextView cost = (TextView) view.findViewById(R.id.world_domination_health_cost_gold);
            cost.setText("" + RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mBattleHealthRefillCost);
            buyFillButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check if the player can afford to refill health using the amount of gold
                    int currentGold = RPGPlusApplication.gameModel().mActivePlayer.getGold();
                    // Price read again at click time rather than captured when the view was built.
                    int goldPrice = RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mBattleHealthRefillCost;
                    // Too little currency opens the purchase prompt instead of sending any
                    // command.
                    if (currentGold < goldPrice) {
                        NeedMoreCurrencyDialog needMoreCurrencyDialog = NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, goldPrice, currentGold);
                        needMoreCurrencyDialog.show(getActivity().getSupportFragmentManager());
                    } else {
                        WaitDialog.show(getActivity());
                        ParamsMap paramsMap = new ParamsMap();
                        paramsMap.put("source", "worlddomination_refill_battle_health");
                        // Runs the refill on the server; the wait dialog shown above stays until
                        // one callback closes it.
                        new MapCommand("refill_battle_health", "worlddomination.worlddomination", paramsMap, Command.SYNCHRONOUS, null, new CommandProtocol() {
                            @Override
                            public void onCommandSuccess(CommandResponse response) {
                                // The response can arrive after the dialog has left its activity,
                                // so nothing is touched when getActivity is null.
                                if (getActivity() != null) {
                                    WaitDialog.close();
                                    // A null response closes the wait dialog but leaves this
                                    // dialog open without refreshing.
                                    if (response != null) {
                                        fragment.refreshView();
                                        dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
                                if (getActivity() != null) {
                                    WaitDialog.close();
                                    // On a failed refill a generic error dialog is shown and this
                                    // dialog closes.
                                    new ErrorDialogFragment().show(getActivity().getSupportFragmentManager());
                                    dismiss();
                                }
                            }
                        });
                    }
                }
            });
        } else { // display potion options for local refill
            // Only the first matching potion is offered, even when several kinds are held.
            final LocalConsumable consume = consumables.get(0);
            View cost = view.findViewById(R.id.cost_layout);
            // The gold cost row is hidden because a potion costs no gold.
            cost.setVisibility(View.GONE);
            int quantity = consume.getPlayerInventory().mQuantity;
            String sizeString = "";
            // A name containing "Small" adds a size prefix: one small potion reads "Small Health
            // Potion", three regular ones "Health Potions".
            if (consume.getConsumable().mName.contains("Small"))
                sizeString = "Small ";
            String pluralString = quantity == 1 ? "Health Potion" : "Health Potions";
            pluralString = sizeString + pluralString;
            String potionText = String.format(getString(R.string.world_domination_health_item_text), quantity, pluralString);
            TextView health = (TextView) view.findViewById(R.id.world_domination_health_cost_potion);
            health.setText(potionText);
            // The same "Small" check picks the button label, so label and description always agree
            // on size.
            String buttonText = consume.getConsumable().mName.contains("Small") ? getString(R.string.world_domination_local_health_small_potion_button) : getString(R.string.world_domination_local_health_potion_button);
            buyFillButton.setText(buttonText);
            buyFillButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WaitDialog.show(getActivity());
                    ConsumableUseParams params = new ConsumableUseParams(consume.getConsumable());
                    // Applies the chosen consumable on the server; on success the owner refreshes
                    // and this dialog closes.
                    MapCommand cmd = new MapCommand("apply", "consumables.consumables", params, Command.SYNCHRONOUS, null, new CommandProtocol() {
                        @Override
                        public void onCommandSuccess(CommandResponse response) {
                            WaitDialog.close();
                            fragment.refreshView();
                            dismiss();
                        }

                        @Override
                        public void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
                            WaitDialog.close();
                            // An empty error message shows no error dialog, and in either case
                            // this dialog stays open so the player can retry.
                            if (!("".equals(errorMessage))) {
                                new ErrorDialogFragment(errorMessage).show(getFragmentManager());
                            }
                        }
                    });
                }
            });
        }

        return view;
    }
}
