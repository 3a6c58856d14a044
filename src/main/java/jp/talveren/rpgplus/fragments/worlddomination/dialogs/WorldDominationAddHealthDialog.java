/*
 * Lets the player refill World Domination battle health, either with the first health potion they
 * hold or, when they hold none, by paying the event's gold refill cost. onCreateView filters the
 * active player's consumables and connects the confirm button to one of two click listeners. Each
 * listener shows a wait dialog and sends a synchronous MapCommand; on success its callback
 * refreshes the war list fragment and dismisses this dialog. onStart schedules message 334 on the
 * refresh handler, and onStop removes it. updateTimeRemaining writes the war countdown into the
 * view built by onCreateView, so it must not run before that view exists.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ConsumableUseParams;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarGuildDetails;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationWarListFragment;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.button.StyleableButton;

import unnamed.AddHealthDialogHandler;

/**
 * Popup for refilling battle health, either with a health potion or with gold
 */
public class WorldDominationAddHealthDialog extends RPGPlusDialogFragment {

    private static final String TAG = WorldDominationAddHealthDialog.class.getSimpleName();
    /**
     * Package-private so the nested callbacks can call refreshView on it after a successful
     * refill. It is null when the no-argument constructor is used, and then onCreateView returns
     * no view.
     */
    final WorldDominationWarListFragment warListFragment;
    private final AddHealthDialogHandler refreshHandler;
    /**
     * Set only in onCreateView and read by the static updateTimeRemaining, which therefore needs
     * onCreateView to have run first.
     */
    private View contentView;

    /**
     * Creates a dialog without content
     */
    public WorldDominationAddHealthDialog() {
        // Leaves both fields null, so onCreateView returns no view and onStart and onStop skip the
        // handler.
        this.warListFragment = null;
        this.refreshHandler = null;
    }

    public WorldDominationAddHealthDialog(WorldDominationWarListFragment warListFragment) {
        this.warListFragment = warListFragment;
        // The handler receives this dialog; this class schedules its message in onStart and clears
        // it in onStop.
        this.refreshHandler = new AddHealthDialogHandler(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (warListFragment == null) {
            return null;
        }
        contentView = inflater.inflate(R.layout.world_domination_add_health, container, false);

        List<LocalConsumable> healthPotions = new ArrayList<LocalConsumable>();
        // Keeps only consumables whose type is exactly "health" and whose inventory quantity is
        // above zero. The order follows getPlayerConsumables, and only the first kept entry is
        // offered.
        for (LocalConsumable potion : RPGPlusApplication.gameModel().mActivePlayer.getPlayerConsumables()) {
            if ("health".equals(potion.getConsumable().mType) && potion.getPlayerInventory().mQuantity > 0) {
                healthPotions.add(potion);
            }
        }

        StyleableButton useButton = (StyleableButton) contentView.findViewById(R.id.action_button_positive);
        // With no usable potion the dialog offers the gold path: the cost label shows
        // mBattleHealthRefillCost as a plain number, and the button charges gold.
        if (healthPotions.size() == 0) {
            TextView cashCostText = (TextView) contentView.findViewById(R.id.cash_required_label);
            cashCostText.setText("" + RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mBattleHealthRefillCost);
            useButton.setOnClickListener(new GoldRefillClickListener(this));

        } else {
            final LocalConsumable potionToUse = healthPotions.get(0);
            View noPotionsText = contentView.findViewById(R.id.cash_required_description);
            // On the potion path the gold cost description is hidden and the quantity text names
            // the potion instead.
            noPotionsText.setVisibility(View.GONE);
            int quantity = potionToUse.getPlayerInventory().mQuantity;
            boolean usingSmallPotion = potionToUse.getConsumable().mName.contains("Small");
            // A name containing "Small" adds the prefix and picks the small-potion button text.
            // For example, quantity 1 of a small potion gives "Small Health Potion", and quantity
            // 3 of a regular potion gives "Health Potions".
            String potionName = (usingSmallPotion ? "Small " : "") + (quantity == 1 ? "Health Potion" : "Health Potions");
            String howManyPotionsText = String.format(getString(R.string.health_potion_max_quantity), quantity, potionName);
            TextView potionQuantity = (TextView) contentView.findViewById(R.id.potion_quantity);
            potionQuantity.setText(howManyPotionsText);
            useButton.setText(getString(usingSmallPotion ? R.string.use_small_health_potion_button : R.string.use_health_potion_button));
            useButton.setOnClickListener(new PotionClickListener(this, potionToUse));

        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (refreshHandler != null) {
            // Message code 334 is sent 100 ms after start; onStop removes pending 334 messages so
            // none reach the handler while the dialog is stopped.
            refreshHandler.sendEmptyMessageDelayed(334, 100L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshHandler != null) {
            refreshHandler.removeMessages(334);
        }
    }

    public static void updateTimeRemaining(WorldDominationAddHealthDialog dialog) {
        ArrayList<WorldDominationGVGWarGuildDetails> guildDetails = RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mRecentBattle.mGuilds;
        // If the most recent battle has no guilds, the countdown text is left unchanged.
        if (guildDetails == null || guildDetails.isEmpty()) {
            return;
        }
        TextView warTimeRemaining = (TextView) dialog.contentView.findViewById(R.id.time_remaining);
        long secondsLeft = RPGPlusApplication.gameModel().mWDEventDetails.getWarTimeRemaining();
        // The cast applies to secondsLeft before the division. For 125 seconds, minutesLeft is 2
        // and the seconds part is 125 - 120 = 5, which the two-digit zero-padded format shows as
        // "02m:05s".
        int minutesLeft = (int) secondsLeft / 60;
        String timeLeftString = String.format(Locale.getDefault(), "%1$02dm:%2$02ds", minutesLeft % 60, (int) secondsLeft - minutesLeft * 60);
        warTimeRemaining.setText(timeLeftString);
    }

    static final class GoldRefillClickListener implements android.view.View.OnClickListener {

        final WorldDominationAddHealthDialog dialog;

        GoldRefillClickListener(WorldDominationAddHealthDialog addHealthDialog)
        {
            dialog = addHealthDialog;
        }

        @Override
        public final void onClick(View view)
        {
            int gold = RPGPlusApplication.gameModel().mActivePlayer.getGold();
            int refillCost = RPGPlusApplication.gameModel().mWDEventDetails.eventDetails.mEvent.mBattleHealthRefillCost;
            // When gold falls short, the need-more-currency dialog gets the cost and the current
            // gold, and no command is sent.
            if(gold < refillCost)
            {
                NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, refillCost, gold).show(dialog.getActivity().getSupportFragmentManager());
                return;
            } else
            {
                WaitDialog.show(dialog.getActivity());
                // The command is issued by construction; the result comes back through
                // GoldRefillCallback.
                new MapCommand("refill_battle_health", "worlddomination.worlddomination", null, Command.SYNCHRONOUS, null, new GoldRefillCallback(this));
                return;
            }
        }
    }

    static final class GoldRefillCallback implements CommandProtocol {

        final GoldRefillClickListener clickListener;

        GoldRefillCallback(GoldRefillClickListener listener)
        {
            clickListener = listener;
        }

        @Override
        public final void onCommandSuccess(CommandResponse response)
        {
            // Returns at once when the dialog has no activity. Otherwise it closes the wait
            // dialog, and only a non-null response refreshes the war list and dismisses the
            // dialog.
            if(clickListener.dialog.getActivity() == null)
                return;
            WaitDialog.close();
            if(response != null)
            {
                clickListener.dialog.warListFragment.refreshView();
                clickListener.dialog.dismiss();
            }
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String title)
        {
            if(clickListener.dialog.getActivity() == null) {
                return;
            } else {
                WaitDialog.close();
                new ErrorDialogFragment().show(clickListener.dialog.getActivity().getSupportFragmentManager());
                clickListener.dialog.dismiss();
                return;
            }
        }
    }

    static final class PotionClickListener implements android.view.View.OnClickListener {

        final LocalConsumable consumable;
        final WorldDominationAddHealthDialog dialog;

        PotionClickListener(WorldDominationAddHealthDialog addHealthDialog, LocalConsumable localconsumable)
        {
            dialog = addHealthDialog;
            consumable = localconsumable;
        }

        @Override
        public final void onClick(View view)
        {
            WaitDialog.show(dialog.getActivity());
            // The request parameters are built from the chosen consumable's definition and sent as
            // the "apply" command.
            ConsumableUseParams consumableuseparams = new ConsumableUseParams(consumable.getConsumable());
            new MapCommand("apply", "consumables.consumables", consumableuseparams, Command.SYNCHRONOUS, null, new PotionUseCallback(this));
        }
    }

    static final class PotionUseCallback implements CommandProtocol {

        final PotionClickListener clickListener;

        PotionUseCallback(PotionClickListener listener)
        {
            clickListener = listener;
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String title)
        {
            WaitDialog.close();
            // Any error message other than the empty string is shown in an error dialog. On this
            // path the add-health dialog itself stays open, unlike on the gold path.
            if(!"".equals(errorMessage))
            {
                ErrorDialogFragment errordialogfragment = new ErrorDialogFragment(errorMessage);
                errordialogfragment.show(clickListener.dialog.getFragmentManager());
            }
        }

        @Override
        public final void onCommandSuccess(CommandResponse response)
        {
            // The wait dialog is closed before the attachment check, so it closes even after the
            // dialog has gone.
            WaitDialog.close();
            // As on the gold path, refreshing and dismissing are skipped once the dialog is no longer
            // attached.
            if(!clickListener.dialog.isAdded())
            {
                return;
            }
            clickListener.dialog.warListFragment.refreshView();
            clickListener.dialog.dismiss();
        }
    }
}
